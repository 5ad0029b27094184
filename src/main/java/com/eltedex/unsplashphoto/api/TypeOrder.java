package com.eltedex.unsplashphoto.api;

/**
 * Three sort orders whose toString gives the lowercase word, such as "popular", so it can be
 * appended after API_CONSTANT.ORDER_BY.
 */
public enum TypeOrder {
    LATEST {
        @Override
        public String toString() {
            return "latest";
        }
    },
    OLDEST {
        @Override
        public String toString() {
            return "oldest";
        }
    },
    POPULAR {
        @Override
        public String toString() {
            return "popular";
        }
    }
}

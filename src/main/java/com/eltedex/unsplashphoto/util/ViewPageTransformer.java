package com.eltedex.unsplashphoto.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * For both types the page leaving to the left stays in place and fades while the next one slides
 * over it; DEPTH also shrinks it, as if it sank away.
 */
public class ViewPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    public enum TransformType {
        SLIDE_OVER,
        DEPTH
    }

    private final TransformType transformType;

    public ViewPageTransformer(TransformType transformType) {
        this.transformType = transformType;
    }

    @Override
    public void transformPage(View page, float position) {
        float scale = 1;
        if (position > -1 && position < 0) {
            page.setAlpha(1 + position);
            page.setTranslationX(page.getWidth() * -position);
            if (transformType == TransformType.DEPTH) {
                scale = MIN_SCALE + (1 - MIN_SCALE) * (1 + position);
            }
        } else {
            page.setAlpha(1);
            page.setTranslationX(0);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}

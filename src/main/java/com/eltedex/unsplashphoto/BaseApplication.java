/*
 * The application: keeps the one Volley queue every screen adds its requests to, opens the two
 * preference files and fills Constant.LANGUAGE_CODE. Requests for API_CONSTANT.HOST go to the host
 * that the system property "api.host" names, when it is set.
 */
package com.eltedex.unsplashphoto;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.eltedex.unsplashphoto.api.API_CONSTANT;
import com.eltedex.unsplashphoto.util.Constant;
import com.eltedex.unsplashphoto.util.Remember;
import com.eltedex.unsplashphoto.util.RememberF;

import java.util.Arrays;

public class BaseApplication extends Application {
    public static final String API_HOST_PROPERTY = "api.host";

    private static BaseApplication instance;
    private RequestQueue requestQueue;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Remember.init(this, getPackageName() + ".settings");
        RememberF.init(this, getPackageName() + ".favourites");
        Constant.LANGUAGE_CODE = Arrays.asList(getResources().getStringArray(R.array.language_code));
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            final String host = System.getProperty(API_HOST_PROPERTY, API_CONSTANT.HOST);
            requestQueue = Volley.newRequestQueue(this, new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return originalUrl.startsWith(API_CONSTANT.HOST)
                            ? host + originalUrl.substring(API_CONSTANT.HOST.length()) : originalUrl;
                }
            }));
        }
        return requestQueue;
    }

    public void addRequest(Request request, Object tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }
}

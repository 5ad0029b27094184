/*
 * Template activity: onCreate runs a fixed order of hooks, and subclasses supply the layout id,
 * view setup and data loading. Requests go through executeRequest to the application's Volley
 * queue along with this activity, and onDestroy cancels those tagged with it. onStart reapplies
 * the saved language on every start, including returns from the background.
 */
package com.eltedex.unsplashphoto.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.eltedex.unsplashphoto.BaseApplication;
import com.eltedex.unsplashphoto.util.LogUtil;
import com.eltedex.unsplashphoto.util.PreferenceUtil;
import com.eltedex.unsplashphoto.util.Utils;

public abstract class BaseActivity extends AppCompatActivity {
    private Context context;

    public abstract int setContentViewId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onStart() {
        super.onStart();
        Utils.setLanguage(getContext(), PreferenceUtil.getLanguage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so subclasses can act before the base activity is created.
        onPreSetContentView(savedInstanceState);
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        String action = intent.getAction();
        if (intent != null) {
            handleIntent(intent);
        }
        // Deep links arrive as ACTION_VIEW intents that carry a data Uri. They are handled before
        // the layout is set.
        if (Intent.ACTION_VIEW.equals(action)) {
            handleDeepLinkData(intent.getData());
        }
        setContentView(setContentViewId());
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Transition APIs exist only from Lollipop (API 21) onward, so older devices skip this
            // hook.
            initTransition();
        }
        // initView runs before initData, so data loading can rely on views that are already
        // prepared.
        initView();
        initData();
    }

    protected void initTransition() {

    }

    protected Context getContext() {
        return context;
    }

    protected void onPreSetContentView(Bundle bundle) {

    }

    protected void handleIntent(Intent intent) {

    }

    protected void handleDeepLinkData(Uri data) {
        LogUtil.i("uri: " + data.toString());
    }

    @Override
    public boolean onNavigateUp() {
        // Makes the Up button behave like Back; returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Volley's cancelAll(Object) cancels queued requests whose tag equals this activity, so
        // their callbacks do not run after it is destroyed.
        BaseApplication.getInstance().getRequestQueue().cancelAll(this);
        super.onDestroy();
    }

    protected void executeRequest(Request request) {
        BaseApplication.getInstance().addRequest(request, this);
    }

    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Passes only the error's message text to Utils.showLong.
                Utils.showLong(getContext(), error.getMessage());
            }
        };
    }
}

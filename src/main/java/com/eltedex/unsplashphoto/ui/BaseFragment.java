/*
 * Gives each screen a common lifecycle: onCreate passes any arguments to handleArguments,
 * onCreateView inflates and binds the layout, and onViewCreated runs initView then initData.
 * Requests sent through executeRequest carry the fragment as their tag, so onDestroy can cancel
 * them before the views are unbound. The title and second-toolbar setters pass their value on to
 * the activity when it is a MainActivity.
 */
package com.eltedex.unsplashphoto.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.eltedex.unsplashphoto.BaseApplication;
import com.eltedex.unsplashphoto.MainActivity;
import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.util.Utils;

/**
 * A screen of the app: inflates getLayoutId, binds its views, reads its arguments, then runs
 * initView and initData. Its Volley requests are tagged with it and cancelled when it goes.
 */
public abstract class BaseFragment extends Fragment {
    private String screenTitle;
    private boolean hasSecondToolbar;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {
    }

    /**
     * Called from onCreate, before any view exists, and only when arguments were set; bound fields
     * are still null here.
     */
    protected void handleArguments(Bundle bundle) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            handleArguments(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first, so initData can fill views that initView has already set up.
        initView();
        initData();
    }

    /**
     * Views are unbound here rather than in onDestroyView, whose views still get callbacks (a
     * focus change, say) while they are taken off the screen.
     */
    @Override
    public void onDestroy() {
        // Cancelled requests deliver neither a response nor an error, so no listener runs against
        // the fields unbound on the next line.
        BaseApplication.getInstance().getRequestQueue().cancelAll(this);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public String getScreenTitle() {
        return screenTitle;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
        // The value is kept even when there is no MainActivity, for example before attach, when
        // getActivity is null.
        if (getActivity() instanceof MainActivity) {
            getMainActivity().setTitle(screenTitle);
        }
    }

    public boolean isHasSecondToolbar() {
        return hasSecondToolbar;
    }

    /**
     * A screen with its own toolbar hides the activity's one.
     */
    public void setHasSecondToolbar(boolean hasSecondToolbar) {
        this.hasSecondToolbar = hasSecondToolbar;
        if (getActivity() instanceof MainActivity) {
            getMainActivity().setToolbarVisible(!hasSecondToolbar);
        }
    }

    protected void setRefreshColor(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_color_1, R.color.refresh_color_2, R.color.refresh_color_3);
    }

    protected void executeRequest(Request request) {
        BaseApplication.getInstance().addRequest(request, this);
    }

    /**
     * Each call makes a new listener, which passes the Volley error's message to Utils.showLong.
     */
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utils.showLong(getContext(), error.getMessage());
            }
        };
    }
}

/*
 * Shows one category's photos in a two-column grid and loads further pages as the user scrolls.
 * newInstance stores the category as JSON, handleArguments parses it back, and getRequest builds
 * each page's URL from category.links.photos. initData starts over with an empty adapter at page
 * 1, each successful response is appended to the adapter, and a pull-to-refresh runs initData
 * again.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.adapter.PhotoAdapter;
import com.eltedex.unsplashphoto.api.GsonRequest;
import com.eltedex.unsplashphoto.model.Category;
import com.eltedex.unsplashphoto.model.Photo;
import com.eltedex.unsplashphoto.ui.BaseFragment;
import com.eltedex.unsplashphoto.util.EndlessRecyclerViewScrollListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CategoryPhotoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = CategoryPhotoFragment.class.getSimpleName();
    public static final String KEY_DATA = "key_data";
    /**
     * This is set back to 1 by initData. Later pages take their number from the scroll listener
     * instead.
     */
    private int page = 1;
    private Category category;
    private PhotoAdapter adapter;

    @Bind(R.id.rvPhoto)
    RecyclerView rvPhoto;
    @Bind(R.id.srlPhoto)
    SwipeRefreshLayout srlPhoto;
    @Bind(R.id.skvLoading)
    SpinKitView skvLoading;

    public static CategoryPhotoFragment newInstance(String category) {
        CategoryPhotoFragment fragment = new CategoryPhotoFragment();
        Bundle args = new Bundle();
        args.putString(KEY_DATA, category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_photo_fragment;
    }

    @Override
    protected void initView() {
        setRefreshColor(srlPhoto);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        rvPhoto.setLayoutManager(layoutManager);
        srlPhoto.setOnRefreshListener(this);

        rvPhoto.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Uses the scroll listener's own page counter, so a callback with page 1 asks for
                // page 2.
                executeRequest(getRequest(page + 1));
            }
        });

        // Posting defers the refresh indicator until the queued runnable runs, after initView
        // returns. The first page shows this indicator instead of the spinner.
        srlPhoto.post(new Runnable() {
            @Override
            public void run() {
                srlPhoto.setRefreshing(true);
            }
        });
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // getRequest reads category.links.photos, so this must have run before any request is
        // built.
        this.category = new Gson().fromJson(bundle.getString(KEY_DATA), Category.class);
    }

    @Override
    protected void initData() {
        page = 1;
        // A new adapter drops the items loaded so far, because responses only append.
        adapter = new PhotoAdapter();
        rvPhoto.setAdapter(adapter);
        executeRequest(getRequest(page));
    }

    protected Response.Listener<List<Photo>> responseListener() {
        return new Response.Listener<List<Photo>>() {
            @Override
            public void onResponse(final List<Photo> response) {
                // Unbinding sets srlPhoto to null, so a response that arrives after the views are
                // gone is ignored.
                if (adapter != null && srlPhoto != null) {
                    adapter.addAllItem(response);
                    srlPhoto.setRefreshing(false);
                    skvLoading.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                srlPhoto.setRefreshing(false);
                skvLoading.setVisibility(View.GONE);
            }
        };
    }

    protected GsonRequest getRequest(int page) {
        // The spinner is shown only for pages after the first, because the first load uses the
        // swipe indicator.
        if (skvLoading != null && page > 1)
            skvLoading.setVisibility(View.VISIBLE);
        // %1$s inserts the page number, so page 3 gives the category's photos URL followed by the
        // client id and "page=3".
        return new GsonRequest<List<Photo>>(
                String.format(this.category.links.photos
                        + "?client_id=YOUR_CLIENT_ID&page=%1$s", String.valueOf(page)),
                new TypeToken<List<Photo>>() {
                }.getType(),
                responseListener(), errorListener());
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads from page 1 with an empty adapter.
        initData();
    }
}

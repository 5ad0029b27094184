/*
 * Shows a single-column list of random photos that grows as the user scrolls. Each batch is ten
 * separate requests, each answered with one photo that is appended to the adapter, so the list
 * fills one item at a time in order of arrival. initData creates a fresh adapter and scroll
 * listener and starts the first batch. The scroll listener and a swipe refresh both call back into
 * the same batch logic. The swipe indicator and the spinner share the loading state: getRequest
 * shows the spinner and stops the swipe indicator, and a response or error hides the spinner.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.adapter.PhotoAdapter;
import com.eltedex.unsplashphoto.api.GsonRequest;
import com.eltedex.unsplashphoto.model.Photo;
import com.eltedex.unsplashphoto.ui.BaseFragment;
import com.eltedex.unsplashphoto.util.EndlessRecyclerViewScrollListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.reflect.TypeToken;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class RandomPhotoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "RandomPhotoFragment";
    /**
     * Number of single-photo requests in each batch, so one batch adds at most this many items.
     */
    public static final int RANDOM_QUANTITY = 10;

    @Bind(R.id.rvPhoto)
    FastScrollRecyclerView rvPhoto;
    @Bind(R.id.srlPhoto)
    SwipeRefreshLayout srlPhoto;
    @Bind(R.id.skvLoading)
    SpinKitView skvLoading;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    GridLayoutManager layoutManager;
    private PhotoAdapter adapter;
    private EndlessRecyclerViewScrollListener scrollListener;

    public static RandomPhotoFragment newInstance() {
        return new RandomPhotoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.random_photo_fragment;
    }

    @Override
    protected void initView() {
        setHasSecondToolbar(true);
        toolbar.setTitle(getString(R.string.random_photo));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMainActivity().onBackPressed();
            }
        });

        setRefreshColor(srlPhoto);

        // A span count of 1 makes the grid a plain vertical list.
        layoutManager = new GridLayoutManager(getContext(), 1);
        rvPhoto.setLayoutManager(layoutManager);
        // getRequest switches this off again once it shows the spinner for a request.
        srlPhoto.setRefreshing(true);
        srlPhoto.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // A new adapter drops every photo loaded so far, which is how a swipe refresh replaces the
        // list rather than extending it.
        adapter = new PhotoAdapter();
        rvPhoto.setAdapter(adapter);
        getRandomImage();
        // Removes the previous call's listener so that repeated refreshes don't stack listeners
        // that would each start a batch.
        rvPhoto.removeOnScrollListener(scrollListener);
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // page and totalItemsCount are ignored, and every trigger simply fetches another
                // batch of ten.
                getRandomImage();
            }
        };
        rvPhoto.addOnScrollListener(scrollListener);
    }

    private void getRandomImage() {
        for (int i = 0; i < RANDOM_QUANTITY; i++) {
            executeRequest(getRequest());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    protected Response.Listener<Photo> responseListener() {
        return new Response.Listener<Photo>() {
            @Override
            public void onResponse(Photo response) {
                // unbind nulls srlPhoto, so this check skips responses that arrive after the views
                // are gone.
                if (adapter != null && srlPhoto != null) {
                    adapter.addItemLast(response);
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
                // Only the spinner is hidden here, because getRequest already stopped the swipe
                // indicator when the request was built.
                skvLoading.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Builds the request for one photo and puts the screen into the loading state; getRandomImage
     * calls it ten times per batch.
     */
    protected GsonRequest getRequest() {
        if (skvLoading != null) {
            skvLoading.setVisibility(View.VISIBLE);
            srlPhoto.setRefreshing(false);
        }
        String url = "https://api.unsplash.com/photos/random?client_id=YOUR_CLIENT_ID";
        // the nanosecond clock keeps each request URL distinct, even within one millisecond
        url += "&" + System.nanoTime();
        return new GsonRequest<>(url, new TypeToken<Photo>() {
        }.getType(), responseListener(), errorListener());
    }

    /**
     * Reuses initData, so a refresh clears the list and loads a new batch of ten.
     */
    @Override
    public void onRefresh() {
        initData();
    }
}

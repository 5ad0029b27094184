/*
 * Lists curated collections in a single-column grid, with pull-to-refresh and endless scrolling,
 * fetching pages from the Unsplash API. initData starts over at page one with a new adapter and a
 * new scroll listener. The listener's onLoadMore requests each following page, and every response
 * is appended to the current adapter. A refresh runs initData again, so the old items are dropped
 * along with the old adapter.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.adapter.CollectionAdapter;
import com.eltedex.unsplashphoto.api.GsonRequest;
import com.eltedex.unsplashphoto.model.Collection;
import com.eltedex.unsplashphoto.ui.BaseFragment;
import com.eltedex.unsplashphoto.util.EndlessRecyclerViewScrollListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.reflect.TypeToken;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.List;

public class CollectionsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "CollectionsFragment";
    private GridLayoutManager layoutManager;
    private CollectionAdapter adapter;

    /**
     * Set to 1 and used only for the first request; later pages come from the scroll listener's
     * own page argument.
     */
    private int page = 1;
    private EndlessRecyclerViewScrollListener scrollListener;

    @Bind(R.id.rvPhoto)
    FastScrollRecyclerView rvPhoto;
    @Bind(R.id.srlPhoto)
    SwipeRefreshLayout srlPhoto;
    @Bind(R.id.skvLoading)
    SpinKitView skvLoading;

    public CollectionsFragment() {
    }

    public static CollectionsFragment newInstance() {
        return new CollectionsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_photo_fragment;
    }

    @Override
    protected void initView() {
        getMainActivity().resetToolbar(getActivity());
        setScreenTitle(getString(R.string.collection));
        setRefreshColor(srlPhoto);
        rvPhoto.setHasFixedSize(true);
        // A span count of 1 gives a grid with one column.
        layoutManager = new GridLayoutManager(getContext(), 1);
        rvPhoto.setItemAnimator(new DefaultItemAnimator());
        rvPhoto.setLayoutManager(layoutManager);
        srlPhoto.setOnRefreshListener(this);
        //To display the initial loading symbol
        srlPhoto.post(new Runnable() {
            @Override
            public void run() {
                srlPhoto.setRefreshing(true);
            }
        });
    }

    @Override
    protected void initData() {
        page = 1;
        adapter = new CollectionAdapter(1);
        rvPhoto.setAdapter(adapter);
        executeRequest(getRequest(page));
        // The previous listener is removed before a new one is made, so a refresh does not leave
        // two listeners that each fetch the next page.
        rvPhoto.removeOnScrollListener(scrollListener);
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Requests the page after the one the listener reports. For example, a report of 1
                // fetches page 2.
                executeRequest(getRequest(page + 1));
            }
        };
        rvPhoto.addOnScrollListener(scrollListener);
    }

    protected Response.Listener<List<Collection>> responseListener() {
        return new Response.Listener<List<Collection>>() {
            @Override
            public void onResponse(List<Collection> response) {
                // Responses that arrive after unbind or before initData are dropped instead of
                // touching null views.
                if (adapter != null && srlPhoto != null) {
                    // New items are appended, so the pages add up in order.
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
            public void onErrorResponse(VolleyError volleyError) {
                srlPhoto.setRefreshing(false);
                skvLoading.setVisibility(View.GONE);
            }
        };
    }

    protected GsonRequest getRequest(int page) {
        // The spinner appears only for later pages, because the first load uses the swipe-refresh
        // indicator.
        if (skvLoading != null && page > 1) {
            skvLoading.setVisibility(View.VISIBLE);
        }
        // The page number fills %1$s, so page 3 produces a URL ending in page=3.
        return new GsonRequest<>(String.format("https://api.unsplash.com/collections/curated?client_id=YOUR_UNSPLASH_CLIENT_ID&page=%1$s",
                String.valueOf(page)),
                new TypeToken<List<Collection>>() {
                }.getType(),
                responseListener(),
                errorListener());
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads from the first page.
        initData();
    }
}

/*
 * Shows one user's collections as an endlessly loading list. newInstance packs the user name and
 * total collection count into arguments, handleArguments reads them back, and initView builds a
 * URL template from the name. initData then starts a fresh adapter, fetches page 1 and installs a
 * scroll listener that fetches later pages until the adapter holds total items. Each GsonRequest
 * delivers a list of Collection to responseListener, which appends it and hides both spinners,
 * while errorListener only hides them; a pull to refresh reruns initData from scratch.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.adapter.CollectionAdapter;
import com.eltedex.unsplashphoto.api.GsonRequest;
import com.eltedex.unsplashphoto.api.TypeOrder;
import com.eltedex.unsplashphoto.model.Collection;
import com.eltedex.unsplashphoto.ui.BaseFragment;
import com.eltedex.unsplashphoto.util.EndlessRecyclerViewScrollListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.reflect.TypeToken;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.List;

public class UserCollectionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = UserCollectionFragment.class.getSimpleName();
    public static final String KEY_USERNAME = "username";
    public static final String KEY_TOTAL = "total";
    @Bind(R.id.rvPhoto)
    FastScrollRecyclerView rvPhoto;
    @Bind(R.id.srlPhoto)
    SwipeRefreshLayout srlPhoto;
    @Bind(R.id.skvLoading)
    SpinKitView skvLoading;
    String typeDataRequest = "";
    LinearLayoutManager layoutManager;
    private CollectionAdapter adapter;
    private int page = 1;
    private EndlessRecyclerViewScrollListener scrollListener;
    private String userName = "";
    private int total = 0;

    public static UserCollectionFragment newInstance(String username, int total) {
        UserCollectionFragment fragment = new UserCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USERNAME, username);
        bundle.putInt(KEY_TOTAL, total);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_photo_fragment;
    }

    @Override
    protected void initView() {
        setRefreshColor(srlPhoto);
        layoutManager = new LinearLayoutManager(getContext());
        rvPhoto.setLayoutManager(layoutManager);
        srlPhoto.setOnRefreshListener(this);
        srlPhoto.post(new Runnable() {
            @Override
            public void run() {
                srlPhoto.setRefreshing(true);
            }
        });
        // The template is formatted twice: here the user name fills its first %1$s, and the
        // appended part brings a new %1$s that getRequest fills with the page; for user xyz and
        // page 2 this gives .../users/xyz/collections?client_id=...&page=2, to which getRequest
        // adds the order.
        typeDataRequest = String.format("https://api.unsplash.com/users/%1$s", userName) + "/collections?client_id=YOUR_CLIENT_ID&page=%1$s";
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        userName = arguments.getString(KEY_USERNAME);
        total = arguments.getInt(KEY_TOTAL, 0);
    }

    @Override
    protected void initData() {
        page = 1;
        adapter = new CollectionAdapter(2);
        rvPhoto.setAdapter(adapter);
        executeRequest(getRequest(page));
        // The previous listener is removed before a new one is made, so repeated refreshes don't
        // leave several listeners each loading more pages.
        rvPhoto.removeOnScrollListener(scrollListener);
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                // total comes from the arguments, so loading stops once the list holds that many
                // collections; with a total of 0 no page beyond the first is ever fetched.
                if (adapter.getItemCount() < total) {
                    executeRequest(getRequest(currentPage + 1));
                }
            }
        };
        rvPhoto.addOnScrollListener(scrollListener);
    }


    protected Response.Listener<List<Collection>> responseListener() {
        return new Response.Listener<List<Collection>>() {
            @Override
            public void onResponse(final List<Collection> response) {
                // The response can arrive after the views were unbound, which nulls srlPhoto, and
                // in that case the page is dropped.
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
                if (skvLoading != null) {
                    srlPhoto.setRefreshing(false);
                    skvLoading.setVisibility(View.GONE);
                }
            }
        };
    }

    protected GsonRequest getRequest(int page) {
        // Page 1 relies on the swipe-refresh spinner, so the bottom spinner is shown only for
        // later pages.
        if (page > 1 & skvLoading != null) {
            skvLoading.setVisibility(View.VISIBLE);
        }
        return new GsonRequest<List<Collection>>(String.format(typeDataRequest, String.valueOf(page)) + "&order_by=" + TypeOrder.LATEST,
                new TypeToken<List<Collection>>() {
                }.getType(), responseListener(), errorListener());
    }

    @Override
    public void onRefresh() {
        initData();
    }
}

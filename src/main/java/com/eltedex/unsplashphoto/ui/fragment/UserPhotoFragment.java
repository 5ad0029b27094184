/*
 * Shows a paged two-column grid of one user's own or liked Unsplash photos. The arguments carry
 * the list kind and the username. initView turns them into a URL template with a page placeholder.
 * initData resets to page 1, installs a fresh adapter, fires the first request and attaches an
 * endless-scroll listener that requests further pages. Each successful response appends its photos
 * and hides the refresh and loading indicators, and a pull to refresh reruns initData from the
 * start.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.adapter.PhotoAdapter;
import com.eltedex.unsplashphoto.api.GsonRequest;
import com.eltedex.unsplashphoto.api.TypeData;
import com.eltedex.unsplashphoto.api.TypeOrder;
import com.eltedex.unsplashphoto.model.Photo;
import com.eltedex.unsplashphoto.ui.BaseFragment;
import com.eltedex.unsplashphoto.util.EndlessRecyclerViewScrollListener;
import com.eltedex.unsplashphoto.view.TypeView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.reflect.TypeToken;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.List;

public class UserPhotoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "UserPhotoFragment";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_TYPE_DATA = "type_data";

    @Bind(R.id.rvPhoto)
    FastScrollRecyclerView rvPhoto;
    @Bind(R.id.srlPhoto)
    SwipeRefreshLayout srlPhoto;
    @Bind(R.id.skvLoading)
    SpinKitView skvLoading;

    GridLayoutManager layoutManager;
    private PhotoAdapter adapter;
    private TypeData typeData;
    /**
     * This URL template still holds a page placeholder, which getRequest fills.
     */
    String typeDataRequest = "";
    private int page = 1;
    private EndlessRecyclerViewScrollListener scrollListener;
    private String userName = "";

    public static UserPhotoFragment newInstance(TypeData typeData, String username) {
        UserPhotoFragment fragment = new UserPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE_DATA, typeData);
        bundle.putString(KEY_USERNAME, username);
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

        layoutManager = new GridLayoutManager(getContext(), 2);
        rvPhoto.setLayoutManager(layoutManager);
        srlPhoto.setOnRefreshListener(this);
        // The refresh indicator is switched on in a posted runnable so it takes effect after the
        // layout is attached. It stays on until the first response or error.
        srlPhoto.post(new Runnable() {
            @Override
            public void run() {
                srlPhoto.setRefreshing(true);
            }
        });


        // The remaining "%1$s" is filled with the page number in getRequest
        switch (typeData) {
            case PHOTOS:
                typeDataRequest = String.format("https://api.unsplash.com/users/%1$s", userName) + "/photos?client_id=YOUR_CLIENT_ID&page=%1$s";
                break;
            case LIKED:
                typeDataRequest = String.format("https://api.unsplash.com/users/%1$s", userName) + "/likes?client_id=YOUR_CLIENT_ID&page=%1$s";
                break;
        }
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // Read with a cast because newInstance stored it with putSerializable.
        typeData = (TypeData) bundle.get(KEY_TYPE_DATA);
        userName = bundle.getString(KEY_USERNAME);
    }

    @Override
    protected void initData() {
        // Resetting the page and replacing the adapter makes a refresh drop the old items instead
        // of appending to them.
        page = 1;
        adapter = new PhotoAdapter(TypeView.SQUARE);
        rvPhoto.setAdapter(adapter);
        executeRequest(getRequest(page));
        // The previous listener is removed before a new one is added, so repeated refreshes leave
        // only one listener requesting pages.
        rvPhoto.removeOnScrollListener(scrollListener);
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The parameter shadows the page field, which stays at 1. The request is for the
                // page after the one the listener reports.
                executeRequest(getRequest(page + 1));
            }
        };
        rvPhoto.addOnScrollListener(scrollListener);
    }

    protected Response.Listener<List<Photo>> responseListener() {
        return new Response.Listener<List<Photo>>() {
            @Override
            public void onResponse(List<Photo> response) {
                // A late response can arrive after unbind has nulled the views, so the guard skips
                // it then.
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
                // Only the indicators are stopped, and items already in the grid are kept.
                srlPhoto.setRefreshing(false);
                skvLoading.setVisibility(View.GONE);
            }
        };
    }

    protected GsonRequest getRequest(int page) {
        // The spinner is shown only for later pages, since the first load uses the swipe-refresh
        // indicator.
        if (page > 1 & skvLoading != null)
            skvLoading.setVisibility(View.VISIBLE);

        // For example, page 3 fills the template's page placeholder to give "...&page=3", and then
        // the order_by parameter is appended.
        return new GsonRequest<List<Photo>>(String.format(typeDataRequest, String.valueOf(page)) + "&order_by=" + TypeOrder.LATEST,
                new TypeToken<List<Photo>>() {
                }.getType(),
                responseListener(),
                errorListener());
    }

    @Override
    public void onRefresh() {
        initData();
    }
}

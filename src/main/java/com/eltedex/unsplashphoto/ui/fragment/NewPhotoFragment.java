/*
 * Lists Unsplash photos of one kind, new or featured, in a grid that loads further pages as the
 * user scrolls. handleArguments reads the kind from the arguments, and initView picks the request
 * URL template and screen title from it. initData resets to page one, builds a fresh adapter and
 * passes the first Volley request to executeRequest. Each response is appended to the adapter,
 * while the endless scroll listener asks for later pages. A toolbar popup lets the user pick 1, 2
 * or 3 columns; the choice is saved in PreferenceUtil and read back by initView and initData.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;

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
import com.eltedex.unsplashphoto.util.FragmentUtil;
import com.eltedex.unsplashphoto.util.LogUtil;
import com.eltedex.unsplashphoto.util.PreferenceUtil;
import com.eltedex.unsplashphoto.view.TypeView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.reflect.TypeToken;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.List;

public class NewPhotoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "NewPhotoFragment";
    public static final String KEY_TYPE_DATA = "type_data";

    @Bind(R.id.rvPhoto)
    FastScrollRecyclerView rvPhoto;
    @Bind(R.id.srlPhoto)
    SwipeRefreshLayout srlPhoto;
    @Bind(R.id.skvLoading)
    SpinKitView skvLoading;

    private PopupWindow popupWindow;
    private TypeData typeData;
    private PhotoAdapter adapter;
    GridLayoutManager layoutManager;
    /**
     * URL template with one positional placeholder for the page number, filled by initView's
     * switch; getRequest formats it, so initView must run before any request is built.
     */
    String typeDataRequest = "";
    /**
     * initData resets this to 1; the scroll listener passes its own page count rather than reading
     * this field.
     */
    private int page = 1;
    private EndlessRecyclerViewScrollListener scrollListener;

    public static NewPhotoFragment newInstance(TypeData typeData) {
        NewPhotoFragment fragment = new NewPhotoFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE_DATA, typeData);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_photo_fragment;
    }

    @Override
    protected void initView() {
        getMainActivity().resetToolbar(getActivity());
        setRefreshColor(srlPhoto);

        // The span count is whatever PreferenceUtil last stored, which the popup sets to 1, 2 or
        // 3.
        layoutManager = new GridLayoutManager(getContext(), PreferenceUtil.getTypeView());
        rvPhoto.setLayoutManager(layoutManager);
        srlPhoto.setOnRefreshListener(this);

        // Posted so the refresh spinner starts after the view is laid out; responseListener and
        // errorListener both turn it off.
        srlPhoto.post(new Runnable() {
            @Override
            public void run() {
                srlPhoto.setRefreshing(true);
            }
        });
        // typeData must already be set by handleArguments; switching on a null enum throws
        // NullPointerException.
        switch (typeData) {
            case NEW:
                typeDataRequest = "https://api.unsplash.com/photos?client_id=YOUR_UNSPLASH_CLIENT_ID&page=%1$s";
                setScreenTitle(getString(R.string.new_photo));
                break;
            case FEATURED:
                typeDataRequest = "https://api.unsplash.com/photos/curated?client_id=YOUR_UNSPLASH_CLIENT_ID&page=%1$s";
                setScreenTitle(getString(R.string.featured_photo));
                break;
        }
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        typeData = (TypeData) bundle.get(KEY_TYPE_DATA);
    }

    @Override
    protected void initData() {
        page = 1;
        adapter = new PhotoAdapter();
        // A single column shows full photos, and any other count uses square cells.
        if (PreferenceUtil.getTypeView() == 1) {
            adapter.setTypeView(TypeView.FULL);
        } else {
            adapter.setTypeView(TypeView.SQUARE);
        }
        rvPhoto.setAdapter(adapter);
        executeRequest(getRequest(page));
        // The previous listener is removed before a new one is added, so repeated refreshes do not
        // leave several listeners each requesting the next page.
        rvPhoto.removeOnScrollListener(scrollListener);
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                executeRequest(getRequest(page + 1));
            }
        };
        rvPhoto.addOnScrollListener(scrollListener);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.main_option_menu, menu);
        MenuItem itemSearch = menu.findItem(R.id.itemSearch);
        MenuItem itemRandom = menu.findItem(R.id.itemRandom);
        MenuItem itemTypeView = menu.findItem(R.id.itemTypeView);
        itemSearch.setIcon(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_search).color(Color.WHITE).actionBar());
        itemRandom.setIcon(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_shuffle).color(Color.WHITE).actionBar());
        itemTypeView.setIcon(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_dashboard).color(Color.WHITE).actionBar());

        // handle action menu toolbar click
        itemSearch.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                FragmentUtil.pushFragment(getActivity(), SearchPhotoFragment.newInstance(), null);
                return false;
            }
        });
        itemRandom.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                FragmentUtil.pushFragment(getActivity(), RandomPhotoFragment.newInstance(), null);
                return false;
            }
        });

        itemTypeView.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The popup built in onCreateView drops down below the activity toolbar, and
                // returning true consumes the click.
                popupWindow.showAsDropDown(getMainActivity().getToolbar());
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The popup is built before the fragment's view, so the type-view menu item has one ready
        // whenever it is tapped.
        popupWindow = showSortOption(container);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private PopupWindow showSortOption(ViewGroup root) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_type_view, root, false);
        final PopupWindow popupWindow = new PopupWindow(
                popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        setEventSort(popupView, R.id.mrlTypeView1, 1);
        setEventSort(popupView, R.id.mrlTypeView2, 2);
        setEventSort(popupView, R.id.mrlTypeView3, 3);
        // Closes the popup window when touch outside of it - when looses focus
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        return popupWindow;
    }

    /**
     * Wires one popup option to a column count. Picking the current count only closes the popup. A
     * new count is saved, the adapter switches to FULL cells for 1 column or SQUARE otherwise, and
     * the grid fades to the new span.
     */
    private void setEventSort(View view, int id, final int count) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                int oldType = PreferenceUtil.getTypeView();
                if (count != oldType) {
                    PreferenceUtil.setTypeView(count);
                    if (PreferenceUtil.getTypeView() == 1) {
                        adapter.setTypeView(TypeView.FULL);
                    } else {
                        adapter.setTypeView(TypeView.SQUARE);
                    }
                    // Moving between 2 and 3 columns keeps square cells, so only the span changes;
                    // any change to or from 1 column alters the cell type and redraws every item.
                    if ((oldType == 2 && count == 3) || (oldType == 3 && count == 2)) {
                        // do nothing
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    animateRecyclerLayoutChange(count);
                }
            }
        });
    }

    /**
     * Fades the grid out over 250 ms and changes the span count only once it is invisible. It then
     * fades the grid back in over 250 ms, so the column jump is hidden within about half a second.
     */
    private void animateRecyclerLayoutChange(final int layoutSpanCount) {
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.setDuration(250);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layoutManager.setSpanCount(layoutSpanCount);
                layoutManager.requestLayout();
                Animation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setInterpolator(new AccelerateInterpolator());
                fadeIn.setDuration(250);
                rvPhoto.startAnimation(fadeIn);
            }
        });
        rvPhoto.startAnimation(fadeOut);
    }

    protected Response.Listener<List<Photo>> responseListener() {
        return new Response.Listener<List<Photo>>() {
            @Override
            public void onResponse(List<Photo> response) {
                // The response is dropped when either the adapter or the refresh view is null;
                // otherwise the new page is appended after the pages already shown.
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
                // On failure both loading indicators stop and the error is only logged, so the
                // adapter keeps the pages it already has.
                srlPhoto.setRefreshing(false);
                skvLoading.setVisibility(View.GONE);
                LogUtil.e("errorListener : " + error.getMessage());
            }
        };
    }

    protected GsonRequest getRequest(int page) {
        // The bottom spinner appears only for later pages, because page 1 relies on the
        // pull-to-refresh indicator.
        if (page > 1 & skvLoading != null) {
            skvLoading.setVisibility(View.VISIBLE);
        }
        // For example, page 3 puts "3" into the template's placeholder and appends the
        // latest-first order parameter; Gson parses the JSON array into a List of Photo.
        return new GsonRequest<>(String.format(typeDataRequest, String.valueOf(page)) + "&order_by=" + TypeOrder.LATEST, new TypeToken<List<Photo>>() {
        }.getType(), responseListener(), errorListener());
    }

    @Override
    public void onRefresh() {
        initData();
    }
}

/*
 * Lets the user type a query into a custom search bar and pages through the photo search results
 * in a single-column list. A search from the keyboard's search key, the action icon or a swipe
 * refresh runs the same steps: initData resets page to 1 and installs an empty adapter and a new
 * scroll listener, query takes the field's text, and getRequest asks for that page. Scrolling near
 * the end raises page and requests the next one with the stored query, and each returned list is
 * appended. A mask shown while the field has focus, plus the delete and action icons, reflect
 * whether the field is focused and holds text.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.adapter.PhotoAdapter;
import com.eltedex.unsplashphoto.api.GsonRequest;
import com.eltedex.unsplashphoto.model.Photo;
import com.eltedex.unsplashphoto.ui.BaseFragment;
import com.eltedex.unsplashphoto.util.AnimationUtil;
import com.eltedex.unsplashphoto.util.EndlessRecyclerViewScrollListener;
import com.eltedex.unsplashphoto.util.KeyboardUtil;
import com.eltedex.unsplashphoto.util.Utils;
import com.eltedex.unsplashphoto.view.TypeView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.reflect.TypeToken;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.List;

public class SearchPhotoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "SearchPhotoFragment";
    /**
     * Argument key that handleArguments reads as the starting query.
     */
    public static final String KEY_QUERY = "key_query";

    @Bind(R.id.rvPhoto)
    FastScrollRecyclerView rvPhoto;
    @Bind(R.id.srlPhoto)
    SwipeRefreshLayout srlPhoto;
    @Bind(R.id.skvLoading)
    SpinKitView skvLoading;
    @Bind(R.id.edtSearch)
    EditText edtSearch;
    @Bind(R.id.imgAction)
    ImageView imgAction;
    @Bind(R.id.frmMask)
    FrameLayout frmMask;
    @Bind(R.id.imgDelete)
    ImageView imgDelete;

    GridLayoutManager layoutManager;
    private PhotoAdapter adapter;
    private EndlessRecyclerViewScrollListener scrollListener;

    public static SearchPhotoFragment newInstance() {
        return new SearchPhotoFragment();
    }

    /**
     * Result page for the current query, starting at 1. initData resets it, the scroll listener
     * advances it, and getRequest sends it as the page parameter.
     */
    private int page = 1;
    /**
     * The query used for every page request. The scroll listener reads this field only when it
     * fires, so it always pages the last submitted search.
     */
    private String query = "";

    @Override
    protected int getLayoutId() {
        return R.layout.search_photo_fragment;
    }

    @Override
    protected void initView() {
        setHasSecondToolbar(true);
        getMainActivity().resetToolbar(getActivity());

        setRefreshColor(srlPhoto);

        layoutManager = new GridLayoutManager(getContext(), 1);
        rvPhoto.setLayoutManager(layoutManager);

        srlPhoto.setOnRefreshListener(this);
        setSearchView();
    }

    protected void setSearchView() {
        imgAction.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_arrow_back).color(Color.GRAY).actionBar());
        imgDelete.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_cancel).color(Color.GRAY).sizeDp(18));

        this.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is consumed; any other action returns false
                // and keeps its default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(edtSearch.getText().toString())) {
                        Utils.showShort(getContext(), getString(R.string.notice_handle_error_input_search));
                    } else {
                        // Calling initData before query is set works because the new scroll
                        // listener reads query only later, when it fires.
                        initData();
                        query = edtSearch.getText().toString();
                        executeRequest(getRequest(query));
                    }
                    handled = true;
                }
                return handled;
            }
        });
        this.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the icons in step with the text: empty text shows a back arrow and fades
                // out the delete button, while any text shows a search icon and the delete button.
                if (TextUtils.isEmpty(edtSearch.getText().toString())) {
                    AnimationUtil.fadeOut(imgDelete);
                    imgAction.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_arrow_back).color(Color.GRAY).actionBar());
                } else {
                    imgAction.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_search).color(Color.GRAY).actionBar());
                    imgDelete.setVisibility(View.VISIBLE);
                    // Alpha is set back to 1 so the delete button is fully opaque when shown.
                    imgDelete.setAlpha(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        this.edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the mask over the list and sets the icons from the current
                // text. Losing focus hides the mask and the delete button and shows the back
                // arrow.
                if (hasFocus) {
                    frmMask.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(edtSearch.getText().toString())) {
                        AnimationUtil.fadeOut(imgDelete);
                        imgAction.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_arrow_back).color(Color.GRAY).actionBar());
                    } else {
                        imgAction.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_search).color(Color.GRAY).actionBar());
                        imgDelete.setVisibility(View.VISIBLE);
                        imgDelete.setAlpha(1);
                    }
                } else {
                    frmMask.setVisibility(View.GONE);
                    imgDelete.setVisibility(View.GONE);
                    imgAction.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_arrow_back).color(Color.GRAY).actionBar());
                }
            }
        });
    }

    @OnClick(R.id.frmMask)
    void clickMask() {
        KeyboardUtil.dismissKeyboard(edtSearch);
        // Turning focusable off clears the focus. Turning focusable-in-touch-mode back on also
        // makes the view focusable again, so a later tap can refocus the field.
        edtSearch.setFocusable(false);
        edtSearch.setFocusableInTouchMode(true);
        frmMask.setVisibility(View.GONE);
    }

    @OnClick(R.id.edtSearch)
    void clickInputSearch() {
        edtSearch.setFocusable(true);
        edtSearch.setFocusableInTouchMode(true);
        KeyboardUtil.requestKeyboard(edtSearch);
    }

    @OnClick(R.id.imgDelete)
    void clickDelete() {
        // Clearing the text fires the text watcher, which switches the icons back to their
        // empty-text state.
        edtSearch.setText(null);
    }

    @OnClick(R.id.imgAction)
    void clickAction() {
        // Chooses by view state: if the mask is up and the delete button is gone, the search bar
        // closes as in clickMask; if the mask is up and the delete button is visible, it runs the
        // search; in any other state it acts as back.
        if (frmMask.getVisibility() == View.VISIBLE && imgDelete.getVisibility() == View.GONE) {
            KeyboardUtil.dismissKeyboard(edtSearch);
            edtSearch.setFocusable(false);
            edtSearch.setFocusableInTouchMode(true);
            frmMask.setVisibility(View.GONE);
        } else if (frmMask.getVisibility() == View.VISIBLE && imgDelete.getVisibility() == View.VISIBLE) {
            initData();
            query = edtSearch.getText().toString();
            executeRequest(getRequest(query));
        } else {
            getMainActivity().onBackPressed();
        }
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Replaces the empty default with the argument; a bundle without KEY_QUERY makes query
        // null.
        query = bundle.getString(KEY_QUERY);
    }

    @Override
    protected void initData() {
        page = 1;
        adapter = new PhotoAdapter(TypeView.ADJUST);
        rvPhoto.setAdapter(adapter);
        // Drops the previous listener so its onLoadMore can't keep requesting pages into a
        // discarded adapter.
        rvPhoto.removeOnScrollListener(scrollListener);
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Advances the fragment's own counter, not the listener's page argument. After a
                // search page is 1, so the first load-more sends page=2 and the next sends page=3.
                SearchPhotoFragment.this.page++;
                executeRequest(getRequest(query));
            }
        };
        rvPhoto.addOnScrollListener(scrollListener);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
    }

    protected Response.Listener<List<Photo>> responseListener() {
        return new Response.Listener<List<Photo>>() {
            @Override
            public void onResponse(List<Photo> response) {
                if (adapter != null && srlPhoto != null) {
                    // Appends this page's photos after those already shown; the null checks skip
                    // responses that arrive after unbind cleared the views.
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
                // Stops both indicators so that a failed request leaves no loading state behind.
                srlPhoto.setRefreshing(false);
                skvLoading.setVisibility(View.GONE);
            }
        };
    }

    protected GsonRequest getRequest(String query) {
        // Only a first-page request closes the search bar, so loading later pages while scrolling
        // leaves the field alone.
        if (page == 1){
            KeyboardUtil.dismissKeyboard(edtSearch);
            edtSearch.setFocusable(false);
            edtSearch.setFocusableInTouchMode(true);
            frmMask.setVisibility(View.GONE);
        }
        if (skvLoading != null) {
            skvLoading.setVisibility(View.VISIBLE);
        }
        // Uri.encode escapes the query so spaces and symbols can't break the URL; for "red car" on
        // page 2 the URL ends in query=red%20car&page=2.
        String url = String.format("https://api.unsplash.com/photos/search?client_id=YOUR_CLIENT_ID&query=%1$s", Uri.encode(query));
        url += String.format("&page=%1$s", String.valueOf(page));
        return new GsonRequest<>(url, new TypeToken<List<Photo>>() {
        }.getType(), responseListener(), errorListener());
    }

    @Override
    public void onRefresh() {
        // With text, a refresh restarts the search from page 1 using the field's current text
        // rather than the stored query. With empty text there is nothing to search, so both
        // indicators stop and the notice is shown.
        if (!TextUtils.isEmpty(edtSearch.getText().toString())) {
            initData();
            query = edtSearch.getText().toString();
            executeRequest(getRequest(query));
        } else {
            srlPhoto.setRefreshing(false);
            skvLoading.setVisibility(View.GONE);
            Utils.showShort(getContext(), getString(R.string.notice_handle_error_input_search));
        }
    }
}

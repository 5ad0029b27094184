/*
 * Shows a fixed list of seventeen open-source libraries in a vertical RecyclerView. No arguments
 * are set, so BaseFragment skips handleArguments. initView gives the screen its title and a linear
 * layout manager, and initData then builds the entries and hands them to OpenSourceAdapter.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.adapter.OpenSourceAdapter;
import com.eltedex.unsplashphoto.model.OpenSource;
import com.eltedex.unsplashphoto.ui.BaseFragment;

import java.util.Arrays;

/**
 * Lists the open-source libraries the app is built on; a tap on one opens its page.
 */
public class AboutFragment extends BaseFragment {
    public static final String TAG = "AboutFragment";

    @Bind(R.id.rvOpenSource)
    RecyclerView rvOpenSource;

    /**
     * Takes no arguments, because the list does not depend on any input.
     */
    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.about_fragment;
    }

    @Override
    protected void initView() {
        // getString needs the fragment to be attached, which holds here because initView runs from
        // onViewCreated.
        setScreenTitle(getString(R.string.about));
        // The layout manager must be set before the adapter in initData can lay out rows; a
        // RecyclerView without one shows nothing.
        rvOpenSource.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        // Each entry is a name, a one-line description and a page address, and the entries are
        // built anew each time the view is created. The list from Arrays.asList has a fixed size,
        // so it cannot take add or remove.
        rvOpenSource.setAdapter(new OpenSourceAdapter(Arrays.asList(
                new OpenSource("Android Support Library", "AppCompat, Design, RecyclerView and CardView", "https://developer.android.com/topic/libraries/support-library"),
                new OpenSource("Volley", "HTTP requests and their cache", "https://github.com/google/volley"),
                new OpenSource("Gson", "JSON to Java objects", "https://github.com/google/gson"),
                new OpenSource("Glide", "Image loading and caching", "https://github.com/bumptech/glide"),
                new OpenSource("Otto", "Event bus", "https://github.com/square/otto"),
                new OpenSource("Butter Knife", "View binding", "https://github.com/JakeWharton/butterknife"),
                new OpenSource("MaterialDrawer", "The navigation drawer", "https://github.com/mikepenz/MaterialDrawer"),
                new OpenSource("Android-Iconics", "Icon fonts as drawables", "https://github.com/mikepenz/Android-Iconics"),
                new OpenSource("Material Dialogs", "Dialogs", "https://github.com/afollestad/material-dialogs"),
                new OpenSource("SmartTabLayout", "Tab strips for ViewPager", "https://github.com/ogaclejapan/SmartTabLayout"),
                new OpenSource("RecyclerView-FastScroll", "Fast scrolling lists", "https://github.com/timusus/RecyclerView-FastScroll"),
                new OpenSource("CircleProgress", "Circular progress", "https://github.com/lzyzsd/CircleProgress"),
                new OpenSource("uCrop", "Image cropping", "https://github.com/Yalantis/uCrop"),
                new OpenSource("PhotoView", "Zoomable ImageView", "https://github.com/chrisbanes/PhotoView"),
                new OpenSource("SpinKit", "Loading animations", "https://github.com/ybq/Android-SpinKit"),
                new OpenSource("SmallBang", "Like animation", "https://github.com/hanks-zyh/SmallBang"),
                new OpenSource("MultiThreadDownload", "File downloads", "https://github.com/Aspsine/MultiThreadDownload"))));
    }
}

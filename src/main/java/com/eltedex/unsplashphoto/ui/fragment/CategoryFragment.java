/*
 * Loads the list of photo categories over the network and shows one swipeable tab per category,
 * each holding a CategoryPhotoFragment. initView shows the spinner, initData sends the request,
 * and the response listener hides the spinner and builds the pager. The categories list passed to
 * setupViewPager is shared by the adapter and the page listener, so the tab at position i always
 * matches the category at index i. The toolbar title tracks the selected tab and shows that
 * category's photo_count.
 */
package com.eltedex.unsplashphoto.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.api.GsonRequest;
import com.eltedex.unsplashphoto.model.Category;
import com.eltedex.unsplashphoto.ui.BaseFragment;
import com.eltedex.unsplashphoto.util.ViewPageTransformer;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFragment {

    public static final String TAG = CategoryFragment.class.getSimpleName();

    /**
     * These four fields are filled by CategoryFragment$$ViewBinder and set to null again on
     * unbind.
     */
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.tabLayout)
    SmartTabLayout tabLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.skvLoading)
    SpinKitView skvLoading;

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.category_fragment;
    }

    @Override
    protected void initView() {
        setHasSecondToolbar(true);
        getMainActivity().drawer.setToolbar(getActivity(), toolbar, true);
        // The spinner stays visible until one of the two listeners hides it.
        skvLoading.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        executeRequest(getRequest());
    }

    protected Response.Listener<List<Category>> responseListener() {
        return new Response.Listener<List<Category>>() {
            @Override
            public void onResponse(final List<Category> response) {
                skvLoading.setVisibility(View.GONE);
                // An empty list still hides the spinner but leaves the tabs hidden and the pager
                // without an adapter.
                if (response.size() > 0) {
                    tabLayout.setVisibility(View.VISIBLE);
                    setupViewPager(viewpager, response);
                    // This runs after setupViewPager has set the adapter, so the tab strip is
                    // built from the adapter's page titles.
                    tabLayout.setViewPager(viewpager);
                    viewpager.setPageTransformer(true, new ViewPageTransformer(ViewPageTransformer.TransformType.DEPTH));
                }
            }
        };
    }

    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the spinner is hidden, and no tabs are shown.
                skvLoading.setVisibility(View.GONE);
            }
        };
    }

    protected GsonRequest getRequest() {
        // The anonymous TypeToken subclass keeps the generic type List<Category> at runtime, so
        // the JSON array can be parsed into a typed list.
        return new GsonRequest<List<Category>>("https://api.unsplash.com/categories?client_id=YOUR_CLIENT_ID",
                new TypeToken<List<Category>>() {
                }.getType(),
                responseListener(), errorListener());
    }

    private void setupViewPager(ViewPager viewPager, final List<Category> categoryList) {
        Adapter adapter = new Adapter(getChildFragmentManager());
        // Each category is passed to its page as a JSON string, which
        // CategoryPhotoFragment.handleArguments parses back into a Category.
        for (Category category : categoryList)
            adapter.addFragment(CategoryPhotoFragment.newInstance(new Gson().toJson(category)), category.title);
        viewPager.setAdapter(adapter);

        // onPageSelected does not report the first page shown, so the title starts from index 0
        // here. The caller only gets here when the list is not empty.
        toolbar.setTitle(String.valueOf(categoryList.get(0).photo_count));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page positions follow the order in which fragments were added, so position 2
                // shows the photo_count of the third category.
                toolbar.setTitle(String.valueOf(categoryList.get(position).photo_count));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Holds pages that were built in advance. addFragment is the only method that changes the two
     * lists, and it always adds to both, so index i of each list refers to the same page.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

}

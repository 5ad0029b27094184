/*
 * Runs a three-slide onboarding pager and then hands off to the main screen. initView creates the
 * fragment list and adapter and attaches them to the pager. initData fills in the three slides,
 * links the tab strip and recolours the system bars as pages change; it needs initView to have run
 * first, because addSlide writes into that list and adapter. The next button steps through the
 * pages. On the last page, and whenever skip is tapped, the first-launch flag is cleared and
 * MainActivity starts in a fresh task.
 */
package com.eltedex.unsplashphoto.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.transition.Fade;
import android.transition.Slide;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.multithreaddownload.DownloadManager;
import com.eltedex.unsplashphoto.MainActivity;
import com.eltedex.unsplashphoto.R;
import com.eltedex.unsplashphoto.ui.BaseActivity;
import com.eltedex.unsplashphoto.ui.fragment.IntroSlideFragment;
import com.eltedex.unsplashphoto.util.PreferenceUtil;
import com.eltedex.unsplashphoto.util.ViewPageTransformer;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends BaseActivity {
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.stlTab)
    SmartTabLayout stlTab;
    @Bind(R.id.tvNext)
    TextView tvNext;

    private PagerAdapter mPagerAdapter;
    /**
     * The adapter holds this same list instance, so appending to it and calling
     * notifyDataSetChanged is how slides reach the pager.
     */
    private List<Fragment> fragments;

    @Override
    public int setContentViewId() {
        return R.layout.intro_activity;
    }

    @Override
    public void initView() {
        // Tint the navigation bar with the primary colour
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setNavigationBarColor exists only from API 21, hence the guard; initData later
            // replaces this colour with the first slide's.
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.primary));
        }
        // Setup view pager
        fragments = new ArrayList<>();
        // Handing over the same list means later addSlide calls become visible to the adapter
        // without creating a new one.
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(mPagerAdapter);
        // The true argument makes the pager draw pages from last to first while the transformer is
        // applied.
        viewpager.setPageTransformer(true, new ViewPageTransformer(ViewPageTransformer.TransformType.SLIDE_OVER));

    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void initTransition() {
        // Entry transition
        Fade fadeTransition = new Fade();
        fadeTransition.setDuration(500);
        getWindow().setReenterTransition(fadeTransition);
        getWindow().setEnterTransition(fadeTransition);

        // Exit transition
        Slide slide = new Slide();
        slide.setDuration(250);
        slide.setSlideEdge(Gravity.RIGHT);
        getWindow().setExitTransition(slide);
    }

    @Override
    public void initData() {
        // Cancel any downloads still running
        DownloadManager.getInstance().cancelAll();
        // Background colour for each slide
        int[] colors = new int[]{
                R.color.refresh_color_1,
                R.color.refresh_color_2,
                R.color.refresh_color_3};
        // The bars start in the first slide's colour because onPageSelected is not called for the
        // page that is already showing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(), colors[0]));
            getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), colors[0]));
        }
        // Each slide takes the colour at the index it will occupy, and onPageSelected reads
        // colors[position], so slides and colours must stay the same length.
        addSlide(IntroSlideFragment.newInstance(R.drawable.slide1, R.string.intro1, colors[0]));
        addSlide(IntroSlideFragment.newInstance(R.drawable.slide2, R.string.intro2, colors[1]));
        addSlide(IntroSlideFragment.newInstance(R.drawable.slide3, R.string.intro3, colors[2]));
        // Linked after the slides are added so the tab strip builds one tab for each existing
        // page.
        stlTab.setViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three slides, getCount() - 1 is 2, so only the third page shows the done
                // label and the others show >.
                if (position == mPagerAdapter.getCount() - 1) {
                    tvNext.setText(getString(R.string.done));
                } else
                    tvNext.setText(">");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(), colors[position]));
                    getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), colors[position]));
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.tvNext)
    void onNext() {
        // Example: on page 1 of 3, 2 < 3, so the pager scrolls smoothly to page 2; on page 2, 3 is
        // not below 3, so the main screen starts instead.
        if (viewpager.getCurrentItem() + 1 < mPagerAdapter.getCount()) {
            viewpager.setCurrentItem(viewpager.getCurrentItem() + 1, true);
        } else {
            startAppMain();
        }
    }

    @OnClick(R.id.tvSkip)
    void onSkip() {
        startAppMain();
    }

    public void addSlide(@NonNull Fragment fragment) {
        fragments.add(fragment);
        mPagerAdapter.notifyDataSetChanged();
    }

    // start main screen and finish this intro screen
    private void startAppMain() {
        // Cleared first so that on later launches SplashScreenActivity goes straight to
        // MainActivity.
        PreferenceUtil.setFirstTime(false);
        Intent intent = new Intent(IntroActivity.this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes this activity and everything beneath it, so Back from
        // the main screen cannot return here, and no finish call is needed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Serves fragments straight from the shared list; FragmentPagerAdapter keeps the fragments it
     * has created in the FragmentManager, so getItem is asked for a position only when no fragment
     * exists there yet.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public PagerAdapter(FragmentManager fm, @NonNull List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        public List<Fragment> getFragments() {
            return fragments;
        }
    }
}

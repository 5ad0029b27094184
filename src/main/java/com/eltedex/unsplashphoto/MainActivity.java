/*
 * Hosts the app's single fragment container behind a navigation drawer and toolbar. initView
 * builds the drawer, and a content item click stores a numeric key in Constant.TAG and swaps in
 * the fragment that getFragmentByKey makes for that key, while Setting and About are pushed on top
 * instead. A back-stack listener then rereads the top fragment to set toolbar visibility and
 * title, and swaps the drawer icon for an up arrow. Back presses close the drawer first, then ask
 * an optional OnActivityListener, then pop the back stack or send the task to the background. A
 * random photo fetched through Volley fills the drawer header cover, and a main-thread Otto bus is
 * kept in a static field.
 */
package com.eltedex.unsplashphoto;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.aspsine.multithreaddownload.DownloadManager;
import com.eltedex.unsplashphoto.api.GsonRequest;
import com.eltedex.unsplashphoto.api.TypeData;
import com.eltedex.unsplashphoto.event.StringEvent;
import com.eltedex.unsplashphoto.model.Photo;
import com.eltedex.unsplashphoto.ui.BaseActivity;
import com.eltedex.unsplashphoto.ui.BaseFragment;
import com.eltedex.unsplashphoto.ui.fragment.AboutFragment;
import com.eltedex.unsplashphoto.ui.fragment.CategoryFragment;
import com.eltedex.unsplashphoto.ui.fragment.CollectionsFragment;
import com.eltedex.unsplashphoto.ui.fragment.FavoriteFragment;
import com.eltedex.unsplashphoto.ui.fragment.NewPhotoFragment;
import com.eltedex.unsplashphoto.ui.fragment.SettingFragment;
import com.eltedex.unsplashphoto.util.Constant;
import com.eltedex.unsplashphoto.util.FragmentUtil;
import com.eltedex.unsplashphoto.util.KeyboardUtil;
import com.eltedex.unsplashphoto.util.LogUtil;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

public class MainActivity extends BaseActivity {
    /**
     * Drawer position of the content item last loaded; the starting value matches no real
     * position, so the first click always loads, and clicking the same content item again does
     * nothing.
     */
    private int loadedPosition = -1000;
    private PrimaryDrawerItem itemNew;
    private ImageView imgCover;
    private FragmentActivity activity;
    /**
     * Set by a fragment through setOnActivityListener; while non-null it can block onBackPressed
     * from popping or leaving.
     */
    protected OnActivityListener onActivityListener;
    public Drawer drawer;
    @Bind(R.id.toolbar)
    protected Toolbar toolbar;
    /**
     * Static and rebuilt on every initView; with ThreadEnforcer.MAIN, registering and posting must
     * happen on the main thread.
     */
    public static Bus bus;

    public void setOnActivityListener(OnActivityListener onActivityListener) {
        this.onActivityListener = onActivityListener;
    }

    /**
     * Assumes the container holds a fragment and that it is a BaseFragment; a fragment that shows
     * its own toolbar gets the activity toolbar hidden.
     */
    private void updateToolbar() {
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        setToolbarVisible(!fragment.isHasSecondToolbar());
        setTitle(fragment.getScreenTitle());
    }

    /**
     * Reattaches the drawer toggle to the toolbar for the given activity and forces the toolbar
     * visible again.
     */
    public void resetToolbar(Activity activity) {
        drawer.setToolbar(activity, toolbar, true);
        toolbar.setVisibility(View.VISIBLE);
    }

    public void setToolbarVisible(boolean b) {
        if (b) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Both setTitle overloads write to the toolbar, so fragment titles show there rather than
     * through the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        toolbar.setTitle(getString(titleId));
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        activity = this;
        bus = new Bus(ThreadEnforcer.MAIN);
        bus.register(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.app_name);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigationIconClick();
                }
            });
            // This flag lets the window paint system bar backgrounds, which the status and
            // navigation bar colours set next depend on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.toolbar_color));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.toolbar_color));
        }
        // Set up left navigation drawer
        itemNew = new PrimaryDrawerItem().withName(R.string.new_photo).withIcon(GoogleMaterial.Icon.gmd_fiber_new);
        final PrimaryDrawerItem itemFeatured = new PrimaryDrawerItem().withName(R.string.featured_photo).withIcon(GoogleMaterial.Icon.gmd_whatshot);
        final PrimaryDrawerItem itemCollection = new PrimaryDrawerItem().withName(R.string.collection).withIcon(GoogleMaterial.Icon.gmd_collections);
        final PrimaryDrawerItem itemCategory = new PrimaryDrawerItem().withName(R.string.category).withIcon(GoogleMaterial.Icon.gmd_art_track);
        final PrimaryDrawerItem itemFavorite = new PrimaryDrawerItem().withName(R.string.favorite).withIcon(GoogleMaterial.Icon.gmd_star);
        DividerDrawerItem divider = new DividerDrawerItem();
        // Setting and About are not selectable, so the highlight stays on the content item
        // currently shown beneath them.
        final PrimaryDrawerItem itemSetting = new PrimaryDrawerItem().withName(R.string.setting).withIcon(GoogleMaterial.Icon.gmd_settings).withSelectable(false);
        final PrimaryDrawerItem itemAbout = new PrimaryDrawerItem().withName(R.string.about).withIcon(GoogleMaterial.Icon.gmd_help).withSelectable(false);
        drawer = new DrawerBuilder().withActivity(this).withToolbar(toolbar)
                .withStickyHeader(R.layout.nav_header).addDrawerItems(itemNew, itemFeatured, itemCollection, itemCategory, itemFavorite, divider, itemSetting, itemAbout)
                .withCloseOnClick(true)
                .withActionBarDrawerToggle(true)
                .withActionBarDrawerToggleAnimated(true)
                .withOnDrawerNavigationListener(new Drawer.OnDrawerNavigationListener() {
                    @Override
                    public boolean onNavigationClickListener(View clickedView) {
                        onBackPressed();
                        return true;
                    }
                })
                .withOnDrawerListener(new Drawer.OnDrawerListener() {
                    @Override
                    public void onDrawerOpened(View drawerView) {

                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {

                    }

                    // Runs on every slide frame, so the soft keyboard is hidden as soon as the
                    // drawer starts to move.
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        KeyboardUtil.hideSoftKeyboard(activity);
                    }
                })
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        if (drawerItem == itemSetting) {
                            FragmentUtil.pushFragment(activity, getFragmentByKey(Constant.SETTING_FRAGMENT));
                        } else if (drawerItem == itemAbout) {
                            FragmentUtil.pushFragment(activity, getFragmentByKey(Constant.ABOUT_FRAGMENT), null);
                        } else if (loadedPosition != position) {
                            loadedPosition = position;
                            if (drawerItem == itemNew) {
                                Constant.TAG = Constant.NEW_PHOTO_FRAGMENT;
                            } else if (drawerItem == itemFeatured) {
                                Constant.TAG = Constant.FEATURED_PHOTO_FRAGMENT;
                            } else if (drawerItem == itemCollection) {
                                Constant.TAG = Constant.COLLECTION_PHOTO_FRAGMENT;
                            } else if (drawerItem == itemCategory) {
                                Constant.TAG = Constant.CATEGORY_FRAGMENT;
                            } else if (drawerItem == itemFavorite) {
                                Constant.TAG = Constant.FAVORITE_FRAGMENT;
                            } else {
                                return false;
                            }
                            if (getFragmentByKey(Constant.TAG) != null) {
                                FragmentUtil.replaceFragment(activity, getFragmentByKey(Constant.TAG), null);
                            }
                        }
                        return false;
                    }
                }).build();
        // Starts with the hamburger indicator; showBackButton switches it off while the back stack
        // is non-empty.
        drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
        drawer.getDrawerLayout().setStatusBarBackground(R.color.toolbar_color);
        drawer.setFullscreen(true);
        // The version label and cover image live in the sticky header layout, not in the activity
        // layout.
        View view = drawer.getStickyHeader();
        TextView tvVersion = view.findViewById(R.id.tvVersion);
        imgCover = view.findViewById(R.id.imgCover);
        // The request is tagged with this activity, so cancelAll(this) in onDestroy drops it if it
        // is still pending.
        BaseApplication.getInstance().addRequest(getRandomPhotoRequest(), this);
        tvVersion.setText("v1.0");
        // Fires on every push and pop. Example: pushing Setting takes the count from 0 to 1, which
        // locks the drawer closed and shows the up arrow; popping it back to 0 unlocks the drawer
        // and restores the hamburger.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                boolean hasBackStack = getSupportFragmentManager().getBackStackEntryCount() > 0;
                LogUtil.e("daaaaaa addOnBackStackChangedListener " + getSupportFragmentManager().getBackStackEntryCount());
                updateToolbar();
                showBackButton(hasBackStack);
            }
        });
        // Selecting with the click listener fired runs onItemClick, which is what loads the New
        // photos fragment on start.
        if (drawer != null) {
            drawer.setSelection(itemNew, true);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Does nothing when there is no support action bar; otherwise switches between drawer mode and
     * back-arrow mode.
     */
    private void showBackButton(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (visible) {
                drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                actionBar.setDisplayHomeAsUpEnabled(false);
                drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
                drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            }
        }
    }

    /**
     * Wired to the toolbar navigation icon: with entries on the back stack it acts as back,
     * otherwise it toggles the drawer.
     */
    public void onNavigationIconClick() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            onBackPressed();
        } else {
            if (drawer.isDrawerOpen()) {
                drawer.closeDrawer();
            } else {
                drawer.openDrawer();
            }
        }
    }

    /**
     * Order matters: an open drawer always takes the press first, then the listener may veto, and
     * only then is the stack popped.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            if (onActivityListener == null || onActivityListener.canBackPressed()) {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    // With an empty back stack the task moves to the background, and the activity
                    // is kept rather than finished.
                    moveTaskToBack(true);
                }
            }
        }
    }

    /**
     * Otto delivers StringEvent posts on the bus here; the event text is only logged.
     */
    @Subscribe
    public void getMessage(StringEvent event) {
        LogUtil.e("eventttttt: " + event.str);
    }

    /**
     * Builds a new fragment on every call. The keys are Constant's *_FRAGMENT values: the five content
     * ones match the Constant.TAG values set by drawer clicks, and any other key returns null.
     */
    private Fragment getFragmentByKey(int key) {
        BaseFragment fragment = null;
        switch (key) {
            case Constant.NEW_PHOTO_FRAGMENT:
                fragment = NewPhotoFragment.newInstance(TypeData.NEW);
                break;
            case Constant.FEATURED_PHOTO_FRAGMENT:
                fragment = NewPhotoFragment.newInstance(TypeData.FEATURED);
                break;
            case Constant.COLLECTION_PHOTO_FRAGMENT:
                fragment = CollectionsFragment.newInstance();
                break;
            case Constant.CATEGORY_FRAGMENT:
                fragment = CategoryFragment.newInstance();
                break;
            case Constant.FAVORITE_FRAGMENT:
                fragment = FavoriteFragment.newInstance();
                break;
            case Constant.SETTING_FRAGMENT:
                fragment = SettingFragment.newInstance();
                break;
            case Constant.ABOUT_FRAGMENT:
                fragment = AboutFragment.newInstance();
                break;
        }

        return fragment;
    }

    /**
     * Loads the photo's small URL into the header cover, using the photo's own colour as both
     * placeholder and error drawable.
     */
    protected Response.Listener<Photo> responseRandomPhotoListener() {
        return new Response.Listener<Photo>() {
            @Override
            public void onResponse(Photo photo) {
                if (imgCover != null) {
                    Glide.with(getApplicationContext())
                            .load(photo.urls.small)
                            .placeholder(new ColorDrawable(Color.parseColor(photo.color)))
                            .error(new ColorDrawable(Color.parseColor(photo.color)))
                            .into(imgCover);
                }
            }
        };
    }

    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        };
    }

    /**
     * The current time is appended as an extra query part, so each call has a unique URL and no
     * response cached under an earlier URL is reused.
     */
    protected GsonRequest getRandomPhotoRequest() {
        return new GsonRequest<>(
                "https://api.unsplash.com/photos/random?client_id=YOUR_UNSPLASH_CLIENT_ID&" + System.currentTimeMillis(),
                new TypeToken<Photo>(){}.getType(), responseRandomPhotoListener(), errorListener()
        );
    }

    /**
     * Falls back to a direct lookup when the bound field is still null.
     */
    public Toolbar getToolbar() {
        return toolbar != null ? toolbar : findViewById(R.id.toolbar);
    }

    /**
     * One left-edge slide of 250 ms serves as the enter, exit and reenter transition; the
     * annotation marks this as API 21 code.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initTransition() {
        Slide slideTransition = new Slide();
        slideTransition.setSlideEdge(Gravity.LEFT);
        slideTransition.setDuration(250);
        getWindow().setReenterTransition(slideTransition);
        getWindow().setExitTransition(slideTransition);
        getWindow().setEnterTransition(slideTransition);
    }

    /**
     * Pauses every download held by the shared DownloadManager and cancels queued Volley requests
     * tagged with this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance().pauseAll();
        BaseApplication.getInstance().getRequestQueue().cancelAll(this);
    }

    /**
     * Restarts the screen with its launching intent; this instance is finished before the new one
     * starts.
     */
    public void resetApp() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * Fragments return false to stop MainActivity from handling the back press.
     */
    public interface OnActivityListener {
        boolean canBackPressed();
    }
}

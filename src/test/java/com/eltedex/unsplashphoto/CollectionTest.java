/*
 * Drives the collections, collection detail, user profile and categories screens of MainActivity
 * against the test API server. It checks what they show, where taps lead and how failed loads end.
 * Each test starts the main screen, moves through drawer items and taps, and waits on the main
 * looper for data to arrive. The helpers here find the lists, views and counts that several tests
 * share.
 */
package com.eltedex.unsplashphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltedex.unsplashphoto.api.TypeData;
import com.eltedex.unsplashphoto.ui.fragment.CategoryFragment;
import com.eltedex.unsplashphoto.ui.fragment.CategoryPhotoFragment;
import com.eltedex.unsplashphoto.ui.fragment.CollectionDetailFragment;
import com.eltedex.unsplashphoto.ui.fragment.CollectionsFragment;
import com.eltedex.unsplashphoto.ui.fragment.UserCollectionFragment;
import com.eltedex.unsplashphoto.ui.fragment.UserFragment;
import com.eltedex.unsplashphoto.ui.fragment.UserPhotoFragment;
import com.eltedex.unsplashphoto.util.FileUtil;
import com.eltedex.unsplashphoto.util.FragmentUtil;
import com.github.lzyzsd.circleprogress.CircleProgress;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class CollectionTest extends AppTest {

    /**
     * Opens the collections screen from the drawer and waits until its list holds three items and
     * has laid out at least one row, so callers can take getChildAt(0).
     */
    static RecyclerView collections(MainActivity main) {
        MainScreenTest.clickDrawerItem(main, MainScreenTest.COLLECTIONS, CollectionsFragment.class);
        RecyclerView list = PhotoListTest.list(main);
        waitFor(() -> PhotoListTest.count(list) == 3 && list.getChildCount() > 0);
        return list;
    }

    static View screen(MainActivity main) {
        return MainScreenTest.shown(main).getView();
    }

    /**
     * True only once a real image has replaced both the empty state and the color placeholder.
     */
    static boolean loaded(ImageView image) {
        return image.getDrawable() != null && !(image.getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void curatedCollectionsShowCoverTitleAndOwner() {
        MainActivity main = MainScreenTest.startMain();
        RecyclerView list = collections(main);
        View first = list.getChildAt(0);
        assertEquals("City Lines", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Lena Ito", ((TextView) first.findViewById(R.id.tvName)).getText().toString());
        waitFor(() -> loaded(first.findViewById(R.id.imgPhoto)));
        // A tap on the owner's row, not on the card, opens that user's profile.
        click(first.findViewById(R.id.rlUser));
        waitFor(() -> MainScreenTest.shown(main) instanceof UserFragment);
    }

    @Test
    public void collectionDetailListsItsPhotosAndDownloadsItsZipOncePermitted() {
        MainActivity main = MainScreenTest.startMain();
        click(collections(main).getChildAt(0));
        waitFor(() -> MainScreenTest.shown(main) instanceof CollectionDetailFragment);
        // The detail screen has its own toolbar, so the activity's toolbar is hidden.
        assertEquals(View.GONE, main.getToolbar().getVisibility());
        View screen = screen(main);
        assertEquals("City Lines", ((CollapsingToolbarLayout) screen.findViewById(R.id.collapsing)).getTitle().toString());
        RecyclerView photos = screen.findViewById(R.id.rvPhoto);
        waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 6);

        click(screen.findViewById(R.id.fabDownload));
        File zip = new File(FileUtil.getDefaultAppFolder(), "City Lines.zip");
        // The tap only asks for storage permission, so no zip exists until the permission is
        // granted below.
        assertTrue(!zip.exists());
        grantAskedPermission(main);
        CircleProgress progress = screen.findViewById(R.id.cProgress);
        // The download is done when the progress reaches 100 and the progress view is hidden
        // again.
        waitFor(() -> progress.getProgress() == 100 && progress.getVisibility() == View.GONE);
        assertTrue(zip.length() > 0);
    }

    @Test
    public void userProfileShowsBannerNameAndTabsWithTheirLists() {
        MainActivity main = MainScreenTest.startMain();
        click(collections(main).getChildAt(0).findViewById(R.id.rlUser));
        waitFor(() -> MainScreenTest.shown(main) instanceof UserFragment);
        View screen = screen(main);
        waitFor(() -> loaded(screen.findViewById(R.id.imgPhoto)) && loaded(screen.findViewById(R.id.civAvatar)));
        assertEquals("Lena Ito", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
        SmartTabLayout tabs = screen.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabAt(2) != null);
        // Each tab shows its count and its label on two lines: 9 photos, 4 liked and 1 collection
        // for this user.
        assertEquals("9\n" + main.getString(R.string.tab_photo), ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("4\n" + main.getString(R.string.tab_liked), ((TextView) tabs.getTabAt(1)).getText().toString());
        assertEquals("1\n" + main.getString(R.string.tab_collections), ((TextView) tabs.getTabAt(2)).getText().toString());
        ViewPager pager = screen.findViewById(R.id.viewpager);
        waitFor(() -> listCount(pager, 0) == 9 && listCount(pager, 1) == 4);
        // listCount gives -1 for a page without a view, so the wait below also covers the third
        // page being created after the move.
        pager.setCurrentItem(2);
        waitFor(() -> listCount(pager, 2) == 1);
        // The toolbar's navigation button leads back to the collections screen.
        click(PhotoListTest.getNavigationButton(screen.findViewById(R.id.toolbar)));
        waitFor(() -> MainScreenTest.shown(main) instanceof CollectionsFragment);
    }

    /** Answers the permission request the activity made last, as the user who allows it. */
    static void grantAskedPermission(android.app.Activity activity) {
        // Reads the last request Robolectric recorded, and fails unless writing to storage was the
        // first permission asked for.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(activity).grantPermissions(asked.requestedPermissions);
        // Granting in the shadow only changes what permission checks return, so the result
        // callback is called by hand. It gets one GRANTED entry, for the single permission checked
        // above.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /** The number of items in the list of the pager's page at this position. */
    static int listCount(ViewPager pager, int position) {
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        // -1 marks a page whose fragment has no view yet, so a wait on an exact count keeps going.
        return page == null ? -1 : PhotoListTest.count(page.findViewById(R.id.rvPhoto));
    }

    @Test
    public void categoriesBecomeTabsListingTheirPhotosWithTheCountInTheToolbar() {
        MainActivity main = MainScreenTest.startMain();
        MainScreenTest.clickDrawerItem(main, MainScreenTest.CATEGORIES, CategoryFragment.class);
        View screen = screen(main);
        SmartTabLayout tabs = screen.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabAt(3) != null);
        assertEquals("Buildings", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("Food", ((TextView) tabs.getTabAt(3)).getText().toString());
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The toolbar title is the selected category's photo count: 8 for the first tab, and 10
        // right after the tap on the second tab, without waiting.
        assertEquals("8", toolbar.getTitle().toString());
        ViewPager pager = screen.findViewById(R.id.viewpager);
        waitFor(() -> listCount(pager, 0) == 8);
        click(tabs.getTabAt(1));
        assertEquals("10", toolbar.getTitle().toString());
        waitFor(() -> listCount(pager, 1) == 10);
    }

    @Test
    public void loadsThatFailStopTheirSpinners() throws Exception {
        MainActivity main = MainScreenTest.startMain();
        RecyclerView list = collections(main);
        // With the server stopped after the list has loaded, every later request fails.
        api.stop();
        try {
            click(list.getChildAt(0));
            waitFor(() -> MainScreenTest.shown(main) instanceof CollectionDetailFragment);
            View loading = screen(main).findViewById(R.id.skvLoading);
            waitFor(() -> loading.getVisibility() == View.GONE);
            // A category JSON with only a photos link, passed to CategoryPhotoFragment as its
            // argument.
            String category = "{\"links\":{\"photos\":\"https://api.unsplash.com/categories/1/photos\"}}";
            for (Fragment shown : new Fragment[]{CollectionsFragment.newInstance(), CategoryPhotoFragment.newInstance(category),
                    UserPhotoFragment.newInstance(TypeData.PHOTOS, "lena_ito"), UserCollectionFragment.newInstance("lena_ito", 1)}) {
                // Each screen is pushed in turn, and its refresh spinner must stop once its first
                // load fails.
                FragmentUtil.pushFragment(main, shown);
                waitFor(() -> shown.getView() != null);
                SwipeRefreshLayout refresh = shown.getView().findViewById(R.id.srlPhoto);
                waitFor(() -> !refresh.isRefreshing());
            }
        } finally {
            // Clearing api makes startApi start a new server and point the host property at it.
            // Later tests read that property when their app builds its request queue.
            api = null;
            startApi();
        }
    }
}

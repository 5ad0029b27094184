/*
 * Exercises the main screen's navigation drawer: which fragment each row puts into the container,
 * the toolbar title and visibility each screen sets, the back stack and drawer lock while settings
 * is shown, back-press handling, and the drawer header. startMain builds the activity and stores
 * its controller in a static field, which other test classes use to pause and resume the main
 * screen around the photo viewer, so startMain must run before they need it. clickDrawerItem opens
 * the drawer, gives its list a size, clicks a row by adapter position and waits for the expected
 * fragment type.
 */
package com.eltedex.unsplashphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltedex.unsplashphoto.ui.fragment.AboutFragment;
import com.eltedex.unsplashphoto.ui.fragment.CategoryFragment;
import com.eltedex.unsplashphoto.ui.fragment.CollectionsFragment;
import com.eltedex.unsplashphoto.ui.fragment.FavoriteFragment;
import com.eltedex.unsplashphoto.ui.fragment.NewPhotoFragment;
import com.eltedex.unsplashphoto.ui.fragment.SettingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class MainScreenTest extends AppTest {
    /**
     * Adapter positions of the drawer rows. Position 5 has no constant, so SETTINGS is 6 and ABOUT
     * is 7.
     */
    static final int NEW = 0, FEATURED = 1, COLLECTIONS = 2, CATEGORIES = 3, FAVORITES = 4, SETTINGS = 6, ABOUT = 7;

    /**
     * Each startMain call overwrites this, so it always refers to the most recently started main
     * screen.
     */
    static ActivityController<MainActivity> mainController;

    static MainActivity startMain() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        // startMain returns only once the first screen is the new-photos fragment, so callers can
        // rely on a list being present.
        waitFor(() -> shown(main) instanceof NewPhotoFragment);
        return main;
    }

    /**
     * This is null until a fragment has been added to the container.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks the drawer item at this position, as a user does, and waits for its screen. */
    static Fragment clickDrawerItem(MainActivity main, int position, Class<? extends Fragment> screen) {
        main.drawer.openDrawer();
        RecyclerView items = main.drawer.getRecyclerView();
        // The drawer list has no size in the test host until it is measured. Measuring it at an
        // exact 600 by 2000 and laying it out creates view holders, so the row lookup below finds
        // the target row; without this it returns null and the click throws.
        items.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 600, 2000);
        click(items.findViewHolderForAdapterPosition(position).itemView);
        waitFor(() -> screen.isInstance(shown(main)));
        return shown(main);
    }

    @Test
    public void drawerItemsSwapTheScreenAndSetTheTitle() {
        MainActivity main = startMain();
        assertEquals(main.getString(R.string.new_photo), main.getToolbar().getTitle().toString());
        // Featured uses the same fragment class as the start screen, so this wait passes at once.
        // The next line therefore waits for the featured title instead.
        clickDrawerItem(main, FEATURED, NewPhotoFragment.class);
        waitFor(() -> main.getString(R.string.featured_photo).equals(String.valueOf(main.getToolbar().getTitle())));
        clickDrawerItem(main, COLLECTIONS, CollectionsFragment.class);
        assertEquals(main.getString(R.string.collection), main.getToolbar().getTitle().toString());
        clickDrawerItem(main, CATEGORIES, CategoryFragment.class);
        // The categories screen hides the activity toolbar, and the favorites screen shows it
        // again.
        assertEquals(View.GONE, main.getToolbar().getVisibility());
        clickDrawerItem(main, FAVORITES, FavoriteFragment.class);
        assertEquals(View.VISIBLE, main.getToolbar().getVisibility());
        assertEquals(main.getString(R.string.favorite), main.getToolbar().getTitle().toString());
        // Top-level drawer rows replace the screen without adding back-stack entries.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void settingsIsPushedAndBackPopsItThenSendsTheTaskBack() {
        MainActivity main = startMain();
        clickDrawerItem(main, SETTINGS, SettingFragment.class);
        DrawerLayout layout = main.drawer.getDrawerLayout();
        // Settings is pushed as the only back-stack entry. While it is shown, the hamburger
        // indicator is off and the drawer is locked closed.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(main.drawer.getActionBarDrawerToggle().isDrawerIndicatorEnabled());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, layout.getDrawerLockMode(Gravity.START));
        // The first back press pops settings and restores both the drawer indicator and the
        // unlocked drawer.
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof NewPhotoFragment);
        assertTrue(main.drawer.getActionBarDrawerToggle().isDrawerIndicatorEnabled());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, layout.getDrawerLockMode(Gravity.START));
        assertEquals(View.VISIBLE, main.getToolbar().getVisibility());
        // Opening without animation makes isDrawerOpen true immediately.
        main.drawer.getDrawerLayout().openDrawer(main.drawer.getSlider(), false);
        assertTrue(main.drawer.isDrawerOpen());
        main.onBackPressed();
        // Each pass advances the looper 100 ms and draws the decor view into a throwaway bitmap.
        // The wait ends only once the drawer reports closed.
        waitFor(() -> {
            // the drawer slides closed as it is drawn, frame by frame
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View screen = main.getWindow().getDecorView();
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
            return !main.drawer.isDrawerOpen();
        });
        // A back press with the drawer open only closes the drawer. Only the next one, with the
        // drawer closed and nothing on the stack, sends the task back.
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    @Test
    public void drawerHeaderShowsARandomPhotoAndTheVersion() {
        MainActivity main = startMain();
        View header = main.drawer.getStickyHeader();
        assertEquals("v1.0", ((TextView) header.findViewById(R.id.tvVersion)).getText().toString());
        ImageView cover = header.findViewById(R.id.imgCover);
        // A ColorDrawable in the cover does not count here. The wait ends only once some other
        // kind of drawable has been set.
        waitFor(() -> cover.getDrawable() != null && !(cover.getDrawable() instanceof ColorDrawable));
        main.drawer.getDrawerLayout().openDrawer(main.drawer.getSlider(), false);
        // The cover height is 160 dp converted with the display density; at density 2.0 that is
        // 320 px. The cover reaches this height only after the drawer has opened and been laid
        // out.
        waitFor(() -> cover.getHeight() == Math.round(160 * main.getResources().getDisplayMetrics().density));
    }

    @Test
    public void aboutListsTheLibrariesAndOpensTheirPages() {
        MainActivity main = startMain();
        clickDrawerItem(main, ABOUT, AboutFragment.class);
        RecyclerView list = main.findViewById(R.id.rvOpenSource);
        waitFor(() -> list.getChildCount() > 0);
        TextView name = list.getChildAt(0).findViewById(R.id.tvTitle);
        assertFalse(name.getText().toString().isEmpty());
        // Clicking a library row starts an ACTION_VIEW intent whose data is an https link.
        click(list.getChildAt(0));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().toString().startsWith("https://"));
    }
}

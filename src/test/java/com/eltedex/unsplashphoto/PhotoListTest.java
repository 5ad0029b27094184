/*
 * Tests the photo lists shown in the main screen's container: paging on scroll, refresh, the
 * featured list, cell sizing, the column choice, random photos and search. The helpers find
 * rvPhoto in whichever fragment fills the container and read its adapter count.
 * requestsOnScrollToEnd records the URLs queued on the app's Volley queue, and it listens only
 * while the scroll is running. The expected totals, such as 10, 11 and 17, depend on what the API
 * host serves for each list.
 */
package com.eltedex.unsplashphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.android.volley.RequestQueue;
import com.eltedex.unsplashphoto.model.Photo;
import com.eltedex.unsplashphoto.ui.activity.PhotoViewZoomActivity;
import com.eltedex.unsplashphoto.ui.fragment.NewPhotoFragment;
import com.eltedex.unsplashphoto.ui.fragment.RandomPhotoFragment;
import com.eltedex.unsplashphoto.ui.fragment.SearchPhotoFragment;
import com.eltedex.unsplashphoto.util.PreferenceUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhotoListTest extends AppTest {

    static RecyclerView list(MainActivity main) {
        // If the container fragment has no view yet, getView returns null and this throws.
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.rvPhoto);
        return list;
    }

    static int count(RecyclerView list) {
        // This reports 0 until an adapter is attached, so waits can poll it before the fragment
        // has set one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls to the end of the list and waits until it holds the expected number of photos. */
    static void scrollToEnd(RecyclerView list, int expected) {
        requestsOnScrollToEnd(list);
        waitFor(() -> count(list) == expected);
    }

    /** Scrolls to the end of the list and gives the URLs of the requests that the scroll queued. */
    static List<String> requestsOnScrollToEnd(RecyclerView list) {
        waitFor(() -> list.getChildCount() > 0);
        List<String> urls = new ArrayList<>();
        // Only REQUEST_QUEUED events are recorded; other request events are ignored.
        RequestQueue.RequestEventListener queued = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                urls.add(request.getUrl());
            }
        };
        RequestQueue queue = BaseApplication.getInstance().getRequestQueue();
        queue.addRequestEventListener(queued);
        // A scroll of 100000 pixels moves the list past its end in one step. The listener is
        // removed right after it, so only requests queued during scrollBy itself are counted.
        list.scrollBy(0, 100000);
        queue.removeRequestEventListener(queued);
        return urls;
    }

    /** The number of photos once no more arrive for a while. */
    static int settledCount(RecyclerView list) {
        // Single-element arrays let the lambda update these values between polls.
        int[] last = {-1};
        long[] since = {0};
        waitFor(() -> {
            // Each change of count restarts the clock, and the wait ends once the count has stayed
            // the same for more than 700 ms. Starting last at -1 makes the first poll record a
            // time. For example, if the count reads 10 at t=0 and 20 at t=300 ms and then stays,
            // the wait ends after t=1000 ms and returns 20.
            if (count(list) != last[0]) {
                last[0] = count(list);
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 700;
        });
        return last[0];
    }

    static void clickMenuItem(MainActivity main, int id) {
        // The item is looked up only after the menu holds it, so the click is not attempted on a
        // missing item.
        waitFor(() -> main.getToolbar().getMenu().findItem(id) != null);
        main.getToolbar().getMenu().performIdentifierAction(id, 0);
        // Idling the main looper runs any work the menu action posted before the caller checks the
        // result.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static Photo openedPhoto(MainActivity main) {
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoViewZoomActivity.class.getName(), viewer.getComponent().getClassName());
        // The photo travels to the viewer as a JSON string extra, so it is decoded back with Gson.
        return new Gson().fromJson(viewer.getStringExtra(PhotoViewZoomActivity.KEY_PHOTO), Photo.class);
    }

    @Test
    public void newPhotosPageOnScrollAndRefreshStartsAgain() {
        MainActivity main = MainScreenTest.startMain();
        RecyclerView list = list(main);
        waitFor(() -> count(list) == 10);
        // Each scroll to the end adds one page of 10: 10, then 20, then 30.
        scrollToEnd(list, 20);
        scrollToEnd(list, 30);
        SwipeRefreshLayout refresh = main.findViewById(R.id.srlPhoto);
        ((NewPhotoFragment) MainScreenTest.shown(main)).onRefresh();
        waitFor(() -> count(list) == 10 && !refresh.isRefreshing());
        // After the refresh, one scroll from the first page queues exactly one request, so paging
        // starts again from the first page.
        assertEquals(1, requestsOnScrollToEnd(list).size());
    }

    @Test
    public void featuredPhotosAreTheCuratedOnes() {
        MainActivity main = MainScreenTest.startMain();
        MainScreenTest.clickDrawerItem(main, MainScreenTest.FEATURED, NewPhotoFragment.class);
        RecyclerView list = list(main);
        waitFor(() -> count(list) == 10);
        // The featured list holds 11 photos in all, so the second page adds only one.
        scrollToEnd(list, 11);
    }

    @Test
    public void cellsKeepThePhotoRatioAndOpenTheViewer() {
        MainActivity main = MainScreenTest.startMain();
        RecyclerView list = list(main);
        waitFor(() -> list.getChildCount() > 0);
        View cell = list.getChildAt(0);
        click(cell);
        Photo photo = openedPhoto(main);
        int width = main.getResources().getDisplayMetrics().widthPixels;
        // Cell height is photo.height times screen width divided by photo.width, in integer
        // arithmetic. For example, a 4000 by 3000 photo on a 1080 px screen gives 3000 * 1080 /
        // 4000 = 810.
        assertEquals(photo.height * width / photo.width, cell.getLayoutParams().height);
    }

    @Test
    public void typeViewSetsTheColumnsMakesCellsSquareAndIsKept() {
        MainActivity main = MainScreenTest.startMain();
        RecyclerView list = list(main);
        waitFor(() -> count(list) == 10);
        clickMenuItem(main, R.id.itemTypeView);
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.mrlTypeView3));
        // The popup is dismissed only after the looper has run, so time is advanced before
        // checking that it closed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(popup.isShowing());
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // With three columns, each cell's height equals its width.
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).getHeight() == list.getChildAt(0).getWidth());
        assertEquals(3, PreferenceUtil.getTypeView());

        // A new main screen reads the stored choice, so it starts with three columns.
        MainActivity again = MainScreenTest.startMain();
        assertEquals(3, ((GridLayoutManager) list(again).getLayoutManager()).getSpanCount());
    }

    @Test
    public void randomPhotosComeTenAtATimeOnTheirOwnToolbar() {
        MainActivity main = MainScreenTest.startMain();
        clickMenuItem(main, R.id.itemRandom);
        waitFor(() -> MainScreenTest.shown(main) instanceof RandomPhotoFragment);
        // The random screen hides the activity toolbar and uses its own toolbar inside the
        // fragment.
        assertEquals(View.GONE, main.getToolbar().getVisibility());
        RecyclerView list = list(main);
        waitFor(() -> count(list) >= 10);
        // More pages may still arrive after the first 10, so the count is read only once it has
        // settled. That count must be a whole number of pages of 10.
        int loaded = settledCount(list);
        assertEquals(0, loaded % 10);
        scrollToEnd(list, loaded + 10);
        ((RandomPhotoFragment) MainScreenTest.shown(main)).onRefresh();
        waitFor(() -> count(list) >= 10);
        settledCount(list);
        // After a refresh, one scroll queues as many requests as RANDOM_QUANTITY.
        assertEquals(RandomPhotoFragment.RANDOM_QUANTITY, requestsOnScrollToEnd(list).size());
        android.support.v7.widget.Toolbar own = MainScreenTest.shown(main).getView().findViewById(R.id.toolbar);
        assertEquals(main.getString(R.string.random_photo), own.getTitle().toString());
        // The random screen's navigation button leads back to the new-photos screen and shows the
        // activity toolbar again.
        click(getNavigationButton(own));
        waitFor(() -> MainScreenTest.shown(main) instanceof NewPhotoFragment);
        assertEquals(View.VISIBLE, main.getToolbar().getVisibility());
    }

    /**
     * Returns the first ImageButton child of the toolbar and fails the test with an AssertionError
     * if there is none.
     */
    static View getNavigationButton(android.support.v7.widget.Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void searchListsMatchingPhotosPagedAndRefusesAnEmptyQuery() {
        MainActivity main = MainScreenTest.startMain();
        clickMenuItem(main, R.id.itemSearch);
        waitFor(() -> MainScreenTest.shown(main) instanceof SearchPhotoFragment);
        View screen = MainScreenTest.shown(main).getView();
        EditText query = screen.findViewById(R.id.edtSearch);
        RecyclerView list = screen.findViewById(R.id.rvPhoto);

        // Searching with an empty query shows a toast and loads nothing; a settled count of 0
        // means no photos appeared within the 700 ms quiet window.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(main.getString(R.string.notice_handle_error_input_search), ShadowToast.getTextOfLatestToast());
        assertEquals(0, settledCount(list));

        query.setText("light");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(list) == 10);
        // A single page request on scroll brings the total from 10 to 17, so this query's second
        // page holds 7 photos.
        assertEquals(1, requestsOnScrollToEnd(list).size());
        waitFor(() -> count(list) == 17);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgDelete).getVisibility());
        // The delete button empties the query, and the action button then leaves search for the
        // new-photos screen.
        click(screen.findViewById(R.id.imgDelete));
        assertEquals("", query.getText().toString());
        click(screen.findViewById(R.id.imgAction));
        waitFor(() -> MainScreenTest.shown(main) instanceof NewPhotoFragment);
    }
}

/*
 * Tests the photo viewer opened from the first photo of the main screen's list. It covers hiding
 * and showing the bars by tapping, the exif and stats panels checked against the API's own
 * responses, the like toggle and the favorites list, clearing favorites, the download request and
 * setting a cropped wallpaper. openViewer and close move the main screen's static controller
 * through pause, stop, restart and resume around the viewer's own lifecycle, so
 * MainScreenTest.startMain must run first. The photo reaches the viewer as a JSON extra, which
 * photoOf decodes.
 */
package com.eltedex.unsplashphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltedex.unsplashphoto.model.Photo;
import com.eltedex.unsplashphoto.model.Stat;
import com.eltedex.unsplashphoto.ui.activity.PhotoViewZoomActivity;
import com.eltedex.unsplashphoto.ui.fragment.FavoriteFragment;
import com.eltedex.unsplashphoto.util.FileUtil;
import com.eltedex.unsplashphoto.util.PreferenceUtil;
import com.google.gson.Gson;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class ViewerTest extends AppTest {

    /** Opens the viewer on the first photo of the main screen's list, as a tap on it does. */
    static ActivityController<PhotoViewZoomActivity> openViewer(MainActivity main) {
        RecyclerView list = PhotoListTest.list(main);
        waitFor(() -> list.getChildCount() > 0);
        click(list.getChildAt(0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The main screen is paused and stopped, as when the viewer covers it, before the viewer
        // is built from the captured intent.
        MainScreenTest.mainController.pause().stop();
        return Robolectric.buildActivity(PhotoViewZoomActivity.class, intent).setup();
    }

    static Photo photoOf(PhotoViewZoomActivity viewer) {
        return new Gson().fromJson(viewer.getIntent().getStringExtra(PhotoViewZoomActivity.KEY_PHOTO), Photo.class);
    }

    static <T> T fromApi(String path, Class<T> type) throws Exception {
        // The expected values are read straight from the API host over a plain URL connection,
        // bypassing the app's request queue.
        try (InputStreamReader in = new InputStreamReader(new URL(api.getHost() + path).openStream())) {
            return new Gson().fromJson(in, type);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // DOWN and UP fall at the same point 10 ms apart, so they make a tap. The 800 ms idle then
        // lets work that was posted with a delay after the tap run.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
    }

    static void close(ActivityController<PhotoViewZoomActivity> viewer) {
        viewer.get().onBackPressed();
        assertTrue(viewer.get().isFinishing());
        // The steps follow the platform's order: the finishing viewer pauses, the main screen
        // restarts and resumes, and then the viewer stops and is destroyed. The final idle lets
        // work posted on resume run.
        viewer.pause();
        MainScreenTest.mainController.restart().resume();
        viewer.stop().destroy();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    static IconicsDrawable likeIcon(PhotoViewZoomActivity viewer) {
        Toolbar toolbar = viewer.findViewById(R.id.toolbar);
        // The like item is an action view holding an IconicsDrawable, and its icon shows whether
        // the photo is a favorite.
        return (IconicsDrawable) ((ImageView) toolbar.getMenu().findItem(R.id.itemLike).getActionView()).getDrawable();
    }

    static void like(PhotoViewZoomActivity viewer) {
        Toolbar toolbar = viewer.findViewById(R.id.toolbar);
        // The click goes to the action view itself, and the looper then runs a second so the new
        // state shows.
        toolbar.getMenu().findItem(R.id.itemLike).getActionView().performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void viewerShowsThePhotoAuthorInfoAndStats() throws Exception {
        MainActivity main = MainScreenTest.startMain();
        PhotoViewZoomActivity viewer = openViewer(main).get();
        Photo photo = photoOf(viewer);
        assertEquals(photo.user.name, text(viewer, R.id.tvUserName));
        ImageView image = viewer.findViewById(R.id.imgPhoto);
        // The spinner becomes GONE once loading has finished.
        waitFor(() -> image.getDrawable() != null && viewer.findViewById(R.id.spin_kit).getVisibility() == View.GONE);

        // The first tap in the centre hides the toolbar and footer, and a second one shows them
        // again.
        tap(image, image.getWidth() / 2f, image.getHeight() / 2f);
        assertEquals(View.GONE, viewer.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.rlFooter).getVisibility());
        tap(image, image.getWidth() / 2f, image.getHeight() / 2f);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.toolbar).getVisibility());

        click(viewer.findViewById(R.id.imgInfo));
        View exif = viewer.findViewById(R.id.lnlExif);
        waitFor(() -> exif.getVisibility() == View.VISIBLE);
        // Exif and stats are compared with a separate fetch of this photo from the API.
        Photo detail = fromApi("/photos/" + photo.id, Photo.class);
        // Only the first ten characters of created_at, the date part, are shown as the published
        // value.
        assertEquals(photo.created_at.substring(0, 10), text(viewer, R.id.tvPublished));
        assertEquals(photo.width + " x " + photo.height, text(viewer, R.id.tvDimensions));
        assertEquals(detail.exif.make, text(viewer, R.id.tvCameraMake));
        assertEquals(detail.exif.model, text(viewer, R.id.tvCameraModel));
        assertEquals(detail.exif.aperture, text(viewer, R.id.tvAperture));
        assertEquals(detail.exif.exposure_time, text(viewer, R.id.tvShutterSpeed));
        assertEquals(detail.exif.focal_length, text(viewer, R.id.tvFocalLength));
        assertEquals(String.valueOf(detail.exif.iso), text(viewer, R.id.tvIso));
        click(viewer.findViewById(R.id.iivCloseExif));
        assertEquals(View.GONE, viewer.findViewById(R.id.frmPopup).getVisibility());

        click(viewer.findViewById(R.id.imgStats));
        waitFor(() -> viewer.findViewById(R.id.lnlStat).getVisibility() == View.VISIBLE);
        Stat stat = fromApi("/photos/" + photo.id + "/stats", Stat.class);
        assertEquals(String.valueOf(stat.downloads), text(viewer, R.id.tvDownload));
        assertEquals(String.valueOf(stat.likes), text(viewer, R.id.tvLike));
        assertEquals(String.valueOf(stat.views), text(viewer, R.id.tvView));
        // With a panel open, back closes the panel and keeps the viewer open.
        viewer.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, viewer.findViewById(R.id.frmPopup).getVisibility());
        assertFalse(viewer.isFinishing());

        // A tap at (1, 1), near the top-left corner, finishes the viewer, unlike the centre taps
        // above.
        tap(image, 1, 1);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void likeTogglesTheFavouriteAndFavoritesReloadWhenTheViewerCloses() {
        MainActivity main = MainScreenTest.startMain();
        ActivityController<PhotoViewZoomActivity> viewer = openViewer(main);
        Photo photo = photoOf(viewer.get());
        assertEquals(GoogleMaterial.Icon.gmd_favorite_border, likeIcon(viewer.get()).getIcon());
        like(viewer.get());
        assertTrue(PreferenceUtil.isFavorite(photo));
        assertEquals(GoogleMaterial.Icon.gmd_favorite, likeIcon(viewer.get()).getIcon());
        close(viewer);

        FavoriteFragment favorites = (FavoriteFragment) MainScreenTest.clickDrawerItem(main, MainScreenTest.FAVORITES, FavoriteFragment.class);
        RecyclerView list = favorites.getView().findViewById(R.id.rvPhoto);
        // The favorites list uses two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        waitFor(() -> PhotoListTest.count(list) == 1);
        // The favorites list now holds only the liked photo, so this opens the same photo again.
        // Unliking it empties the list once the viewer closes.
        viewer = openViewer(main);
        like(viewer.get());
        assertFalse(PreferenceUtil.isFavorite(photo));
        assertEquals(GoogleMaterial.Icon.gmd_favorite_border, likeIcon(viewer.get()).getIcon());
        close(viewer);
        waitFor(() -> PhotoListTest.count(list) == 0);
    }

    @Test
    public void clearFavoritesEmptiesTheListAndTheSavedOnes() {
        MainActivity main = MainScreenTest.startMain();
        ActivityController<PhotoViewZoomActivity> viewer = openViewer(main);
        like(viewer.get());
        close(viewer);
        FavoriteFragment favorites = (FavoriteFragment) MainScreenTest.clickDrawerItem(main, MainScreenTest.FAVORITES, FavoriteFragment.class);
        RecyclerView list = favorites.getView().findViewById(R.id.rvPhoto);
        waitFor(() -> PhotoListTest.count(list) == 1);
        // On the favorites screen, the itemFeedback entry carries the clear-favorites title.
        assertEquals(main.getString(R.string.clear_favorite), main.getToolbar().getMenu().findItem(R.id.itemFeedback).getTitle().toString());
        PhotoListTest.clickMenuItem(main, R.id.itemFeedback);
        // The list is empty immediately, with no wait, and no stored favorites remain.
        assertEquals(0, PhotoListTest.count(list));
        assertTrue(PreferenceUtil.getAllFavorite().isEmpty());
    }

    @Test
    public void downloadAsksThePermissionThenEnqueuesTheChosenQuality() {
        MainActivity main = MainScreenTest.startMain();
        PhotoViewZoomActivity viewer = openViewer(main).get();
        Photo photo = photoOf(viewer);
        Toolbar toolbar = viewer.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.itemDownload, 0);
        CollectionTest.grantAskedPermission(viewer);
        DownloadManager downloads = (DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE);
        // After the asked permission is granted, exactly one download is enqueued.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        assertEquals(photo.urls.regular, shadowOf(request).getUri().toString());
        // With the default regular quality, the file is named <photo id>_regular.jpg and saved in
        // the output folder.
        assertEquals(Uri.fromFile(new File(FileUtil.getOutputPath(), photo.id + "_regular.jpg")), shadowOf(request).getDestination());
    }

    @Test
    public void wallpaperCropsTheChosenQualityAndSetsTheResult() throws Exception {
        MainActivity main = MainScreenTest.startMain();
        PhotoViewZoomActivity viewer = openViewer(main).get();
        Photo photo = photoOf(viewer);
        Toolbar toolbar = viewer.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.itemSetWallpaper, 0);
        CollectionTest.grantAskedPermission(viewer);
        ShadowActivity.IntentForResult crop = shadowOf(viewer).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(photo.urls.regular, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI).toString());
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop writes <photo id>_crop.png into the temp folder.
        assertEquals(new File(FileUtil.getDefaultTempFolder(), photo.id + "_crop.png").getAbsolutePath(), output.getPath());

        // The crop activity does not run here, so real image bytes of the small size are written
        // to the output path. The crop result is then delivered with RESULT_OK and that URI.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(fetch(photo.urls.small));
        }
        shadowOf(viewer).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        WallpaperManager wallpaper = WallpaperManager.getInstance(viewer);
        // The wallpaper is set after the result arrives, so the test waits until a system
        // wallpaper bitmap exists.
        waitFor(() -> shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertNotNull(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    static byte[] fetch(String url) throws Exception {
        try (java.io.InputStream in = new URL(url).openStream()) {
            // Reads the whole response body into memory.
            return in.readAllBytes();
        }
    }
}

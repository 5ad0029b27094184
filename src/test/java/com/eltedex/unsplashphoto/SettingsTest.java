/*
 * Tests the settings screen reached through the drawer: the values it shows, clearing the cache
 * after a confirmation, and the memory cache, language and download quality choices. It also
 * covers the change log and the rate and more-apps rows. Clicking a row opens a MaterialDialog,
 * which clickRow takes from ShadowDialog. choose gives the dialog's list a size so its rows exist,
 * then clicks one by position. Each choice is checked both in PreferenceUtil and in the row's
 * text.
 */
package com.eltedex.unsplashphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;
import com.eltedex.unsplashphoto.ui.fragment.NewPhotoFragment;
import com.eltedex.unsplashphoto.ui.fragment.SettingFragment;
import com.eltedex.unsplashphoto.util.FileUtil;
import com.eltedex.unsplashphoto.util.PreferenceUtil;
import com.eltedex.unsplashphoto.util.Utils;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

public class SettingsTest extends AppTest {

    static MainActivity openSettings() {
        MainActivity main = MainScreenTest.startMain();
        MainScreenTest.clickDrawerItem(main, MainScreenTest.SETTINGS, SettingFragment.class);
        return main;
    }

    static MaterialDialog clickRow(MainActivity main, int id) {
        click(main.findViewById(id));
        // This fails with a ClassCastException if the latest dialog is not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void choose(MaterialDialog dialog, int index) {
        // The width is exact at 600 and the height at most 2000, so the list takes only the height
        // its rows need. The layout call then creates the holder that is clicked.
        dialog.getRecyclerView().measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        dialog.getRecyclerView().layout(0, 0, 600, 2000);
        click(dialog.getRecyclerView().findViewHolderForAdapterPosition(index).itemView);
    }

    @Test
    public void settingsShowTheCurrentValues() {
        MainActivity main = openSettings();
        assertEquals("English", ViewerTest.text(main, R.id.tvLanguage));
        assertEquals("regular", ViewerTest.text(main, R.id.tvQuality));
        // These are the values shown when nothing has been chosen yet.
        assertEquals("200 MB", ViewerTest.text(main, R.id.tvCacheSize));
        assertEquals(FileUtil.getDefaultAppFolder().getAbsolutePath(), ViewerTest.text(main, R.id.tvPathDownload));
        assertEquals(main.getString(R.string.version) + " 1.0", ViewerTest.text(main, R.id.tvVersion));
        assertTrue(ViewerTest.text(main, R.id.tvCache).endsWith("B"));
    }

    @Test
    public void clearCacheAfterConfirmEmptiesVolleyAndGlideCaches() throws Exception {
        MainActivity main = MainScreenTest.startMain();
        // A 2048-byte file in Glide's photo cache directory makes the shown cache size non-zero
        // before clearing.
        File cached = new File(Glide.getPhotoCacheDir(main), "photo.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        MainScreenTest.clickDrawerItem(main, MainScreenTest.SETTINGS, SettingFragment.class);
        assertNotEquals("0 B", ViewerTest.text(main, R.id.tvCache));
        MaterialDialog confirm = clickRow(main, R.id.mrlClearCache);
        assertEquals(main.getString(R.string.clear_cache_confirm), confirm.getContentView().getText().toString());
        click(confirm.getActionButton(DialogAction.POSITIVE));
        // Clearing deletes files after the click returns, so the test waits until the file is
        // gone.
        waitFor(() -> !cached.exists());
        // The looper is advanced 600 ms so the cache row can show the new size.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The row must match the folder's current size formatted by the same converter the app
        // uses.
        assertEquals(Utils.convertByteToOtherType(FileUtil.getFolderSize(Glide.getPhotoCacheDir(main))), ViewerTest.text(main, R.id.tvCache));
        // Volley's cache no longer holds the entry keyed by the API's photos URL.
        assertEquals(null, BaseApplication.getInstance().getRequestQueue().getCache().get(api.getHost() + "/photos"));
    }

    @Test
    public void memoryCacheChoiceIsKeptAndSizesTheNextGlide() {
        MainActivity main = openSettings();
        // Row 1 of the memory cache dialog is stored as 1 and shown as 100 MB.
        choose(clickRow(main, R.id.mrlClearSize), 1);
        assertEquals(1, PreferenceUtil.getCache());
        assertEquals("100 MB", ViewerTest.text(main, R.id.tvCacheSize));
        MemoryCache[] memory = new MemoryCache[1];
        // This builder subclass records whatever MemoryCache a module passes to setMemoryCache.
        GlideBuilder builder = new GlideBuilder(main) {
            @Override
            public GlideBuilder setMemoryCache(MemoryCache memoryCache) {
                memory[0] = memoryCache;
                return super.setMemoryCache(memoryCache);
            }
        };
        // Each GlideModule listed in the manifest is run against the recording builder, as Glide
        // does when it starts, so the stored choice sets the cache size.
        for (GlideModule module : new ManifestParser(main).parse()) {
            module.applyOptions(main, builder);
        }
        // 100 * 1024 * 1024 is 104857600 bytes, matching the 100 MB choice.
        assertEquals(100 * 1024 * 1024, ((LruResourceCache) memory[0]).getMaxSize());
    }

    @Test
    public void languageChoiceRestartsMainInThatLanguage() {
        MainActivity main = openSettings();
        choose(clickRow(main, R.id.mrlLanguage), 1);
        assertEquals("vi", PreferenceUtil.getLanguage());
        // Choosing a language finishes this activity and starts a new MainActivity.
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The new activity is built from the restart intent, so its strings come out in
        // Vietnamese.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        waitFor(() -> MainScreenTest.shown(again) instanceof NewPhotoFragment);
        assertEquals("Mới", again.getToolbar().getTitle().toString());
        assertEquals("Nổi bật", ((PrimaryDrawerItem) again.drawer.getDrawerItems().get(1)).getName().getText(again));
    }

    @Test
    public void downloadQualityChoiceIsKeptAndShown() {
        MainActivity main = openSettings();
        // Row 4 of the quality dialog is stored as 4 and shown as full.
        choose(clickRow(main, R.id.mrlDownloadQuality), 4);
        assertEquals(4, PreferenceUtil.getQuality());
        assertEquals("full", ViewerTest.text(main, R.id.tvQuality));
    }

    @Test
    public void changeLogShowsItsContent() {
        MainActivity main = openSettings();
        MaterialDialog log = clickRow(main, R.id.mrlChangeLog);
        assertEquals(main.getString(R.string.change_log_content), log.getContentView().getText().toString());
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebPage() {
        MainActivity main = openSettings();
        click(main.findViewById(R.id.mrlRate));
        // The rate row starts a market URI for the app's package.
        assertEquals("market://details?id=com.eltedex.unsplashphoto", shadowOf(main).getNextStartedActivity().getData().toString());

        // With activity checking on, starting an intent that no activity resolves fails.
        // Registering a browser for default http VIEW intents lets the http developer page
        // resolve.
        shadowOf(main.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);
        click(main.findViewById(R.id.mrlMoreApp));
        assertEquals("http://play.google.com/store/apps/developer?id=Google%20Inc.", shadowOf(main).getNextStartedActivity().getData().toString());
    }
}

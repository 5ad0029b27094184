package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in a method of its
 * own, so the shadow cannot load on SDK 35, whose framework lacks it. This empty class lets it
 * load; nothing here calls it.
 */
public final class WallpaperDescription {
}

package android.app.wallpaper;

/*
 * Test-only placeholder for an Android 16 class. Robolectric 4.18.1's WallpaperManager shadow names
 * it in method signatures, and android-all for SDK 35 lacks it, so WallpaperManager cannot load
 * under the tests without it. Nothing calls it.
 */
public final class WallpaperDescription {
}

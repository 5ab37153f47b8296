package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class, which
 * android-all 35 lacks; without it every WallpaperManager call fails in tests.
 */
public final class WallpaperDescription {
}

package android.app.wallpaper;

/**
 * Host setup, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class
 * in a method signature, so without it WallpaperManager can't load on SDK 35.
 */
public final class WallpaperDescription {
}

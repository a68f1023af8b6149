package android.app.wallpaper;

/**
 * Stands in for the Android 16 class of this name, which the SDK 35 android-all jar lacks but
 * Robolectric 4.18.1's WallpaperManager shadow names in its members; without it the first
 * WallpaperManager call (the settings screen's live-wallpaper row) throws NoClassDefFoundError.
 * Nothing in the app uses it.
 */
public final class WallpaperDescription {
}

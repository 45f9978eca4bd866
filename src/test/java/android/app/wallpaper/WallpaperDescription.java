package android.app.wallpaper;

/**
 * The host's shim: Robolectric 4.18.1's ShadowWallpaperManager names this class, which the SDK 35
 * android-all lacks.
 */
public class WallpaperDescription {
}

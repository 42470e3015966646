// Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class, which SDK 35 lacks;
// without a class of this name WallpaperManager cannot load on the host. Nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}

package app.Wallpaper;

import android.content.Intent;
import android.service.wallpaper.WallpaperService;

import unnamed.WallpaperEngine;

// Live wallpaper service: hands Android a WallpaperEngine for each wallpaper
// instance.
public class MyWallpaper_Service extends WallpaperService {

    @Override
    public final Engine onCreateEngine() {
        // A new engine is built on every call, so no engine state is shared between wallpaper
        // instances.
        return new WallpaperEngine(this);
    }

    // START_STICKY (=1): if the system kills this service, recreate it
    // when resources are available again.
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        return 1;
    }
}

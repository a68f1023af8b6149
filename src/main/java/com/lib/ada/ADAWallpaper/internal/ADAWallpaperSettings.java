/*
 * Shows a preference screen whose layout is looked up by name, then stores itself in a static weak
 * reference and binds three relative layouts by view id before calling the subclass hook. Any
 * exception during this setup closes the activity.
 */
package com.lib.ada.ADAWallpaper.internal;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import unnamed.ResourceIds;
import unnamed.ViewIds;

public class ADAWallpaperSettings extends PreferenceActivity
{

    /**
     * Held weakly so that this static holder does not keep a destroyed activity in memory.
     */
    private static WeakReference<ADAWallpaperSettings> settingsRef;

    public static void setInstance(ADAWallpaperSettings mSettings) {
        // Each call replaces the previous reference, so only the latest instance stays reachable
        // here.
        settingsRef = new WeakReference<ADAWallpaperSettings>(mSettings);
    }

    public RelativeLayout centerLayout;
    RelativeLayout upLayout, downLayout;

    // Hook for subclasses, called once the layouts are bound.
    public void onViewsBound(){
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(ResourceIds.getLayoutId(this, "ada_wallpaper"));
            // Registered only after the content view is set, so a failed inflation leaves the
            // earlier reference in place.
            setInstance(this);
            upLayout = (RelativeLayout) findViewById(ViewIds.layoutUp);
            centerLayout = (RelativeLayout) findViewById(ViewIds.layoutCenter);
            downLayout = (RelativeLayout) findViewById(ViewIds.layoutDown);
            onViewsBound();
        }catch (Exception e){
            // A failure in inflation, lookup, cast or the hook ends the screen instead of crashing
            // it.
            finish();
        }
    }
}

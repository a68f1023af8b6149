/*
 * Base for a home-screen widget setup screen. It reads the widget id from the launch extras into a
 * subclass-built WidgetConfig and sets a cancelled result that carries that id. It then colours
 * the system bars and hands the container layout to the subclass.
 */
package com.lib.ada.ADAWidget.internal;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import resources.Ids;
import resources.Layouts;

 public abstract class ADAWidgetConfigure extends Activity
{
    /**
     * Static, so each new instance overwrites it with the one created last.
     */
    public static Activity activity;

    public RelativeLayout container = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity =this;
        setContentView(Layouts.ada_widget_configure);
        Bundle intentExtras = getIntent().getExtras();
        // Without extras no result is set, so the activity just closes.
        if(intentExtras == null){
            finish();
            return;
        }
        WidgetConfig config = createWidgetConfig(intentExtras);
        // A missing id falls back to the invalid constant, which the check below then catches.
        config.setWidgetId(intentExtras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));

        if(config.getWidgetId() == AppWidgetManager.INVALID_APPWIDGET_ID){
            finish();
            return;
        }
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, config.getWidgetId());
        // Set early so that leaving the screen reports a cancel for this widget; a later setResult
        // call replaces it.
        setResult(RESULT_CANCELED, resultValue);
        Window window = getWindow();
        // This flag is required for the status and navigation bar colour calls to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.BLACK);

        // The lookup goes through the static field, which was set to this instance at the top of
        // onCreate.
        container = (RelativeLayout) activity.findViewById(Ids.container);
        onContainerReady();
    }

    public abstract void onContainerReady();

    /**
     * Called before the widget id is stored, so the returned config must accept setWidgetId
     * afterwards.
     */
    public abstract WidgetConfig createWidgetConfig(Bundle extras);

}

/*
 * Lays out and drives the home screen update indicator. The constructor sizes child views of the
 * given RelativeLayout by a scale factor, attaches the shared click listener to the share touch
 * area and sets the starting alpha. applyAnimationState reads the static updateActive flag to show
 * the update text and spinning image with the share icon hidden, or the reverse. updateShareIcon
 * picks the filled or empty share drawable from the stored share setting before applying the
 * alpha. The most recently built widget is held through a static WeakReference, which does not
 * keep it from being collected.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.RootActivity;
import app.WeatherApp;

import java.lang.ref.WeakReference;

public final class HomeUpdateWidget {

    /**
     * Read by applyAnimationState; volatile so a write from another thread is seen by the next
     * read.
     */
    public static volatile boolean updateActive = false;
    public static final ButtonActionListener clickListener = new ButtonActionListener((byte)26);
    public TextView updateText = null;
    public ImageView updateImage = null;
    public ImageView shareImage = null;
    public RelativeLayout container = null;
    public static WeakReference instance = null;

    public HomeUpdateWidget(RelativeLayout view, float scale, boolean transition) {
        instance = new WeakReference(this);
        container = view;

        RelativeLayout.LayoutParams lp;

        lp = (RelativeLayout.LayoutParams) view.getLayoutParams();

        // Either branch gives zero margins, so only the alpha block at the end of the constructor
        // depends on transition.
        if (transition) {
            lp.topMargin = (int)(0.0F * scale);
            lp.leftMargin = (int)(0.0F * scale);
        } else {
            lp.topMargin = (int)(0.0F * scale);
            lp.leftMargin = (int)(0.0F * scale);
        }

        view.setLayoutParams(lp);

        RelativeLayout imageHolder = (RelativeLayout) view.findViewById(ResourceIds.id("home_image"));
        lp = (RelativeLayout.LayoutParams) imageHolder.getLayoutParams();
        // Sizes are design units times scale, truncated by the int cast: at scale 1.5 the holder
        // is 120 by 120 with a top margin of 114 and a left margin of 11 (7.5 × 1.5 = 11.25).
        lp.width = (int)(80.0F * scale);
        lp.height = (int)(80.0F * scale);
        lp.topMargin = (int)(76.0F * scale);
        lp.leftMargin = (int)(scale * 7.5);
        imageHolder.setLayoutParams(lp);

        updateText = view.findViewById(ResourceIds.id("home_update_text"));
        lp = (RelativeLayout.LayoutParams) updateText.getLayoutParams();
        lp.topMargin = (int)(92.0F * scale);
        lp.leftMargin = (int)(96.0F * scale);
        updateText.setLayoutParams(lp);
        updateText.setTypeface(FontLoader.getCachedTypeface(WeatherApp.activity(), 0));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is 30 raw pixels times scale with no
        // sp scaling.
        updateText.setTextSize(0, 30.0F * scale);
        // The localized string is lower-cased and loses every period, so a value such as
        // "Updating..." shows as "updating".
        updateText.setText(WeatherApp.activity().getResources()
            .getString(ResourceIds.string("key_update_active"))
            .toLowerCase()
            .replace(".", ""));
        updateText.clearAnimation();

        updateImage = view.findViewById(ResourceIds.id("home_update_image"));
        updateImage.clearAnimation();

        shareImage = view.findViewById(ResourceIds.id("home_share_image"));
        shareImage.clearAnimation();

        ImageView shareTouch = view.findViewById(ResourceIds.id("home_share_touch"));
        shareTouch.setOnClickListener(clickListener);

        // With a transition the update views start hidden and the share icon fully shown, whatever
        // updateActive holds, and no spin is started.
        if (transition) {
            updateText.setAlpha(0.0F);
            updateImage.setAlpha(0.0F);
            updateShareIcon(shareImage, 1.0F);
        } else {
            applyAnimationState();
        }
    }

    public static void updateShareIcon(ImageView shareImage, float alpha) {
        try {
            RootActivity activity = WeatherApp.activity();

            // With no activity the icon is left as it was; exceptions from the setting lookup or
            // resource calls are swallowed.
            if (activity != null) {
                boolean sharing = SettingsStore.getShare(activity);
                
                // set the correct icon before setting the alpha
                if (sharing)
                    shareImage.setImageResource(ResourceIds.drawable("home_update_share"));
                else
                    shareImage.setImageResource(ResourceIds.drawable("home_update_share_empty"));

                shareImage.setAlpha(alpha);
            }
        } catch (Exception e) {}
    }

    public final void applyAnimationState() {
        if (updateActive) {
            updateText.setAlpha(1.0F);
            updateImage.setAlpha(1.0F);
            // The rotation is loaded anew on each call and replaces any animation already running
            // on the image.
            Animation spin = AnimationUtils.loadAnimation(WeatherApp.activity(), ResourceIds.anim("rotate_around_center_point"));
            updateImage.startAnimation(spin);
            updateShareIcon(shareImage, 0.0F);
        } else {
            updateText.setAlpha(0.0F);
            updateImage.setAlpha(0.0F);
            updateShareIcon(shareImage, 1.0F);
        }
    }
}

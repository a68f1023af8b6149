/*
 * Click handler for a map button helper. Kind 0 forwards the click at once; any other kind first
 * plays a press-and-bounce scale animation on the clicked view and then forwards it. The animation
 * path is guarded by the helper's pressed and locked flags and sets pressed, and the animation's
 * listener runs a dismiss task once the set finishes.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public final class PopupClickListener implements View.OnClickListener {

    public final byte kind;
    public final MapButtonHelper owner;

    public PopupClickListener(MapButtonHelper helper, byte b) {

        this.kind = b;
        this.owner = helper;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        MapButtonHelper helper = this.owner;

        switch (kind) {
            case 0:
                helper.handleClick(true);
                break;
            default:
            // Taps are ignored while a press is underway or the helper is locked; pressed is set
            // here and not cleared in this class.
            if (helper.pressed || helper.locked) return;
            helper.pressed = true;
            DismissTask dismissTask = new DismissTask(helper, (byte) 3);
            // All three steps scale about the view's centre: shrink to 0.8 over 150 ms, from 150
            // ms grow by 1.3125 for 120 ms, from 270 ms scale by 0.95238096 for 120 ms; the scales
            // multiply to 0.8, then 1.05, then back to 1.0 over 390 ms.
            Animation scaleAnimation = new ScaleAnimation(
                    1.0F, 0.8F, 1.0F, 0.8F,
                    1, 0.5F, 1, 0.5F
            );
            scaleAnimation.setDuration(150L);
            Animation scaleAnimation2 = new ScaleAnimation(
                    1.0F, 1.3125F, 1.0F, 1.3125F,
                    1, 0.5F, 1, 0.5F
            );
            scaleAnimation2.setStartOffset(150L);
            scaleAnimation2.setDuration(120L);
            Animation scaleAnimation3 = new ScaleAnimation(
                    1.0F, 0.95238096F, 1.0F, 0.95238096F,
                    1, 0.5F, 1, 0.5F
            );
            scaleAnimation3.setStartOffset(270L);
            scaleAnimation3.setDuration(120L);
            // The set lives in a static field, so each animated click replaces the previous set;
            // false lets each animation keep its own interpolator.
            PreferenceWriter.animationSet = new AnimationSet(false);
            PreferenceWriter.animationSet.addAnimation(scaleAnimation);
            PreferenceWriter.animationSet.addAnimation(scaleAnimation2);
            PreferenceWriter.animationSet.addAnimation(scaleAnimation3);
            PreferenceWriter.animationSet.setAnimationListener(new AnimationFinishListener(dismissTask, (byte) 0));
            AnimationSet animationSet = PreferenceWriter.animationSet;
            if (animationSet != null) {
                view.startAnimation(animationSet);
            }
            // The click is forwarded as soon as the animation starts, not when it ends.
            helper.handleClick(true);
        }
    }
}

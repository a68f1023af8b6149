/*
 * Animation listener whose byte mode selects what happens at the start and end of a bar animation,
 * acting on static state in BarButtons, BarButtonsCitys and CityListAdapter. Start callbacks
 * mostly raise an animating flag. End callbacks lower it after activating or opening the pending
 * tab, or after handling the last city bar state, so each start and end pair brackets one
 * animation. onAnimationRepeat has an empty body.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import app.Screens.Items.BarButtons;
import app.Screens.Items.BarButtonsCitys;

public final class BarAnimationListener implements Animation.AnimationListener {

    // Selects which bar animation this listener reacts to.
    public final byte mode;

    public BarAnimationListener(byte mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {

        // Modes 0 through 7 each have their own case; any other mode only clears
        // CityListAdapter.animating.
        switch (mode) {
        case 0x00: {
            // Mode 0 has no start-side work, so only the pending tab is activated and no flag is
            // touched.
            BarButtons.setActivate(BarButtons.pendingTab);
            break;
        } case 0x01: {
            BarButtons.openTab(BarButtons.pendingTab);
            BarButtons.animating = false;
            break;
        } case 0x02: {
            // Mode 2's start case returns at once, so the flag is raised here instead and held
            // while the tab is activated and opened.
            BarButtons.animating = true;
            BarButtons.setActivate(BarButtons.pendingTab);
            BarButtons.openTab(BarButtons.pendingTab);
            BarButtons.animating = false;
            break;
        } case 0x03: {
            BarButtonsCitys.animating = false;
            break;
        } case 0x04: {
            anim.cancel();
            BarButtonsCitys.showNormalBar();
            break;
        } case 0x05: {
            final AnimationSet irrelevant = BarButtonsCitys.introAnimation;
            break;
        } case 0x06: {
            // The flag raised in onAnimationStart for mode 6 is cleared only when handleBarClick
            // returns true; on false it stays set.
            final boolean proceed = BarButtonsCitys.handleBarClick(BarButtonsCitys.lastState);
            if (proceed) {
                BarButtonsCitys.animating = false;
            }
            break;
        } case 0x07: {
            // Mode 7 has no start-side case, so the flag is raised here and, as in mode 6, cleared
            // only when handleBarClick returns true.
            BarButtonsCitys.animating = true;
            final boolean proceed = BarButtonsCitys.handleBarClick(BarButtonsCitys.lastState);
            if (proceed) {
                BarButtonsCitys.animating = false;
            }
            break;
        }
            default: CityListAdapter.animating = false;
        }
    }

    @Override
    public final void onAnimationStart(Animation p1) {

        // Modes 0, 2 and 5, mode 7 and any other value change nothing at start; mode 1 marks
        // BarButtons as animating, and modes 3, 4 and 6 mark BarButtonsCitys.
        switch (mode) {
        case 0x00: {
            break;
        }
        case 0x01: {
            BarButtons.animating = true;
            break;
        }
        // After setting the flag, this case falls through into case 0x02, whose only statement is
        // a return.
        case 0x03: {
            BarButtonsCitys.animating = true;
            /* fall-through */
        }
        case 0x02: {
            return;
        }
        case 0x04: {
            BarButtonsCitys.animating = true;
            return;
        }
        // Mode 6 likewise falls through into the bare return of case 0x05; its end handler clears
        // the flag only conditionally.
        case 0x06: {
            BarButtonsCitys.animating = true;
            /* fall-through */
        }
        case 0x05: {
            return;
        }
        default: {
            return;
        }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation p1) {
    }

    private final void phaseA(Animation p1) {
    }

    private final void phaseB(Animation p1) {
    }

    private final void phaseC(Animation p1) {
    }

    private final void phaseD(Animation p1) {
    }

    private final void phaseE(Animation p1) {
    }

    private final void phaseF(Animation p1) {
    }

    private final void phaseG(Animation p1) {
    }

    private final void phaseH(Animation p1) {
    }

    private final void phaseI(Animation p1) {
    }

    private final void phaseJ(Animation p1) {
    }

    private final void phaseK(Animation p1) {
    }

    private final void phaseL(Animation p1) {
    }

    private final void phaseM(Animation p1) {
    }

    private final void phaseN(Animation p1) {
    }

}

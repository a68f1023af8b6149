/*
 * One OnTouchListener class whose variant byte picks the behavior in onTouch. Variant 1 turns
 * drags into rotation on two InertiaAxis objects, flings on release and feeds the scale detector.
 * Variant 2 drives a horizontal spring and snaps to AppFlags ranges. Variant 5 ends a city list
 * drag, variant 7 starts a refresh from an arrow press, variant 8 handles a settings choice list,
 * and variant 10 drags or toggles the home detail panel. Variants 0, 3, 4 and 6 return false, and
 * every other value closes the settings context overlay on release. Most state lives in static
 * fields of other classes, shared by every listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import app.Data.CityItem;
import app.RootActivity;
import app.Screens.AnimatedOverlay;
import app.Screens.ScreenCities;
import app.Screens.ScreenHome;
import app.Screens.ScreenSettings;
import app.Screens.ScreenSettingsContext;
import app.WeatherApp;

import java.util.Iterator;

public final class TouchHandler implements View.OnTouchListener {
    /**
     * Fixed at construction: 0 from the CityViewHolder constructor, 10 from the no-argument one,
     * and any value from the byte one.
     */
    public final byte variant;

    public TouchHandler(CityViewHolder cityViewHolder) {
        variant = (byte) 0;
    }

    /**
     * The home screen's detail panel handle (variant 10): a drag moves the panel, a tap opens or
     * closes it. enabled is set once a touch has moved past the touch slop, so it is a drag.
     */
    public boolean enabled;
    /**
     * downY is the raw screen y at ACTION_DOWN and startOffset is the panel's bottom margin at
     * that moment; moves are measured from both.
     */
    private float downY;
    private float startOffset;

    public TouchHandler() {
        variant = (byte) 10;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (variant) {
            case 0:
                return false;
            case 1:
                // While the map animates, events are consumed and ignored; once mapReady is set,
                // they pass through unhandled.
                if (MapFlags.mapAnimating) {
                    return true;
                }
                if (MapFlags.mapReady) {
                    return false;
                }
                if (motionEvent != null) {
                    InertiaAxis longitudeAxis = PointChecker.longitudeAxis;
                    InertiaAxis latitudeAxis = PointChecker.latitudeAxis;
                    ReentrantLockHolder reentrantLockHolder = PointChecker.primaryTracker;
                    // Both trackers see every event. The secondary result is checked first, so its
                    // bits 1 or 4 (mask 5) stop the drag and reset both axis trackers before the
                    // primary flags are looked at.
                    int flags = reentrantLockHolder.process(motionEvent);
                    int secondaryFlags = PointChecker.secondaryTracker.process(motionEvent);
                    PointF pointF = new PointF();
                    if ((secondaryFlags & 5) != 0) {
                        PointChecker.dragging = false;
                        latitudeAxis.tracker.reset();
                        longitudeAxis.tracker.reset();
                    } else if ((flags & 1) != 0) {
                        if (reentrantLockHolder.getPosition(pointF)) {
                            PointChecker.dragging = true;
                            float x = pointF.x;
                            RootActivity aktive = WeatherApp.activity();
                            PointChecker.lastX = WeatherRenderer.pxToDp(x, aktive);
                            float y = pointF.y;
                            RootActivity aktiv32 = WeatherApp.activity();
                            PointChecker.lastY = WeatherRenderer.pxToDp(y, aktiv32);
                            latitudeAxis.tracker.reset();
                            latitudeAxis.tracker.add(0.0f);
                            longitudeAxis.tracker.reset();
                            longitudeAxis.tracker.add(0.0f);
                        }
                    } else if ((flags & 2) == 0 || reentrantLockHolder.getPosition(pointF)) {
                        // A move without a readable position skips both the drag and the release handling
                        if ((flags & 2) != 0 && PointChecker.dragging && !WidgetUtils.touchActive) {
                            // A drag turns off auto-rotation on both axes.
                            latitudeAxis.setAutoRotate(false);
                            longitudeAxis.setAutoRotate(false);
                            float x2 = pointF.x;
                            RootActivity activity = WeatherApp.activity();
                            float pxToDp = WeatherRenderer.pxToDp(x2, activity);
                            float y2 = pointF.y;
                            RootActivity aktiv3 = WeatherApp.activity();
                            float pxToDp2 = WeatherRenderer.pxToDp(y2, aktiv3);
                            // f and f2 are the dp movement since the last event; lastX and lastY
                            // then advance, so each event adds only its own movement.
                            float f = pxToDp - PointChecker.lastX;
                            float f2 = pxToDp2 - PointChecker.lastY;
                            PointChecker.lastX = pxToDp;
                            PointChecker.lastY = pxToDp2;
                            float zoom = WidgetUtils2.scale;
                            // radius is 6373 scaled by 1/zoom once zoom reaches 1 and left as is
                            // below that; zoom 2 gives 3186.5.
                            double radius = 6373.0f * (float) (zoom < 1.0f ? 1.0 : 1.0 / zoom);
                            // Visible span at the current zoom; grows quadratically once it exceeds 1
                            float span = (float) (1.0 / Math.tan(1.0471975803375244) * radius
                                    / (1.0f / WidgetUtils.pinchStartX * 20800.0f));
                            // Example: a span of 1.5 gives (3)^2 / 2 = 4.5, while a span of 0.5
                            // stays 0.5.
                            float spanFactor = span > 1.0 ? (float) (Math.pow(span * 2.0f, 2.0) / 2.0) : span;
                            // The dp deltas are divided by max, so a larger span, pinch value or
                            // globe (the smaller side of its surface in dp, set by SceneRenderer)
                            // gives less rotation per dp. Vertical movement drives latitude and
                            // horizontal movement drives longitude.
                            float max = (float) Math.sqrt(WidgetUtils.pinchStartX) * 2.4f
                                    * (float) (Math.min(WidgetUtils2.density, WidgetUtils2.textScale) * spanFactor * 0.0174524);
                            latitudeAxis.applyDelta(f2 / max);
                            longitudeAxis.applyDelta(f / max);
                        }
                        // Primary bit 4 flings both axes and ends the drag; this can follow the
                        // move handling of the same event.
                        if ((flags & 4) != 0) {
                            latitudeAxis.fling();
                            longitudeAxis.fling();
                            PointChecker.dragging = false;
                        }
                    }
                    // The scale detector gets every non-null event after the rotation handling,
                    // drags included.
                    ScaleGestureDetector scaleGestureDetector = WidgetUtils.scaleDetector;
                    if (scaleGestureDetector != null) {
                        scaleGestureDetector.onTouchEvent(motionEvent);
                    }
                }
                // Variant 1 consumes every event that reaches here, a null one included.
                return true;
            case 2:
                if (motionEvent == null) {
                    return true;
                }
                ReentrantLockHolder reentrantLockHolder2 = DisplayAnimator.lock;
                // As in variant 1, tracker bits 1 or 4 end the drag. After that, lock bit 1 starts
                // the drag, bit 2 moves the spring and bit 4 releases it.
                int lockFlags = reentrantLockHolder2.process(motionEvent);
                ScrollTracker scrollTracker = DisplayAnimator.cooldown;
                int trackerFlags = scrollTracker.process(motionEvent);
                PointF pointF2 = new PointF();
                if ((trackerFlags & 5) != 0) {
                    DisplayAnimator.isDragging = false;
                    // At the end of a drag, the scroll position is tested against each enabled
                    // SnapRange in order, and the first whose open interval holds it gives the
                    // index to animate to. Example: position 2.5 inside a range from 2 to 3 picks
                    // that range's index.
                    if (!MiscUtils.animating && !ConnectivityUtils.isBusy()) {
                        double d = scrollTracker.position;
                        AppFlags appFlags = AppFlags.getInstance();
                        int i = -1;
                        if (appFlags != null) {
                            Iterator it = appFlags.ranges.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    SnapRange range = (SnapRange) it.next();
                                    if (range.enabled && range.start < d && range.end > d) {
                                        i = range.index;
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                        int i2 = i;
                        // With no matching range, the spring is released instead, provided nothing
                        // animates or is busy and a drag was armed.
                        if (i2 != -1) {
                            AnimatorState.stop();
                            MiscUtils.animateToIndex(i2);
                        } else if (!MiscUtils.animating && !ConnectivityUtils.isBusy() && AnimatorState.active) {
                            AnimatorState.release();
                        }
                    }
                } else if ((lockFlags & 1) != 0) {
                    DisplayAnimator.isDragging = true;
                    // A new press stops any running index animation first.
                    if (MiscUtils.animating) {
                        MiscUtils.stopAnimation();
                    }
                    // The drag is armed through AnimatorState.active only when not busy and a
                    // position is readable, and later moves and releases need it armed.
                    if (!ConnectivityUtils.isBusy() && reentrantLockHolder2.getPosition(pointF2)) {
                        float x3 = pointF2.x;
                        AnimatorState.active = true;
                        RootActivity activity2 = WeatherApp.activity();
                        AnimatorState.lastX = WeatherRenderer.pxToDp(x3, activity2);
                        AnimatorState.state.tracker.reset();
                        AnimatorState.state.tracker.add(0.0f);
                        AnimatorState.firstMove = true;
                    }
                } else if ((lockFlags & 2) != 0) {
                    DisplayAnimator.isDragging = true;
                    if (!MiscUtils.animating && !ConnectivityUtils.isBusy() && reentrantLockHolder2.getPosition(pointF2) && AnimatorState.active) {
                        float x4 = pointF2.x;
                        AppFlags.setActive(true);
                        SpringState springState = AnimatorState.state;
                        // Easing is reset to 0.15 on every accepted move.
                        springState.easing = 0.15f;
                        float pxToDp3 = WeatherRenderer.pxToDp(x4, WeatherApp.activity());
                        float f3 = pxToDp3 - AnimatorState.lastX;
                        // A first move under 0.1 dp is dropped without updating lastX. Once a move
                        // passes, firstMove stays false and every later delta counts.
                        if (Math.abs(f3) < 0.1d && AnimatorState.firstMove) {
                            return true;
                        }
                        AnimatorState.firstMove = false;
                        AnimatorState.lastX = pxToDp3;
                        // Only 30% of finger travel reaches the spring. For example, a 10 dp drag
                        // moves the target by 3.
                        float f4 = f3 * 0.3f;
                        springState.target += f4;
                        springState.tracker.add(f4);
                        return true;
                    }
                } else if ((lockFlags & 4) != 0 && !MiscUtils.animating && !ConnectivityUtils.isBusy() && AnimatorState.active) {
                    DisplayAnimator.isDragging = false;
                    AnimatorState.release();
                }
                // Variant 2 consumes every event, null ones included.
                return true;
            case 3:
                return false;
            case 4:
                return false;
            case 5:
                // Only ACTION_UP (1) is handled. The selected city is copied into highlightedCity
                // for finishDrag, then both are cleared and the adapter's static animating flag is
                // reset. The event is never consumed.
                if (motionEvent.getAction() == 1) {
                    ScreenCities scrCities = ScreenCities.get();
                    if (scrCities != null) {
                        CityListAdapter cityListAdapter = (CityListAdapter) scrCities.citiesList.getAdapter();
                        cityListAdapter.highlightedCity = new String(cityListAdapter.selectedCity);
                        cityListAdapter.finishDrag();
                        cityListAdapter.highlightedCity = "";
                        cityListAdapter.selectedCity = "";
                        CityListAdapter.animating = false;
                        return false;
                    }
                    return false;
                }
                return false;
            case 6:
                return false;
            case 7:
                // Events are dropped when no activity is available.
                Context context = WeatherApp.activity();
                if (context == null) {
                    return false;
                }
                int actionMasked = motionEvent.getAction();
                // The pressed arrow is known by the resource entry name of its parent's id.
                int id = ((View) view.getParent()).getId();
                String resourceEntryName = context.getResources().getResourceEntryName(id);
                // ACTION_DOWN (0) only records the name, and only when no load or refresh is
                // running; it returns false either way.
                if (actionMasked == 0) {
                    if (!ConnectivityUtils.isBusy() && !(ConnectivityUtils.loading | ConnectivityUtils.refreshing)) {
                        ArrowState.pressedName = resourceEntryName;
                        return false;
                    }
                    return false;
                } else if (actionMasked == 3) {
                    if (ArrowState.pressedName.equalsIgnoreCase(ArrowState.selectedName)) {
                        return true;
                    }
                    ArrowState.setHighlighted(ArrowState.pressedName, false);
                    ArrowState.setInteractive(true);
                    ArrowState.pressedName = "";
                    return true;
                } else if (actionMasked == 1) {
                    CityItem currentCity = WeatherAppUtils.getCurrentCity(context);
                    if (ConnectivityUtils.isBusy() || (ConnectivityUtils.loading | ConnectivityUtils.refreshing)) {
                        return true;
                    }
                    ArrowState.setInteractive(false);
                    ArrowState.setHighlighted(ArrowState.pressedName, true);
                    ConnectivityUtils.loading = true;
                    ConnectivityUtils.refreshing = true;
                    new Thread(new ContextTask(currentCity, context, (byte) 6)).start();
                    return true;
                } else {
                    return false;
                }
            case 8:
                // The scroll view gets every event first, so the list still scrolls while a row is
                // pressed.
                ScreenSettingsContext.scrollView.onTouchEvent(motionEvent);
                int maskedAction = motionEvent.getActionMasked();
                int actionIndex = motionEvent.getActionIndex();
                // Only the pointer index that started the press is followed (selectedIndex is -1
                // when none); events from other pointers are consumed without effect.
                if (ScreenSettingsContext.selectedIndex == -1 || ScreenSettingsContext.selectedIndex == actionIndex) {
                    // y3 is the row under the finger: touch y plus scroll, divided by the first
                    // row's height, so all rows are taken to be that tall. Example: y 150 with
                    // scroll 250 and rows of 100 gives row 4.
                    int y3 = (int) ((motionEvent.getY(actionIndex) + ScreenSettingsContext.scrollView.getScrollY()) / ((RelativeLayout) ScreenSettingsContext.itemContainer.getChildAt(0)).getHeight());
                    if (maskedAction == 0) {
                        if (ScreenSettingsContext.selectedIndex == -1) {
                            ScreenSettingsContext.selectedIndex = actionIndex;
                            ScreenSettingsContext.previousIndex = y3;
                            ChoiceItem.setPressed(ScreenSettingsContext.previousIndex, true);
                        }
                    } else {
                        // A move onto another row drops the press, so a later release selects
                        // nothing; a cancel resets both indices.
                        if (maskedAction != 1) {
                            if (maskedAction != 2) {
                                if (maskedAction == 3) {
                                    if (ScreenSettingsContext.previousIndex != -1) {
                                        ChoiceItem.setPressed(ScreenSettingsContext.previousIndex, false);
                                    }
                                    ScreenSettingsContext.selectedIndex = -1;
                                    ScreenSettingsContext.previousIndex = -1;
                                }
                            } else if (ScreenSettingsContext.previousIndex != -1 && ScreenSettingsContext.previousIndex != y3) {
                                ChoiceItem.setPressed(ScreenSettingsContext.previousIndex, false);
                                ScreenSettingsContext.previousIndex = -1;
                            }
                        } else {
                            // A release on the still-pressed row selects it, passes its value to
                            // the five settings holders, refreshes the settings screen and fades
                            // out the context overlay; both indices then return to -1.
                            if (ScreenSettingsContext.previousIndex != -1) {
                                ChoiceItem.setPressed(ScreenSettingsContext.previousIndex, false);
                                ScreenSettingsContext.setSelectItem(ScreenSettingsContext.previousIndex);
                                ScreenSettings scr = ScreenSettings.get();
                                if (scr != null && ScreenSettingsContext.get() != null) {
                                    int i3 = ScreenSettingsContext.getItem(ScreenSettingsContext.previousIndex).value;
                                    RootActivity activity3 = WeatherApp.activity();
                                    scr.unitsHolder.applyUnits(i3, activity3);
                                    scr.graphicsHolder.applyGraphics(i3, activity3);
                                    scr.barHolder.applyBar(i3, activity3);
                                    scr.generalHolder.applyGeneral(i3, activity3);
                                    scr.forecastHolder.applyForecast(i3, activity3);
                                    ScreenSettingsContext scrSettingsContext = ScreenSettingsContext.get();
                                    if (scrSettingsContext != null) {
                                        ScreenSettings scrSettings = ScreenSettings.get();
                                        if (scrSettings != null) {
                                            scrSettings.refreshAll();
                                        }
                                        AnimatedOverlay.fadeOut(null, scrSettingsContext, true);
                                    }
                                }
                            }
                            ScreenSettingsContext.selectedIndex = -1;
                            ScreenSettingsContext.previousIndex = -1;
                        }
                    }
                    return true;
                }
                return true;
            case 10:
                return onDetailTouch(motionEvent);
            default:
                // Release (1) refreshes the settings screen and fades out the context overlay.
                // Down, move and cancel are consumed, and any other action is not.
                int action = motionEvent.getAction();
                if (action != 0) {
                    if (action != 1) {
                        return action == 2 || action == 3;
                    }
                    ScreenSettingsContext scrSettingsContext2 = ScreenSettingsContext.get();
                    if (scrSettingsContext2 != null) {
                        ScreenSettings scr2 = ScreenSettings.get();
                        if (scr2 != null) {
                            scr2.refreshAll();
                        }
                        AnimatedOverlay.fadeOut(null, scrSettingsContext2, true);
                    }
                    return true;
                }
                return true;
        }
    }

    public TouchHandler(byte b) {
        variant = b;
    }

    /**
     * Drags move the panel with the finger (up opens it) and let it settle open or closed; a tap
     * opens a closed panel and closes an open one.
     */
    private boolean onDetailTouch(MotionEvent motionEvent) {
        ScreenHome home = ScreenHome.get();
        if (home == null || home.detailedButton == null) {
            return false;
        }
        // offset is the panel's current bottom margin, read again on each event.
        float offset = ((RelativeLayout.LayoutParams) home.detailedButton.getLayoutParams()).bottomMargin;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                enabled = false;
                downY = motionEvent.getRawY();
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE: {
                // dy is positive when the finger moves up; once it passes the touch slop, the rest
                // of the touch is a drag.
                float dy = downY - motionEvent.getRawY();
                if (!enabled && Math.abs(dy) > ViewConfiguration.get(home.getContext()).getScaledTouchSlop()) {
                    enabled = true;
                }
                if (enabled) {
                    // The panel follows the finger from the margin it had at ACTION_DOWN.
                    ScreenHome.moveDetailed(startOffset + dy, true);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                // After a drag, animateDetailed gets the current margin with both flags false.
                // After a tap, homeDetail set sends 108 dp with the second flag true, and
                // otherwise the current margin goes with the last flag true.
                if (enabled) {
                    ScreenHome.animateDetailed(offset, false, false);
                } else if (AdPlacementState.homeDetail) {
                    ScreenHome.animateDetailed(LayoutScaler.dpToPx(108f), true, false);
                } else {
                    ScreenHome.animateDetailed(offset, false, true);
                }
                enabled = false;
                return true;
            // A cancel settles a dragged panel like a release but does nothing for a tap.
            case MotionEvent.ACTION_CANCEL:
                if (enabled) {
                    ScreenHome.animateDetailed(offset, false, false);
                }
                enabled = false;
                return true;
            default:
                return true;
        }
    }
}

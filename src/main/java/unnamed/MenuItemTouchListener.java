/*
 * Touch listener that lets a drag starting on a menu item carry into a popup list. While not
 * forwarding, it watches the gesture. On down it posts two delayed PressRunnables. Up or cancel
 * removes them. A move outside the view plus slop removes them and tries to open the popup. If
 * that works, forwarding turns on and a synthetic cancel goes to the view. While forwarding, each
 * event is shifted from this view's screen coordinates to the list's and passed to the
 * ForwardingListView. This continues until the list stops consuming or the gesture ends, and then
 * the popup is closed. Kind 0 wraps an ActionMenuItemView and kind 1 a PopupItemHolder.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class MenuItemTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {

    /**
     * Reusable two-element scratch array for getLocationOnScreen, so events are forwarded without
     * allocating.
     */
    public final int[] locationBuffer;
    /**
     * Pointer id captured on ACTION_DOWN; it is used to find the pointer on moves and is passed to
     * forwardEvent. It is set to -1 on detach.
     */
    public int activePointerId;
    public byte kind;
    public View source;
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;
    /**
     * True when the previous event was forwarded to the popup list; it decides which branch of
     * onTouch runs.
     */
    public boolean forwarding;
    public final View view;
    public PressRunnable longPressRunnable;
    public PressRunnable tapRunnable;

    public MenuItemTouchListener(View view) {
        locationBuffer = new int[2];
        this.view = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        touchSlop = (float) ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getTapTimeout();
        // The delay for the kind-1 runnable is the average of the tap and long-press timeouts; for
        // example, 100 ms and 500 ms give 300 ms.
        longPressTimeout = (this.tapTimeout + ViewConfiguration.getLongPressTimeout()) / 2;
    }

    public MenuItemTouchListener(final ActionMenuItemView view) {
        this((View) view);
        this.kind = 0;
        this.source = view;
    }

    public MenuItemTouchListener(PopupItemHolder holder, PopupItemHolder anchor) {
        this((View) anchor);
        this.kind = 1;
        this.source = holder;
    }

    public final void cancelPendingPress() {
        if (this.tapRunnable != null) {
            this.view.removeCallbacks(this.tapRunnable);
        }

        if (this.longPressRunnable != null) {
            this.view.removeCallbacks(this.longPressRunnable);
        }
    }

    /**
     * Any null step in the chain returns null, so callers must handle the case where there is no
     * popup.
     */
    public final PopupHandle getPopup() {
        PopupHandle popup = null;
        switch (kind) {
            case 0: {
                PopupSource callback = ((ActionMenuItemView) source).A;
                if (callback != null) {
                    PopupProvider provider = ((ActionMenuItemForwarder) callback).controller.itemPopup;
                    if (provider != null) {
                        popup = provider.obtainPopup();
                    }
                }
                return popup;
            }

            default: {
                PopupProvider provider = ((PopupItemHolder) source).controller.mainPopup;
                return provider != null ? provider.obtainPopup() : popup;
            }
        }
    }

    /**
     * Kind 0 reports success only when the item invocation succeeds and a popup is then showing.
     * Kind 1 always asks the controller to show and reports true.
     */
    public final boolean tryShowPopup() {
        switch (kind) {
            case 0: {
                ActionMenuItemView itemView = (ActionMenuItemView) source;
                MenuItemInvoker invoker = itemView.y;
                if (invoker != null && invoker.invokeItem(itemView.v)) {
                    ShowablePopup popup = getPopup();
                    if (popup != null && popup.isShowing()) {
                        return true;
                    }
                }
                return false;
            }

            default:
                ((PopupItemHolder) source).controller.showPopup();
                return true;
        }
    }

    @Override
    public final boolean onTouch(View touched, MotionEvent event) {
        // The state from before this event is kept, because the return value also covers the event
        // on which forwarding stops.
        boolean wasForwarding = this.forwarding;
        boolean handled;
        forward: {
            if (wasForwarding) {
                ShowablePopup popup = getPopup();
                if (popup != null && popup.isShowing()) {
                    ForwardingListView listView = (ForwardingListView) popup.getListView();
                    if (listView != null && listView.isShown()) {
                        // The copy gets this view's screen offset added and the list's subtracted.
                        // For example, with the view at (100,50) and the list at (80,200), a touch
                        // at (10,5) becomes (30,-145).
                        MotionEvent forwarded = MotionEvent.obtainNoHistory(event);
                        int[] location = this.locationBuffer;
                        this.view.getLocationOnScreen(location);
                        forwarded.offsetLocation((float) location[0], (float) location[1]);
                        listView.getLocationOnScreen(location);
                        forwarded.offsetLocation((float) (-location[0]), (float) (-location[1]));
                        boolean consumed = listView.forwardEvent(forwarded, this.activePointerId);
                        forwarded.recycle();
                        int action = event.getActionMasked();
                        // Keep forwarding until the gesture ends (up or cancel).
                        if (consumed && action != 1 && action != 3) {
                            handled = true;
                            break forward;
                        }
                    }
                }

                boolean stopped;
                switch (kind) {
                    // A holder whose controller has a pending open keeps forwarding on, so the
                    // popup is not dismissed while it is still opening.
                    case 1: {
                        PopupController controller = ((PopupItemHolder) source).controller;
                        if (controller.pendingOpen != null) {
                            stopped = false;
                            break;
                        }
                        controller.dismissPopup();
                        stopped = true;
                        break;
                    }

                    default: {
                        ShowablePopup shown = getPopup();
                        if (shown != null && shown.isShowing()) {
                            shown.dismiss();
                        }
                        stopped = true;
                        break;
                    }
                }
                // Any path that dismisses the popup ends forwarding here.
                handled = !stopped;
            } else {
                observe: {
                    if (this.view.isEnabled()) {
                        int action = event.getActionMasked();
                        if (action != 0) {
                            if (action != 1) {
                                if (action == 2) {
                                    int pointerIndex = event.findPointerIndex(this.activePointerId);
                                    if (pointerIndex >= 0) {
                                        float x = event.getX(pointerIndex);
                                        float y = event.getY(pointerIndex);
                                        float slop = this.touchSlop;
                                        // The negated comparisons also treat NaN coordinates as
                                        // outside. With a width of 200 and a slop of 16, x stays
                                        // inside only within [-16, 216).
                                        float lowerBound = -slop;
                                        // The pointer left the view's bounds (plus slop).
                                        if (!(x >= lowerBound) || !(y >= lowerBound)
                                                || !(x < (float) (this.view.getRight() - this.view.getLeft()) + slop)
                                                || !(y < (float) (this.view.getBottom() - this.view.getTop()) + slop)) {
                                            this.cancelPendingPress();
                                            // This stops the parent from taking over the drag once
                                            // it has left the item.
                                            this.view.getParent().requestDisallowInterceptTouchEvent(true);
                                            if (this.tryShowPopup()) {
                                                handled = true;
                                                break observe;
                                            }
                                        }
                                    }
                                } else if (action == 3) {
                                    this.cancelPendingPress();
                                }
                            } else {
                                this.cancelPendingPress();
                            }
                        } else {
                            // The kind-0 runnable waits tapTimeout; the kind-1 runnable waits the
                            // averaged delay. Each runnable is created once and reused for later
                            // gestures.
                            this.activePointerId = event.getPointerId(0);
                            if (this.longPressRunnable == null) {
                                this.longPressRunnable = new PressRunnable(this, (byte) 0);
                            }

                            this.view.postDelayed(this.longPressRunnable, (long) this.tapTimeout);
                            if (this.tapRunnable == null) {
                                this.tapRunnable = new PressRunnable(this, (byte) 1);
                            }

                            this.view.postDelayed(this.tapRunnable, (long) this.longPressTimeout);
                        }
                    }
                    handled = false;
                }

                if (handled) {
                    long now = SystemClock.uptimeMillis();
                    // The synthetic ACTION_CANCEL makes the view drop its own press handling once
                    // the popup takes over the gesture.
                    MotionEvent cancel = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
                    this.view.onTouchEvent(cancel);
                    cancel.recycle();
                }
            }
        }

        this.forwarding = handled;
        // Returning true while either flag is set consumes the event that ends forwarding, so the
        // view never sees a stray up.
        return handled || wasForwarding;
    }

    @Override
    public final void onViewAttachedToWindow(View attached) {
    }

    @Override
    public final void onViewDetachedFromWindow(View detached) {
        // The gesture state is reset so that a later reattach starts out not forwarding, with no
        // pointer.
        this.forwarding = false;
        this.activePointerId = -1;
        if (this.longPressRunnable != null) {
            this.view.removeCallbacks(this.longPressRunnable);
        }
    }
}

/*
 * Starts the purchase of one lifetime product through MyBillingManager.postToActivity.
 * WidgetHelper.isCustomPurchase picks which of the two product ids is sent.
 */
package unnamed;

import android.view.View;

import ada.Addons.MyBillingManager;
import app.RootActivity;

/**
 * The purchase screen's lifetime button: buys the lifetime product of the family the screen
 * sells (ad-free or custom weather).
 */
public final class LifetimeClickListener implements View.OnClickListener {

    private final RootActivity activity;

    public LifetimeClickListener(RootActivity activity, byte kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is read on each tap rather than at construction, so the screen's current family
        // decides the product.
        MyBillingManager.postToActivity(activity, WidgetHelper.isCustomPurchase
                ? "2022.3dearth.customweather.lifetime" : "3dearhfree.lifetime.2020.06");
    }
}

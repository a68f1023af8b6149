/*
 * Click handler whose meaning of which depends on privacyOptionsRequired. With it, item 1 is the
 * ad choices and item 2 the analytics switch; without it, item 1 is already the analytics switch.
 */
package unnamed;

import android.content.DialogInterface;

import app.RootActivity;

/**
 * Items of the privacy dialog (AdManager.showPrivacyDialog): the privacy policy, the ad privacy
 * choices when privacy options are required, and the usage analytics switch last.
 */
public final class PrivacyDialogListener implements DialogInterface.OnClickListener {
    public final RootActivity activity;
    public final boolean privacyOptionsRequired;

    public PrivacyDialogListener(RootActivity activity, boolean privacyOptionsRequired) {
        this.activity = activity;
        this.privacyOptionsRequired = privacyOptionsRequired;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any failure to read the string or open the page is swallowed, so this click never
        // crashes the dialog.
        if (which == 0) {
            // The policy address is a full URL, like the terms in the settings info rows.
            try {
                AppUtils2.openUrlSafely(activity, activity.getString(ResourceIds.string(activity, "settings_info_privacy")));
            } catch (Exception e) {
            }
            return;
        }
        // The ad choices item exists only when privacy options are required; otherwise the same
        // position falls through to the analytics toggle below.
        if (privacyOptionsRequired && which == 1) {
            // The consent information is asked for again on the next refresh.
            AdManager.consentRequested = false;
            AdManager.refreshAds(activity);
            return;
        }
        // The usage analytics preference is flipped; analytics starts only with it on.
        boolean enabled = !activity.getSharedPreferences("usage_analytics_consent", 0)
                .getBoolean("explicit_opt_in_v1", false);
        // Every which value not handled above reaches this toggle. Example: a stored false (or an
        // absent key, which defaults to false) becomes true and initAnalytics runs; a stored true
        // becomes false and consent is withdrawn.
        activity.getSharedPreferences("usage_analytics_consent", 0).edit()
                .putBoolean("explicit_opt_in_v1", enabled).apply();
        if (enabled) {
            WeatherAppUtils.initAnalytics(activity);
        } else if (WeatherAppUtils.analytics != null) {
            // Consent is withdrawn only when an analytics object exists; with none, turning the
            // preference off is the only effect.
            WeatherAppUtils.setAnalyticsConsent(false);
        }
    }
}

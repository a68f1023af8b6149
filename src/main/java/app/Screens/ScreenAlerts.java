/*
 * Shows the current city's weather alerts in an overlay screen. The static get() finds the overlay
 * by resource id inside the activity's container layout and returns null if any step fails. When
 * positionAboveBar runs, it labels, styles and wires the close button, stores the list root in
 * alertsRoot, and then calls populateAlerts. populateAlerts appends to alertsRoot on the overlay
 * that get() finds, so that field must be set before populating.
 */
package app.Screens;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.Data.CityItem;
import app.WeatherApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import unnamed.ButtonClickListener;
import unnamed.FontLoader;
import unnamed.WeatherAppUtils;
import unnamed.ResourceIds;
import unnamed.LayoutScaler;

public class ScreenAlerts extends AnimatedOverlay {

	public static final int DEFAULT_ID = 0;
	/**
	 * Stays null until positionAboveBar assigns it; populateAlerts adds each alert item view here.
	 */
	public LinearLayout alertsRoot = null;

	public ScreenAlerts(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static ScreenAlerts get() {
		// Any exception or OutOfMemoryError during the lookup, such as a failed cast when the
		// found view is of another type, yields null instead of propagating.
		try {
			Activity actvt = WeatherApp.activity();
			if (actvt == null)  {return null;}
			RelativeLayout main = (RelativeLayout) actvt
					.findViewById(ResourceIds.id("container"));
			if (main == null)  {return null;}
			ScreenAlerts sa = (ScreenAlerts) main.findViewById(ResourceIds.id(
					"screen_alerts"));
			if (sa != null) {
				return sa;
			} else {
				return null;
			}
		} catch (Exception | OutOfMemoryError e) {
			return null;
		}
	}

	// Adds one item view per alert of the current city to the alerts list.
	public static void populateAlerts() {
		final ScreenAlerts sa = get();
		if (sa != null) {
			final CityItem item = WeatherAppUtils.getCurrentCity(WeatherApp.activity());
			// When there is no current city or check_Alerts returns false, no views are added.
			if (item != null && item.check_Alerts()) {
				ArrayList<HashMap<String, String>> alerts = item.get_alerts();
				final LayoutInflater inflater = LayoutInflater.from(WeatherApp.activity());
				for (HashMap<String, String> alert : alerts) {
					// Inflated without a parent, so the item joins the list only through the
					// addView below; a key missing from the map prints as "null" after its label.
					LinearLayout alertItem = (LinearLayout) inflater.inflate(ResourceIds.layout("screen_alerts_item"), null, false);
					((TextView) alertItem.findViewById(ResourceIds.id("alert_issued_by"))).setText("Issued By: " + alert.get("issued_by"));
					((TextView) alertItem.findViewById(ResourceIds.id("alert_issuing_time"))).setText("Issuing Time: " + alert.get("issuing_time"));
					((TextView) alertItem.findViewById(ResourceIds.id("alert_broadcast_time"))).setText("Broadcast Time: " + alert.get("broadcast_time"));
					((TextView) alertItem.findViewById(ResourceIds.id("alert_valid_until"))).setText("Valid Until: " + alert.get("valid_until"));
					((TextView) alertItem.findViewById(ResourceIds.id("alert_description"))).setText("Brief Description: " + alert.get("description"));
					((TextView) alertItem.findViewById(ResourceIds.id("alert_message"))).setText("Detailed Description:\n" + alert.get("message"));
					sa.alertsRoot.addView(alertItem);
				}
			}
		}
	}

	@Override
	public final void positionAboveBar() {
		// Any failure here, such as a null button causing setText to throw, is swallowed and
		// leaves the screen partly set up.
		try {
			final Button alerts_done = (Button) this.findViewById(ResourceIds
					.id("alerts_done"));
			// The label defaults to Close, becomes the Russian word when the default locale's
			// language is "ru" (case-insensitive), and is upper-cased in either case.
			alerts_done.setText("Close");
			if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
				alerts_done.setText("Закрыть");
			}
			alerts_done.setText(alerts_done.getText().toString()
					.toUpperCase());
			float s = LayoutScaler.getScaledDensity(this.getContext());
			LayoutScaler.scaleTextView(alerts_done, FontLoader.getCachedTypeface(this.getContext(), 6), s);
			alerts_done.setTextColor(Color.parseColor("#009688"));
			alerts_done.setOnClickListener(new unnamed.ButtonClickListener((byte) 1));
			// Assigned before populateAlerts, which appends to this field.
			this.alertsRoot = (LinearLayout) this.findViewById(ResourceIds.id("alerts_scrollview_root"));
			populateAlerts();
		} catch (Exception | OutOfMemoryError e) {

		}
	}
}

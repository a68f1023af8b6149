/*
 * Callback pair: one method receives an error message, the other a generated signal.
 */
package unnamed;

import com.google.android.gms.ads.nonagon.signalgeneration.zzbc;

/**
 * Listeners for signals.
 */
public interface SignalListener {
	void onSignalError(String str);

	void onSignalGenerated(zzbc signal);
}

/*
 * Takes a single ambient-light reading and saves it as an int preference. The first sensor event
 * unregisters the listener, so later events produce no more writes.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public final class LightSensorListener implements SensorEventListener {
    /**
     * Must be set before the listener is registered; while it is null, the event handler fails
     * silently.
     */
    public Context context;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        try {
            float[] floatArray = event.values;
            ((SensorManager) this.context.getSystemService("sensor")).unregisterListener(this);
            // The float is truncated when stored, so 123.7 becomes 123.
            float light = floatArray[0];
            PreferenceWriter.putIntPref(this.context, "com.deluxeware.weathernow.datasettingsv6", "setting_key_sensor_value", ((int) light));
        } catch (Exception | OutOfMemoryError ignored) {

        }
    }
}

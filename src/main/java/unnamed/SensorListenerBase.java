/*
 * Adapts SensorEventListener to the single abstract onSensorEvent. Every sensor change is passed
 * straight to it, accuracy changes are ignored, and subclasses cannot override either one.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public abstract class SensorListenerBase implements SensorEventListener {
    public abstract void onSensorEvent(SensorEvent sensorChangeEvent);

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        onSensorEvent(event);
    }
}

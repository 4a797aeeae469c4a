/*
 * Runs the rotation-vector sensor only while the listener list is non-empty. addListener registers
 * with the SensorManager when the list grows from zero to one, and removeListener unregisters when
 * it shrinks back to zero. Each sensor event becomes a rotation matrix and then an azimuth, which
 * is brought into 0 to 360 degrees, stored in heading and passed to each listener.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

/**
 * The app's compass: while at least one listener is registered it reads the device's rotation
 * sensor and tells each listener the heading (degrees from north, clockwise); heading keeps the
 * last one, null before the first reading.
 */
public final class CompassProvider implements SensorEventListener {
    public final Context context;
    public final ArrayList<CompassListener> listeners = new ArrayList<>();
    public Float heading;
    /**
     * Reused on every event, so no arrays are allocated per reading.
     */
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];

    public CompassProvider(Context context) {
        this.context = context;
    }

    public final void addListener(CompassListener listener) {
        // Duplicates are dropped, so the size check below sees only a real first listener.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        // Only the step from zero to one listener registers. If there is no manager or no rotation
        // vector sensor, nothing registers and listeners are never called.
        if (listeners.size() == 1) {
            SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = manager != null ? manager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) : null;
            if (sensor != null) {
                manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public final void removeListener(CompassListener listener) {
        // remove returns false for a listener not in the list, so removing an unknown listener
        // never unregisters.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (manager != null) {
                manager.unregisterListener(this);
            }
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        // Element 0 of orientation is the azimuth in radians, from -π to π.
        SensorManager.getOrientation(rotation, orientation);
        float degrees = (float) Math.toDegrees(orientation[0]);
        // Example: an azimuth of -π/2 gives -90 degrees, which becomes 270.
        heading = degrees < 0 ? degrees + 360f : degrees;
        // A copy is iterated, so a listener can add or remove listeners from inside its callback
        // without a ConcurrentModificationException.
        for (CompassListener listener : new ArrayList<>(listeners)) {
            listener.onCompassOffset(heading);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

/*
 * Turns rotation-vector sensor events into a rotation matrix relative to the first reading and
 * sends it, with a roll angle, to every listener. Each event builds a matrix from the vector,
 * adjusts it for the display's rotation and reads the orientation angles. It then rotates the
 * matrix 90 degrees about x and multiplies it by the reference saved on the first event. The four
 * float arrays are allocated once and reused for every event.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.view.Display;

public final class RotationVectorListener implements SensorEventListener {
    public final Display display;
    public final OrientationListener[] listeners;
    public final float[] orientationAngles;
    public final float[] referenceMatrix;
    public final float[] remappedMatrix;
    public final float[] rotationMatrix;
    public boolean initialized;

    public RotationVectorListener(Display display, OrientationListener... orientationListeners) {
        this.display = display;
        this.listeners = orientationListeners;
        this.rotationMatrix = new float[16];
        this.remappedMatrix = new float[16];
        this.referenceMatrix = new float[16];
        this.orientationAngles = new float[3];
        this.initialized = false;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        int axisX;
        int axisY;
        float[] values = sensorEvent.values;
        float[] rotationMatrix = this.rotationMatrix;
        SensorManager.getRotationMatrixFromVector(rotationMatrix, values);
        int rotation = this.display.getRotation();
        float[] remappedMatrix = this.remappedMatrix;
        // Compensate the rotation matrix for the display rotation.
        if (rotation != 0) {
            if (rotation != 1) {
                if (rotation != 2) {
                    // Each quarter-turn display rotation selects its own pair of axis constants
                    // for remapCoordinateSystem. A rotation value outside 0 to 3 returns without
                    // notifying listeners.
                    if (rotation != 3) {
                        io.sentry.z1.g();
                        return;
                    }
                    axisX = 130;
                    axisY = 1;
                } else {
                    axisX = 129;
                    axisY = 130;
                }
            } else {
                axisX = 2;
                axisY = 129;
            }
            // The matrix is copied aside first so the remap reads from one array and writes back
            // into another, here rotationMatrix.
            System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
            SensorManager.remapCoordinateSystem(remappedMatrix, axisX, axisY, rotationMatrix);
        }
        // This remap runs for every rotation and fills remappedMatrix, which getOrientation then
        // reads.
        SensorManager.remapCoordinateSystem(rotationMatrix, 1, 131, remappedMatrix);
        float[] orientationAngles = this.orientationAngles;
        SensorManager.getOrientation(remappedMatrix, orientationAngles);
        // Index 2 of the getOrientation output is the roll angle in radians, and it is what
        // listeners receive.
        float f = orientationAngles[2];
        Matrix.rotateM(rotationMatrix, 0, 90.0f, 1.0f, 0.0f, 0.0f);
        boolean z = this.initialized;
        float[] referenceMatrix = this.referenceMatrix;
        // The first event's matrix becomes the reference, so later results are relative to the
        // starting pose; this class never clears initialized.
        if (!z) {
            MatrixUtils.captureReference(referenceMatrix, rotationMatrix);
            this.initialized = true;
        }
        // The product is computed from a copy so that rotationMatrix can receive remapped times
        // reference.
        System.arraycopy(rotationMatrix, 0, remappedMatrix, 0, remappedMatrix.length);
        Matrix.multiplyMM(rotationMatrix, 0, remappedMatrix, 0, referenceMatrix, 0);
        for (int i = 0; i < this.listeners.length; i++) {
            this.listeners[i].onOrientationChanged(rotationMatrix, f);
        }
    }
}

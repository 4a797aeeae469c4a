/*
 * One-dimensional Kalman filter that smooths a stream of scalar readings under a constant-value
 * model. The first filter call seeds the estimate from the reading. Every call then predicts,
 * weighs the reading by the gain and updates the shared estimate and error covariance.
 */
package unnamed;

public final class KalmanFilter {
    public final double initialValue;
    public double estimate;
    public double errorCovariance;
    public final double predictionNoise;
    public final double measurementNoise;
    public boolean initialized = false;

    public KalmanFilter(double predictionNoiseArg, double measurementNoiseArg, double initialValueArg) {
        predictionNoise = predictionNoiseArg;
        measurementNoise = measurementNoiseArg;
        initialValue = initialValueArg;
        errorCovariance = initialValueArg;
    }

    public final double filter(double value) {
        if (!initialized) {
            this.estimate = value;
            this.errorCovariance = initialValue;
            initialized = true;
        }

        double A = 1;
        double H = 1;
        double zEstimate = A * this.estimate;
        // With estimate 10, covariance 1, prediction noise 0.1 and measurement noise 1, the
        // prediction covariance is 1.1, k is about 0.524, a reading of 12 gives about 11.05, and
        // the covariance becomes about 0.524.
        double covarianceEstimate = A * this.errorCovariance * A + predictionNoise;
        double k = covarianceEstimate * H / (H * covarianceEstimate * H + measurementNoise);
        this.estimate = zEstimate + k * (value - H * zEstimate);
        this.errorCovariance = (1 - k * H) * covarianceEstimate;

        return this.estimate;
    }
}

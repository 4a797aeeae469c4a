/*
 * Smooths a stream of readings with a scalar Kalman filter whose transition and measurement
 * factors stay at 1. Each call blends the last estimate with the new reading, and the first
 * reading seeds the estimate.
 */
package com.garvobex.galileo.utils;

public class Kalman1D {

    private double value;

    private double Q; // process noise covariance
    private double R; // measurement noise covariance
    private double P; // value estimation error covariance
    private double F; // state transition factor
    private double H; // measurement factor

    private boolean initialized;

    private double X0;
    private double P0;

    public Kalman1D(double q, double r, double p) {
        Q = q;
        R = r;
        P = p;

        F = 1;
        H = 1;

        initialized = false;
    }

    public double getValue() {
        return value;
    }

    public double addNewValue(double newValue) {
        if (!initialized) {
            value = newValue;
            initialized = true;
        }

        X0 = F * value;
        P0 = F * P * F + Q;

        // With the speed settings (3, 6, 3), P0 = 6 gives K = 0.5 and P returns to 3, so every
        // reading moves the estimate halfway.
        double K = H * P0 / (H * P0 * H + R);
        value = X0 + K * (newValue - H * X0);
        P = (1 - K * H) * P0;

        return value;
    }

}

/*
 * Holds the app's custom permission name as a string constant for code.
 */
package com.garvobex.galileo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.garvobex.GalileoPro.permission.C2D_MESSAGE";
    }
}

/*
 * Wraps one native maneuver of a route and exposes its length, time, type, street names, spoken
 * instructions and endpoints. Create builds one from explicit fields, coordinates and a previous
 * maneuver. Type gathers the int values for maneuver kinds as plain constants.
 */
package com.selnerex;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GLMapRouteManeuver extends GLNativeObject {

    GLMapRouteManeuver(long nativeObject) {
        super(nativeObject, 19);
    }

    static native void _dispose(long nativeObject);

    public native double getLength();
    public native int getType();
    public native double getTime();
    public native String[] getStreetNames();
    public native String getVerbalPreTransitionInstruction();
    public native String getVerbalTransitionInstruction();
    public native String getVerbalPostTransitionInstruction();
    public native MapPoint getStartPoint();
    public native MapPoint getEndPoint();

    /**
     * Takes the type as a plain int, in the same form as the Type constants, and the coordinates
     * as an int array.
     */
    public static native GLMapRouteManeuver Create(int type,
                                                   double secondsSinceLastManeuver,
                                                   String[] streetNames,
                                                   String verbalPreTransitionInstruction,
                                                   String verbalTransitionInstruction,
                                                   String verbalPostTransitionInstruction,
                                                   int[] coordinates,
                                                   GLMapRouteManeuver previousManeuver);

    /**
     * SOURCE retention keeps this annotation out of class files, so at runtime the constants are
     * plain ints with no type check.
     */
    @Retention(RetentionPolicy.SOURCE)

    public @interface Type {
        /**
         * None is 0, so an int field or variable left at Java's default value equals None.
         */
        int None = 0;
        int Start = 1;
        int StartRight = 2;
        int StartLeft = 3;
        int Destination = 4;
        int DestinationRight = 5;
        int DestinationLeft = 6;
        int Becomes = 7;
        int Continue = 8;
        int SlightRight = 9;
        int Right = 10;
        int SharpRight = 11;
        int UturnRight = 12;
        int UturnLeft = 13;
        int SharpLeft = 14;
        int Left = 15;
        int SlightLeft = 16;
        int RampStraight = 17;
        int RampRight = 18;
        int RampLeft = 19;
        int ExitRight = 20;
        int ExitLeft = 21;
        int StayStraight = 22;
        int StayRight = 23;
        int StayLeft = 24;
        int Merge = 25;
        int RoundaboutEnter = 26;
        int RoundaboutExit = 27;
        int FerryEnter = 28;
        int FerryExit = 29;
        int Transit = 30;
        int TransitTransfer = 31;
        int TransitRemainOn = 32;
        int TransitConnectionStart = 33;
        int TransitConnectionTransfer = 34;
        int TransitConnectionDestination = 35;
        int PostTransitConnectionDestination = 36;
    }
}

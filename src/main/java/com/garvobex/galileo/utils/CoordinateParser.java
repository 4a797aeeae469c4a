/*
 * Turns a user string into a MapGeoPoint, trying MGRS first, then UTM, then a comma-separated
 * latitude, longitude pair in decimal degrees or degrees, minutes and seconds. The first form
 * whose pattern matches decides the result. The latitude, longitude form yields null if either
 * half fails to parse, and null is returned when no form applies.
 */
package com.garvobex.galileo.utils;

import com.selnerex.MapGeoPoint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoordinateParser {
    private static Pattern coordSymbolsCheck = Pattern.compile("^\\s*[\\-+]?[0-9.°'\"\\s]+\\s*[NSWEnswe]?,\\s*[\\-+]?[0-9.°'\"\\s]+\\s*[NSWEnswe]?"); //$NON-NLS-1$
    private static Pattern coordMatcher = Pattern.compile("(\\-?\\d+(\\.\\d+)?)°?\\s?(\\d+(\\.\\d+)?'?)?\\s?(\\d+(\\.\\d+)?\"?)?\\s?([NSWEnswe])?"); //$NON-NLS-1$
    private static Pattern mgrsMatcher = Pattern.compile("^(\\d{1,2}[C-X&&[^IO]][A-Z&&[^IO]][A-Z&&[^IO]])\\s?(\\d{1,5})\\s?(\\d{1,5})"); //$NON-NLS-1$
    private static Pattern utmMatcher = Pattern.compile("^(\\d{1,2})([A-Z&&[^IO]])\\s(\\d{1,7})\\s(\\d{1,7})"); //$NON-NLS-1$

    public static MapGeoPoint parseCoordinates(String str) {
        Matcher m = mgrsMatcher.matcher(str);
        if (!m.hitEnd()) {
            if (m.find()) {
                String s1 = m.group(1);
                String s2 = m.group(2);
                String s3 = m.group(3);
                
                if (s1 != null && s2 != null && s3 != null) {
                    return Common.convertFromMGRS(s1, s2, s3);
                }
            }
        }
        
        m = utmMatcher.matcher(str);
        if (!m.hitEnd()) {
            if (m.find()) {
                long utmzone = Integer.valueOf(m.group(1));
                char cc = Character.toUpperCase(m.group(2).charAt(0));
                // Latitude band letters after M are northern, so "33U" gives 'N' and "33L" gives
                // 'S'.
                char hemisphere = cc > 'M' ? 'N' : 'S';
                double easting = Double.valueOf(m.group(3));
                double northing = Double.valueOf(m.group(4));
                return Common.convertFromUTM(utmzone, hemisphere, easting, northing);
            }
        }
        
        MapGeoPoint result = null;
        m = coordSymbolsCheck.matcher(str);
        // The whole string must be two number parts separated by a comma. The first coordinate
        // read is latitude and the second longitude, so "10 S, 20 W" gives (-10, -20).
        if (m.matches()) {
            m = coordMatcher.matcher(str);
            double lat = coordinate(m);
            double lon = coordinate(m);
            if (!Double.isNaN(lon) && !Double.isNaN(lat)) {
                result = new MapGeoPoint(lat, lon);
            }
            return result;
        }
        return result;
    }

    private static double parseDouble(String v, double defaultValue) {
        if (v != null) {
            while (!Character.isDigit(v.charAt(v.length() - 1))) v = v.substring(0, v.length() - 1);
            defaultValue = Double.parseDouble(v);
        }
        return defaultValue;
    }
    
    private static double coordinate(Matcher m) {
        // If the previous find reached the end of input, there is no further coordinate to read.
        if (m.hitEnd()) return Double.NaN;
        if (!m.find()) return Double.NaN;
        
        String degString = m.group(1);
        if (degString == null) return Double.NaN;
        String minString = m.group(3);
        String secString = m.group(5);
        String signString = m.group(7);
        double sign = 1;
        if ("s".equalsIgnoreCase(signString) || "w".equalsIgnoreCase(signString)) { //$NON-NLS-1$ //$NON-NLS-2$
        	sign = -sign;
        }
        
        double deg = parseDouble(degString, 0);
        double min = parseDouble(minString, 0);
        double sec = parseDouble(secString, 0);
        // Also checks the text, so "-0 30'" stays negative even though deg is zero.
        if (deg < 0 || degString.startsWith("-")) { //$NON-NLS-1$
            sign = -sign;
        }
        // For example, 48°30'36"N gives 48 + 30 / 60 + 36 / 3600 = 48.51.
        return sign * (Math.abs(deg) + min / 60 + sec / 3600);
    }

}

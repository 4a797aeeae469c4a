/*
 * Turns raw numbers into display strings: coordinates in decimal degrees, timestamps in
 * milliseconds, sizes in bytes, distances in meters, speeds in meters per second and durations in
 * seconds. The unit-dependent methods read AppSettings on every call. The *WithUnits variants
 * return the number and the unit separately, and the plain variants join the two with a space.
 * Coordinate strings built here use US number formatting, while the other numbers and times use
 * the default locale, which is captured once when the class loads.
 */
package com.garvobex.galileo.utils;

import android.content.res.Resources;
import android.text.format.DateUtils;
import android.util.Pair;

import com.garvobex.galileo.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Formatters {
    /**
     * The fixed US locale keeps a dot as the decimal separator in coordinates, so they read the
     * same whatever the device language.
     */
    private static final Locale numbersLocale = Locale.US;

    /**
     * Read once when the class loads, since it is never reassigned; a later change of device
     * locale doesn't reach the date formats below or the locale-based String.format calls.
     */
    private static Locale locale = Locale.getDefault();
    private static SimpleDateFormat fullDateFormat = new SimpleDateFormat("dd.MM.yy HH:mm", locale);
    private static SimpleDateFormat timeDateFormat = new SimpleDateFormat("HH:mm", locale);

    /**
     * Splits an angle into whole degrees, whole minutes and seconds rounded to one decimal, then
     * carries any overflow upward. Example: 10.99999 gives 10°, 59' and 59.964", which rounds to
     * 60.0. The seconds then become 0, the minutes reach 60 and roll into the degrees, and the
     * result is 11° 00' 00.0" followed by the positive suffix.
     */
    private static String formatDMS(double in, String minusSuffix, String plusSuffix) {
        // The sign only picks the suffix; the digits are built from the absolute value.
        boolean isNegative = in < 0;
        in = Math.abs(in);

        double degrees = Math.floor(in);
        double minutesNotTruncated = Math.floor((in - degrees) * 60);
        double seconds = (in - degrees - minutesNotTruncated / 60) * 60 * 60;
        // Rounding here, before the carry checks, is what can push the seconds to 60.0; without
        // the checks, 60.0 would be printed.
        seconds = Math.round(seconds * 10) / 10.0;
        if (seconds >= 60) {
            seconds -= 60;
            minutesNotTruncated += 1;
        }
        if (minutesNotTruncated >= 60) {
            minutesNotTruncated -= 60;
            degrees += 1;
        }

        // The minutes are cast to int for %02d, and %04.1f pads the seconds to four characters, so
        // 5.3 prints as 05.3.
        return String.format(numbersLocale,
                "%.0f° %02d' %04.1f\" %s",
                degrees, (int)minutesNotTruncated, seconds, isNegative ? minusSuffix : plusSuffix);
    }

    /**
     * Whole degrees plus decimal minutes with three decimals: -12.5 with suffixes S and N gives
     * 12° 30.000' S. The %06.3f pattern pads the minutes to width six, as in 05.250.
     */
    private static String formatDM(double in, String minusSuffix, String plusSuffix) {
        boolean isNegative = in < 0;
        in = Math.abs(in);

        double degrees = Math.floor(in);
        double minutesNotTruncated = (in - degrees) * 60;

        return String.format(numbersLocale,
                "%.0f° %06.3f' %s",
                degrees, minutesNotTruncated, isNegative ? minusSuffix : plusSuffix);
    }

    /**
     * Absolute value with five decimals and a hemisphere suffix, e.g. -0.1278 with W and E gives
     * 0.12780° W.
     */
    private static String formatD(double in, String minusSuffix, String plusSuffix) {
        boolean isNegative = in < 0;
        in = Math.abs(in);

        return String.format(numbersLocale, "%.5f° %s", in, isNegative ? minusSuffix : plusSuffix);
    }

    /**
     * Latitude takes the S/N suffixes and longitude the W/E suffixes. UTM and MGRS strings come
     * entirely from Common. A format matching no case returns the empty string.
     */
    public static String formatCoordinates(AppSettings.CoordinatesFormat format, double latitude, double longitude) {
        String result = "";

        switch (format) {
            case Lat_Lon:
                // %+ forces an explicit sign, so 51.5 and -0.1278 give +51.500000, -0.127800.
                result = String.format(numbersLocale, "%+.6f, %+.6f", latitude, longitude);
                break;
            case Lat_DMS_Lon_DMS:
                result = String.format(
                        numbersLocale,
                        "%s, %s",
                        formatDMS(latitude, "S", "N"),
                        formatDMS(longitude, "W", "E"));
                break;
            case Lat_DM_Lon_DM:
                result = String.format(
                        numbersLocale,
                        "%s, %s",
                        formatDM(latitude, "S", "N"),
                        formatDM(longitude, "W", "E"));
                break;
            case Lat_D_Lon_D:
                result = String.format(
                        numbersLocale,
                        "%s, %s",
                        formatD(latitude, "S", "N"),
                        formatD(longitude, "W", "E"));
                break;
            case UTM:
                result = Common.convertToUTM(latitude, longitude);
                break;
            case MGRS:
                result = Common.convertToMGRS(latitude, longitude);
                break;
        }

        return result;
    }

    /**
     * Uses the coordinate format currently chosen in AppSettings.
     */
    public static String formatCoordinates(double latitude, double longitude) {
        return formatCoordinates(AppSettings.getCoordinatesFormat(), latitude, longitude);
    }

    /**
     * Appends the zoom with one decimal, e.g. a zoom of 14 adds 14.0 after the coordinates.
     */
    public static String formatCoordinates(double latitude, double longitude, double zoom) {
        return String.format(numbersLocale, "%s, %.1f", formatCoordinates(latitude, longitude), zoom);
    }

    /**
     * The branches are tried in order. Today and within an hour gives relative text. Today
     * otherwise gives HH:mm. "Yesterday HH:mm" is used when the timestamp falls on the calendar
     * day before today. Anything else gives the full date.
     */
    public static String formatDate(Resources resources, long timeInMillis) {
        long now = new Date().getTime();

        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(timeInMillis);

        // This calendar is moved back one day. add() also rolls the year, so on 1 January it lands
        // on 31 December of the previous year and the year-and-day check below still matches.
        Calendar now2 = Calendar.getInstance();
        now2.add(Calendar.DAY_OF_YEAR, -1);

        String ret = null;

        boolean isToday = DateUtils.isToday(timeInMillis);
        if (isToday) {
            // Because of Math.abs, timestamps up to an hour in the future also get relative text.
            if (Math.abs(now - timeInMillis) < 3600 * 1000) {
                ret = DateUtils.getRelativeTimeSpanString(timeInMillis).toString();
            } else {
                // SimpleDateFormat.format(Object) accepts a Number as milliseconds, so the boxed
                // long is formatted as HH:mm.
                ret = timeDateFormat.format(timeInMillis);
            }
        } else if (now2.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR) && now2.get(Calendar.DAY_OF_YEAR) == smsTime.get(Calendar.DAY_OF_YEAR)) {
            ret = resources.getString(R.string.yesterday) + " " + timeDateFormat.format(timeInMillis);
        } else {
            ret = fullDateFormat.format(timeInMillis);
        }

        return ret;
    }

    /**
     * Shows fewer decimals as the magnitude grows: 3.14159 gives 3.14, 42.37 gives 42.4 and 512.6
     * gives 513. Any negative value is below 10 and gets two decimals, e.g. -250 gives -250.00.
     * The separator follows the default locale and may be a comma. NaN and infinities give ---.
     */
    public static String niceDoubleToString(double num) {
        if (Double.isNaN(num) || Double.isInfinite(num)) {
            return "---";
        }

        if (num < 10) {
            return String.format(locale, "%.2f", num);
        } else if (num < 100) {
            return String.format(locale, "%.1f", num);
        }

        return String.format(locale, "%.0f", num);
    }

    /**
     * Treats the size as bytes and divides by one million. For example, 2,500,000 gives 2.50,
     * joined to MB by a non-breaking space so the two don't wrap apart.
     */
    public static String formatSize(long size) {
        double sizeMb = size / 1E06;
        return String.format("%s\u00A0%s", niceDoubleToString(sizeMb), "MB");
    }

    /**
     * Takes a duration in seconds. The int casts truncate fractions, and the number of fields
     * grows with the length. NaN or infinity is shown as 0:00.
     */
    public static String formatDuration(double duration) {
        if (Double.isNaN(duration) || Double.isInfinite(duration)) {
            duration = 0;
        }

        String ret = "";

        if (duration < 3600) {
            // The cast binds before %, so (int) duration % 3600 / 60 gives whole minutes; 125
            // gives 2:05.
            ret = String.format(locale, "%01d:%02d",
                    (int) duration % 3600 / 60, (int) duration % 60);
        } else if (duration < 24 * 3600) {
            // Formats as h:mm:ss, e.g. 3725 gives 1:02:05.
            ret = String.format(locale, "%01d:%02d:%02d",
                    (int) (duration / 3600), (int) duration % 3600 / 60, (int) duration % 60);
        } else {
            // Formats as d:hh:mm:ss. For 90061 there is 1 day, and the 3661 seconds left give 1
            // hour, so the result is 1:01:01:01.
            ret = String.format(locale, "%01d:%02d:%02d:%02d",
                    (int) (duration / (24 * 3600)),
                    (int) duration % (24 * 3600) / 3600,
                    (int) duration % 3600 / 60,
                    (int) duration % 60);
        }

        return ret;
    }

    /**
     * Takes meters and returns the number text and the unit text separately.
     */
    public static Pair<String, String>  formatDistanceWithUnits(Resources resources, double distance) {
        String unitsStr;

        switch (AppSettings.getUnits()) {
            case Miles: {
                // Converts meters to miles; under one mile the value is shown in feet. For
                // example, 1000 m is 0.621 mi, which becomes 3280.8 ft, shown as 3281.
                distance *= 0.00062137119;
                if (distance < 1) {
                    distance *= 5280;
                    unitsStr = resources.getString(R.string.ft);
                } else {
                    unitsStr = resources.getString(R.string.mi);
                }
                break;
            }

            case NM: {
                // Nautical miles have no smaller unit here, so 500 m shows as 0.27.
                distance /= 1852.0;
                unitsStr = resources.getString(R.string.NM);
                break;
            }

            default: {
                // Metric switches to kilometers at 1000 m, so 1500 m gives 1.50 km.
                if (distance < 1000) {
                    unitsStr = resources.getString(R.string.m);
                } else {
                    distance /= 1000;
                    unitsStr = resources.getString(R.string.km);
                }
                break;
            }
        }

        return new Pair<>(niceDoubleToString(distance), unitsStr);
    }

    public static String formatDistance(Resources resources, double distance) {
        Pair<String, String> p = formatDistanceWithUnits(resources, distance);

        return String.format(locale, "%s %s", p.first, p.second);
    }

    /**
     * Takes meters per second, and each branch multiplies by the factor for the shown unit; 10 m/s
     * becomes 36 km/h, printed as 36.0.
     */
    public static Pair<String, String> formatSpeedWithUnits(Resources resources, double speed) {
        String unitsStr = null;

        switch (AppSettings.getUnits()) {
            case Miles:
                speed *= 2.2369363;
                unitsStr = resources.getString(R.string.mph);
                break;
            case NM:
                speed *= 1.9438445;
                unitsStr = resources.getString(R.string.knots);
                break;
            default:
                speed *= 3.6;
                unitsStr = resources.getString(R.string.km_h);
                break;
        }

        return new Pair<>(niceDoubleToString(speed), unitsStr);
    }

    public static String formatSpeed(Resources resources, double speed) {
        Pair<String, String> p = formatSpeedWithUnits(resources, speed);

        return String.format(locale, "%s %s", p.first, p.second);
    }

    public static String formatAvgSpeed(Resources resources, double speed) {
        return "~ " + formatSpeed(resources, speed);
    }

    public static Pair<String, String> formatAltitudeWithUnits(Resources resources, double altitude) {
        String unitsStr = null;

        switch (AppSettings.getUnits()) {
            case Miles:
            case NM:
                // Both the imperial and the nautical setting show altitude in feet, so 100 m
                // becomes 328.08 ft, printed as 328.
                altitude /= 0.3048;
                unitsStr = resources.getString(R.string.ft);
                break;
            default:
                unitsStr = resources.getString(R.string.m);
                break;
        }

        String altitudeStr = "";
        // The arrow only marks the sign: the number keeps its minus, and zero gets the up arrow.
        if (altitude < 0) {
            altitudeStr = "↓ " + niceDoubleToString(altitude);
        } else {
            altitudeStr = "↑ " + niceDoubleToString(altitude);
        }

        return new Pair<>(altitudeStr, unitsStr);
    }

    public static String formatAltitude(Resources resources, double altitude) {
        Pair<String, String> p = formatAltitudeWithUnits(resources, altitude);

        return String.format(locale, "%s %s", p.first, p.second);
    }

    /**
     * For example, 2 hours gives 7,200,000.
     */
    public static long hoursToMillis(long hours) {
        return TimeUnit.HOURS.toMillis(hours);
    }

    /**
     * Rounds more coarsely than formatDistanceWithUnits. NaN and infinities give ---.
     */
    public static String routingDistanceStringFromMeterDistance(Resources resources, double distance) {
        String ret = "";

        if (Double.isNaN(distance) || Double.isInfinite(distance)) {
            return "---";
        }

        switch (AppSettings.getUnits()) {
            case Miles: {
                // 297.18 m is 975 ft, and below that, feet are rounded to the nearest 50. For
                // example, 100 m is 328.08 ft, or 6.56 fifties, which rounds to 7 and gives 350
                // ft.
                if (distance < 297.18) {
                    ret = String.format(locale, "%d %s", Math.round(distance / 0.3048 / 50) * 50, resources.getString(R.string.ft));
                } else if (distance < 16093.4) {
                    ret = String.format(locale, "%.1f %s", distance / 1609.34, resources.getString(R.string.mi));
                } else {
                    ret = String.format(locale, "%.0f %s", distance / 1609.34, resources.getString(R.string.mi));
                }
                break;
            }
            case NM: {
                // Short nautical distances use the same feet rounding as the imperial branch.
                if (distance < 297.18) {
                    ret = String.format(locale, "%d %s", Math.round(distance / 0.3048 / 50) * 50, resources.getString(R.string.ft));
                } else if (distance < 18520) {
                    ret = String.format(locale, "%.1f %s", distance / 1852, resources.getString(R.string.NM));
                } else {
                    ret = String.format(locale, "%.0f %s", distance / 1852, resources.getString(R.string.NM));
                }
                break;
            }
            default: {
                // Rounds to the nearest 10 m below 100 m (73 gives 70 m) and to the nearest 50 m
                // below 1 km (437 gives 450 m). Below 10 km it shows kilometers with one decimal,
                // and above that whole kilometers.
                if (distance < 100) {
                    ret = String.format(locale, "%d %s", Math.round(distance / 10) * 10, resources.getString(R.string.m));
                } else if (distance < 1000) {
                    ret = String.format(locale, "%d %s", Math.round(distance / 50) * 50, resources.getString(R.string.m));
                } else if (distance < 10000) {
                    ret = String.format(locale, "%.1f %s", distance / 1000, resources.getString(R.string.km));
                } else {
                    ret = String.format(locale, "%.0f %s", distance / 1000, resources.getString(R.string.km));
                }
                break;
            }
        }

        return ret;
    }

    /**
     * Takes a timestamp in milliseconds and shows only HH:mm.
     */
    public static String routingDateStringFromTimeStamp(double timestamp) {
        if (Double.isNaN(timestamp) || Double.isInfinite(timestamp)) {
            return "---";
        }

        return timeDateFormat.format(timestamp);
    }

    /**
     * Takes a duration in seconds; anything under a minute shows 0 min.
     */
    public static String routingDurationStringFromDuration(double duration) {
        if (Double.isNaN(duration) || Double.isInfinite(duration)) {
            return "---";
        }

        String ret = "";

        if (duration < 60) {
            duration = 0;
        }

        // 99.5 minutes is where %.0f would round to 100, so 5969 s shows 99 min while 5970 s
        // switches to 1.7 h.
        if (duration < 99.5 * 60) {
            ret = String.format(locale, "%.0f min", duration / 60);
        } else if (duration < 9.95 * 60 * 60) {
            ret = String.format(locale, "%.1f h", duration / 3600);
        } else {
            ret = String.format(locale, "%.0f h", duration / 3600);
        }

        return ret;
    }
}

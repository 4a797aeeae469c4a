/*
 * Turns raw numbers (meters, m/s, seconds, epoch milliseconds, degrees, bytes) into display
 * strings and DistanceValue or TimeValue holders for the UI. The unit comes from the unit-system
 * code in AppSettings, mapped through speedUnitFor, unitsForSystem or chooseDistanceUnit. Numbers
 * pass through getNumberFormat's per-precision US-locale formatters, so they always use a dot for
 * decimals. Date and time formatters are built on first use in the default locale and kept in
 * static fields that several methods share. The static resources field must be assigned before any
 * method that reads strings or plurals from it.
 */
package unnamed;

import android.content.res.Resources;
import android.text.format.DateUtils;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.utils.Common;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

public final class CoordinateFormatter {
    /**
     * Fixed US locale for number and coordinate output, so text like "12.50" or "+52.520008" does
     * not change with the device language.
     */
    public static final Locale LOCALE_US = Locale.US;
    /** The user's locale at start. */
    public static final Locale locale = Locale.getDefault();
    /**
     * Shared US number format with default precision (at most three fraction digits), used here by
     * formatFloatValue; assigned once in the static initializer at the end of the class.
     */
    public static final NumberFormat numberFormat;
    /**
     * Filled lazily and indexed by decimal count: slot n holds a format with exactly n fraction
     * digits. getNumberFormat therefore accepts 0 to 3 and throws ArrayIndexOutOfBoundsException
     * for any other value.
     */
    public static NumberFormat[] numberFormatCache = new NumberFormat[4];
    /**
     * The date, time and date-time formatters are created lazily and shared by formatTimestamp,
     * formatDate and formatDateTime; each is built in the locale current at its first use and then
     * reused.
     */
    public static DateFormat dateFormat;
    public static DateFormat timeFormat;
    public static DateFormat dateTimeFormat;
    public static SimpleDateFormat fullDateFormat;
    /** The date prefix of exported files' names (ShareHelper.buildExportFileName). */
    public static SimpleDateFormat fileNameDateFormat;
    /**
     * Weekday-name and 24-hour formatters, created on the first call of formatTimestamp and
     * formatHourMinute respectively.
     */
    public static SimpleDateFormat weekdayFormat;
    public static SimpleDateFormat hourMinuteFormat;
    /**
     * Source of the "yesterday" text, the byte-unit labels, the speed labels and the day plurals;
     * it must be set before those methods run, because they dereference it with no fallback.
     */
    public static Resources resources;

    /**
     * Code 1 gives miles per hour and code 2 gives knots; every other value, including 0 and
     * unknown codes, gives kilometers per hour.
     */
    public static SpeedUnit speedUnitFor(int unitSystem) {
        if (unitSystem == 1) {
            return SpeedUnit.MilesPerHour;
        } else if (unitSystem != 2) {
            return SpeedUnit.KilometersPerHour;
        } else {
            return SpeedUnit.Knots;
        }
    }

    /**
     * Picks the label by age. Timestamps from today show the short time; others within 24 hours
     * either way show the "yesterday" string; those within 7 days show the full weekday name;
     * older ones show the medium date. Because the gaps are absolute, future timestamps fall into
     * the same bands. For example, 30 hours ago is past the 24-hour check and yields a weekday
     * name.
     */
    public static String formatTimestamp(long timestamp) {
        long nowMillis = System.currentTimeMillis();
        if (DateUtils.isToday(timestamp)) {
            DateFormat timeFormat = CoordinateFormatter.timeFormat;
            if (timeFormat == null) {
                timeFormat = DateFormat.getTimeInstance(3, Locale.getDefault());
            }
            timeFormat.getClass();
            CoordinateFormatter.timeFormat = timeFormat;
            String format = timeFormat.format(Long.valueOf(timestamp));
            format.getClass();
            return format;
        } else if (Math.abs(nowMillis - timestamp) < 86400000) {
            Resources resources = CoordinateFormatter.resources;
            resources.getClass();
            String string = resources.getString(R.string.yesterday);
            string.getClass();
            return string;
        } else if (Math.abs(nowMillis - timestamp) < 604800000) {
            SimpleDateFormat weekdayFormat = CoordinateFormatter.weekdayFormat;
            if (weekdayFormat == null) {
                weekdayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
            }
            CoordinateFormatter.weekdayFormat = weekdayFormat;
            String format2 = weekdayFormat.format(Long.valueOf(timestamp));
            format2.getClass();
            return format2;
        } else {
            DateFormat dateFormat = CoordinateFormatter.dateFormat;
            if (dateFormat == null) {
                dateFormat = DateFormat.getDateInstance(2, Locale.getDefault());
            }
            dateFormat.getClass();
            CoordinateFormatter.dateFormat = dateFormat;
            String format3 = dateFormat.format(Long.valueOf(timestamp));
            format3.getClass();
            return format3;
        }
    }

    /**
     * Prints exactly decimals fraction digits, then a space and the unit label; for example
     * 3.14159 with 2 decimals gives "3.14" plus the label. The decimals argument must lie between
     * 0 and 3.
     */
    public static String formatValueWithLabel(double value, Unit2 unit, int decimals) {
        return getNumberFormat(decimals).format(Double.valueOf(value)) + " " + unit.getLabel();
    }

    /**
     * Chooses the precision by size: below 10 gives two decimals (5 → "5.00"), below 100 gives one
     * (42.37 → "42.4"), and anything else gives none (1234.5 → "1,234" by half-even rounding).
     * Negative values are below 10, so they always get two decimals.
     */
    public static String formatDecimal(double value) {
        int decimals = 0;
        if (value < 10.0d) {
            decimals = 2;
        } else if (value < 100.0d) {
            decimals = 1;
        }
        // Catches NaN and infinities. Every comparison with NaN is false, so NaN reaches this
        // check with 0 decimals already chosen.
        if (!(Math.abs(value) <= Double.MAX_VALUE)) {
            return "-.--";
        }
        String format = getNumberFormat(decimals).format(Double.valueOf(value));
        format.getClass();
        return format;
    }

    /**
     * Converts meters into the given unit and formats the value with formatDecimal. When showSign
     * is set, it prefixes a down arrow for negative values and an up arrow for zero or positive
     * ones.
     */
    public static DistanceValue makeDistance(double meters, boolean showSign, DistanceUnit units) {
        double value = DistanceUnit.Meters.convert(Double.valueOf(meters), units);
        String string = formatDecimal(value);
        if (showSign) {
            Double valueOf = Double.valueOf(value);
            if (valueOf.doubleValue() < 0.0d) {
                string = "↓ " + string;
            } else {
                string = "↑ " + string;
            }
        }
        return new DistanceValue(value, 0, string, units, 2);
    }

    /**
     * Uses unitsForSystem, so the result is only ever in feet or meters; this is how
     * formatAltitude gets its unit.
     */
    public static DistanceValue makeDistanceFromMeters(double meters, boolean showSign) {
        AppSettings inst = AppSettings.INSTANCE;
        inst.getClass();
        return makeDistance(meters, showSign, unitsForSystem(AppSettings.getLocaleSettings().unitSystem));
    }

    /**
     * Whole degrees with a degree sign, e.g. 271.6 → "272°". A NaN or infinite bearing gives "-°",
     * and a null Float throws on unboxing.
     */
    public static String formatBearing(Float bearing) {
        float abs = Math.abs(bearing.floatValue());
        if (!(abs <= Float.MAX_VALUE)) {
            return "-°";
        }
        String format = getNumberFormat(0).format(bearing);
        return format + "°";
    }

    /**
     * Same as formatBearing but for a double, and it appends the ring-above character "˚" rather
     * than the degree sign.
     */
    public static String formatAngle(double angle) {
        if (!(Math.abs(angle) <= Double.MAX_VALUE)) {
            return "-˚";
        }
        String format = getNumberFormat(0).format(Double.valueOf(angle));
        return format + "˚";
    }

    /**
     * Reads the user's coordinate-format code from AppSettings and delegates to
     * formatCoordinatesInFormat.
     */
    public static String formatCoordinates(double lat, double lon) {
        AppSettings inst = AppSettings.INSTANCE;
        inst.getClass();
        return formatCoordinatesInFormat(AppSettings.getInt(AppSettings.coordinatesFormat, inst, AppSettings.settingDescriptors[86]), lat, lon);
    }

    /**
     * Format codes: 0 is signed decimal degrees to six places, e.g. "+52.520008, +13.404954"; 1 is
     * degrees-minutes-seconds; 2 is degrees and decimal minutes; 3 is unsigned decimal degrees
     * with hemisphere letters; 4 is UTM; 5 is MGRS; 6 is a plus code. Any other code produces the
     * same output as 0.
     */
    public static String formatCoordinatesInFormat(int format, double lat, double lon) {
        String format2;
        if (format == 0) {
            format2 = String.format(LOCALE_US, "%+.6f, %+.6f", Arrays.copyOf(new Object[]{Double.valueOf(lat), Double.valueOf(lon)}, 2));
        } else if (format == 1) {
            // Latitude takes S or N and longitude takes W or E; each helper picks the letter from
            // the sign of its value.
            format2 = String.format(LOCALE_US, "%s, %s", Arrays.copyOf(new Object[]{formatDegreesMinutesSeconds(lat, "S", "N"), formatDegreesMinutesSeconds(lon, "W", "E")}, 2));
        } else if (format == 2) {
            format2 = String.format(LOCALE_US, "%s, %s", Arrays.copyOf(new Object[]{formatDegreesMinutes(lat, "S", "N"), formatDegreesMinutes(lon, "W", "E")}, 2));
        } else if (format == 3) {
            format2 = String.format(LOCALE_US, "%s, %s", Arrays.copyOf(new Object[]{formatDegreesDecimal(lat, "S", "N"), formatDegreesDecimal(lon, "W", "E")}, 2));
        } else if (format == 4) {
            format2 = Common.INSTANCE.formatUtm(lat, lon);
        } else if (format == 5) {
            format2 = Common.INSTANCE.formatMgrs(lat, lon);
        } else if (format != 6) {
            format2 = String.format(LOCALE_US, "%+.6f, %+.6f", Arrays.copyOf(new Object[]{Double.valueOf(lat), Double.valueOf(lon)}, 2));
        } else {
            format2 = Common.INSTANCE.formatPlusCode(lat, lon);
        }
        return format2;
    }

    /**
     * Five decimal places on the absolute value, with the hemisphere letter in place of the sign,
     * e.g. -33.868 with "S","N" → "33.86800° S". Zero counts as positive.
     */
    public static String formatDegreesDecimal(double coordinate, String negativeSuffix, String positiveSuffix) {
        boolean negative = coordinate < 0.0d;
        Object[] result = {Double.valueOf(Math.abs(coordinate)), negative ? negativeSuffix : positiveSuffix};
        String format = String.format(LOCALE_US, "%.5f° %s", Arrays.copyOf(result, result.length));
        format.getClass();
        return format;
    }

    /**
     * Splits the absolute value into whole degrees and decimal minutes padded to six characters,
     * e.g. 12.5 → "12° 30.000' N" and 12.05 → "12° 03.000' N".
     */
    public static String formatDegreesMinutes(double coordinate, String negativeSuffix, String positiveSuffix) {
        boolean negative = coordinate < 0.0d;
        double abs = Math.abs(coordinate);
        int deg = MathUtils3.roundToInt(Math.floor(abs));
        double degMin = (abs - ((double) deg)) * 60.0d;
        Object[] result = {Integer.valueOf(deg), Double.valueOf(degMin), negative ? negativeSuffix : positiveSuffix};
        String format = String.format(LOCALE_US, "%d° %06.3f' %s", Arrays.copyOf(result, result.length));
        format.getClass();
        return format;
    }

    public static String formatDegreesMinutesSeconds(double coordinate, String negativeSuffix, String positiveSuffix) {
        boolean negative = coordinate < 0.0d;
        double abs = Math.abs(coordinate);
        int deg = MathUtils3.roundToInt(Math.floor(abs));
        // fractional part of the degree, split into whole minutes and remaining seconds
        double degFraction = abs - ((double) deg);
        int min = MathUtils3.roundToInt(Math.floor(degFraction * 60.0d));
        // Seconds are rounded to the tenth shown, and 60.0 carries into minutes and degrees.
        double sec = Math.round((degFraction - (min / 60.0d)) * 36000.0d) / 10.0d;
        // Example: 0.9999999 gives 59 whole minutes and a remainder of 599.996 tenths, which
        // rounds to 60.0 s. This check turns that into 0 s and 60 min, and the next check turns it
        // into 1° 00' 00.0".
        if (sec >= 60.0d) {
            sec -= 60.0d;
            min++;
        }
        if (min >= 60) {
            min -= 60;
            deg++;
        }
        Object[] result = {Integer.valueOf(deg), Integer.valueOf(min), Double.valueOf(sec), negative ? negativeSuffix : positiveSuffix};
        // Seconds are padded to four characters with one decimal, so 5.2 s prints as "05.2"; 12.5
        // with "S","N" gives 12° 30' 00.0" N.
        String format = String.format(LOCALE_US, "%d° %02d' %04.1f\" %s", Arrays.copyOf(result, result.length));
        format.getClass();
        return format;
    }

    /** Medium date without the time, in the default locale. */
    public static String formatDate(long epochMillis) {
        // Shares the cached dateFormat with formatTimestamp, so whichever of the two runs first
        // fixes its locale.
        DateFormat dateInstance = CoordinateFormatter.dateFormat;
        if (dateInstance == null) {
            dateInstance = DateFormat.getDateInstance(2, Locale.getDefault());
        }
        CoordinateFormatter.dateFormat = dateInstance;
        return dateInstance.format(Long.valueOf(epochMillis));
    }

    /** An altitude in meters or feet, as the unit system wants. */
    public static DistanceValue formatAltitude(double meters, boolean showSign) {
        return makeDistanceFromMeters(meters, showSign);
    }

    /**
     * Medium date and short time in a single string, with the formatter cached like the others.
     */
    public static String formatDateTime(long epochMillis) {
        DateFormat dateTimeInstance = CoordinateFormatter.dateTimeFormat;
        if (dateTimeInstance == null) {
            dateTimeInstance = DateFormat.getDateTimeInstance(2, 3, Locale.getDefault());
        }
        dateTimeInstance.getClass();
        CoordinateFormatter.dateTimeFormat = dateTimeInstance;
        String format = dateTimeInstance.format(Long.valueOf(epochMillis));
        format.getClass();
        return format;
    }

    /**
     * Non-finite input is treated as 0, and the sign is kept as a "-" prefix while the fields come
     * from the absolute value. Under an hour the result is "m:ss" (75 → "1:15"), under a day
     * "h:mm:ss" (3725 → "1:02:05"). Longer spans give the localized day count from the days
     * plural, then "hh:mm:ss" (90061 → one day and "01:01:01").
     */
    public static String formatDuration(double seconds) {
        long days;
        long hours;
        String str = "";
        if (!(Math.abs(seconds) <= Double.MAX_VALUE)) {
            seconds = 0.0d;
        }
        if (seconds < 0.0d) {
            str = "-";
        }
        double seconds2 = Math.abs(seconds);
        // Rounds to whole seconds before splitting into fields. The band checks below use the
        // rounded value.
        long ts = MathUtils3.roundToInt(seconds2);
        long s = ts % 60;
        long min = (ts % 3600) / 60;
        if (ts < 3600) {
            String format = String.format(Locale.getDefault(), "%s%01d:%02d", Arrays.copyOf(new Object[]{str, Long.valueOf(min), Long.valueOf(s)}, 3));
            format.getClass();
            return format;
        } else if (ts < 86400) {
            String format2 = String.format(Locale.getDefault(), "%s%01d:%02d:%02d", Arrays.copyOf(new Object[]{str, Long.valueOf(ts / 3600), Long.valueOf(min), Long.valueOf(s)}, 4));
            format2.getClass();
            return format2;
        } else {
            days = ts / 86400;
            hours = (ts % 86400) / 3600;
            Resources resources = CoordinateFormatter.resources;
            resources.getClass();
            // The day count is narrowed to int, both for choosing the plural form and for the
            // number shown.
            String str2 = resources.getQuantityString(R.plurals.days, (int) days, new Object[]{Integer.valueOf((int) days)});
            str2.getClass();
            Locale locale = Locale.getDefault();
            Object[] result = {str, str2, Long.valueOf(hours), Long.valueOf(min), Long.valueOf(s)};
            String format3 = String.format(locale, "%s%s %02d:%02d:%02d", Arrays.copyOf(result, result.length));
            format3.getClass();
            return format3;
        }
    }

    /**
     * Picks the unit from the raw meters with chooseDistanceUnit and converts the value into it;
     * unlike makeDistance, it builds no text.
     */
    public static DistanceValue makeScaledDistance(double meters, int unitSystem) {
        DistanceUnit chosenUnits = chooseDistanceUnit(meters, unitSystem);
        return new DistanceValue(DistanceUnit.Meters.convert(Double.valueOf(meters), chosenUnits), 0, (String) null, chosenUnits, 6);
    }

    public static DistanceValue makeScaledDistanceDefault(double meters) {
        AppSettings inst = AppSettings.INSTANCE;
        inst.getClass();
        return makeScaledDistance(meters, AppSettings.getLocaleSettings().unitSystem);
    }

    /**
     * Like formatDuration but never splits out days: an hour or more shows zero-padded total
     * hours, so 90061 s → "25:01:01" and 3725 s → "01:02:05".
     */
    public static String formatDurationShort(double seconds) {
        long hours;
        String str = "";
        if (!(Math.abs(seconds) <= Double.MAX_VALUE)) {
            seconds = 0.0d;
        }
        if (seconds < 0.0d) {
            str = "-";
        }
        double seconds2 = Math.abs(seconds);
        long ts = MathUtils3.roundToInt(seconds2);
        long s = ts % 60;
        long min = (ts % 3600) / 60;
        if (ts < 3600) {
            Locale locale = Locale.getDefault();
            Object[] result = {str, Long.valueOf(min), Long.valueOf(s)};
            String format = String.format(locale, "%s%01d:%02d", Arrays.copyOf(result, 3));
            format.getClass();
            return format;
        }
        hours = ts / 3600;
        Locale locale2 = Locale.getDefault();
        Object[] result2 = {str, Long.valueOf(hours), Long.valueOf(min), Long.valueOf(s)};
        String format2 = String.format(locale2, "%s%02d:%02d:%02d", Arrays.copyOf(result2, result2.length));
        format2.getClass();
        return format2;
    }

    /**
     * Uses the shared default-precision format, so up to three fraction digits appear and trailing
     * zeros are dropped, e.g. 2.5 → "2.5" plus the label.
     */
    public static String formatFloatValue(float value, Unit2 unit) {
        return numberFormat.format(Float.valueOf(value)) + " " + unit.getLabel();
    }

    /**
     * Whole-number percent, e.g. 45.6 → "46%"; NaN or infinity gives "-%".
     */
    public static String formatPercent(float percent) {
        if (!(Math.abs(percent) <= Float.MAX_VALUE)) {
            return "-%";
        }
        String format = getNumberFormat(0).format(Float.valueOf(percent));
        return format + "%";
    }

    /**
     * Formats epoch milliseconds as 24-hour "HH:mm" in the default time zone; non-finite input
     * gives "--:--". The text goes into the TimeValue's first slot, with an empty second slot and
     * null third and fourth.
     */
    public static TimeValue formatHourMinute(double epochMillis) {
        String format;
        if (Math.abs(epochMillis) <= Double.MAX_VALUE) {
            SimpleDateFormat hourMinuteFormat = CoordinateFormatter.hourMinuteFormat;
            if (hourMinuteFormat == null) {
                hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            }
            CoordinateFormatter.hourMinuteFormat = hourMinuteFormat;
            format = hourMinuteFormat.format(Double.valueOf(epochMillis));
        } else {
            format = "--:--";
        }
        format.getClass();
        return new TimeValue(format, "", (String) null, (String) null);
    }

    /**
     * Rounds a distance to a display-friendly step for the unit system and returns it without
     * text. Code 1 uses feet in steps of 50 below 297.18 m (975 ft), then miles. Code 2 uses feet
     * in steps of 50 below 1852 m (one nautical mile), then nautical miles. Other codes use
     * meters. The second DistanceValue argument is 1 only in each system's middle band and 0
     * elsewhere.
     */
    public static DistanceValue makeDistanceForUnit(double source, int unitSystem) {
        double abs = Math.abs(source);
        DistanceUnit feet = DistanceUnit.Feet;
        DistanceUnit mile = DistanceUnit.Miles;
        DistanceUnit units = DistanceUnit.Meters;
        if (abs <= Double.MAX_VALUE) {
            if (unitSystem != 1) {
                if (unitSystem != 2) {
                    // short metric distances are rounded to 10 m or 50 m steps
                    if (source < 100.0d) {
                        return new DistanceValue(MathUtils3.roundToInt(source / 10.0d) * 10.0d, 0, (String) null, units, 4);
                    }
                    // Example: 437 m → 437/50 = 8.74 → 9 steps → 450 m. From 975 m upward the
                    // value switches to kilometers.
                    if (source < 975.0d) {
                        return new DistanceValue(MathUtils3.roundToInt(source / 50.0d) * 50.0d, 0, (String) null, units, 4);
                    }
                    DistanceUnit units2 = DistanceUnit.Kilometers;
                    if (source < 9950.0d) {
                        return new DistanceValue(units.convert(Double.valueOf(source), units2), 1, (String) null, units2, 4);
                    }
                    return new DistanceValue(units.convert(Double.valueOf(source), units2), 0, (String) null, units2, 4);
                }
                // Example: 500 m is about 1640.4 ft, which rounds to 33 steps of 50, giving 1650
                // ft.
                if (source < 1852.0d) {
                    return new DistanceValue(MathUtils3.roundToInt(units.convert(Double.valueOf(source), feet) / 50.0d) * 50.0d, 0, (String) null, feet, 4);
                }
                DistanceUnit nauticalMiles = DistanceUnit.NauticalMiles;
                if (source < 18520.0d) {
                    return new DistanceValue(units.convert(Double.valueOf(source), nauticalMiles), 1, (String) null, nauticalMiles, 4);
                }
                return new DistanceValue(units.convert(Double.valueOf(source), nauticalMiles), 0, (String) null, nauticalMiles, 4);
            }
            if (source < 297.18d) {
                return new DistanceValue(MathUtils3.roundToInt(units.convert(Double.valueOf(source), feet) / 50.0d) * 50.0d, 0, (String) null, feet, 4);
            }
            if (source < 16011.5d) {
                return new DistanceValue(units.convert(Double.valueOf(source), mile), 1, (String) null, mile, 4);
            }
            return new DistanceValue(units.convert(Double.valueOf(source), mile), 0, (String) null, mile, 4);
        }
        // NaN or infinite input gives a NaN value with "--" text; the unit is feet for code 1,
        // miles for code 2 and meters otherwise.
        return new DistanceValue(Double.NaN, 0, "--", unitSystem == 1 ? feet : unitSystem == 2 ? mile : units);
    }

    /**
     * Rounds to whole minutes; negative input also counts as one minute. Under an hour it shows
     * minutes alone, from 1 to 9 hours it shows hours plus minutes, and from 10 hours it shows
     * hours alone. For example, 7500 s → 125 min → 2 h 5 min, and 40000 s → 667 min → 11 h.
     */
    public static TimeValue formatTimeInterval(double seconds) {
        Unit2 min = TimeUnit2.Minutes;
        double totalTime;
        if (Math.abs(seconds) <= Double.MAX_VALUE) {
            // anything under a minute is shown as one minute
            if (seconds < 60.0d) {
                totalTime = 1.0d;
            } else {
                totalTime = seconds / 60.0d;
            }
            int totalTime2 = MathUtils3.roundToInt(totalTime);
            int hours = totalTime2 / 60;
            int minutesAfterHour = totalTime2 - (hours * 60);
            if (hours == 0) {
                String format = getNumberFormat(0).format(Integer.valueOf(minutesAfterHour));
                return new TimeValue(format, min.getLabel(), (String) null, (String) null);
            }
            Unit2 hour = TimeUnit2.Hours;
            if (hours < 10) {
                String format2 = getNumberFormat(0).format(Integer.valueOf(hours));
                String minutes = getNumberFormat(0).format(Integer.valueOf(minutesAfterHour));
                return new TimeValue(format2, hour.getLabel(), minutes, min.getLabel());
            }
            String format3 = getNumberFormat(0).format(Integer.valueOf(hours));
            return new TimeValue(format3, hour.getLabel(), (String) null, (String) null);
        }
        return new TimeValue("--", min.getLabel(), (String) null, (String) null);
    }

    /**
     * Uses decimal multiples (1000, not 1024): kilobytes below 1,000,000 bytes, megabytes below
     * 1,000,000,000, gigabytes beyond. Precision comes from formatDecimal, e.g. 1,500,000 → "1.50"
     * with the megabytes label. A non-breaking space joins the number and the label so they stay
     * on one line.
     */
    public static String formatFileSize(long bytes) {
        String str;
        String kb;
        if (bytes < 1000000) {
            str = formatDecimal(((double) bytes) / 1000.0d);
            Resources resources = CoordinateFormatter.resources;
            resources.getClass();
            kb = resources.getString(R.string.kilobytes_short);
            kb.getClass();
        } else if (bytes < 1000000000) {
            str = formatDecimal(((double) bytes) / 1000000.0d);
            Resources resources2 = CoordinateFormatter.resources;
            resources2.getClass();
            kb = resources2.getString(R.string.megabytes_short);
            kb.getClass();
        } else {
            str = formatDecimal(((double) bytes) / 1.0E9d);
            Resources resources3 = CoordinateFormatter.resources;
            resources3.getClass();
            kb = resources3.getString(R.string.gigabytes_short);
            kb.getClass();
        }
        return MenuItemFactory.concat(str, "\u00a0", kb);
    }

    /**
     * Converts m/s into the unit speedUnitFor picks for the user's unit system, formats it with
     * formatDecimal and appends that unit's string resource. For example, 10 m/s under the default
     * code → 36 km/h → "36.0" plus the label.
     */
    public static String formatSpeed(double metersPerSecond) {
        AppSettings inst = AppSettings.INSTANCE;
        inst.getClass();
        SpeedUnit unit = speedUnitFor(AppSettings.getLocaleSettings().unitSystem);
        String speed = formatDecimal(SpeedUnit.MetersPerSecond.convert(Double.valueOf(metersPerSecond), unit));
        Resources resources = CoordinateFormatter.resources;
        resources.getClass();
        String units = resources.getString(unit.labelResId());
        units.getClass();
        return MenuItemFactory.concat(speed, " ", units);
    }

    /**
     * Code 1 switches to feet at or below 0.1 mi (about 161 m, so 150 m → feet); code 2 always
     * gives nautical miles; other codes give meters below 1000 m and kilometers from 1000 m.
     */
    public static DistanceUnit chooseDistanceUnit(double meters, int unitSystem) {
        double mi;
        DistanceUnit units = DistanceUnit.Meters;
        if (unitSystem != 1) {
            if (unitSystem != 2) {
                if (meters < 1000.0d) {
                    return units;
                }
                return DistanceUnit.Kilometers;
            }
            return DistanceUnit.NauticalMiles;
        }
        DistanceUnit unit = DistanceUnit.Miles;
        mi = units.convert(Double.valueOf(meters), unit);
        if (mi <= 0.1d) {
            return DistanceUnit.Feet;
        }
        return unit;
    }

    /**
     * Feet for codes 1 and 2 and meters otherwise; makeDistanceFromMeters relies on this.
     */
    public static DistanceUnit unitsForSystem(int unitSystem) {
        return (unitSystem == 1 || unitSystem == 2) ? DistanceUnit.Feet : DistanceUnit.Meters;
    }

    /**
     * Returns the cached format for this precision, building it on the first request. Minimum and
     * maximum fraction digits are equal, so trailing zeros are kept, e.g. 2 → "5.00".
     */
    public static NumberFormat getNumberFormat(int decimals) {
        NumberFormat format = CoordinateFormatter.numberFormatCache[decimals];
        if (format == null) {
            format = NumberFormat.getNumberInstance(CoordinateFormatter.LOCALE_US);
            format.setMaximumFractionDigits(decimals);
            format.setMinimumFractionDigits(decimals);
            CoordinateFormatter.numberFormatCache[decimals] = format;
        }
        return format;
    }

    static {
        // Runs when the class loads and sets numberFormat before any static method can use it.
        NumberFormat numberInstance = NumberFormat.getNumberInstance(LOCALE_US);
        numberInstance.getClass();
        numberFormat = numberInstance;
    }
}

/*
 * Validates a string against the number syntax of Double.parseDouble before parsing, so bad input
 * yields null instead of an exception. isValidNumber scans with two indices trimmed of leading and
 * trailing characters at or below space. It then handles an optional sign, a hexadecimal or
 * decimal mantissa (or NaN/Infinity), an exponent, and an f/d suffix. parseDoubleOrNull calls it
 * first and still catches NumberFormatException.
 */
package unnamed;

public abstract class NumberParser extends NumberParserBase {
    // Checks whether the whitespace-trimmed string has a form that Double.parseDouble accepts:
    // optional sign, decimal or hexadecimal digits with optional fraction and exponent,
    // NaN or Infinity, and an optional f/d suffix.
    public static final boolean isValidNumber(String str) {
        int end = str.length() - 1;
        int pos;
        // Skips leading characters up to ' ' inclusive, as String.trim does; an empty or all-blank
        // string returns false here.
        for (pos = 0; pos <= end && str.charAt(pos) <= ' '; pos++) {
        }
        if (pos > end) {
            return false;
        }
        for (; end > pos && str.charAt(end) <= ' '; end--) {
        }
        if (str.charAt(pos) == '+' || str.charAt(pos) == '-') {
            pos++;
        }
        if (pos > end) {
            return false;
        }
        boolean hex;
        if (str.charAt(pos) == '0') {
            int next = pos + 1;
            // A lone "0", signed or not, is accepted at once.
            if (next > end) {
                return true;
            }
            // OR-ing 0x20 folds case, so this matches 'x' or 'X' after the leading zero.
            if ((str.charAt(next) | 0x20) == 120) {
                pos += 2;
                int scan;
                for (scan = pos; scan <= end; scan++) {
                    char digit = str.charAt(scan);
                    // The masked subtractions wrap below-range chars to large values, so the loop
                    // stops at the first char that is neither '0'-'9' nor 'a'-'f' in either case.
                    if ((digit - 48 & 0xffff) >= 10 && ((digit | 0x20) - 97 & 0xffff) >= 6) {
                        break;
                    }
                }
                boolean hasIntegerDigits = pos != scan;
                if (scan <= end) {
                    boolean hasFractionDigits;
                    if (str.charAt(scan) == '.') {
                        scan++;
                        int fractionEnd;
                        for (fractionEnd = scan; fractionEnd <= end; fractionEnd++) {
                            char digit = str.charAt(fractionEnd);
                            if ((digit - 48 & 0xffff) >= 10 && ((digit | 0x20) - 97 & 0xffff) >= 6) {
                                break;
                            }
                        }
                        hasFractionDigits = scan != fractionEnd;
                        scan = fractionEnd;
                    } else {
                        hasFractionDigits = false;
                    }
                    // A hex mantissa needs digits before or after the point; "0x." sets pos to -1.
                    if (hasIntegerDigits || hasFractionDigits) {
                        pos = scan;
                    } else {
                        pos = -1;
                    }
                } else {
                    pos = -1;
                }
                // A hex mantissa must be followed by more text because the binary exponent is
                // required; "0x1A" reaches pos > end and fails.
                if (pos == -1 || pos > end) {
                    return false;
                }
                hex = true;
            } else {
                hex = false;
            }
        } else {
            hex = false;
        }
        if (!hex) {
            int scan;
            for (scan = pos; scan <= end && (str.charAt(scan) - 48 & 0xffff) < 10; scan++) {
            }
            boolean hasIntegerDigits = pos != scan;
            if (scan > end) {
                pos = scan;
            } else {
                boolean hasFractionDigits;
                if (str.charAt(scan) == '.') {
                    scan++;
                    for (pos = scan; pos <= end && (str.charAt(pos) - 48 & 0xffff) < 10; pos++) {
                    }
                    hasFractionDigits = scan != pos;
                } else {
                    pos = scan;
                    hasFractionDigits = false;
                }
                if (!hasIntegerDigits && !hasFractionDigits) {
                    String special;
                    // With no digits on either side of a point, only NaN or Infinity remain,
                    // chosen by the remaining length: end == pos + 2 means three characters, as in
                    // "-NaN".
                    if (end == pos + 2) {
                        special = "NaN";
                    } else if (end == pos + 7) {
                        special = "Infinity";
                    } else {
                        special = null;
                    }
                    // A mismatch marks failure with -1; a match moves pos past end, accepting, for
                    // example, "+Infinity".
                    if (special == null || StringExt.regionMatches(str, special, pos, false) != pos) {
                        pos = -1;
                    } else {
                        pos = end + 1;
                    }
                }
            }
            if (pos == -1) {
                return false;
            }
            // Plain decimals such as "12" or "1.5" end here.
            if (pos > end) {
                return true;
            }
        }
        // pos is at the first char after the mantissa; after case folding, hex requires 'p' (112)
        // and decimal allows 'e' (101).
        int exponentPos = pos + 1;
        int marker = str.charAt(pos) | 0x20;
        if (marker != (hex ? 112 : 101)) {
            // With no exponent, the only tail accepted is a lone f or d as the last char, and only
            // for decimals: "1.5f" passes, "1.5fx" fails.
            return !hex && (marker == 102 || marker == 100) && exponentPos > end;
        }
        if (exponentPos > end) {
            return false;
        }
        // An exponent sign must be followed by at least one more character.
        if (str.charAt(exponentPos) == '+' || str.charAt(exponentPos) == '-') {
            exponentPos = pos + 2;
            if (exponentPos > end) {
                return false;
            }
        }
        for (; exponentPos <= end && (str.charAt(exponentPos) - 48 & 0xffff) < 10; exponentPos++) {
        }
        if (exponentPos > end) {
            return true;
        }
        // One char left after the exponent digits may only be an f or d suffix, as in "2e10d".
        if (exponentPos == end) {
            int suffix = str.charAt(exponentPos) | 0x20;
            return suffix == 102 || suffix == 100;
        }
        return false;
    }

    /**
     * Returns null for text that fails isValidNumber and also catches NumberFormatException from
     * parseDouble, so callers receive a Double or null.
     */
    public static Double parseDoubleOrNull(String str) {
        try {
            if (isValidNumber(str)) {
                return Double.valueOf(Double.parseDouble(str));
            }
            return null;
        } catch (NumberFormatException unused) {
            return null;
        }
    }
}

/*
 * Number backed by decimal text that is parsed again on each conversion. Equality and hash use the
 * text alone, so "1" and "1.0" are different values even though they convert alike.
 */
package unnamed;

import java.math.BigDecimal;

public final class StringNumber extends Number {
    public final String text;

    public StringNumber(String value) {
        this.text = value;
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(this.text);
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        if(!(obj instanceof StringNumber)) {
            return false;
        }

        Object other = ((StringNumber)obj).text;
        Object own = this.text;
        return own == other || own.equals(other);
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(this.text);
    }

    @Override
    public final int hashCode() {
        return this.text.hashCode();
    }

    @Override
    public final int intValue() {
        String string1 = this.text;
        try {
            return Integer.parseInt(string1);
        } catch(NumberFormatException e) {
            long parsed;
            try {
                // Text that overflows int but fits a long, such as "4294967297", is cast down
                // keeping the low 32 bits, which gives 1.
                parsed = Long.parseLong(string1);
            } catch(NumberFormatException e1) {
                // Decimal or exponent text such as "3.9" goes through BigDecimal, whose intValue
                // drops the fraction and gives 3. Text BigDecimal cannot parse throws
                // NumberFormatException.
                return new BigDecimal(string1).intValue();
            }
            return (int) parsed;
        }
    }

    @Override
    public final long longValue() {
        String string0 = this.text;
        try {
            return Long.parseLong(string0);
        } catch(NumberFormatException e) {
            // Text such as "2.5E3" fails Long.parseLong and is read by BigDecimal instead, which
            // gives 2500.
            return new BigDecimal(string0).longValue();
        }
    }

    @Override
    public final String toString() {
        return this.text;
    }
}

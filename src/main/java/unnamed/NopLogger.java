/*
 * Serializable LoggerApi that discards everything. flush, warn and error do nothing, getName
 * reports NOP, and toString appends (NOP) to the class name. INSTANCE is a shared instance.
 */
package unnamed;

import java.io.Serializable;

public final class NopLogger implements LoggerApi, Serializable {
    public static final NopLogger INSTANCE = new NopLogger();

    @Override
    public final void flush() {
    }

    @Override
    public final void warn(String str) {
    }

    @Override
    public final void error(String str) {
    }

    @Override
    public final String getName() {
        return "NOP";
    }

    @Override
    public final String toString() {
        return NopLogger.class.getName().concat("(NOP)");
    }
}

/*
 * Value type for a protocol name with major and minor version numbers; five shared constants cover
 * HTTP 1.0, 1.1 and 2, SPDY 3 and QUIC 1. Equality compares all three fields, and hashCode is
 * built from the same three.
 */
package unnamed;

public final class Protocol {
    public static final Protocol HTTP_1_0;
    public static final Protocol HTTP_1_1;
    public static final Protocol HTTP_2;
    public static final Protocol QUIC_1;
    public static final Protocol SPDY_3;

    static {
        HTTP_2 = new Protocol("HTTP", 2, 0);
        HTTP_1_1 = new Protocol("HTTP", 1, 1);
        HTTP_1_0 = new Protocol("HTTP", 1, 0);
        SPDY_3 = new Protocol("SPDY", 3, 0);
        QUIC_1 = new Protocol("QUIC", 1, 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Protocol) {
            Protocol protocol = (Protocol) obj;
            if (this.name.equals(protocol.name) && this.major == protocol.major && this.minor == protocol.minor) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.minor) + HashUtils.combine(this.name.hashCode() * 31, 31, this.major);
    }

    @Override
    public final String toString() {
        // Concatenation runs left to right from a String, so the chars join as text: HTTP_2 prints
        // HTTP/2.0 and HTTP_1_1 prints HTTP/1.1.
        return this.name + '/' + this.major + '.' + this.minor;
    }

    public final String name;
    public final int major;
    public final int minor;

    public Protocol(String str, int major, int minor) {
        this.name = str;
        this.major = major;
        this.minor = minor;
    }
}

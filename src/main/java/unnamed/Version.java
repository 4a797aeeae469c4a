/*
 * An immutable major.minor.patch version, packed into one int code that drives comparison,
 * equality and hashing. CURRENT is 2.4.10.
 */
package unnamed;

public final class Version implements Comparable {
    public final int code;
    public static final Version CURRENT = new Version(2, 4, 10);
    public final int major;
    public final int minor;
    public final int patch;

    public Version(int i, int i2, int i3) {
        this.major = i;
        this.minor = i2;
        this.patch = i3;
        // Each component must fit in 0 to 255 so the packed bytes cannot overlap. For example,
        // 1.256.0 throws IllegalArgumentException.
        if (i < 0 || i >= 256 || i2 < 0 || i2 >= 256 || i3 < 0 || i3 >= 256) {
            throw new IllegalArgumentException(("Version components are out of range: " + i + "." + i2 + "." + i3).toString());
        }
        // For example, 2.4.10 packs as 2 * 65536 + 4 * 256 + 10 = 132106.
        this.code = (i << 16) + (i2 << 8) + i3;
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        int i = this.code;
        Version version = (Version) obj;
        // Codes lie between 0 and 16777215, so the subtraction cannot overflow; a negative result
        // means this version is earlier. A non-Version argument throws ClassCastException.
        return i - version.code;
    }

    @Override
    public boolean equals(Object obj) {
        Version version;
        if (this == obj) {
            return true;
        }
        if (obj instanceof Version) {
            version = (Version) obj;
        } else {
            version = null;
        }
        if (version == null) {
            return false;
        }
        return this.code == version.code;
    }

    @Override
    public int hashCode() {
        return this.code;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.major);
        sb.append('.');
        sb.append(this.minor);
        sb.append('.');
        sb.append(this.patch);
        return sb.toString();
    }
}

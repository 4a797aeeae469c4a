/*
 * Version made of integer segments, built on Kotlin metadata's BinaryVersion; DEFAULT holds the
 * segments 1, 0, 7.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;
import java.util.Arrays;

public final class VersionVector extends BinaryVersion {
    public static final VersionVector DEFAULT = new VersionVector(
            Arrays.copyOf(new int[]{1, 0, 7}, 3)
    );

    static {
        new VersionVector(
                Arrays.copyOf(new int[0], 0)
        );
    }

    public VersionVector(int[] segments) {
        super(segments);
    }
}

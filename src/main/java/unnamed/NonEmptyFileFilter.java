package unnamed;

import java.io.File;

import kotlin.jvm.functions.Function1;

/** The files a collections backup packs: those that are not empty (moved from ActionDispatcher2 case 11). */
public final class NonEmptyFileFilter implements Function1<Object, Object> {
    @Override
    public final Object invoke(Object p0) {
        File file = (File) p0;
        file.getClass();
        // Keeps only non-empty files; File.length() also reports 0 for a file that does
        // not exist.
        return Boolean.valueOf(file.length() != 0);
    }
}

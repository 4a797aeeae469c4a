/*
 * Decides for each file whether the export archive packs it. It returns FALSE for a path under a
 * /tzdata/ or /vectorMaps/ folder, or for a name whose extension is one of seven listed ones.
 * Every other file gets TRUE.
 */
package unnamed;

import java.io.File;
import java.util.Locale;

import kotlin.jvm.functions.Function1;

/** The files the export archive packs: no maps, backups or databases (moved from ActionDispatcher2 case 15). */
public final class ArchiveFileFilter implements Function1<Object, Object> {
    @Override
    public final Object invoke(Object p0) {
        File it = (File) p0;
        String path = it.getPath();
        path.getClass();
        // The folder tests come first, so any file under such a folder is left out, whatever its
        // extension.
        if (StringHelpers.contains(path, "/tzdata/", false)) {
            return Boolean.FALSE;
        }
        String path2 = it.getPath();
        path2.getClass();
        if (StringHelpers.contains(path2, "/vectorMaps/", false)) {
            return Boolean.FALSE;
        }
        String name = it.getName();
        name.getClass();
        int dotIndex = StringHelpers.lastIndexOf(name, '.', 0, 6);
        String extension = "";
        // A name with no dot keeps the empty extension, which matches none of the listed ones, so
        // such a file is packed.
        if (!(dotIndex == -1)) {
            String substring = name.substring(dotIndex + 1, name.length());
            extension = substring;
        }
        Locale locale = Locale.ROOT;
        locale.getClass();
        // Extensions are compared in lower case, so "map.MBTiles" gives "mbtiles" and is left out.
        String lowerCase = extension.toLowerCase(locale);
        lowerCase.getClass();
        if (lowerCase.equals("gbackup2")) {
            return Boolean.FALSE;
        }
        if (lowerCase.equals("sqlitedb")) {
            return Boolean.FALSE;
        }
        if (lowerCase.equals("cv")) {
            return Boolean.FALSE;
        }
        if (lowerCase.equals("db")) {
            return Boolean.FALSE;
        }
        if (lowerCase.equals("lock")) {
            return Boolean.FALSE;
        }
        if (lowerCase.equals("note")) {
            return Boolean.FALSE;
        }
        if (lowerCase.equals("mbtiles")) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
}

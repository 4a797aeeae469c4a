/*
 * Gathers static helpers used across the app. They detect the type of an imported file from its
 * leading bytes, and build display names for languages, map sources and track files. They also
 * start the map library and its arrow styles, zip, unzip, move and delete files, and choose
 * storage directories. Most methods keep no state. The exceptions are the two arrow styles, which
 * stay null until initMaps runs, and the preferred storage directory, which is worked out on the
 * first call and then reused. For archives, zipFile walks a tree through addFileToZip, and unzip
 * checks every entry with isInsideDir before writing it.
 */
package com.garvobex.galileo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.RasterTileSource;
import com.garvobex.galileo.models.Track;
import com.selnerex.GLMapDownloadTask;
import com.selnerex.GLMapInfo;
import com.selnerex.GLMapManager;
import com.selnerex.GLMapVectorStyle;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class Utils {

    /**
     * Shared track arrow styles, assigned only in initMaps; code reading them before that call
     * sees null.
     */
    public static GLMapVectorStyle thinArrowStyle;
    public static GLMapVectorStyle thickArrowStyle;

    public static Charset utf8Charset = Charset.forName("UTF-8");

    /**
     * Maps a language code to that language's own name for display; getLanguageName returns null
     * for a code not listed here.
     */
    public static final Map<String, String> LANGUAGE_NAMES = new HashMap<String, String>() {{
        put("de", "Deutsch");
        put("en", "English");
        put("es", "Espa\u00f1ol");
        put("fr", "Fran\u00e7ais");
        put("it", "Italiano");
        put("ja", "\u65e5\u672c\u8a9e");
        put("nl", "Nederlands");
        put("ru", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439");
        put("zh", "\u4e2d\u6587");
        put("uk", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430");
        put("be", "\u0411\u0435\u043b\u0430\u0440\u0443\u0441\u043a\u0430\u044f");
        put("ca", "Catal\u00e0");
        put("cs", "Ce\u0161tina");
        put("hi", "\u0939\u093f\u0928\u094d\u0926\u0940");
        put("sl", "Sloven\u0161\u010dina");
        put("en-x-pirate", "Pirate English");
        put("da", "Dansk");
        put("ko", "\ud55c\uad6d\uc5b4");
        put("pl", "Polski");
    }};

    public static List<Integer> languageIndices = Arrays.asList(29, 9, 4, 8, 57, 41, 53, 70, 1, 26, 65, 68, 66, 69, 67, 62, 10, 28, 5, 3, 21, 20, 52, 59, 74,
            76, 77, 0, 19, 25, 14, 23, 45, 6, 54, 60, 50, 44, 47, 79, 27, 18, 51, 11, 55, 58, 48, 56, 13, 17, 72, 7, 46, 61, 80, 73, 12, 24, 40,
            75, 43, 42, 15, 49, 22, 71, 16, 78, 2, 63, 64, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39);

    /**
     * Map source identifiers kept index-aligned with mapSourceDisplayNames, so entry i here is
     * shown as entry i there; add or remove entries in both lists together.
     */
    public static List<String> mapSourceNames = new ArrayList<String>() {{
        add("OpenStreetMap");
        add("OpenCycleMap");
        add("HikeBikeMap");
        add("OpenBusMap");
        add("Stamen_Toner");
        add("Stamen_Terrain");
        add("HumanitarianOSM");
    }};
    private static String[] mapSourceDisplayNames = new String[] {
            "OpenStreetMap", "OpenCycleMap", "HikeBikeMap", "OpenBusMap", "Stamen - Toner", "Lite Stamen - Terrain", "Humanitarian OSM"
    };

    /**
     * Result kinds of detectFileType; Unknown also covers unreadable or empty files.
     */
    public enum FileType {
        Unknown,
        KML,
        KMZ,
        GPX,
        CustomMapSource,
        SqliteDatabase,
        GBackup,
    }

    /**
     * A BitmapDrawable hands back the bitmap it already holds. Any other drawable is drawn into a
     * new ARGB_8888 bitmap at its intrinsic width and height, with its bounds set to fill that
     * canvas.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        if(drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    /**
     * Classifies a file from one read of at most 100 bytes, lowercased before matching. XML text
     * is KML, GPX or CustomMapSource, tested in that order. The SQLite header text gives
     * SqliteDatabase. The zip signature gives KMZ, upgraded to GBackup if any entry path contains
     * the backup store name. Any exception is logged and the value set so far is returned, so a
     * zip whose entry scan fails stays KMZ.
     */
    public static FileType detectFileType(String path) {
        FileType result = FileType.Unknown;

        File f = new File(path);

        byte[] buf = new byte[100];
        try {
            FileInputStream is = new FileInputStream(f);
            int bytesRead = is.read(buf);
            if(bytesRead > 0) {
                // The lowercase conversion is why every marker below is compared in lowercase.
                String begin = new String(buf, 0, bytesRead).toLowerCase();
                if(begin.contains("<?xml")) {
                    if(begin.contains("<kml")) {
                        result = FileType.KML;
                    } else if(begin.contains("<gpx")) {
                        result = FileType.GPX;
                    } else if(begin.contains("<customMapSource>".toLowerCase())) {
                        result = FileType.CustomMapSource;
                    }
                } else if(begin.startsWith("SQLite format 3".toLowerCase())) {
                    result = FileType.SqliteDatabase;
                } else {
                    // Zip local-file signature; all four values are below 0x80, so comparing them
                    // with signed bytes from buf matches directly.
                    int[] header = new int[] { 0x50, 0x4b, 0x03, 0x04 };
                    int i = 0;
                    while(i < header.length && header[i] == buf[i]) {
                        i++;
                    }
                    if(i == header.length) {
                        result = FileType.KMZ;

                        // zip file: check inside
                        ZipInputStream zipStream = new ZipInputStream(
                                new BufferedInputStream(new FileInputStream(new File(path)), 4096));
                        ZipEntry ze;
                        while ((ze = zipStream.getNextEntry()) != null) {
                            if(ze.getName().contains("BackupStore/data.realm")) {
                                result = FileType.GBackup;
                                break;
                            }
                            zipStream.closeEntry();
                        }
                        zipStream.close();
                    }
                }
            }

            is.close();
        } catch (Exception e) {
            GalileoApp.log(Log.ERROR, "Exception during file type detection: " + e.getMessage());
        }

        return result;
    }

    /**
     * The special code "native" resolves to a localized resource string; any other code is looked
     * up in LANGUAGE_NAMES.
     */
    public static String getLanguageName(Context context, String langCode) {
        return "native".equals(langCode) ? context.getResources().getString(R.string.language_native) : LANGUAGE_NAMES.get(langCode);
    }

    /**
     * Keeps only letters, separators and digits, then turns separator runs into underscores. For
     * example, "Morning Ride #2" becomes "Morning Ride 2" and then "Morning_Ride_2". If nothing
     * survives, for instance "!!!", the track date formatted as yyyy-MM-dd is used instead. The
     * result is cut to at most 120 characters.
     */
    public static String makeFileName(Resources resources, Track track) {
        String fileName = track.getDisplayName(resources);
        fileName = fileName.replaceAll("[^\\p{L}\\p{Z}\\p{N}]+", "");
        fileName = fileName.replaceAll("\\p{Z}+", "_");

        if(fileName == null) {
            fileName = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Long.valueOf(track.getDate()));
        }

        if(fileName.length() == 0) {
            fileName = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Long.valueOf(track.getDate()));
        }

        if(fileName.length() > 120) {
            fileName = fileName.substring(0,120);
        }

        return fileName;
    }

    /**
     * Resolves a name in four steps. A built-in source uses its paired display name, and
     * "VectorMap" uses a resource string. An imported raster file that parses uses its own display
     * name. Otherwise the text after the last dot is dropped, so "topo.xml" gives "topo". A name
     * like ".hidden", whose dot is at index 0, is returned unchanged.
     */
    public static String getMapSourceName(GalileoApp app, String mapSourceId) {
        String result = mapSourceId;

        int i = mapSourceNames.indexOf(mapSourceId);
        if(i >= 0) {
            result = mapSourceDisplayNames[i];
        } else if(mapSourceId.equals("VectorMap")) {
            result = app.getResources().getString(R.string.vector_map);
        } else {
            File rasterTileFile = new File(RasterTileSource.getImportDir(app), mapSourceId);
            if(rasterTileFile.exists()) {
                RasterTileSource rasterTileSource = RasterTileSource.fromFile(app, rasterTileFile);
                if(rasterTileSource != null) {
                    result = rasterTileSource.displayName;
                } else {
                    i = mapSourceId.lastIndexOf(".");
                    if(i > 0)
                        result = mapSourceId.substring(0, i);
                }
            } else {
                i = mapSourceId.lastIndexOf(".");
                if(i > 0)
                    result = mapSourceId.substring(0, i);
            }
        }

        return result;
    }

    /**
     * Names the language in the activity's current locale, for example "de" shown as "German"
     * under an English locale; if the name lookup throws MissingResourceException, the raw tag is
     * returned.
     */
    public static String getLocalizedLanguageName(MainActivity activity, String localeTag) {
        String languageName;

        try {
            languageName = parseLocale(localeTag).getDisplayLanguage(activity.getResources().getConfiguration().locale);
        } catch (MissingResourceException e) {
            languageName = localeTag;
        }

        return languageName;
    }

    /**
     * One speech locale from the tts_locales resource, flagged by whether the engine reports it as
     * available.
     */
    public static final class TtsLocale {
        public String localeTag;
        public boolean available;

        public TtsLocale(String localeTag, boolean available) {
            this.localeTag = localeTag;
            this.available = available;
        }
    }

    /**
     * Returns an empty list when the activity has no text-to-speech engine. A locale counts as
     * available only when the engine answers exactly LANG_COUNTRY_AVAILABLE, so language-only or
     * variant-level answers are treated as unavailable and dropped when availableOnly is true.
     */
    public static ArrayList<TtsLocale> listTtsLocales(MainActivity activity, boolean availableOnly) {
        ArrayList<TtsLocale> result = new ArrayList<>();

        if(activity.textToSpeech != null) {
            String[] ttsLocales = activity.getResources().getStringArray(R.array.tts_locales);
            for (String localeTag : ttsLocales) {
                boolean available = activity.textToSpeech.isLanguageAvailable(AppSettings.getLocaleByCode(localeTag)) == TextToSpeech.LANG_COUNTRY_AVAILABLE;
                if (availableOnly && !available)
                    continue;
                result.add(new TtsLocale(localeTag, available));
            }
        }

        return result;
    }

    public static void initMaps(Context context) {
        String r = AppSettings.getDownloadMapsPath(context);
        // The setting value "auto" is passed as null so the map library picks its own cache
        // directory.
        GLMapManager.setCachesDir(r.equals("auto") ? null : r);

        // GLMap SDK API key
        GLMapManager.initialize(context, "YOUR_GLMAP_API_KEY", null);

        // The arrow styles are built after initialization and differ only in width, 7pt versus
        // 14pt, with the same arrow image.
        thinArrowStyle = GLMapVectorStyle.createStyle("{width:7pt; fill-image:\"track-arrow.svgpb\";}");
        thickArrowStyle = GLMapVectorStyle.createStyle("{width:14pt; fill-image:\"track-arrow.svgpb\";}");
    }

    /**
     * Works as a toggle. A download already running for this map is cancelled; otherwise a new one
     * is started, either in the library's default location when cachesPath is "auto" or in the
     * given directory.
     */
    public static void startOrCancelDownload(GLMapInfo mapInfo, Activity activity, String cachesPath) {
        GLMapDownloadTask task = GLMapManager.getDownloadTask(mapInfo);
        if (task != null)
            task.cancel();
        else
            (cachesPath.equals("auto") ? GLMapManager.createDownloadTask(mapInfo, activity) : GLMapManager.createDownloadTask(mapInfo, new File(cachesPath))).start();
    }

    /**
     * Deletes children before their parent, because a directory can only be deleted once it is
     * empty.
     */
    public static void deleteRecursively(File f) {
        if (f.isDirectory())
            for (File c : f.listFiles())
                deleteRecursively(c);
        f.delete();
    }

    /**
     * Extracts into target. Entries that would resolve outside target are skipped. Exceptions
     * while reading are printed and passed on to the caller after the streams are closed.
     */
    public static void unzip(String fileZip, File target) throws IOException {
        ZipInputStream zis = null;
        BufferedOutputStream bos = null;
        byte[] buffer = new byte[4096];

        try {
            zis = new ZipInputStream(
                    new BufferedInputStream(new FileInputStream(fileZip), 4096));
            // The target is resolved once to its canonical form so that every entry's canonical
            // path is compared against the same base.
            String targetPath = target.getCanonicalPath();
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(target, ze.getName());
                if (!isInsideDir(targetPath, file)) {
                    zis.closeEntry();
                    continue;
                }
                if (ze.isDirectory()) {
                    file.mkdirs();    // if the entry is a directory, make the directory
                } else {
                    File parentFile = file.getParentFile();
                    if (parentFile != null)
                        parentFile.mkdirs();

                    // Each file entry opens its own output stream and closes it before the next
                    // entry; bos is kept in a field so the finally block can close it if writing
                    // fails midway.
                    bos = new BufferedOutputStream(new FileOutputStream(file, false), 4096);
                    int len;
                    while ((len = zis.read(buffer, 0, 4096)) != -1)
                        bos.write(buffer, 0, len);
                    bos.close();
                }
                zis.closeEntry();
            }

            zis.close();
            // Cleared so that finally does not close the input a second time after a normal
            // finish.
            zis = null;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (bos != null)
                bos.close();
            if (zis != null)
                zis.close();
        }
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links. The separator is appended
     * so that a sibling sharing the prefix is rejected. For example, with dirPath "/data/maps",
     * the path "/data/maps2/x" fails while "/data/maps/x" passes.
     */
    private static boolean isInsideDir(String dirPath, File file) throws IOException {
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    /**
     * Recurses through directories without adding entries for the directories themselves. Each
     * file's entry name is its path with the first sourcePathLength characters removed, so the
     * entry paths are relative to the directory that was measured.
     */
    private static void addFileToZip(ZipOutputStream zos, File f, byte[] buffer, int sourcePathLength) throws IOException {
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null)
                for (File f1 : files)
                    addFileToZip(zos, f1, buffer, sourcePathLength);
        } else {
            FileInputStream fi = new FileInputStream(f);

            String fileName = f.getPath().substring(sourcePathLength);

            BufferedInputStream in = new BufferedInputStream(fi, 4096);
            try {
                zos.putNextEntry(new ZipEntry(fileName));

                int count;
                while ((count = in.read(buffer, 0, 4096)) != -1)
                    zos.write(buffer, 0, count);
            } finally {
                in.close();
            }
        }
    }

    /**
     * Reports only whether the system has an active network, not whether it can actually reach a
     * server; a null activity gives false.
     */
    public static boolean isNetworkAvailable(MainActivity activity) {
        if(activity != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null;
        }

        return false;
    }

    /**
     * Tries a rename first, which works within one filesystem. If that fails, the file is copied
     * in 4 KB chunks and the source is deleted. Any exception during the copy is logged and false
     * is returned.
     */
    public static boolean moveFile(File src, File dst) {
        boolean moved = src.renameTo(dst);
        if (!moved) {
            try {
                dst.createNewFile();
                FileInputStream fis = new FileInputStream(src);
                FileOutputStream fos = new FileOutputStream(dst);
                byte [] buffer = new byte[4096];
                int nread;
                while ((nread = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, nread);
                }
                fis.close();
                fos.flush();
                fos.close();
                src.delete();
                moved = true;
            } catch (Exception e) {
                Log.e("Import", e.toString());
                moved = false;
            }
        }
        return moved;
    }

    /**
     * Creates a locale object from a locale specification string in the form
     * language, language-country or language-country-variant.
     * */
    public static Locale parseLocale(String localeSpec) {
        // Splits on hyphens and uses at most three parts; for example, "en-x-pirate" becomes
        // language "en", country "x" and variant "pirate". With no hyphen, the whole string is the
        // language.
        String[] parts = localeSpec.split("-");
        return parts.length > 2 ? new Locale(parts[0], parts[1], parts[2]) :
                parts.length > 1 ? new Locale(parts[0], parts[1]) :
                        new Locale(localeSpec);
    }

    /**
     * Uses a set so that the primary external directory, which both external calls can return,
     * appears once. External directories are added only while storage is mounted. The internal
     * files directory is always included when it is non-null.
     */
    public static Set<File> getStorageDirs(Context context) {
        Set<File> result = new HashSet<>();

        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File[] externalFilesDirs = context.getExternalFilesDirs(null);
                if (externalFilesDirs != null) {
                    for (File externalFilesDir : externalFilesDirs) {
                        if (externalFilesDir != null)
                            result.add(externalFilesDir);
                    }
                }
            }

            File externalFilesDir = context.getExternalFilesDir(null);
            if (externalFilesDir != null)
                result.add(externalFilesDir);
        }

        File internalFilesDir = context.getFilesDir();
        if (internalFilesDir != null)
            result.add(internalFilesDir);

        return result;
    }

    /**
     * Entry names are measured from the source's parent directory, so the archive keeps the
     * source's own name. For example, zipping /a/b/tracks stores /a/b/tracks/x.gpx as
     * "/tracks/x.gpx". Any exception is printed and gives false.
     */
    public static boolean zipFile(File source, File destination) {
        boolean result;

        try {
            // create a ZipOutputStream to zip the data to
            FileOutputStream fos = new FileOutputStream(destination);
            ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(fos));
            String parentPath = source.getParent();
            byte[] buffer = new byte[4096];
            Utils.addFileToZip(zos, source, buffer, parentPath.length());
            zos.close();
            fos.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Filled on the first call to getPreferredStorageDir and returned by every later call,
     * whichever Context is passed.
     */
    private static File storageDir = null;

    /**
     * From the mounted external directories, chooses the one with the most free space. Without
     * one, it falls back to the primary external directory, then to internal storage. The result
     * is cached in storageDir and is not re-checked later.
     */
    public static File getPreferredStorageDir(Context context) {
        if(storageDir != null)
            return storageDir;

        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File[] externalFilesDirs = context.getExternalFilesDirs(null);
                if (externalFilesDirs != null) {
                    for (File externalFilesDir : externalFilesDirs) {
                        if (externalFilesDir != null)
                            if (storageDir == null || storageDir.getFreeSpace() < externalFilesDir.getFreeSpace())
                                storageDir = externalFilesDir;
                    }
                }
            }

            if(storageDir == null) {
                File externalFilesDir = context.getExternalFilesDir(null);
                storageDir = externalFilesDir;
            }
        }

        if(storageDir == null) {
            File internalFilesDir = context.getFilesDir();
            storageDir = internalFilesDir;
        }

        return storageDir;
    }

    /**
     * Counts external directories that are present and writable. It returns 0 below KitKat and
     * does not check whether storage is mounted.
     */
    public static int countWritableStorageDirs(Context context) {
        int result = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            File[] externalFilesDirs = context.getExternalFilesDirs(null);
            if (externalFilesDirs != null) {
                for (File externalFilesDir : externalFilesDirs) {
                    if (externalFilesDir != null && externalFilesDir.canWrite())
                        result += 1;
                }
            }
        }

        return result;
    }
}

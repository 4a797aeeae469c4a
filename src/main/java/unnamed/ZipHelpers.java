/*
 * Packs files into zip archives and unpacks them. extractZip streams each entry of an archive into
 * files under a target folder, skipping any entry whose resolved path falls outside that folder.
 * collectFiles and collectFilesRecursive walk a file tree and build the ZipEntryInfo list with
 * entry names relative to a root. writeZipFile then copies that list into a map storage file. Data
 * is copied in 4096-byte chunks.
 */
package unnamed;

import android.os.Build;

import dalvik.system.ZipPathValidator;

import globus.glmap.GLMapStorageFile;

import io.sentry.Sentry;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import kotlin.jvm.functions.Function1;

/** Zip archives of the collections' backups and the export archive (moved from AppHelpers). */
public final class ZipHelpers {

    /**
     * Unpacks every entry under targetFolder, overwriting existing files. Any failure is reported
     * to Sentry and thrown on to the caller after both streams are closed.
     */
    public static void extractZip(File targetFolder, InputStream zipFile) {
        try {
            byte[] buffer = new byte[4096];
            ZipInputStream zi = null;
            OutputStream failedOut;
            Exception failure;
            extract: {
                OutputStream out = null;
                try {
                    try {
                        // From API 34 the platform can reject entry names such as "../x" inside
                        // getNextEntry; clearing its process-wide callback lets every name reach
                        // the folder check below instead.
                        if (Build.VERSION.SDK_INT >= 34) {
                            ZipPathValidator.clearCallback();
                        }
                        zi = new ZipInputStream(zipFile);
                        for (ZipEntry ze = zi.getNextEntry(); ze != null; ze = zi.getNextEntry()) {
                            File file = new File(targetFolder, ze.getName());
                            // The canonical form resolves "..", so an entry "a/../../x" under /t
                            // becomes /x, and the check then skips it.
                            File dest = file.getCanonicalFile();
                            dest.getClass();
                            // Entries resolving outside the target folder are skipped
                            if (FileSecurity.isInside(dest, targetFolder)) {
                                if (ze.isDirectory()) {
                                    file.mkdirs();
                                } else {
                                    File parent = file.getParentFile();
                                    if (parent != null) {
                                        parent.mkdirs();
                                    }
                                    BufferedOutputStream out2 = new BufferedOutputStream(new FileOutputStream(file, false), 4096);
                                    out = out2;
                                    for (int size = zi.read(buffer, 0, 4096); size != -1; size = zi.read(buffer, 0, 4096)) {
                                        out2.write(buffer, 0, size);
                                    }
                                    out2.close();
                                }
                            }
                            // Reset after each entry so that the failure path closes only a stream
                            // still open for the current entry.
                            out = null;
                            zi.closeEntry();
                        }
                        zi.close();
                    } catch (Exception error) {
                        failedOut = out;
                        failure = error;
                        Sentry.captureException(error);
                        // Jumps past the normal return to the block that closes both streams and
                        // rethrows the failure.
                        break extract;
                    }
                } catch (Throwable th) {
                    if (out != null) {
                        out.close();
                    }
                    if (zi != null) {
                        zi.close();
                    }
                    throw th;
                }
                zi.close();
                return;
            }
            if (failedOut != null) {
                failedOut.close();
            }
            if (zi != null) {
                zi.close();
            }
            throw failure;
        } catch (Throwable e) {
            // Rethrows the original exception, checked or not, without wrapping it; the returned
            // value is never produced.
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns false for an empty list without touching the storage file. Returns true only when
     * the archive stream closes without error. A file that fails to open or read is reported to
     * Sentry, and the loop goes on to the next entry.
     */
    public static boolean writeZipFile(ArrayList zipContent, GLMapStorageFile storageFile) {
        boolean written = false;
        try {
            if (zipContent.isEmpty()) {
                return false;
            }
            byte[] buffer = new byte[4096];
            // Truncated first so that no bytes from an earlier, longer archive remain after the
            // new one.
            storageFile.truncate();
            ZipOutputStream out = new ZipOutputStream(storageFile.openOutputStream());
            Iterator<ZipEntryInfo> it = zipContent.iterator();
            while (it.hasNext()) {
                ZipEntryInfo zipInfo = it.next();
                String entryName = zipInfo.name;
                File file = zipInfo.file;
                try {
                    out.putNextEntry(new ZipEntry(entryName));
                    try (InputStream in = new FileInputStream(file)) {
                        for (int length = in.read(buffer, 0, 4096); length != -1; length = in.read(buffer, 0, 4096)) {
                            out.write(buffer, 0, length);
                        }
                    }
                } catch (Exception error) {
                    Sentry.captureException(error);
                }
            }
            out.close();
            written = true;
        } catch (Exception error2) {
            Sentry.captureException(error2);
        }
        return written;
    }

    /**
     * When file is a directory, every plain file beneath it that passes the filter gets a name
     * relative to root, and directories are always descended. When file is itself a plain file,
     * its entry name is just its own name. A directory whose listing is null is skipped.
     */
    public static ArrayList collectFiles(File root, File file, Function1 filter) {
        ArrayList result = new ArrayList();
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File it : listFiles) {
                    it.getClass();
                    collectFilesRecursive(root, it, result, filter);
                }
            }
        } else if ((Boolean) filter.invoke(file)) {
            result.add(new ZipEntryInfo(file, Objects.requireNonNull(file.getName())));
        }
        return result;
    }

    public static void collectFilesRecursive(File root, File file, ArrayList result, Function1 filter) {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File it : listFiles) {
                    it.getClass();
                    collectFilesRecursive(root, it, result, filter);
                }
            }
        } else if ((Boolean) filter.invoke(file)) {
            String path = file.getPath();
            path.getClass();
            // For example, root /d/backups and file /d/backups/x/a.gpx give "x/a.gpx"; the +1
            // drops the separator. This needs file to lie under root.
            String substring = path.substring(root.getPath().length() + 1);
            result.add(new ZipEntryInfo(file, substring));
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked exception passes without a
     * throws clause; the cast is erased and never fails.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

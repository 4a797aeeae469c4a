package globus.glmap;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's missing GLMapFileStorage: a storage that is a plain folder of the
 * file system (the other kind, GLMapDocumentTreeStorage, is a document tree).
 */
public class GLMapFileStorage extends GLMapStorage {
    public final File file;
    private final GLMapFileStorage parent;

    public GLMapFileStorage(File file) {
        this(file, null);
    }

    private GLMapFileStorage(File file, GLMapFileStorage parent) {
        this.file = file;
        this.parent = parent;
    }

    @Override
    public GLMapStorageFile[] listFiles() {
        List<GLMapStorageFile> result = new ArrayList<>();
        File[] files = file.listFiles();
        if (files != null)
            for (File f : files)
                result.add(new FileInfo(this, f));
        return result.toArray(new GLMapStorageFile[0]);
    }

    @Override
    public GLMapStorageFile findFile(String subpath, boolean create) {
        File f = new File(file, subpath);
        if (!f.exists() && create) {
            try {
                if (!f.createNewFile())
                    return null;
            } catch (Exception e) {
                return null;
            }
        }
        return f.exists() ? new FileInfo(this, f) : null;
    }

    @Override
    public GLMapStorage findStorage(String subpath, boolean create) {
        File f = new File(file, subpath);
        if (!f.isDirectory() && !(create && f.mkdirs()))
            return null;
        return new GLMapFileStorage(f, this);
    }

    @Override
    public GLMapStorage getParent() {
        return parent;
    }

    @Override
    public String getName() {
        return file.getName();
    }

    @Override
    public String getPath() {
        return file.getPath();
    }

    @Override
    public Long getFreeSpace() {
        return file.getUsableSpace();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof GLMapFileStorage && file.equals(((GLMapFileStorage) obj).file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    public static class FileInfo extends GLMapStorageFile {
        private final GLMapFileStorage storage;
        public File file;

        public FileInfo(GLMapFileStorage storage, File file) {
            this.storage = storage;
            this.file = file;
        }

        @Override
        public GLMapStorage getStorage() {
            return storage;
        }

        @Override
        public long getLength() {
            return file.length();
        }

        @Override
        public long getLastModified() {
            return file.lastModified();
        }

        @Override
        public String getName() {
            return file.getName();
        }

        @Override
        public String getVFSName() {
            return null;
        }

        @Override
        public boolean isDirectory() {
            return file.isDirectory();
        }

        @Override
        public int openForReading() {
            return open(ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public int openForWriting(boolean writeOnly) {
            return open((writeOnly ? ParcelFileDescriptor.MODE_WRITE_ONLY : ParcelFileDescriptor.MODE_READ_WRITE)
                    | ParcelFileDescriptor.MODE_CREATE);
        }

        private int open(int mode) {
            try {
                return ParcelFileDescriptor.open(file, mode).detachFd();
            } catch (Exception e) {
                return -1;
            }
        }

        @Override
        public InputStream openInputStream() {
            try {
                return new FileInputStream(file);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public OutputStream openOutputStream() {
            try {
                return new FileOutputStream(file);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public boolean setLastModified(long timestamp) {
            return file.setLastModified(timestamp);
        }

        @Override
        public boolean setName(String name) {
            File renamed = new File(file.getParentFile(), name);
            if (!file.renameTo(renamed))
                return false;
            file = renamed;
            return true;
        }

        @Override
        public boolean delete() {
            return file.delete();
        }

        @Override
        public GLMapStorage getAsStorage() {
            return file.isDirectory() ? new GLMapFileStorage(file, storage) : null;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof FileInfo && file.equals(((FileInfo) obj).file);
        }

        @Override
        public int hashCode() {
            return file.hashCode();
        }
    }
}

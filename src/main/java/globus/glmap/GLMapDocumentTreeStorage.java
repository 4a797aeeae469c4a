/*
 * Exposes one directory of an Android Storage Access Framework document tree as a GLMapStorage,
 * using ContentResolver queries and DocumentsContract URIs. Each instance holds the tree URI, its
 * own document URI and the URI that lists its children. Nested instances keep a parent link, and
 * getName and getPath walk those links. FileInfo wraps one child document, built either from a row
 * of a children query or by creating a new document, and provides file descriptors, streams and
 * metadata. Most failures are logged and turned into null, -1, 0 or false; the stream openers
 * rethrow instead.
 */
package globus.glmap;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.system.Os;
import android.system.StructStatVfs;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorReporter;
import unnamed.HashUtils;

public class GLMapDocumentTreeStorage extends GLMapStorage {

	/**
	 * Null only for the root built from a tree URI; getName and getPath treat a null parent as the
	 * top of the tree.
	 */
	private final GLMapStorage parent;
	/**
	 * treeUri is the granted tree, uri is this directory's document, and childrenUri is queried to
	 * list its entries.
	 */
	public final Uri treeUri, uri, childrenUri;
	private final ContentResolver resolver;
	private static final String DEBUG_TAG = "DocumentTreeStorage";
	/**
	 * findFile still compares names itself, so it does not depend on the provider applying this
	 * selection.
	 */
	private static final String findSelection = "_display_name = ?";
	/**
	 * Column order matters: FileInfo reads the document ID at index 0, the display name at 1 and
	 * the MIME type at 2.
	 */
	private static final String[] listFilesProj = new String[]{
		DocumentsContract.Document.COLUMN_DOCUMENT_ID,
		DocumentsContract.Document.COLUMN_DISPLAY_NAME,
		DocumentsContract.Document.COLUMN_MIME_TYPE
	};

	public GLMapDocumentTreeStorage(ContentResolver resolver, Uri treeUri) {
		parent = null;
		this.resolver = resolver;
		this.treeUri = treeUri;
		String id = DocumentsContract.getTreeDocumentId(treeUri);
		uri = DocumentsContract.buildDocumentUriUsingTree(treeUri, id);
		childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri, id);
	}

	public GLMapDocumentTreeStorage(ContentResolver resolver, Uri treeUri, Uri docUri, GLMapDocumentTreeStorage parent) {
		this.parent = parent;
		// The children URI is built from this document's own ID, so it lists the contents of
		// docUri.
		String parentDocID = DocumentsContract.getDocumentId(docUri);
		childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(docUri, parentDocID);
		this.resolver = resolver;
		this.treeUri = treeUri;
		uri = docUri;
	}

	public static void closeCursor(Cursor cursor) {
		closeQuietly(cursor);
	}

	private static void closeQuietly(AutoCloseable closeable) {
		// Null is skipped and any exception from closing is ignored.
		if (closeable != null) {
			try {
				HashUtils.close(closeable);
			} catch (Exception e) {
				// ignored
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof GLMapDocumentTreeStorage) {
			GLMapDocumentTreeStorage that = (GLMapDocumentTreeStorage) obj;
			// Two storages are equal when they point at the same document URI, whatever their
			// parent chain.
			return uri.equals(that.uri);
		}
		return false;
	}

	@Override
	public GLMapStorageFile findFile(String name, boolean canCreate) {
		Cursor cursor = null;
		try {
			cursor = resolver.query(childrenUri, listFilesProj, findSelection, new String[]{name}, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					// The match ignores case, so "Map.VM" finds "map.vm"; the first matching row
					// wins.
					if (name.equalsIgnoreCase(cursor.getString(FileInfo.fileNameColumn)))
						return new FileInfo(this, cursor, treeUri);
				}
			}
			// When nothing matched, a new binary document with this name is created.
			if (canCreate)
				return new FileInfo(this, childrenUri, name);
		} catch (Exception exception) {
			// On failure the cursor is still closed and null is returned.
			Log.w(DEBUG_TAG, "Failed query: " + exception);
		} finally {
			closeCursor(cursor);
		}
		return null;
	}

	@Override
	public GLMapStorage findStorage(String name, boolean canCreate) {
		try {
			// The entry is looked up without creating it; getAsStorage returns null for a
			// non-directory, so a plain file of that name leads to creating a directory when
			// canCreate is true.
			FileInfo fileInfo = (FileInfo) findFile(name, false);
			GLMapDocumentTreeStorage storage = fileInfo != null ? fileInfo.getAsStorage() : null;

			if (storage == null && canCreate) {
				Uri file = DocumentsContract.createDocument(resolver, childrenUri, DocumentsContract.Document.MIME_TYPE_DIR, name);
				return file != null ? new GLMapDocumentTreeStorage(resolver, treeUri, file, this) : null;
			}
			return storage;
		} catch (Exception exception) {
			Log.w(DEBUG_TAG, "Failed create storage: " + exception);
		}
		return null;
	}

	@Override
	public Long getFreeSpace() {
		// -1 is returned when the descriptor cannot be opened or fstatvfs fails.
		Long result = -1L;
		try (ParcelFileDescriptor ptr = resolver.openFileDescriptor(uri, "r")) {
			if (ptr != null) {
				final StructStatVfs sv = Os.fstatvfs(ptr.getFileDescriptor());
				// Blocks available times block size gives free bytes, for example 1000 × 4096 =
				// 4096000.
				return sv.f_bavail * sv.f_bsize;
			}
		} catch (Exception e) {
			Log.w(DEBUG_TAG, "Failed getFreeSpace: " + e);
		}
		return result;
	}

	@Override
	public String getName() {
		// The root needs no query: its name is the tree's document ID.
		if (parent == null)
			return DocumentsContract.getTreeDocumentId(treeUri);
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, new String[]{DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null, null);
			if (cursor != null && cursor.moveToNext())
				return cursor.getString(0);
		} catch (Exception exception) {
			Log.w(DEBUG_TAG, "Failed query name: " + exception);
		} finally {
			closeCursor(cursor);
		}
		// This falls back to the raw document ID when the display-name query fails or returns no
		// row.
		return DocumentsContract.getDocumentId(uri);
	}

	@Override
	public GLMapStorage getParent() {
		return parent;
	}

	@Override
	public String getPath() {
		StringBuilder path = new StringBuilder();
		// Ancestor names are prepended with a "/" and the root gets no leading slash, so a root
		// "primary:Maps" with a child "cache" gives "primary:Maps/cache".
		for (GLMapStorage storage = this; storage != null; storage = storage.getParent())
			path.insert(0, storage != this ? "/" + storage.getName() : storage.getName());
		return path.toString();
	}

	@Override
	public int hashCode() {
		return uri.hashCode();
	}

	@Override
	public GLMapStorageFile[] listFiles() {
		List<FileInfo> files = new ArrayList<>();
		Cursor cursor = null;
		try {
			cursor = resolver.query(childrenUri, listFilesProj, null, null, null);
			// Each row becomes a FileInfo; if the query fails partway, the entries read so far are
			// still returned.
			while (cursor != null && cursor.moveToNext())
				files.add(new FileInfo(this, cursor, treeUri));

		} catch (Exception exception) {
			Log.w(DEBUG_TAG, "Failed query: " + exception);
		} finally {
			closeCursor(cursor);
		}
		return files.toArray(new GLMapStorageFile[0]);
	}

	@SuppressWarnings("unused")
	static public class FileInfo extends GLMapStorageFile {
		private final GLMapDocumentTreeStorage storage;
		private final String mimeType;
		/**
		 * Not final because setName replaces it with the URI returned by the rename.
		 */
		public Uri uri;
		private String name;
		private static final int fileIDColumn = 0;
		private static final int fileNameColumn = 1;
		private static final String[] lastModifiedProj = new String[]{
			DocumentsContract.Document.COLUMN_LAST_MODIFIED
		};
		private static final String[] fileSizeProj = new String[]{
			DocumentsContract.Document.COLUMN_SIZE
		};

		/**
		 * The cursor must be positioned on a row with the listFilesProj columns; if no URI can be
		 * built, the failure is reported and a NullPointerException is thrown.
		 */
		private FileInfo(GLMapDocumentTreeStorage storage, Cursor cursor, Uri treeUri) {
			this.storage = storage;
			uri = DocumentsContract.buildDocumentUriUsingTree(treeUri, cursor.getString(fileIDColumn));
			if (uri == null) {
				ErrorReporter.reportErrorFollowing("buildDocumentUriUsingTree failed with provided treeUri");
				throw new NullPointerException();
			}
			name = cursor.getString(fileNameColumn);
			mimeType = cursor.getString(2);
		}

		public FileInfo(GLMapDocumentTreeStorage storage, Uri parentUri, String name) throws FileNotFoundException {
			// Every created file gets the MIME type "application/x-binary"; createDocument may
			// throw FileNotFoundException to the caller.
			this(storage, parentUri, "application/x-binary", name);
		}

		private FileInfo(GLMapDocumentTreeStorage storage, Uri parentUri, String mimeType, String name) throws FileNotFoundException {
			this.storage = storage;
			this.name = name;
			this.mimeType = mimeType;
			this.uri = DocumentsContract.createDocument(storage.resolver, parentUri, mimeType, name);
		}

		/**
		 * Any exception from the provider is reported as false.
		 */
		public boolean delete() {
			Log.i(DEBUG_TAG, "Deleting " + name);
			try {
				return DocumentsContract.deleteDocument(storage.resolver, uri);
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		public boolean equals(Object obj) {
			if (obj instanceof FileInfo) {
				FileInfo that = (FileInfo) obj;
				return uri.equals(that.uri);
			}
			return false;
		}

		public GLMapDocumentTreeStorage getAsStorage() {
			// Only directory entries become storages, and the new storage's parent is the storage
			// that produced this entry.
			if (!isDirectory()) return null;
			GLMapDocumentTreeStorage parent = getStorage();
			return new GLMapDocumentTreeStorage(parent.resolver, parent.treeUri, uri, parent);
		}

		public long getLastModified() {
			Cursor cursor = null;
			try {
				// This returns 0 when the query fails or yields no row.
				cursor = storage.resolver.query(uri, lastModifiedProj, null, null, null);
				if (cursor != null) {
					if (cursor.moveToNext())
						return cursor.getLong(0);
				}
			} catch (Exception exception) {
				Log.w(DEBUG_TAG, "Failed query mod time: " + exception);
			} finally {
				closeCursor(cursor);
			}
			return 0;
		}

		@Override
		public long getLength() {
				Cursor cursor = null;
				try {
					// A failed size query also returns 0, which looks the same as an empty file.
					cursor = storage.resolver.query(uri, fileSizeProj, null, null, null);
					if (cursor != null) {
						if (cursor.moveToNext())
							return cursor.getLong(0);
					}
				} catch (Exception exception) {
					Log.w(DEBUG_TAG, "Failed query file size: " + exception);
				} finally {
					closeCursor(cursor);
				}
			return 0;
		}

		public String getName() {
			return name;
		}

		@Override
		public GLMapDocumentTreeStorage getStorage() {
			return storage;
		}

		@Override
		public String getVFSName() {
			// Every file in the same tree reports the same VFS name: the tree URI string.
			return storage.treeUri.toString();
		}

		@Override
		public int hashCode() {
			return uri.hashCode();
		}

		@Override
		public boolean isDirectory() {
			// An entry is a directory only when its MIME type is exactly the DocumentsContract
			// directory type.
			return mimeType.equals(DocumentsContract.Document.MIME_TYPE_DIR);
		}

		@Override
		public int openForReading() {
			try (ParcelFileDescriptor tf = storage.resolver.openFileDescriptor(uri, "r"); ) {
				// detachFd hands the raw descriptor to the caller, who must close it;
				// try-with-resources then closes only the wrapper, which no longer owns the
				// descriptor.
				return tf != null ? tf.detachFd() : -1;
			} catch (Exception e) {
				Log.i(DEBUG_TAG, "Failed to read " + name + " with error " + e);
				return -1;
			}
		}

		@Override
		public int openForWriting(boolean truncate) {
			// "rwt" truncates existing content, while "rw" keeps it.
			String mode = (truncate ? "rwt" : "rw");
			try (ParcelFileDescriptor tf = storage.resolver.openFileDescriptor(uri, mode); ) {
				return tf != null ? tf.detachFd() : -1;
			} catch (Exception e) {
				Log.i(DEBUG_TAG, "Failed to write " + name + " with error " + e);
				return -1;
			}
		}

		@Override
		public InputStream openInputStream() {
			try {
				return storage.resolver.openInputStream(uri);
			} catch (Exception exception) {
				// Checked exceptions such as FileNotFoundException are rethrown unchanged even
				// though the method does not declare them.
				throw sneakyThrow(exception);
			}
		}

		@Override
		public OutputStream openOutputStream() {
			try {
				return storage.resolver.openOutputStream(uri);
			} catch (Exception exception) {
				throw sneakyThrow(exception);
			}
		}

		public boolean setLastModified(long time) {
			try {
				ContentValues values = new ContentValues();
				values.put(DocumentsContract.Document.COLUMN_LAST_MODIFIED, time);
				int count = storage.resolver.update(uri, values, null, null);
				// The change counts as a success only if the provider reports at least one updated
				// row.
				return count != 0;
			} catch (Exception exception) {
				Log.w(DEBUG_TAG, "Failed to set mod time: " + exception);
			}
			return false;
		}

		@Override
		public boolean setName(String newName) {
			Log.w(DEBUG_TAG, "Renaming: " + name + " to " + newName);
			boolean result = false;
			try {
				// A rename can yield a new document URI, so uri and name are replaced only after
				// it succeeds.
				Uri renameURI = DocumentsContract.renameDocument(storage.resolver, uri, newName);
				if (renameURI != null) {
					uri = renameURI;
					name = newName;
					result = true;
				}
			} catch (Exception exception) {
				Log.w(DEBUG_TAG, "Failed rename: " + exception);
			}
			return result;
		}

		// Rethrows a checked exception without declaring it
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			// The cast to T is unchecked and erased, so the original throwable is thrown as is;
			// the RuntimeException return type lets callers write "throw sneakyThrow(e)".
			throw (T) thrown;
		}
	}
}

package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/** Facts about a file handed to the app as a Uri (content: from a provider, file: from a path). */
object UriUtils {

    /**
     * The file's name as the user sees it: a provider's display name, else the last path segment;
     * "" when neither is known.
     */
    @JvmStatic
    fun fileName(context: Context, uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0)
                }
            }
        }
        return uri.lastPathSegment ?: ""
    }
}

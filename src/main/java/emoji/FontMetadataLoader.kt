/*
 * Queries a font content provider for a single font and keeps the handler that receives the result
 * in callback, guarded by lock. cleanUp detaches the handler under the same lock, so a load that
 * finishes later finds no handler.
 */
package emoji

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import fonts.FontCallbackHandler

/**
 * Loads the emoji font that the font provider at [authority] serves for [query]; the result goes
 * to [callback].
 */
open class FontMetadataLoader(val context: Context, private val authority: String, private val query: String) {
    val lock = Any()
    var callback: FontCallbackHandler? = null

    /** The provider's first font for the query, or result code 1 (not found) when it has none. */
    fun retrieveFontInfo(): FontInfo {
        val base = Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority).build()
        // The query asks for exactly two columns, so index 0 is the file id and index 1 is the
        // result code. use closes the cursor even on the early return.
        context.contentResolver.query(base, arrayOf("file_id", "result_code"), "query = ?", arrayOf(query), null)?.use {
            // The font's URI is the provider's base URI with the file id appended as its last path
            // segment.
            if (it.moveToFirst()) return FontInfo(ContentUris.withAppendedId(base, it.getLong(0)), it.getInt(1))
        }
        // Both a null cursor and an empty result fall back to the bare provider URI with code 1.
        return FontInfo(base, 1)
    }

    fun cleanUp() {
        synchronized(lock) { callback = null }
    }

    class FontInfo(val uri: Uri, val resultCode: Int)
}

/*
 * Builds a typeface from the first successfully fetched font file, read through the content
 * resolver.
 */
package typeface

import android.content.Context
import android.graphics.Typeface
import emoji.FontMetadataLoader

/** Makes a Typeface from a font provider's files. */
object TypefaceFactory {
    /** The typeface of the first font that loaded (result code 0), in [style]; null when none did. */
    @JvmStatic
    fun create(context: Context, fonts: Array<FontMetadataLoader.FontInfo>, style: Int): Typeface? {
        val font = fonts.firstOrNull { it.resultCode == 0 } ?: return null
        // use closes the descriptor once the typeface is built; if openFileDescriptor returns
        // null, create returns null.
        return context.contentResolver.openFileDescriptor(font.uri, "r")?.use {
            Typeface.create(Typeface.Builder(it.fileDescriptor).build(), style)
        }
    }
}

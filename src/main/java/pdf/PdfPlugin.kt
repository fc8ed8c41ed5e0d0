/*
 * Tracks open documents by id, in a map that also accepts a null key. openWithPassword passes the
 * password through LoadParams, so callers must check the SDK level before they call it.
 */
package pdf

import android.content.Context
import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

/** The PDF viewer plug-in: the documents it has open, each under its document id. */
class PdfPlugin(val context: Context) {
    val documents = HashMap<String?, PdfDocument>()

    companion object {
        /** Needs API 35. */
        @JvmStatic
        fun openWithPassword(descriptor: ParcelFileDescriptor, password: String): PdfRenderer =
            PdfRenderer(descriptor, LoadParams.Builder().setPassword(password).build())
    }
}

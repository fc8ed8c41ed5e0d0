/*
 * A mutable holder whose two fields start null; nothing here opens or closes them.
 */
package pdf

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

/** An open PDF: its renderer and the descriptor the renderer reads. */
class PdfDocument {
    var renderer: PdfRenderer? = null
    var descriptor: ParcelFileDescriptor? = null
}

// Stand-in for android.graphics.pdf.PdfRenderer's native side, which Robolectric can't run: a shadow that reads the page count from the document's bytes.
package robolectricshadows;

import android.graphics.pdf.LoadParams;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private int pageCount;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        pageCount = countPages(input, null);
    }

    @Implementation(minSdk = 35)
    protected void __constructor__(ParcelFileDescriptor input, LoadParams params) throws IOException {
        pageCount = countPages(input, params.getPassword());
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    /**
     * Empty here, unlike the real renderer, whose close releases the document and throws
     * IllegalStateException if called again.
     */
    @Implementation
    protected void close() {}

    private static int countPages(ParcelFileDescriptor input, String password) throws IOException {
        // The stream is left open: closing it would close the descriptor that the renderer keeps.
        String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) throw new IOException("file not in PDF format or corrupted");
        // Any non-null password is accepted here, while the real renderer throws SecurityException
        // for a wrong one.
        if (text.contains("/Encrypt") && password == null) throw new SecurityException("password required or incorrect password");
        int pages = 0;
        for (Matcher m = PAGE.matcher(text); m.find(); ) pages++;
        return pages;
    }
}

package com.jallevel.newyijianpadstu.errorbook;

import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.OutputStream;

/** Robolectric has no PDF writer: pages draw nowhere, and the file written is a bare PDF head. */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
        return 1;
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        out.write("%PDF-1.4\n%%EOF\n".getBytes());
    }
}

package com.jallevel.newyijianpadstu.errorbook.pdfutils;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes an A4 PDF file (iText 5) made of images, one below the other.
 */
public class PdfItextUtil {
    private final Document document = new Document(PageSize.A4, 10, 10, 10, 10);

    public PdfItextUtil(String pdfFilePath) throws IOException, DocumentException {
        PdfWriter.getInstance(document, new FileOutputStream(pdfFilePath));
        document.open();
    }

    /**
     * Adds the image file, centred and scaled to fit width x height (keeping its aspect).
     */
    public PdfItextUtil addImageToPdfCenterH(String imagePath, float width, float height) throws IOException, DocumentException {
        Image image = Image.getInstance(imagePath);
        image.setAlignment(Element.ALIGN_CENTER);
        image.scaleToFit(width, height);
        document.add(image);
        return this;
    }

    public void close() {
        document.close();
    }
}

package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import net.sourceforge.tess4j.Tesseract;
import net.sourceforge.tess4j.TesseractException;

import java.awt.image.BufferedImage;
import java.io.File;

/**
 * Stand-in for tess-two's TessBaseAPI: hands on to tess4j (Tesseract through JNA). Without
 * <datapath>/tessdata/<lang>.traineddata it reads with Debian's tesseract-ocr data.
 */
public class TessBaseAPI {
    private final Tesseract tesseract = new Tesseract();
    private BufferedImage image;

    public boolean init(String datapath, String language) {
        File data = new File(datapath, "tessdata");
        if (!new File(data, language + ".traineddata").exists()) {
            data = new File("/usr/share/tesseract-ocr/5/tessdata");
        }
        tesseract.setDatapath(data.getPath());
        tesseract.setLanguage(language);
        return new File(data, language + ".traineddata").exists();
    }

    public void setImage(Bitmap bmp) {
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            // Transparent pixels are paper: blend on white.
            int a = px[i] >>> 24, rgb = 0;
            for (int s = 0; s < 24; s += 8) {
                rgb |= (((px[i] >> s & 0xff) * a + 255 * (255 - a)) / 255) << s;
            }
            px[i] = rgb;
        }
        image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, px, 0, w);
    }

    public String getUTF8Text() {
        try {
            return tesseract.doOCR(image);
        } catch (TesseractException e) {
            return "";
        }
    }

    /** tess4j opens and frees its engine inside each doOCR, so ending drops the held image. */
    public void end() {
        image = null;
    }
}

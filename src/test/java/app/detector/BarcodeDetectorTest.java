/*
 * Encodes a text as a PDF417 bit matrix, paints it into ARGB pixels and runs
 * BarcodeDetector.detect on the binarised image, expecting exactly one code whose corner points
 * are all present.
 */
package app.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Writer;

import org.junit.Test;

/** The PDF417 guard detector finds the start and stop patterns of a printed code. */
public class BarcodeDetectorTest {

    @Test
    public void findsTheCornersOfAPdf417() throws Exception {
        BitMatrix code = new PDF417Writer().encode("6222 0202 0011 2233", BarcodeFormat.PDF_417, 400, 200);
        int width = code.getWidth();
        int height = code.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set bits become opaque black and clear bits opaque white, so the luminance
                // source sees dark bars on a light ground, as on paper.
                pixels[y * width + x] = code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));

        DetectorResult result = BarcodeDetector.detect(bitmap, null, false);

        // getPoints holds one array of points per code found, so a size of 1 means a single code
        // was detected.
        assertEquals(1, result.getPoints().size());
        for (ResultPoint point : result.getPoints().get(0)) {
            assertNotNull(point);
        }
    }
}

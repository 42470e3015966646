/*
 * Checks ConvolutionMatrix.computeConvolution3x3 on a small ramp bitmap. Each inner pixel, per
 * channel, should be the kernel-weighted sum of its 3x3 neighbourhood, divided by Factor, plus
 * Offset. Border pixels, whose window would reach past the edge, should stay 0.
 */
package com.elnoria.couplebirdphotoframes.photoframes.lovebirdphotoframes;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvolutionMatrixTest {

    @Test
    public void kernelWithFactorAndOffsetChangesInnerPixelsOnly() {
        // Red is 10 * (x + 4 * y), green 100 everywhere, blue 0.
        Bitmap src = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        // Red rises by 10 per column and by 40 per row, so each 3x3 window has a different red sum
        // while green is flat.
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 4; x++) {
                src.setPixel(x, y, Color.rgb(10 * (x + 4 * y), 100, 0));
            }
        }
        ConvolutionMatrix matrix = new ConvolutionMatrix(ConvolutionMatrix.SIZE);
        matrix.setAll(1);
        // With eight weights of 1 and a centre of -2 the weights add to 6, the same as Factor. A
        // flat channel therefore keeps its value plus Offset: green 100 becomes 105 and blue 0
        // becomes 5.
        matrix.Matrix[1][1] = -2;
        matrix.Factor = 6;
        matrix.Offset = 5;

        Bitmap result = ConvolutionMatrix.computeConvolution3x3(src, matrix);

        // Around (1, 1) red sums to 450 - 3 * 50 = 300, 300 / 6 + 5 = 55; green 600 / 6 + 5 = 105.
        assertEquals(Color.rgb(55, 105, 5), result.getPixel(1, 1));
        // Around (2, 1) red sums to 540 - 3 * 60 = 360, 360 / 6 + 5 = 65.
        assertEquals(Color.rgb(65, 105, 5), result.getPixel(2, 1));
        // The top and bottom rows should come out as 0, fully transparent black.
        for (int x = 0; x < 4; x++) {
            assertEquals(0, result.getPixel(x, 0));
            assertEquals(0, result.getPixel(x, 2));
        }
        // The first and last columns of the middle row should also be 0.
        assertEquals(0, result.getPixel(0, 1));
        assertEquals(0, result.getPixel(3, 1));
    }
}

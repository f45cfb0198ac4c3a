/*
 * Checks ColorFilters' colour-matrix builders by reading back the resulting matrices, either
 * comparing them with one another or pushing sample RGB levels through them with apply. The checks
 * cover the identity result for all-zero settings, clamping past the limits, contrast, and full
 * desaturation.
 */
package com.galdavio.facereplace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorFiltersTest {
    /** The red, green and blue levels that the matrix makes of the given ones. */
    static float[] apply(ColorMatrix matrix, float r, float g, float b) {
        // A ColorMatrix is 4 rows by 5 columns stored row by row, so row r begins at index r*5.
        float[] m = matrix.getArray();
        float[] out = new float[3];
        for (int row = 0; row < 3; row++) {
            // Column 3, the alpha input, is left out, so the result is the one for an alpha of 0;
            // column 4 is the constant offset.
            out[row] = m[row * 5] * r + m[row * 5 + 1] * g + m[row * 5 + 2] * b + m[row * 5 + 4];
        }
        return out;
    }

    @Test
    public void allZeroLeavesColoursUnchanged() {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) ColorFilters.createColorFilter(0, 0, 0, 0)).getColorMatrix(matrix);
        // A delta of 0 demands the exact identity matrix, not just a close one.
        assertArrayEquals(new ColorMatrix().getArray(), matrix.getArray(), 0f);
    }

    @Test
    public void valuesPastTheLimitsClamp() {
        ColorMatrix past = new ColorMatrix();
        ColorMatrix limit = new ColorMatrix();
        // 250 lies past the top of the range and must give exactly what 100 gives.
        ColorFilters.applyBrightness(past, 250);
        ColorFilters.applyBrightness(limit, 100);
        assertArrayEquals(limit.getArray(), past.getArray(), 0f);
        // The matrices are modified in place, so they go back to identity before the hue check.
        past.reset();
        limit.reset();
        ColorFilters.applyHue(past, -400);
        ColorFilters.applyHue(limit, -180);
        assertArrayEquals(limit.getArray(), past.getArray(), 0f);
    }

    @Test
    public void negativeContrastPullsLevelsTowardGrey() {
        ColorMatrix matrix = new ColorMatrix();
        ColorFilters.applyContrast(matrix, -50);
        // Together these fix the line: the slope is (158.75 - 31.75) / 254 = 0.5 and the offset is
        // 31.75, so at -50 the span of levels is halved.
        assertEquals(31.75f, apply(matrix, 0, 0, 0)[0], 1e-3f);
        assertEquals(158.75f, apply(matrix, 254, 254, 254)[0], 1e-3f);
    }

    @Test
    public void fullNegativeSaturationGivesGrey() {
        ColorMatrix matrix = new ColorMatrix();
        ColorFilters.applySaturation(matrix, -100);
        // Unequal inputs make the check meaningful: all three outputs must come out equal.
        float[] grey = apply(matrix, 200, 100, 50);
        assertEquals(grey[0], grey[1], 1e-3f);
        assertEquals(grey[0], grey[2], 1e-3f);
    }
}

/*
 * Turns four adjustment values into one Android ColorFilter. createColorFilter starts from an
 * identity ColorMatrix and passes it through applyHue, applyContrast, applyBrightness and
 * applySaturation in that order. Each step clamps its input, returns without touching the matrix
 * when the clamped value is 0, and otherwise post-concatenates its own matrix. Because postConcat
 * applies the new matrix after what is already there, the adjustments take effect in call order,
 * and reordering the calls changes the result.
 */
package com.galdavio.facereplace;

import android.graphics.ColorFilter;

public class ColorFilters {
    /**
     * Contrast multipliers indexed by the clamped contrast value: 101 entries for indices 0 to
     * 100, rising from 0 to 10, with index 50 holding 1.
     */
    private static double[] mContrastCurve = {0, .01, .02, .04, .05, .06, .07, .08, .1, .11
            , .12, .14, .15, .16, .17, .18, .20, .21, .22, .24, .25, .27, .28, .30, .32, .34,
            .36, .38, .40, .42, .44, .46, .48, .5, .53, .56, .59, .62, .65, .68, .71, .74, .77,
            .80, .83, .86, .89, .92, .95, .98, 1, 1.06, 1.12, 1.18, 1.24, 1.30, 1.36, 1.42, 1.48,
            1.54, 1.60, 1.66, 1.72, 1.78, 1.84, 1.90, 1.96, 2, 2.12, 2.25, 2.37, 2.50, 2.62, 2.75,
            2.87, 3, 3.2, 3.4, 3.6, 3.8, 4.0, 4.3, 4.7, 4.9, 5.0, 5.5, 6.0, 6.5, 6.8, 7.0, 7.3,
            7.5, 7.8, 8.0, 8.4, 8.7, 9.0, 9.4, 9.6, 9.8, 10.0};

    /**
     * Limits x to the range -big to big, so clamp(150, 100) gives 100 and clamp(-150, 100) gives
     * -100.
     */
    protected static float clamp(float x, float big) {
        return Math.min(big, Math.max(-big, x));
    }

    public static ColorFilter createColorFilter(int brightnessValue, int contrastValue, int saturationValue, int hueValue) {
        android.graphics.ColorMatrix mat = new android.graphics.ColorMatrix();

        applyHue(mat, hueValue);
        applyContrast(mat, contrastValue);
        applyBrightness(mat, brightnessValue);
        applySaturation(mat, saturationValue);


        return new android.graphics.ColorMatrixColorFilter(mat);
    }

    public static void applyHue(android.graphics.ColorMatrix dst, float h) {
        // Maps h from the range -180 to 180 degrees onto -π to π radians; 90 becomes π/2, which
        // gives cos 0 and sin 1.
        float angle = clamp(h,180f)/180f*(float) Math.PI;
        if (angle == 0) {
            return;
        }
        float cosVal = (float)Math.cos(angle);
        float sinVal = (float)Math.sin(angle);
        float[] hueMat = new float[25];


        // These nine weights form the RGB block of the rotation. At angle 0 the diagonal would be
        // 1 and the rest 0, which is why the 0 case can return early.
        float a00 = .787f * cosVal + .213f - .213f * sinVal;
        float a01 = .715f * -cosVal + .715f - .715f * sinVal;
        float a02 = .072f * -cosVal + .072f + .928f * sinVal;
        float a10 = .213f * -cosVal + .213f + .143f * sinVal;
        float a11 = (1 - .715f) * cosVal + .715f + .140f * sinVal;
        float a12 = .072f * -cosVal + .072f - .283f * sinVal;
        float a20 = .213f * -cosVal + .213f - .787f * sinVal;
        float a21 = .715f * -cosVal + .715f + .715f * sinVal;
        float a22 = .928f * cosVal + .072f + .072f * sinVal;

        int idx = 0;
        // ColorMatrix reads its values as rows of five: weights for R, G, B and A, then an offset.
        // These rows carry no offset, and alpha passes through unchanged.
        hueMat[idx++] = a00;
        hueMat[idx++] = a01;
        hueMat[idx++] = a02;
        hueMat[idx++] = 0f;
        hueMat[idx++] = 0f;
        hueMat[idx++] = a10;
        hueMat[idx++] = a11;
        hueMat[idx++] = a12;
        hueMat[idx++] = 0f;
        hueMat[idx++] = 0f;
        hueMat[idx++] = a20;
        hueMat[idx++] = a21;
        hueMat[idx++] = a22;
        hueMat[idx++] = 0f;
        hueMat[idx++] = 0f;
        hueMat[idx++] = 0f;
        hueMat[idx++] = 0f;
        hueMat[idx++] = 0f;
        hueMat[idx++] = 1f;
        hueMat[idx++] = 0f;
        hueMat[idx++] = 0f;
        hueMat[idx++] = 0f;
        hueMat[idx++] = 0f;
        hueMat[idx++] = 0f;
        hueMat[idx++] = 1f;


        dst.postConcat(new android.graphics.ColorMatrix(hueMat));

    }


    public static void applyContrast(android.graphics.ColorMatrix dst, int contrastPercent) {

        int value = (int) clamp(contrastPercent, 100.0f);
        if (value == 0) {
            return;
        }

        float x;
        // For example, -50 gives x = 63.5, which later yields i = 0.5 and o = 31.75.
        if (value < 0) {
            // value / 100f runs from -0.01 to -1, so x falls from 127 toward 0 as value nears -100.
            x = 127 + (value / 100f) * 127;
        } else {

            x = value % 1;


            if (x == 0) {
                x = (float) mContrastCurve[value];
            } else {
                x = (float) mContrastCurve[value] * (1 - x)
                        + (float) mContrastCurve[value + 1] * (x);
            }
            // Turns the curve multiplier m into x = m * 127 + 127; for value 50, curve entry 1
            // gives x = 254.
            x = x * 127 + 127;
        }
        // i scales each of R, G and B, and o is the offset added to them. x = 254 gives i = 2 and
        // o = -63.5, so a channel c becomes 2c - 63.5, while x = 127 would give the identity.
        float i = x / 127;
        float o = 0.5f * (127 - x);

        float[] contrastMat = new float[25];
        int idx = 0;
        contrastMat[idx++] = i;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = o;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = i;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = o;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = i;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = o;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = 1;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = 0;
        contrastMat[idx++] = 1;
        dst.postConcat(new android.graphics.ColorMatrix(contrastMat));
    }

    public static void applyBrightness(android.graphics.ColorMatrix dst, float brightness) {
        // The clamped value is used as the same offset on R, G and B, with alpha unchanged; 30
        // lifts a channel of 100 to 130.
        float value = clamp(brightness, 100.0f);
        if (value == 0) {
            return;
        }

        float[] mat = new float[25];
        int index = 0;
        mat[index++] = 1;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = value;
        mat[index++] = 0;
        mat[index++] = 1;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = value;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 1;
        mat[index++] = 0;
        mat[index++] = value;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 1;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 1;
        dst.postConcat(new android.graphics.ColorMatrix(mat));
    }

    public static void applySaturation(android.graphics.ColorMatrix dst, float s) {
        float value = clamp(s, 100f);
        if (value == 0) {
            return;
        }

        // Positive values scale three times faster than negative ones: 100 gives x = 4 and 50
        // gives 2.5, while -100 gives 0.
        float x = 1 + ((value > 0) ? (3 * value / 100) : (value / 100));


        float lumR = 0.3086f;
        float lumG = 0.6094f;
        float lumB = 0.0820f;

        float[] mat = new float[25];
        int index = 0;

        // The three weights add up to 1, so every colour row sums to 1 and a gray pixel with equal
        // R, G and B is unchanged for any x. At x = 0 each row is just the weights, and every
        // pixel becomes that weighted gray.
        mat[index++] = lumR * (1 - x) + x;
        mat[index++] = lumG * (1 - x);
        mat[index++] = lumB * (1 - x);

        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = lumR * (1 - x);
        mat[index++] = lumG * (1 - x) + x;
        mat[index++] = lumB * (1 - x);

        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = lumR * (1 - x);
        mat[index++] = lumG * (1 - x);
        mat[index++] = lumB * (1 - x) + x;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 1;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 0;
        mat[index++] = 1;
        dst.postConcat(new android.graphics.ColorMatrix(mat));
    }


}

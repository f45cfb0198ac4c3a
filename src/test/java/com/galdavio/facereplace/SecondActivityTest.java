/*
 * Renders SecondActivity's picture area to real pixels, with native graphics, to check that the
 * photo shows in the centre under the frame for pos 2 and that moving the sliders recolours the
 * photo exactly as the matching ColorFilters filter would.
 */
package com.galdavio.facereplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondActivityTest {
    static final int PHOTO = 0xFFC86432;

    /**
     * Draws the view as laid out, so it needs a non-zero measured size.
     */
    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void showsFramePosOverThePhotoAndSlidersRecolourIt() {
        BitmapHolder.bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        BitmapHolder.bitmap.eraseColor(PHOTO);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondActivity.class).putExtra("pos", 2);
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        // The parent holds both the photo and the frame, so one drawing captures the overlay.
        View picture = (View) second.photoImage.getParent();

        Bitmap shown = draw(picture);
        // The centre still shows the unfiltered photo colour, while the corner at (2, 2) shows
        // 0xFF16A34A, which the frame covers.
        assertEquals(PHOTO, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(0xFF16A34A, shown.getPixel(2, 2));

        // setProgress calls onProgressChanged: saturation 0 maps to -100 and contrast 150 maps to
        // 50.
        second.saturationBar.setProgress(0);
        second.contrastBar.setProgress(150);
        Bitmap expected = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // Brightness and hue are 0 here, so the test relies on those bars starting at 100 and 180.
        paint.setColorFilter(ColorFilters.createColorFilter(0, 50, -100, 0));
        new Canvas(expected).drawBitmap(BitmapHolder.bitmap, 0, 0, paint);
        // Guards against a filter that leaves the colour unchanged, which would make the final
        // check pass trivially.
        assertNotEquals(PHOTO, expected.getPixel(0, 0));
        shown = draw(picture);
        assertEquals(expected.getPixel(0, 0), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }
}

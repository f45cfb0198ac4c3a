/*
 * Checks that the splash screen sizes its images from the screen width, ignores Back, and after
 * two seconds starts MainActivity and finishes.
 */
package com.galdavio.facereplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Test
    public void sizesFromScreenWidthIgnoresBackAndOpensMainAfterTwoSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        int width = splash.screenWidth;
        assertTrue(width > 0);
        // The cast truncates; a width of 480 gives 400 here, 96 for the height, and 320 for the
        // splash image width.
        assertEquals((int) (width / 1.2), splash.titleImageView.getLayoutParams().width);
        assertEquals(width / 5, splash.titleImageView.getLayoutParams().height);
        assertEquals((int) (width / 1.5), splash.splashImageView.getLayoutParams().width);

        // Back must not close the splash screen; the checks at 1900 ms confirm that it has neither
        // finished nor started anything.
        splash.onBackPressed();
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // With 100 ms more, 2000 ms have passed, and only now does MainActivity start and the
        // splash screen finish.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

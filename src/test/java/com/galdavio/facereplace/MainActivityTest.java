/*
 * Checks MainActivity's first screen and its promotional icons, both online and offline. goOffline
 * makes the connectivity manager report no active network, and FrameActivityTest and PickImageTest
 * reuse it. Online, the screen starts behind a wait dialog and the layout appears only after the
 * main looper has advanced 500 ms. Offline, the layout is present straight after setup, with no
 * dialog and no banner.
 */
package com.galdavio.facereplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * With setActiveNetworkInfo(null), getActiveNetworkInfo returns null, which NetworkChecker
     * treats as not connected.
     */
    static void goOffline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
    }

    @Test
    public void onlineShowsWaitDialogThenMainScreenWithBannerAfterTheInterstitial() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The field is package-visible so the test can follow this one dialog after the layout
        // appears.
        ProgressDialog wait = main.progressDialog;
        assertTrue(wait.isShowing());
        assertEquals("Please wait..", shadowOf(wait).getMessage().toString());
        // No gallery view exists yet, so the main layout has not been set while the dialog shows.
        assertNull(main.findViewById(R.id.gallery));

        // Advancing the main looper 500 ms lets posted work run; afterwards the dialog is gone and
        // the layout is in place.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(wait.isShowing());
        // Sizes are integer fractions of the static screenWidth; for example, a width of 480 gives
        // a gallery width of 120 and a title height of 80.
        assertEquals(MainActivity.screenWidth / 4, main.findViewById(R.id.gallery).getLayoutParams().width);
        assertEquals(MainActivity.screenWidth / 6, main.findViewById(R.id.imgtitle).getLayoutParams().height);
        assertEquals(1, ((FrameLayout) main.findViewById(R.id.frmbanner)).getChildCount());
    }

    @Test
    public void offlineShowsMainScreenAtOnceWithoutBanner() {
        goOffline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Offline there is never a dialog, not even a brief one.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.screenWidth / 5, main.findViewById(R.id.village).getLayoutParams().height);
        // The very same static animation object has been set on the view, not a copy of it.
        assertSame(MainActivity.pulseAnimation, main.findViewById(R.id.photoslice).getAnimation());
        assertEquals(0, ((FrameLayout) main.findViewById(R.id.frmbanner)).getChildCount());
    }

    @Test
    public void promoIconOnlineOpensItsMarketPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The looper has to advance first, or the icon does not exist yet.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        main.findViewById(R.id.missu).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.missyouphotoframeshd", intent.getDataString());
    }

    @Test
    public void promoIconOfflineShowsNoInternetDialogButFaceIconOpensItsPage() {
        goOffline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Offline, this icon shows the no-connection dialog and starts no activity.
        main.findViewById(R.id.horse).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Sorry No Internet Connection please try again later", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The face icon opens its page even offline, unlike the horse icon.
        main.findViewById(R.id.face_icon).performClick();
        assertEquals("market://details?id=com.example.photoblendereffects", shadowOf(main).getNextStartedActivity().getDataString());
    }
}

/*
 * Follows the gallery and camera buttons from the click through the permission check to the point
 * where the picked or captured image reaches BitmapHolder and FrameActivity starts. Each test
 * builds an offline main screen, so the buttons exist at once without the wait dialog. Permission
 * requests are answered by running Dexter's own activity and calling its result callback. The
 * image sizes checked at the end prove that the bitmap was decoded from the written file.
 */
package com.galdavio.facereplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 3, 4 and 5: the gallery and camera buttons of the main screen, through Dexter, the
 * FileProvider and the real MediaStore.Images.Media.getBitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PickImageTest.RealMediaImages.class)
public class PickImageTest {
    /** Lets the framework's own getBitmap open the URI instead of Robolectric's blank bitmap. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealMediaImages {
    }

    /**
     * The results array in answerDexter lines up with this array index by index, and granting
     * hands all three permissions to the app.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    Application app;
    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void offlineMainScreen() {
        app = RuntimeEnvironment.getApplication();
        MainActivityTest.goOffline();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Cleared because the field is static, so a bitmap left by an earlier run cannot satisfy
        // the size checks.
        BitmapHolder.bitmap = null;
    }

    /** Answers the permission request that Dexter's own activity makes. */
    void answerDexter(int result) {
        // Dexter starts its activity from the application, so that activity's intent is read from
        // the app's queue.
        Intent dexterIntent = shadowOf(app).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, dexterIntent).setup().get();
        // Cleared so that later reads of started activities see only what the main screen starts
        // afterwards.
        shadowOf(app).clearNextStartedActivities();
        int[] results = {result, result, result};
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting also changes the state that later permission checks read, not just the
            // callback's results.
            shadowOf(app).grantPermissions(PERMISSIONS);
        }
        dexter.onRequestPermissionsResult(42, PERMISSIONS, results);
        // Runs the work that Dexter posts after the callback, which is what reaches the main
        // screen's listener.
        ShadowLooper.idleMainLooper();
    }

    static Bitmap image(int width, int height) {
        // Only the size is checked later; the fill colour is arbitrary.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        return bitmap;
    }

    void assertFrameActivityGotImage(int width, int height) {
        // Matching sizes prove that the bitmap was decoded from the written image, which is what
        // RealMediaImages makes possible.
        assertEquals(width, BitmapHolder.bitmap.getWidth());
        assertEquals(height, BitmapHolder.bitmap.getHeight());
        assertEquals(FrameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryPickAfterDexterGrantsReachesFrameActivity() throws Exception {
        main.findViewById(R.id.gallery).performClick();
        answerDexter(PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery uses request code 0, which the result calls below must repeat.
        assertEquals(0, pick.requestCode);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        shadowOf(main).clearNextStartedActivities();

        // A cancelled pick with no data must start nothing.
        main.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        File picked = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            image(40, 30).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertFrameActivityGotImage(40, 30);
    }

    @Test
    public void cameraShotWrittenThroughTheProviderReachesFrameActivity() throws Exception {
        // All permissions are granted beforehand, so the click starts the capture straight away
        // with no Dexter answer to give.
        shadowOf(app).grantPermissions(PERMISSIONS);
        main.findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1888, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI is built from the static photoFile with the FileProvider shown here,
        // whose path is the file's absolute path.
        assertEquals(FileProvider.getUriForFile(main, "com.galdavio.facereplace", MainActivity.photoFile), output);
        shadowOf(main).clearNextStartedActivities();

        // The screen is rebuilt while the camera is open; the shot must still be found.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // recreate returns a new activity, so main is reassigned and later calls go to the rebuilt
        // screen.
        main = controller.recreate().get();

        // The camera app's part: it writes its photo to the URI it was given.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            image(64, 48).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data is null, so the shot has to be read back from photoFile.
        main.onActivityResult(1888, Activity.RESULT_OK, null);
        assertFrameActivityGotImage(64, 48);
    }

    @Test
    public void refusedPermissionShowsDialogWhoseButtonOpensAppSettings() {
        main.findViewById(R.id.gallery).performClick();
        answerDexter(PackageManager.PERMISSION_DENIED);
        // A refusal starts no pick intent.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Need Permissions", shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper runs the click's work before the settings intent is read.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.galdavio.facereplace", settings.intent.getDataString());
        // The settings page is for this package and is started for result with code 101.
        assertEquals(101, settings.requestCode);
    }
}

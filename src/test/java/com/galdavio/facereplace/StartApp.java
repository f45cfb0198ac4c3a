package com.galdavio.facereplace;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start with Robolectric as its host, as Android would do it: the manifest's launcher,
 * its 2 s, then the activity it opened and that activity's first screen. Each screen reached is
 * written to target/NAME.png. Not part of the test run: mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    static void screenshot(Activity activity) throws Exception {
        View window = activity.getWindow().getDecorView();
        // The decor view has its size only after setup's layout.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // Relative to the working directory; FileOutputStream creates no folders, so target must
        // exist.
        File png = new File("target", activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getName() + " " + png.getAbsolutePath());
    }

    static Activity start(Intent intent) throws Exception {
        // The class comes from the intent's component, so whatever the launcher or splash names is
        // what starts.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher activity.
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        screenshot(splash);
        // The splash's 2 s delay, after which it starts the next activity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Activity opened = start(shadowOf(splash).getNextStartedActivity());
        // Online, the first screen comes after the interstitial's first 500 ms poll.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        screenshot(opened);
    }
}

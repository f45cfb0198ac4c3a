/*
 * Drives FrameActivity's grid both online and offline, checking that tapping a frame starts
 * SecondActivity with the tapped position as "pos". The online case also checks the banner and the
 * interstitial, which the InterstitialAd shown here reports as loaded straight after loadAd and as
 * unloaded once show() runs.
 */
package com.galdavio.facereplace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {
    /**
     * Shared tap path: it confirms that the grid holds one cell per frame, clicks the cell, and
     * returns the intent, which must target SecondActivity.
     */
    static Intent tap(FrameActivity frames, int position) {
        GridView grid = (GridView) frames.findViewById(R.id.grid_view);
        assertEquals(ImageGridAdapter.frames.length, grid.getAdapter().getCount());
        // The adapter builds a fresh cell because convertView is null, and the id passed is the
        // position, matching getItemId.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent intent = shadowOf(frames).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void onlineTapGoesThroughTheInterstitialToSecondActivity() {
        FrameActivity frames = Robolectric.buildActivity(FrameActivity.class).setup().get();
        // Online, one child has been added to the banner container.
        assertEquals(1, ((FrameLayout) frames.findViewById(R.id.frmbanner)).getChildCount());
        assertEquals(true, frames.interstitialAd.isLoaded());
        assertEquals(2, tap(frames, 2).getIntExtra("pos", -1));
        // The interstitial is no longer loaded, so show() ran on the way to SecondActivity.
        assertEquals(false, frames.interstitialAd.isLoaded());
    }

    @Test
    public void offlineTapOpensSecondActivityDirectly() {
        // goOffline nulls the active network, so NetworkChecker reports offline.
        MainActivityTest.goOffline();
        FrameActivity frames = Robolectric.buildActivity(FrameActivity.class).setup().get();
        // Offline, the banner container stays empty, and the tap starts SecondActivity without
        // showing an ad.
        assertEquals(0, ((FrameLayout) frames.findViewById(R.id.frmbanner)).getChildCount());
        assertEquals(3, tap(frames, 3).getIntExtra("pos", -1));
    }
}

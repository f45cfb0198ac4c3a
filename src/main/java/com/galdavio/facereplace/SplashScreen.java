/*
 * Shows a splash layout for two seconds, then starts MainActivity and finishes so that Back cannot
 * return here. Images are sized from screen width: on a 1080-pixel-wide screen the title is 900 by
 * 216 and the splash image is 720 square.
 */
package com.galdavio.facereplace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class SplashScreen extends Activity {
    /**
     * Does not call super, so Back is ignored while the timer runs.
     */
    @Override
    public void onBackPressed() {
        //do nothing here
    }

    ImageView titleImageView;
    ImageView splashImageView;
    int screenWidth;
    int screenHeight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
       titleImageView=(ImageView)findViewById(R.id.txtimg);
        splashImageView=(ImageView)findViewById(R.id.spimg);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Dividing by 1.2 or 1.5 gives a double, hence the casts back to int, while screenWidth/5
        // is integer division.
        titleImageView.getLayoutParams().width=(int)(screenWidth/1.2);
        titleImageView.getLayoutParams().height=screenWidth/5;
        splashImageView.getLayoutParams().width=(int)(screenWidth/1.5);
        splashImageView.getLayoutParams().height=(int)(screenWidth/1.5);

        new Handler().postDelayed(new Runnable() {

            // Using handler with postDelayed called runnable run method

            @Override
            public void run() {
                Intent i = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, 2 * 1000); // wait for 2 seconds
    }
}

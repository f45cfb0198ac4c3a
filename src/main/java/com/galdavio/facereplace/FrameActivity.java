/*
 * Shows a grid of images from ImageGridAdapter and starts SecondActivity with the tapped position
 * in the "pos" extra. When NetworkChecker reports a connection at creation, it also loads a banner
 * into frmbanner and an interstitial. A tap then shows the interstitial if it has loaded, and the
 * listener's b() callback starts SecondActivity instead, reading the position from
 * selectedPosition.
 */
package com.galdavio.facereplace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class FrameActivity extends Activity {
    FrameLayout bannerContainer;
    InterstitialAd interstitialAd;
    /**
     * Written on each tap before the interstitial is shown, since the ad listener callback has no
     * click position of its own.
     */
    private int selectedPosition;
    int lastPosition=0;
    NetworkChecker networkChecker;
    private AdView bannerAdView;
    /**
     * Read once in onCreate; when it is false, interstitialAd stays null and no banner is added.
     */
    boolean adsEnabled;
    /**
     * Needs interstitialAd to exist, and is only called from onCreate after it is created. Any
     * exception is printed and the activity goes on without the ad.
     */
    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

        } catch (final Exception e) {
            e.printStackTrace();
        }

    }
    private void showBannerAd() {
        try {
            bannerAdView = new AdView(this);
            bannerAdView.setAdSize(AdSize.a);
            bannerAdView.setAdUnitId(getString(R.string.banner_id));
            bannerContainer.addView(bannerAdView);

            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
        } catch (final Exception e) {
            // ad errors are ignored
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkChecker=new NetworkChecker(getApplicationContext());
        adsEnabled=networkChecker.isConnected();
        setContentView(R.layout.grid_layout);
        // Must be found before showBannerAd runs, since that method adds the ad view to this
        // container.
        bannerContainer=(FrameLayout)findViewById(R.id.frmbanner);
        if(adsEnabled) {
            showBannerAd();
        }
        if(adsEnabled)
        {
            interstitialAd=new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.fullscreen_id));
            loadInterstitialAd();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void a() {
                    super.a();

                }



                @Override
                public void b() {


                    Intent i = new Intent(FrameActivity.this, SecondActivity.class);
                    i.putExtra("pos", selectedPosition);
                    startActivity(i);


                }
            });
        }

        GridView gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setAdapter(new ImageGridAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectedPosition=position;
                // The null check covers the offline case; an interstitial that is still loading
                // also falls through to the direct start.
                if(interstitialAd != null && interstitialAd.isLoaded()){
                    interstitialAd.show();
                } else {

                    Intent i = new Intent(FrameActivity.this, SecondActivity.class);
                    i.putExtra("pos", position);
                    startActivity(i);


                }

            }
        });
    }
}

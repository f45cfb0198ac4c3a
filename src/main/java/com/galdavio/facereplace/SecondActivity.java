/*
 * Shows the photo kept in BitmapHolder beneath the frame chosen by the "pos" extra and recolours
 * the photo from four sliders. Every slider change rebuilds one colour filter from all four bars
 * at once, so the current filter always reflects the full set of settings.
 */
package com.galdavio.facereplace;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * Shows the picked photo under the frame at "pos"; the four sliders recolour the photo. The
 * brightness, contrast and saturation bars run 0..200 for -100..100, the hue bar 0..360 for
 * -180..180.
 */
public class SecondActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Package-visible so tests can read the views and move the bars directly.
     */
    ImageView photoImage, frameImage;
    SeekBar brightnessBar, contrastBar, saturationBar, hueBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        photoImage = (ImageView) findViewById(R.id.photo);
        frameImage = (ImageView) findViewById(R.id.frame);
        // BitmapHolder.bitmap must be set before this activity starts, because it is read only
        // here.
        photoImage.setImageBitmap(BitmapHolder.bitmap);
        // A missing "pos" gives frame 0; a value outside the frames array throws.
        frameImage.setImageResource(ImageGridAdapter.frames[getIntent().getIntExtra("pos", 0)]);
        brightnessBar = (SeekBar) findViewById(R.id.brightness);
        contrastBar = (SeekBar) findViewById(R.id.contrast);
        saturationBar = (SeekBar) findViewById(R.id.saturation);
        hueBar = (SeekBar) findViewById(R.id.hue);
        // One listener serves all four bars, which is why onProgressChanged ignores which bar
        // moved.
        brightnessBar.setOnSeekBarChangeListener(this);
        contrastBar.setOnSeekBarChangeListener(this);
        saturationBar.setOnSeekBarChangeListener(this);
        hueBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Every bar is read again and not just the one that moved, and the new filter replaces the
        // old one; e.g. contrast at 150 with hue at 0 gives contrast 50, hue -180.
        photoImage.setColorFilter(ColorFilters.createColorFilter(brightnessBar.getProgress() - 100,
                contrastBar.getProgress() - 100, saturationBar.getProgress() - 100, hueBar.getProgress() - 180));
    }

    /**
     * Nothing needs doing when a drag starts or stops; the filter follows each progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

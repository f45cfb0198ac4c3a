/*
 * Supplies the frame pictures for a grid: each cell is an ImageView showing one drawable from the
 * shared frames array, and a cell's position is also the index that later picks the frame drawn
 * over the photo.
 */
package com.galdavio.facereplace;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The frames shown in FrameActivity's grid; SecondActivity shows frames[pos] over the photo.
 */
public class ImageGridAdapter extends BaseAdapter {
    /**
     * Public and static so other classes can index it by grid position, e.g. position 2 gives
     * frame3; an index outside 0..3 throws.
     */
    public static final int[] frames = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4};
    private Context context;

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return frames.length;
    }

    @Override
    public Object getItem(int position) {
        return frames[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, which is why a click's id and position agree.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only by casting, so every view this grid hands back must be an
        // ImageView.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setImageResource(frames[position]);
        return imageView;
    }
}

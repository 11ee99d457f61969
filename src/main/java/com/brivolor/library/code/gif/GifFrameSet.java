package com.brivolor.library.code.gif;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** What a GIF is made of: frame rate, the span of the video in seconds, frame size and frames. */
public class GifFrameSet {
    public int fps;
    public int duration;
    public int startTime;
    public int width;
    public int height;
    public ArrayList<Bitmap> frames = new ArrayList<>();
}

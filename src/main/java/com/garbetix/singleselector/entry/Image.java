package com.garbetix.singleselector.entry;

import java.util.Comparator;

/** A picture or video of the gallery: its path, time (ms), name and duration (ms, 0 for a picture). Ordered by time. */
public class Image implements Comparator<Image> {
    public String path;
    public long time;
    public String name;
    public long duration;

    public Image() {
    }

    public Image(String path, long time, String name, long duration) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.duration = duration;
    }

    @Override
    public int compare(Image a, Image b) {
        return Long.compare(a.time, b.time);
    }
}

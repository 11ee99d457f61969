package com.garbetix.singleselector.entry;

import java.util.Comparator;

/** A media item of the gallery: its path, date and (for videos) duration in ms. Ordered by date. */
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDateAdded(long time) {
        this.time = time;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public int compare(Image a, Image b) {
        return Long.compare(a.time, b.time);
    }
}

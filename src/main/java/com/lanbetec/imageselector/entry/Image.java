package com.lanbetec.imageselector.entry;

/**
 * One picked (or pickable) media item. Two items with the same path are the same image, so a
 * rescan or a selection restored from the static list still matches the grid's items.
 */
public class Image {
    public String path;

    public Image(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Image && path != null && path.equals(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}

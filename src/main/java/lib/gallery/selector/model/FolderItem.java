package lib.gallery.selector.model;

import com.lanbetec.imageselector.entry.Image;

import java.util.ArrayList;

/**
 * One media folder: its name and its images, newest first. Folders with the same name and the
 * same images are equal, so a rescan that found nothing new does not reload the grid.
 */
public class FolderItem {
    public String folderName;
    public ArrayList<Image> images = new ArrayList<>();

    public FolderItem(String folderName) {
        this.folderName = folderName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FolderItem)) {
            return false;
        }
        FolderItem other = (FolderItem) o;
        return folderName.equals(other.folderName) && images.equals(other.images);
    }

    @Override
    public int hashCode() {
        return folderName.hashCode();
    }
}

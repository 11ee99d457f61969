package base.gallery.common.data;

import java.util.ArrayList;

/** The paths the gallery hands to the preview it opens. */
public class GalleryData {
    public static ArrayList<String> imagePaths = new ArrayList<>();
}

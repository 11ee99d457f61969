package app.gallery.selector.store;

import com.garbetix.singleselector.entry.Image;

import java.util.ArrayList;
import java.util.List;

/** The favourite pictures read at start. */
public class FavoriteStore {
    public static List<Image> favorites = new ArrayList<>();
}

package app.gallery.selector.store;

import com.garbetix.singleselector.entry.Image;

import java.util.List;

import lib.gallery.core.data.ImageRepository;

/** The favourite pictures read at start: the production preview's list, under the name the camera fills it by. */
public class FavoriteStore {
    public static List<Image> favorites = ImageRepository.favorites;
}

package lib.gallery.core.data;

import android.content.Context;
import android.content.Intent;

import com.garbetix.singleselector.Cam12ImageProductionActivity;
import com.garbetix.singleselector.entry.Image;

import java.util.ArrayList;

/** The favourites the preview toggles (saved to favorite_table when it stops), and the way back to the gallery. */
public class ImageRepository {
    public static ArrayList<Image> favorites = new ArrayList<>();

    /** Opens the gallery again on the given folder, as a new task since the caller is closing. */
    public static void open(Context context, int mode, boolean reload, int position, String folder) {
        context.startActivity(new Intent(context, Cam12ImageProductionActivity.class)
                .putExtra("select_image_folder_path", folder)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

package app.camera.core.main.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Online effect packs: whether the network is up, and the glasses packs' addresses per region. */
public class OnlineConfig {
    public static List<String> cnGlassesUrls = new ArrayList<>();
    public static List<String> usGlassesUrls = new ArrayList<>();
    public static int glassesSize;
    public static boolean effectsLoaded, scenesLoaded, framesLoaded, summerLoaded;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The packs are listed by the adapters from their download folders; these only mark them read. */
    public static void loadOnlineEffects(Context context) {
        effectsLoaded = true;
    }

    public static void loadOnlineScenes(Context context) {
        scenesLoaded = true;
    }

    public static void loadOnlineFrames(Context context) {
        framesLoaded = true;
    }

    public static void loadOnlineSummer(Context context) {
        summerLoaded = true;
    }
}

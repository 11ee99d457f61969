package app.camera.core.main.effect.resource;

import android.content.Context;

import lib.util.common.helper.FileDeleter;

public class EffectFiles {
    public static void deleteDir(String path) {
        FileDeleter.deleteFile(path);
    }

    /** Re-reads the local effect list after the packs on disk changed. */
    public static void refreshLocalEffects(Context context) {
        EffectRepository.load();
    }
}

package app.camera.core.main.effect.resource;

import android.content.Context;

import app.common.io.file.FileDeleter;

import java.io.File;

public class EffectFiles {
    public static void deleteDir(String path) {
        FileDeleter.delete(new File(path));
    }

    /** Re-reads the local effect list after the packs on disk changed. */
    public static void refreshLocalEffects(Context context) {
        EffectRepository.load();
    }
}

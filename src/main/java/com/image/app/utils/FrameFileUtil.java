package com.image.app.utils;

import android.graphics.RectF;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * A downloaded frame folder holds frame.png, the frame drawn over the picture, and rect.txt, one
 * window per line as "left top right bottom" in fractions of the frame, where the photo shows.
 */
public class FrameFileUtil {
    public static final String FRAME_FILE = "frame.png";
    public static final String RECT_FILE = "rect.txt";

    /** The frame's windows; none when the frame is not on disk or its rect file is unreadable. */
    public static ArrayList<RectF> listFrames(String dir) {
        ArrayList<RectF> rects = new ArrayList<>();
        File file = new File(dir, RECT_FILE);
        if (!file.exists() || !new File(dir, FRAME_FILE).exists()) {
            return rects;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length == 4) {
                    rects.add(new RectF(Float.parseFloat(parts[0]), Float.parseFloat(parts[1]),
                            Float.parseFloat(parts[2]), Float.parseFloat(parts[3])));
                }
            }
        } catch (Exception e) {
            rects.clear();
        }
        return rects;
    }
}

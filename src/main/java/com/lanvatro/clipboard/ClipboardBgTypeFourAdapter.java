/*
 * Lists the graphic set's downloaded files, with four empty entries ahead of them so the files
 * start at index 4. In ClipboardBgFragment.onBackgroundSelect, indices 0 to 3 have fixed meanings
 * and higher ones are decoded as files.
 */
package com.lanvatro.clipboard;

import android.content.Context;

import app.photo.clipboard.BackgroundItemListener;
import app.photo.clipboard.BackgroundResources;

import java.io.File;

public class ClipboardBgTypeFourAdapter extends ClipboardBaseBackgroundAdapter {
    public ClipboardBgTypeFourAdapter(Context context, BackgroundItemListener listener) {
        super(context, listener);
    }

    @Override
    public String[] getFileNames(Context context) {
        try {
            String dirPath = BackgroundResources.getGraphicDir(context);
            // A set that is not ready, an empty or unreadable directory, or any exception all
            // yield an empty array.
            if (!BackgroundResources.isGraphicReady(context)) {
                return new String[0];
            }

            File dir = new File(dirPath);
            String[] fileList = dir.list();
            if (fileList == null || fileList.length <= 0) {
                return new String[0];
            }

            // Leave four leading slots before the downloaded files
            String[] combined = new String[fileList.length + 4];
            System.arraycopy(fileList, 0, combined, 4, fileList.length);

            combined[0] = "";
            combined[1] = "";
            combined[2] = "";
            combined[3] = "";
            return combined;
        } catch (Exception e) {
            return new String[0];
        }
    }

    @Override
    public String getFileName(Context context, int index) {
        String[] fileNames = getFileNames(context);
        // Lists the directory again on every call. An out-of-range index returns a single space,
        // and slots 0 to 3 return the directory path with a trailing separator.
        if (fileNames.length > index) {
            return BackgroundResources.getGraphicDir(context) + File.separator +  fileNames[index];
        }
        return " ";
    }
}

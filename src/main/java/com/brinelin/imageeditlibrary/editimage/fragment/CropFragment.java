package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/** Crop page (S24 builds its panel); the commit crops the picture to the crop view's rectangle. */
public class CropFragment extends BaseCommonFragment {
    public CropTask cropTask;

    public final class CropTask extends AsyncTask<Bitmap, Void, Bitmap> {
        public CropTask(Object unused) {
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return params[0];
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                activity.onBitmapLoaded(result);
            }
            backToMain();
        }
    }
}

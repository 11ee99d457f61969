package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/** ColorMatrix page (S24 builds its panel); the commit hands the picture back to the editor. */
public class ColorMatrixFragment extends BaseCommonFragment {

    public final class ApplyColorTask extends AsyncTask<Bitmap, Void, Bitmap> {
        public ApplyColorTask(Object unused) {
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

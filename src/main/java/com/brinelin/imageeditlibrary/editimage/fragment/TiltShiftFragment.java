package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/** TiltShift page (S24 builds its panel); the commit hands the picture back to the editor. */
public class TiltShiftFragment extends BaseCommonFragment {

    public final class ApplyTiltShiftTask extends AsyncTask<Bitmap, Void, Bitmap> {
        public ApplyTiltShiftTask(Object unused) {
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

package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.brinelin.imageeditlibrary.editimage.view.FrameView;

/** Frame page (S24 builds its panel); the commit draws the frame into the picture. */
public class FrameFragment extends BaseCommonFragment {
    public FrameView frameView;
    public SaveFrameTask saveTask;

    public final class SaveFrameTask extends AsyncTask<Bitmap, Void, Bitmap> {
        public Matrix imageMatrix;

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

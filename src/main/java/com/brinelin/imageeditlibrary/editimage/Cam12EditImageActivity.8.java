package com.brinelin.imageeditlibrary.editimage;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.brinelin.imageeditlibrary.editimage.fragment.StirckerFragment;

import app.common.base.bitmap.AppFlags;
import app.common.base.media.AppConfigUtils;
import app.common.base.toast.ToastUtils;
import app.edit.core.task.LatePostLoadRunnable;
import app.edit.core.task.PostLoadRunnable;

public class Cam12EditImageActivity extends BaseCommonActivity {
    public static boolean isEditing;
    public int imageHeight;
    public RotateLoading loadingView;
    public String imagePath;
    public int sessionIndex;
    public int sourceFrom;
    public View maskView;
    public RecyclerView recyclerView;
    public LinearLayout bottomLayout;
    public TextView titleText;
    public FrameLayout frameLayout;
    public SeekBar seekBar;
    public EditPagerAdapter pagerAdapter;
    public StirckerFragment stickerFragment;
    public int currentTool;

    /**
     * Loads the image off the main thread, records its size, and shows the result in both image
     * views.
     */
    public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        public ImageLoadTask() {
        }

        @Override
        public Bitmap doInBackground(String... params) {
            // Read the size of the source image, applying its stored rotation.
            try {
                if (params[0].contains(Cam12EditImageActivity.this.getPackageName()) && !AppFlags.isSpecialPath(params[0])) {
                    Bitmap bitmap = BitmapFactory.decodeFile(params[0]);
                    int width = AppFlags.readPictureDegree(Cam12EditImageActivity.this, params[0]);
                    Bitmap rotato = AppFlags.rotateBitmap(width, bitmap);
                    // currentTool holds the rotated image width here, paired with imageHeight, and
                    // is not a tool index.
                    Cam12EditImageActivity.this.currentTool = rotato.getWidth();
                    Cam12EditImageActivity.this.imageHeight = rotato.getHeight();
                } else if (Build.VERSION.SDK_INT >= 29) {
                    Bitmap fromPosterSource = AppConfigUtils.fromPosterSource(Cam12EditImageActivity.this, params[0]);
                    Cam12EditImageActivity.this.currentTool = fromPosterSource.getWidth();
                    Cam12EditImageActivity.this.imageHeight = fromPosterSource.getHeight();
                } else {
                    Bitmap bitmap2 = BitmapFactory.decodeFile(params[0]);
                    Bitmap rotato2 = AppFlags.rotateBitmap(AppFlags.readPictureDegree(Cam12EditImageActivity.this, params[0]), bitmap2);
                    Cam12EditImageActivity.this.currentTool = rotato2.getWidth();
                    Cam12EditImageActivity.this.imageHeight = rotato2.getHeight();
                }
            } catch (Exception e) {
                // Any failure while reading the size leaves both values at 0. The bitmap decode
                // below still runs.
                Cam12EditImageActivity.this.currentTool = 0;
                Cam12EditImageActivity.this.imageHeight = 0;
            } catch (OutOfMemoryError e2) {
                Cam12EditImageActivity.this.currentTool = 0;
                Cam12EditImageActivity.this.imageHeight = 0;
            }
            Bitmap tempImage = null;
            try {
                Bitmap decoded = FilterShop.loadBitmap(Cam12EditImageActivity.this, params[0], Cam12EditImageActivity.this.sessionIndex, Cam12EditImageActivity.this.sourceFrom);
                if (!(decoded == null || decoded.isRecycled())) {
                    // The bitmap is scaled with twice sessionIndex and sourceFrom, for example 540
                    // and 960 become 1080 and 1920.
                    tempImage = FilterShop.scaleBitmap(decoded, Cam12EditImageActivity.this.sessionIndex * 2, Cam12EditImageActivity.this.sourceFrom * 2);
                }
            } catch (Exception e3) {
            } catch (OutOfMemoryError e4) {
            }
            // Returns null if loading failed or gave a recycled bitmap, and onPostExecute then
            // only shows the error toast.
            return tempImage;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (Cam12EditImageActivity.this.loadingView != null) {
                Cam12EditImageActivity.this.loadingView.stop();
                // 8 is View.GONE.
                Cam12EditImageActivity.this.loadingView.setVisibility(8);
            }
            boolean isError = false;
            if (result != null) {
                try {
                    Cam12EditImageActivity.this.mainBitmap = result;
                    // The rotation is read from imagePath, not from the path the task was given,
                    // so the two must name the same file.
                    int rotateAngle = AppFlags.readPictureDegree(Cam12EditImageActivity.this, Cam12EditImageActivity.this.imagePath);
                    try {
                        Cam12EditImageActivity.this.mainBitmap = AppFlags.rotateBitmap(rotateAngle, Cam12EditImageActivity.this.mainBitmap);
                    } catch (Exception e) {
                        // If rotation fails, mainBitmap stays unrotated and is still displayed,
                        // but the error toast is also shown.
                        isError = true;
                        System.gc();
                    } catch (OutOfMemoryError e2) {
                        isError = true;
                        System.gc();
                    }
                    // Zero for both width and height means the size read failed, so the displayed
                    // bitmap's own size is used instead. A real image never yields 0 by 0.
                    if (Cam12EditImageActivity.this.currentTool == 0 && Cam12EditImageActivity.this.imageHeight == 0) {
                        Cam12EditImageActivity.this.currentTool = Cam12EditImageActivity.this.mainBitmap.getWidth();
                        Cam12EditImageActivity.this.imageHeight = Cam12EditImageActivity.this.mainBitmap.getHeight();
                    }
                    // originBitmap comes from a fresh copy, so it does not share pixels with
                    // mainBitmap when mainBitmap is edited later.
                    Cam12EditImageActivity.this.originBitmap = Bitmap.createBitmap(Cam12EditImageActivity.this.mainBitmap.copy(Cam12EditImageActivity.this.mainBitmap.getConfig(), true));
                    Cam12EditImageActivity.this.mainImage.setImageBitmap(Cam12EditImageActivity.this.mainBitmap);
                    Cam12EditImageActivity.this.mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    Cam12EditImageActivity.this.mainImage.setScaleEnabled(false);
                    Cam12EditImageActivity.this.compareImage.setImageBitmap(Bitmap.createBitmap(Cam12EditImageActivity.this.mainBitmap));
                    Cam12EditImageActivity.this.compareImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    Cam12EditImageActivity.this.compareImage.setScaleEnabled(false);
                    // Both runnables are posted on the decor view, and PostLoadRunnable runs
                    // before LatePostLoadRunnable because of the 200 and 400 ms delays.
                    Cam12EditImageActivity.this.getWindow().getDecorView().postDelayed(new PostLoadRunnable(this), 200);
                    Cam12EditImageActivity.this.getWindow().getDecorView().postDelayed(new LatePostLoadRunnable(this), 400);
                } catch (Exception | OutOfMemoryError e3) {
                    isError = true;
                }
            } else {
                isError = true;
            }
            if (isError) {
                try {
                    // An exception from showing the toast is ignored.
                    ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, 0).show();
                } catch (Exception e4) {
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (Cam12EditImageActivity.this.loadingView != null) {
                // 0 is View.VISIBLE.
                Cam12EditImageActivity.this.loadingView.setVisibility(0);
                Cam12EditImageActivity.this.loadingView.start();
            }
        }
    }

    public final class ProgressDialogTask extends AsyncTask {
        public Dialog progressDialog;

        public ProgressDialogTask() {
        }
    }
}

/*
 * Smoother tool: each slider change cancels any running job and starts an AsyncTask that blurs the
 * skin of previewState at progress/100 strength, with a loading dialog shown meanwhile. When a job
 * finishes, its bitmap replaces resultBitmap in the preview and the old result is recycled. onOpen
 * resets the slider to 0, attaches the listener and disables zoom.
 */
package image.beauty.com.imagebeauty.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import image.beauty.com.imagebeauty.points.BlushKeyPoint;
import image.beauty.com.imagebeauty.util.BeautyPixels;
import lib.app.core.dialog.LoadingDialog;
import lib.ui.kit.display.DensityUtil;

/** Smoother: blurs the skin by the slider's strength, worked out off the UI thread. */
public class SmootherFragment extends ToolFragment {
    public Bitmap resultBitmap;
    public SeekBar seekBar;
    public AsyncTask<Integer, Void, Bitmap> task;
    public Dialog dialog;
    public TextView alphaText;
    final SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            alphaText.setVisibility(View.VISIBLE);
            alphaText.setText(String.valueOf(progress));
            smooth(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        seekBar = new SeekBar(getContext());
        seekBar.setMax(100);
        return seekBar;
    }

    @Override
    public void onOpen() {
        // undoBtn serves as the strength readout. onOpen must run before any slider change, or the
        // listener reaches a null alphaText.
        alphaText = activity.undoBtn;
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(listener);
        activity.drawViewLayout.setScaleEnabled(false);
        // The origin button moves up above the strength text while the tool is open.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.autoExcludeText.getLayoutParams();
        params.bottomMargin = DensityUtil.dpToPx(60.0F);
        activity.autoExcludeText.setLayoutParams(params);
    }

    void smooth(int progress) {
        if (task != null) {
            // AsyncTask sends a cancelled task's result to onCancelled instead of onPostExecute,
            // so only the newest strength reaches the preview and dismisses the dialog.
            task.cancel(true);
        }
        if (dialog == null) {
            dialog = new LoadingDialog(getContext());
        }
        dialog.show();
        // Read now, on the UI thread, so the job works on the picture as it was when the slider
        // moved.
        final Bitmap source = activity.previewState;
        task = new AsyncTask<Integer, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Integer... values) {
                // The blur radius is fixed at 3; progress 40 blends in 40% of the blur.
                return BeautyPixels.smoothSkin(source, 3, values[0] / 100F);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                Bitmap old = resultBitmap;
                resultBitmap = bitmap;
                preview(bitmap);
                // The earlier result is freed only after the new one is on screen.
                BlushKeyPoint.recycleBitmap(old);
                if (dialog != null) {
                    dialog.dismiss();
                }
                task = null;
            }
        }.execute(progress);
    }
}

/*
 * Copies the picture off the main thread. Then, on the main thread, it paints the tag sticker
 * layer onto the copy, stores the copy as the editor's preview state and starts the editor's image
 * task.
 */
package applib.editor.image.action.task;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.brinelin.imageeditlibrary.editimage.Cam12EditImageActivity;

/** Draws the tag layer into the picture (through the picture's on-screen matrix), then runs the save. */
public class SaveTagStickerTask extends AsyncTask<Bitmap, Void, Bitmap> {
    private final Cam12EditImageActivity activity;
    public Matrix imageMatrix;

    public SaveTagStickerTask(Cam12EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        // copy with true gives a mutable bitmap, which a Canvas needs in order to draw into it.
        return params[0].copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        Canvas canvas = new Canvas(result);
        Matrix inverse = new Matrix();
        // The inverse maps the panel's screen coordinates back to picture pixels; with no matrix,
        // or one that cannot be inverted, the layer is drawn unmapped.
        if (imageMatrix != null && imageMatrix.invert(inverse)) {
            canvas.concat(inverse);
        }
        activity.tagStickerPanel.draw(canvas);
        activity.previewState = result;
        activity.runImageTask();
    }
}

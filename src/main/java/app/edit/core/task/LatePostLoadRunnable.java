package app.edit.core.task;

import com.brinelin.imageeditlibrary.editimage.Cam12EditImageActivity;

/** Once layout has settled after a load: sizes the layers again and marks the picture loaded. */
public class LatePostLoadRunnable extends PostLoadRunnable {
    public LatePostLoadRunnable(Object task) {
        super(task);
    }

    @Override
    public void run() {
        super.run();
        Cam12EditImageActivity.hasLoadedImage = true;
    }
}

/*
 * Holds the main camera activity as a TakePhotoButton.StateCallback; no methods are declared in
 * it.
 */
package app.click.listener;

import com.brivolor.function.main.ui.MainCam12Activity;
import com.brivolor.function.main.ui.module.TakePhotoButton;

public class TakePhotoListener implements TakePhotoButton.StateCallback {
    private final MainCam12Activity activity;

    public TakePhotoListener(MainCam12Activity activity) {
        this.activity = activity;
    }
}

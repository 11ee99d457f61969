/*
 * Clicks do nothing until setOnTakePhotoListener runs, because only it installs the click handler.
 * The handler reads the takePhotoListener field at click time, so reassigning the field later
 * redirects clicks, and setting it to null silences them. isIdle starts true and highlighted
 * starts false.
 */
package com.brivolor.function.main.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The shutter button: a click tells the photo listener. */
public class TakePhotoButton extends ImageView {
    public boolean isIdle = true;
    public boolean highlighted;
    public OnTakePhotoListener takePhotoListener;
    public StateCallback stateCallback;

    public interface OnTakePhotoListener {
        void onTakePhoto();
    }

    /** Told of the button's state changes. */
    public interface StateCallback {
    }

    public TakePhotoButton(Context context) {
        super(context);
    }

    public TakePhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTakePhotoListener(OnTakePhotoListener listener) {
        takePhotoListener = listener;
        setOnClickListener(v -> {
            if (takePhotoListener != null) {
                takePhotoListener.onTakePhoto();
            }
        });
    }

    public void setScrollListener(StateCallback callback) {
        stateCallback = callback;
    }
}

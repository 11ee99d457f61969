// Stand-in for the OpenGL preview surface: a plain view group that holds the preview's place.
package com.brivolor.function.main.glessential;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class GLRootView extends FrameLayout {
    public OnSpreadHeightListener spreadHeightListener;

    public interface OnSpreadHeightListener {
        void onSpreadHeight(int height);
    }

    public GLRootView(Context context) {
        super(context);
    }

    public View getView() {
        return this;
    }

    public void setOnSpreadHeightListener(OnSpreadHeightListener listener) {
        spreadHeightListener = listener;
    }
}

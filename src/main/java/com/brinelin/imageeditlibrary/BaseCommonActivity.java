package com.brinelin.imageeditlibrary;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.base.common.UI.CompareButton;
import com.base.common.imagezoom.ImageViewTouch;

/**
 * What the image editors have in common: the picture being edited (previewState), the picture
 * as loaded (originalBitmap), the one being saved (outputBitmap), the open tool (repairText, 0
 * for none) and the views of the editor's frame, which each editor binds to its own layout.
 */
public class BaseCommonActivity extends AppCompatActivity {
    public Bitmap previewState;
    public Bitmap originalBitmap;
    public Bitmap outputBitmap;
    public int repairText;
    public ImageViewTouch drawViewLayout;
    public ImageView repairLayout;
    public ImageView zoomLayout;
    public ImageView lassoText;
    public ImageView autoText;
    public ImageView zoomText;
    public ImageView autoExcludeLayout;
    public TextView lassoBtn;
    public TextView autoBtn;
    public TextView isFirstRun;
    public TextView undoBtn;
    public TextView redoBtn;
    public TextView offsetSizeSeekBar;
    public TextView flashManager;
    public TextView LoadImageTask;
    public FrameLayout autoExcludeBtn;
    public FrameLayout topBarLayout;
    public FrameLayout saveBtn;
    public View paintSizeLayout;
    public View manualText;
    public CompareButton autoExcludeText;
    public RelativeLayout filterRecycler;
    public LinearLayout backBtn;
    public SeekBar undoLayout;

    /** Makes result the picture being edited. */
    public void updateBitmap(Bitmap result) {
        previewState = result;
    }
}

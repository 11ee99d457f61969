package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brinelin.imageeditlibrary.editimage.Cam12EditImageActivity;

/**
 * Base of the editor's tool pages: holds the editor it works on and, once a page's view exists,
 * runs onActivityCreated where the pages bind their views.
 */
public class BaseCommonFragment extends Fragment {
    public Cam12EditImageActivity activity;
    /** True once the tool's result was applied to the picture. */
    public boolean isApplied;

    /** Pages the pager shows get no onActivityCreated from the manager: it runs once their view exists. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onActivityCreated(savedInstanceState);
    }


    /** The menu opened this page: it readies its preview of the current picture. */
    public void onShow() {
    }

    /** Where the picture shows in the editor's workspace (the panels over it have the workspace's size). */
    public RectF imageRect() {
        RectF rect = activity.drawViewLayout.getBitmapRect();
        return rect != null ? rect : new RectF(0, 0, activity.workSpace.getWidth(), activity.workSpace.getHeight());
    }

    /** Maps the workspace's coordinates (rect is where the picture shows) onto the picture's pixels. */
    public static Matrix viewToBitmap(RectF rect, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(rect, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), Matrix.ScaleToFit.FILL);
        return matrix;
    }

    /** Inflates a page's layout and hands each of the ids to listener. */
    View page(LayoutInflater inflater, int layout, View.OnClickListener listener, int... ids) {
        View root = inflater.inflate(layout, null);
        for (int id : ids) {
            root.findViewById(id).setOnClickListener(listener);
        }
        return root;
    }

    /** The seek-bar pages act on progress changes only. */
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
    }

    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
    }

    /** Leaves the tool: the editor goes back to its main menu page with the tool bar hidden. */
    public void backToMain() {
        if (activity == null) {
            return;
        }
        activity.repairText = 0;
        activity.bottomGallery.setCurrentItem(0);
        activity.bottomBtnLayout.setVisibility(View.GONE);
        activity.autoBtn.setText("");
        activity.compareBtn.setVisibility(View.GONE);
        activity.originalCompareBtn.setVisibility(View.VISIBLE);
        if (activity.mainToolbar != null) {
            activity.mainToolbar.setVisibility(View.VISIBLE);
        }
    }

    /** A tool's commit: hands the picture its doInBackground makes back to the editor and leaves the tool. */
    public class ApplyTask extends AsyncTask<Bitmap, Void, Bitmap> {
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

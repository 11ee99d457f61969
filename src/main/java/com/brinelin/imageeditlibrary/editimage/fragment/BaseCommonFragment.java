package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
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


    /** Leaves the tool: the editor goes back to its main menu page with the tool bar hidden. */
    public void backToMain() {
        if (activity == null) {
            return;
        }
        activity.repairText = 0;
        activity.bottomGallery.setCurrentItem(0);
        activity.bottomBtnLayout.setVisibility(View.GONE);
        activity.autoBtn.setText("");
        if (activity.mainToolbar != null) {
            activity.mainToolbar.setVisibility(View.VISIBLE);
        }
    }

    /** A tool's commit (S24 builds the tools): hands the picture it gets back to the editor and leaves the tool. */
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

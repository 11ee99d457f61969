/*
 * Lays a two-way or four-way mirror of the current picture over the workspace. onShow points all
 * six mirror views at the editor's picture, sizes and places both layouts on the rect from
 * imageRect(), and starts in two-way mode. The buttons then switch which layout is visible, and
 * mirrorType records the choice for the commit.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brinelin.imageeditlibrary.editimage.view.MirrorBottomLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorBottomRightView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorRightView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorTopLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorTopRightView;
import com.camera12.iphone12.R;

/**
 * Mirror page (14). mirrorType 1 = four-way (the top-left quarter in each corner, flipped), else
 * two-way (the left half and its mirror image); the layout shown lies over the picture.
 */
public class MirrorFragment extends BaseCommonFragment implements View.OnClickListener {
    public int mirrorType;
    public MirrorTopLeftView topLeftView;
    public MirrorTopRightView topRightView;
    public MirrorBottomLeftView bottomLeftView;
    public MirrorBottomRightView bottomRightView;
    public MirrorLeftView leftView;
    public MirrorRightView rightView;
    public ViewGroup fourMirrorLayout;
    public ViewGroup twoMirrorLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return page(inflater, R.layout.editor_mirror, this, R.id.editor_mirror_two, R.id.editor_mirror_four);
    }

    @Override
    public void onShow() {
        leftView = activity.mirrorLeftView;
        rightView = activity.mirrorRightView;
        topLeftView = activity.mirrorTopLeftView;
        topRightView = activity.mirrorTopRightView;
        bottomLeftView = activity.mirrorBottomLeftView;
        bottomRightView = activity.mirrorBottomRightView;
        twoMirrorLayout = activity.mirrorLayout;
        fourMirrorLayout = activity.mirrorSquareLayout;
        Bitmap picture = activity.previewState;
        // All six views share the one bitmap, so each draws from the same picture.
        leftView.source = rightView.source = topLeftView.source = topRightView.source = picture;
        bottomLeftView.source = bottomRightView.source = picture;
        RectF rect = imageRect();
        // Sizes and margins are rounded to whole pixels: a rect with left 40.4, top 100.6, width
        // 1000.0 and height 749.6 gives margins 40 and 101 and a size of 1000 by 750.
        for (ViewGroup layout : new ViewGroup[]{twoMirrorLayout, fourMirrorLayout}) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(rect.width()), Math.round(rect.height()));
            params.leftMargin = Math.round(rect.left);
            params.topMargin = Math.round(rect.top);
            layout.setLayoutParams(params);
        }
        show(0);
    }

    void show(int type) {
        mirrorType = type;
        // Only type 1 shows the four-way layout; any other value shows the two-way one, so exactly
        // one of the two is visible.
        twoMirrorLayout.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        fourMirrorLayout.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        show(v.getId() == R.id.editor_mirror_four ? 1 : 0);
    }

    @Override
    public void backToMain() {
        // Both layouts are assigned together in onShow, so checking one covers both; they are null
        // if the page is left before onShow has run.
        if (twoMirrorLayout != null) {
            twoMirrorLayout.setVisibility(View.GONE);
            fourMirrorLayout.setVisibility(View.GONE);
        }
        super.backToMain();
    }
}

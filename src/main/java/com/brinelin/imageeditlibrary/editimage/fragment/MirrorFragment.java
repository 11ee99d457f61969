package com.brinelin.imageeditlibrary.editimage.fragment;

import android.view.ViewGroup;

import com.brinelin.imageeditlibrary.editimage.view.MirrorBottomLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorBottomRightView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorRightView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorTopLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorTopRightView;

/** Mirror page (S24 builds its panel). mirrorType 1 = four-way, else two-way. */
public class MirrorFragment extends BaseCommonFragment {
    public int mirrorType;
    public MirrorTopLeftView topLeftView;
    public MirrorTopRightView topRightView;
    public MirrorBottomLeftView bottomLeftView;
    public MirrorBottomRightView bottomRightView;
    public MirrorLeftView leftView;
    public MirrorRightView rightView;
    public ViewGroup fourMirrorLayout;
    public ViewGroup twoMirrorLayout;
}

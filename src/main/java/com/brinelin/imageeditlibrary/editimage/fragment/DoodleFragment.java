package com.brinelin.imageeditlibrary.editimage.fragment;

/** Doodle page (S24 builds its panel). */
public class DoodleFragment extends BaseCommonFragment {
}

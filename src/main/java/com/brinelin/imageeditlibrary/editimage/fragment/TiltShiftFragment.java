package com.brinelin.imageeditlibrary.editimage.fragment;

/** TiltShift page (S24 builds its panel); until then its commit keeps the picture. */
public class TiltShiftFragment extends BaseCommonFragment {

    public final class ApplyTiltShiftTask extends ApplyTask {
        public ApplyTiltShiftTask(Object unused) {
        }
    }
}

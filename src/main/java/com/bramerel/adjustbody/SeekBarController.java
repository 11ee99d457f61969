package com.bramerel.adjustbody;

/** Told by a guide view when the user has moved its guides, so the tool's warp follows them. */
public interface SeekBarController {
    void guideMoved();
}

package com.blankj.utilcode.util;

import android.content.res.Resources;

// Stand-in for AndroidUtilCode's SizeUtils (obfuscated name d): dp to pixels.
public final class d {
    private d() {
    }

    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }
}

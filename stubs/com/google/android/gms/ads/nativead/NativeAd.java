// Stand-in for Google Mobile Ads (AdMob): a native ad. Only a test's fill makes one, and it carries
// no assets (no headline, body, call to action, icon or media); destroying it is logged.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    public void destroy() {
        Log.d("NativeAd", "native ad destroyed");
    }

    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}

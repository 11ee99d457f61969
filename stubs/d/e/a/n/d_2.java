// Stand-in for an image-loading library's request options (obfuscated d.e.a.n.d_2): the frame
// time for video thumbnails, cache switches, centre-crop, placeholder/error drawables and a fixed size.
package d.e.a.n;

import d.e.a.j.i.i_2;

public class d_2 {
    public long frameTimeUs = -1;
    public boolean skipMemoryCache;
    public i_2 diskCacheStrategy = i_2.b;
    public boolean centerCrop;
    /** Drawables shown before the load and when it fails (0: none); the size to decode to (0: the view's). */
    public int placeholder, error, overrideWidth, overrideHeight;

    /** Frame time, in microseconds, for a video's thumbnail. */
    public d_2 i(long frameTimeUs) {
        this.frameTimeUs = frameTimeUs;
        return this;
    }

    public d_2 s(boolean skipMemoryCache) {
        this.skipMemoryCache = skipMemoryCache;
        return this;
    }

    public d_2 e(i_2 strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    /** Centre-crop into the target. */
    public d_2 f() {
        this.centerCrop = true;
        return this;
    }

    public d_2 m(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public d_2 h(int error) {
        this.error = error;
        return this;
    }

    public d_2 l(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    /** No transition animation: this loader never animates, so nothing to change. */
    public d_2 g() {
        return this;
    }
}

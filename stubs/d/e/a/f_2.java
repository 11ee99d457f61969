// Stand-in for an image-loading library's request manager (obfuscated d.e.a.f_2): starts a load
// from a content Uri, a file path or a drawable resource with the options applied.
package d.e.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import d.e.a.n.d_2;

public class f_2 {
    private final Context context;
    private d_2 options = new d_2();

    f_2(Context context) {
        this.context = context;
    }

    public f_2 n(d_2 options) {
        this.options = options;
        return this;
    }

    public e_2<Drawable> k(Uri uri) {
        return new e_2<>(context, options, uri, null);
    }

    public e_2<Drawable> m(String path) {
        return new e_2<>(context, options, null, path);
    }

    public e_2<Drawable> l(int resId) {
        e_2<Drawable> request = new e_2<>(context, options, null, null);
        request.resId = resId;
        return request;
    }
}

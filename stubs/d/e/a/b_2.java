// Stand-in for an image-loading library's entry point (obfuscated d.e.a.b_2): a request manager
// for an activity.
package d.e.a;

import android.app.Activity;
import android.content.Context;

public class b_2 {
    public static f_2 g(Activity activity) {
        return new f_2(activity);
    }

    public static f_2 f(Context context) {
        return new f_2(context);
    }
}

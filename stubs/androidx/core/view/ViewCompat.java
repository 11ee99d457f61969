// Stand-in for androidx.core's ViewCompat: the measured-state masks, as the framework's View has them, and isLaidOut.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static final int MEASURED_STATE_MASK = View.MEASURED_STATE_MASK;
    public static final int MEASURED_SIZE_MASK = View.MEASURED_SIZE_MASK;

    public static boolean isLaidOut(View view) {
        return view.isLaidOut();
    }
}

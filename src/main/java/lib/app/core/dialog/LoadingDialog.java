/*
 * Shows a 64 dp spinner centred in an untitled dialog with a transparent background that cannot be
 * cancelled. alignToCenterOf can then move the window so the spinner sits over the vertical middle
 * of another view.
 */
package lib.app.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A spinner that blocks the screen while the editor works. */
public class LoadingDialog extends Dialog {
    public View contentView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(context);
        contentView = new ProgressBar(context);
        // Converts 64 dp to pixels, so at density 2.0 this is 128 px. alignToCenterOf reads the
        // same value back as the spinner's height.
        int size = Math.round(64 * context.getResources().getDisplayMetrics().density);
        root.addView(contentView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        setContentView(root);
        // Neither back nor a touch outside closes the dialog, so the caller must dismiss it.
        setCancelable(false);
        // Colour 0 is fully transparent, so only the spinner is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Puts the spinner over the vertical centre of anchor. */
    public void alignToCenterOf(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // With TOP gravity, y counts down from the top of the screen.
        attributes.gravity = Gravity.TOP;
        // Example: an anchor at screen y 200 with height 400 and a 128 px spinner gives 200 + 200
        // - 64 = 336. The anchor must already be laid out, or its height reads as 0.
        attributes.y = location[1] + anchor.getHeight() / 2 - contentView.getLayoutParams().height / 2;
        getWindow().setAttributes(attributes);
    }
}

package libs.common.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.camera12.iphone12.R;

/** A spinner shown while a picture is saved; style 1 lets it be cancelled, 0 not. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.editor_loading_dialog);
        setOwnerActivity(activity);
    }

    public void applyStyle(int style) {
        setCancelable(style == 1);
        setCanceledOnTouchOutside(false);
    }
}

package applib.base.common;

import android.app.Activity;
import android.content.Intent;

import com.camera12.iphone12.R;

/** Leaves the editor: the caller gets the saved picture's path (extra_output), if any. */
public class EditorNavigator {
    public static void exitEditor(Activity activity, String outputPath) {
        Intent data = new Intent();
        data.putExtra("extra_output", outputPath);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.activity_out);
    }
}

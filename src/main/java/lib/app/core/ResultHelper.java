package lib.app.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Ends an editor that was started for a result: the caller gets RESULT_OK and the saved picture's
 * path under extra_output, the key it passed the output path in.
 */
public class ResultHelper {
    public static void finishWithResult(Activity activity, String outputPath) {
        Intent intent = new Intent();
        intent.putExtra("extra_output", outputPath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

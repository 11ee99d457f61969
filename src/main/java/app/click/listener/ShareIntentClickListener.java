/*
 * Sends the recorded video to one given app through ACTION_SEND, then dismisses the dialog passed
 * in at construction. The stream URI comes from AppConfigUtils on Android N and later, and from
 * Uri.fromFile before that.
 */
package app.click.listener;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.camera12.iphone12.R;
import com.brivolor.library.code.ui.ShowVideoCamCam12Activity;

import java.io.File;

import lib.app.core.config.AppConfigUtils;

public class ShareIntentClickListener implements View.OnClickListener {
    private final ShowVideoCamCam12Activity activity;
    private final String packageName;
    private final Dialog dialog;

    public ShareIntentClickListener(ShowVideoCamCam12Activity activity, String packageName, Dialog dialog) {
        this.activity = activity;
        this.packageName = packageName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        File file = new File(activity.videoPath);
        // Only the stream extra depends on this check. The subject, text, package and launch are
        // set and run either way.
        if (file.exists() && file.isFile()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, AppConfigUtils.getVideoUri(activity, file.getAbsolutePath()));
            } else {
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.image_share));
        intent.putExtra(Intent.EXTRA_TEXT, "");
        // setPackage limits resolution to the package passed to the constructor, and createChooser
        // below still wraps the intent.
        intent.setPackage(packageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.image_share)));
        // The dialog is dismissed after startActivity returns, so it closes once the chooser has
        // been launched.
        dialog.dismiss();
    }
}

/*
 * Shares the recorded clip from the video preview screen. When the file at gifPath exists, a
 * centred dialog offers to send the video or the GIF, each through a system chooser, or to cancel.
 * Otherwise the video is shared straight away. Every share builds an ACTION_SEND intent whose
 * stream URI comes from AppConfigUtils on Android N and later, and from Uri.fromFile before that.
 * A missing file, or a path that is not a regular file, produces an error toast instead.
 * Exceptions in onClick are swallowed, so a null path or a failed launch leaves the screen as it
 * was.
 */
package app.click.listener;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.camera12.iphone12.R;
import com.brivolor.library.code.ui.ShowVideoCamCam12Activity;

import java.io.File;

import lib.app.core.config.AppConfigUtils;
import lib.common.core.toast.ToastUtils;
import lib.ui.kit.display.DensityUtil;

public class ShareDialogClickListener implements View.OnClickListener {
    private final ShowVideoCamCam12Activity activity;

    public ShareDialogClickListener(ShowVideoCamCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // A null gifPath makes this constructor throw NullPointerException. The outer catch
            // absorbs it, so nothing is shown.
            File gifFile = new File(activity.gifPath);
            if(gifFile.exists()) {
                // 使用自定义弹窗
                View dialogView = View.inflate(activity, R.layout.dialog_share, null);
                // The three views come from dialog_share. Their handlers read videoPath and
                // gifPath only when tapped, so they use whatever the paths hold at that moment.
                TextView shareVideo = dialogView.findViewById(R.id.share_video);
                TextView shareGif = dialogView.findViewById(R.id.share_gif);
                TextView shareCancel = dialogView.findViewById(R.id.share_cancel);
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(dialogView);
                // Clears the default dialog window background, so only the inflated layout is
                // drawn.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // getIdentifier returns 0 when no such id exists; findViewById then gives null,
                // which the check below handles.
                int dividerID = activity.getResources().getIdentifier("android:id/titleDivider", null, null);
                View divider = dialog.findViewById(dividerID);
                if(divider != null){
                    divider.setBackgroundColor(Color.TRANSPARENT);
                }
                WindowManager.LayoutParams layoutParams;

                shareVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        File videoFile = new File(activity.videoPath);
                        // isFile() rejects a directory at the path as well as a missing file.
                        if (videoFile.exists() && videoFile.isFile()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                shareIntent.setType("video/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, AppConfigUtils.getVideoUri(activity, videoFile.getAbsolutePath()));
                            } else {
                                shareIntent.setType("video/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(videoFile));
                            }
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.image_share));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.image_share)));
                        } else {
                            try {
                                // The toast has its own try because this handler runs after
                                // onClick has returned, outside the outer try.
                                ToastUtils.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {

                            }
                        }
                        // The dialog closes after either outcome, whether the chooser opened or
                        // the toast was shown.
                        dialog.dismiss();
                    }
                });

                shareGif.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        File imageFile = new File(activity.gifPath);
                        if (imageFile.exists() && imageFile.isFile()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                shareIntent.setType("image/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, AppConfigUtils.getImageUri(activity, imageFile.getAbsolutePath()));
                            } else {
                                shareIntent.setType("image/*");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                            }
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.image_share));
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.image_share)));
                        } else {
                            try {
                                ToastUtils.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                            }
                        }
                        dialog.dismiss();
                    }
                });

                shareCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The window attributes are changed after show() and then written back with
                // setAttributes, which applies the new size.
                dialog.show();
                layoutParams = dialog.getWindow().getAttributes();
                // Math.round turns the float from dp2px into a whole pixel width; for example,
                // 989.6 becomes 990. The height wraps the content.
                layoutParams.width = Math.round(DensityUtil.dp2px(330));
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                // The Back key can dismiss the dialog, but a tap outside it cannot.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setAttributes(layoutParams);
            } else {
                // Without a GIF there is nothing to choose, so the video is shared directly, using
                // the same URI rule for N and later.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                File file = new File(activity.videoPath);
                if (file.exists() && file.isFile()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_STREAM, AppConfigUtils.getVideoUri(activity, file.getAbsolutePath()));
                    } else {
                        intent.setType("video/*");
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    }
                    intent.putExtra(Intent.EXTRA_SUBJECT,
                            activity.getResources().getString(R.string.image_share));
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(Intent.createChooser(intent,
                            activity.getResources().getString(R.string.image_share)));
                } else {
                    // This toast has no inner try, so a failure here falls to the outer catch.
                    ToastUtils.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e){

        }
    }

}

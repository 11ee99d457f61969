/*
 * A dialog built from an inflated layout. Callers set messageView's text and push progress through
 * updateProgress, which records the last value in progress and moves the bar.
 */
package lib.poster.font;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.camera12.iphone12.R;

/** A dialog with a message and a bar showing a download's progress (0..100). */
public class DownloadDialog extends Dialog {
    public TextView messageView;
    public ProgressBar progressBar;
    public int progress;

    public DownloadDialog(Activity activity) {
        super(activity);
        // Inflated with no parent, since setContentView places it in the dialog's window.
        View view = LayoutInflater.from(activity).inflate(R.layout.font_dialog_download, null);
        messageView = view.findViewById(R.id.font_download_message);
        progressBar = view.findViewById(R.id.font_download_progress);
        setContentView(view);
    }

    /**
     * The value is stored as given, with no clamping.
     */
    public void updateProgress(int progress) {
        this.progress = progress;
        progressBar.setProgress(progress);
    }
}

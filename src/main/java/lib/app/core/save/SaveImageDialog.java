/*
 * Builds a dialog with one radio button per ImageSize and a JPG/PNG choice, where changing the
 * format rewrites the extension of the shown output path. OK closes the dialog and reports either
 * the chosen size and format or onError when no size is checked, while Cancel only closes it. The
 * constructor wires everything, so showDialog only displays the dialog.
 */
package lib.app.core.save;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.camera12.iphone12.R;

import applib.base.common.save.SaveDialog;

import java.util.ArrayList;

/**
 * Lets the user pick the size (quality) and format of the saved picture, preset to the given
 * quality name and format. OK reports the choice; "don't ask again" ticked reports isEdit false.
 */
public class SaveImageDialog {
    public final Dialog dialog;
    public Button okButton;
    final ArrayList<ImageSize> sizes;
    final RadioGroup sizeGroup;
    final RadioGroup formatGroup;

    public SaveImageDialog(Activity activity, String quality, String format, String outputPath,
                           ArrayList<ImageSize> sizes, final SaveOptionListener listener) {
        this.sizes = sizes;
        dialog = new Dialog(activity);
        View view = View.inflate(activity, R.layout.dialog_save_image, null);
        dialog.setContentView(view);
        final TextView pathView = view.findViewById(R.id.save_path);
        sizeGroup = view.findViewById(R.id.save_sizes);
        for (int i = 0; i < sizes.size(); i++) {
            ImageSize size = sizes.get(i);
            RadioButton button = new RadioButton(activity);
            button.setId(View.generateViewId());
            // A width of 0 shows the quality name alone; otherwise the label looks like "High
            // 1920x1080".
            button.setText(size.width == 0 ? size.quality : size.quality + " " + size.width + "x" + size.height);
            button.setTextColor(activity.getResources().getColor(R.color.white_text_color));
            sizeGroup.addView(button);
            // The first button is always checked, and a later button with a matching quality
            // replaces it because a RadioGroup keeps one check; among duplicates the last match
            // wins.
            if (size.quality.equals(quality) || i == 0) {
                sizeGroup.check(button.getId());
            }
        }
        formatGroup = view.findViewById(R.id.save_formats);
        // This listener is set before the check on the next statement, so the preset format also
        // fills in the path text.
        formatGroup.setOnCheckedChangeListener((group, id) ->
                pathView.setText(SaveDialog.withFormat(outputPath, id == R.id.save_format_jpg ? ".jpg" : ".png")));
        // Any format other than ".jpg", including null, presets PNG.
        formatGroup.check(".jpg".equals(format) ? R.id.save_format_jpg : R.id.save_format_png);
        final CheckBox dontAsk = view.findViewById(R.id.save_dont_ask);
        okButton = view.findViewById(R.id.save_ok);
        okButton.setOnClickListener(v -> {
            dialog.dismiss();
            // Maps the checked id back to a child index, which equals the list index because the
            // buttons were added in list order. With nothing checked this gives -1.
            int checked = sizeGroup.indexOfChild(sizeGroup.findViewById(sizeGroup.getCheckedRadioButtonId()));
            if (checked < 0) {
                listener.onError();
                return;
            }
            String chosenFormat = formatGroup.getCheckedRadioButtonId() == R.id.save_format_jpg ? ".jpg" : ".png";
            // isEdit is the inverse of the "don't ask again" box.
            listener.onSave(new SaveOption(sizes.get(checked), chosenFormat), !dontAsk.isChecked());
        });
        view.findViewById(R.id.save_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    public void showDialog() {
        dialog.show();
    }
}

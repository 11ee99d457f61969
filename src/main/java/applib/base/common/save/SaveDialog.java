/*
 * Builds a dialog with one radio button per offered size and a JPG/PNG choice, and shows the
 * output path with the chosen extension. The constructor preselects the size whose mode matches
 * and the given format. Save dismisses the dialog and maps the checked button back to its SaveSize
 * by position, then calls onSave, or onError when no size can be resolved.
 */
package applib.base.common.save;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.camera12.iphone12.R;

import java.util.ArrayList;

/**
 * Asks for the size and format a picture is saved in. The sizes come from the caller; mode and
 * format preselect one of them. Save hands the choice to the callback; "don't ask again" makes it
 * the remembered one (isSaved false).
 */
public class SaveDialog {
    private final Dialog dialog;
    private final ArrayList<SaveSize> sizes;
    private final SaveCallback callback;
    private final RadioGroup sizeGroup;
    private final RadioButton jpgButton;
    private final CheckBox rememberBox;
    public final View saveButton;

    public SaveDialog(Activity activity, String mode, String format, String outputPath,
                      ArrayList<SaveSize> sizes, SaveCallback callback) {
        // A null list becomes empty, so the dialog still opens, but save then reports onError.
        this.sizes = sizes == null ? new ArrayList<SaveSize>() : sizes;
        this.callback = callback;
        dialog = new Dialog(activity);
        View view = View.inflate(activity, R.layout.editor_save_dialog, null);
        dialog.setContentView(view);
        sizeGroup = view.findViewById(R.id.editor_save_sizes);
        jpgButton = view.findViewById(R.id.editor_save_jpg);
        RadioButton pngButton = view.findViewById(R.id.editor_save_png);
        rememberBox = view.findViewById(R.id.editor_save_remember);
        saveButton = view.findViewById(R.id.editor_save_button);
        for (int i = 0; i < this.sizes.size(); i++) {
            SaveSize size = this.sizes.get(i);
            RadioButton button = new RadioButton(activity);
            // Buttons added in code need their own ids, because RadioGroup tracks the checked
            // button by id.
            button.setId(View.generateViewId());
            button.setText(size.mode + "  " + size.width + " x " + size.height);
            button.setTextColor(activity.getResources().getColor(R.color.white_text_color));
            sizeGroup.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The first button is checked at once, and a later button with a matching mode
            // replaces it, because check() unchecks the previous one. With Original, Middle,
            // Normal and mode "Middle", Middle ends up checked. With no match, Original stays
            // checked.
            if (size.mode.equals(mode) || i == 0) {
                sizeGroup.check(button.getId());
            }
        }
        final TextView pathView = view.findViewById(R.id.editor_save_path);
        CompoundButton.OnCheckedChangeListener showPath = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                pathView.setText(withFormat(outputPath, jpgButton.isChecked() ? ".jpg" : ".png"));
            }
        };
        // Both format buttons share one listener, attached before the format is preselected so
        // that the preselection also fills in the path text.
        jpgButton.setOnCheckedChangeListener(showPath);
        pngButton.setOnCheckedChangeListener(showPath);
        (".png".equals(format) ? pngButton : jpgButton).setChecked(true);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The button's position among the group's children is the index into sizes, so the
                // group must hold only the buttons added above, in list order; no checked button
                // gives -1.
                int index = sizeGroup.indexOfChild(sizeGroup.findViewById(sizeGroup.getCheckedRadioButtonId()));
                if (index < 0 || index >= SaveDialog.this.sizes.size()) {
                    SaveDialog.this.callback.onError();
                    return;
                }
                SaveOptions options = new SaveOptions(SaveDialog.this.sizes.get(index),
                        jpgButton.isChecked() ? ".jpg" : ".png");
                // An unticked "don't ask again" box passes isSaved true, and a ticked one passes
                // false.
                SaveDialog.this.callback.onSave(options, !rememberBox.isChecked());
            }
        });
    }

    /** path with the extension of format (".jpg" or ".png"), as the picture is written. */
    public static String withFormat(String path, String format) {
        // Only a trailing ".jpg" or ".png" is swapped, case-sensitively: "/a/b.jpg" with ".png"
        // becomes "/a/b.png", while "/a/b.jpeg" comes back unchanged.
        return path == null ? null : path.replaceFirst("\\.(jpg|png)$", format);
    }

    public void showDialog() {
        dialog.show();
    }
}

package app.base.ui.save;

import lib.app.core.save.SaveOption;
import lib.app.core.save.SaveOptionListener;

/** A save dialog listener that hears the choice as SaveOptions through onConfirm. */
public interface SaveDialogListener extends SaveOptionListener {
    void onConfirm(SaveOptions saveOptions, boolean showAgain);

    @Override
    default void onSave(SaveOption option, boolean isEdit) {
        onConfirm(new SaveOptions(option), isEdit);
    }
}

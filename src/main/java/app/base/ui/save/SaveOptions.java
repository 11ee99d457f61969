package app.base.ui.save;

import lib.app.core.save.SaveOption;

/** The save dialog's choice as the double-exposure screen's callback receives it. */
public class SaveOptions extends SaveOption {
    public SaveOptions(SaveOption option) {
        super(option.size, option.format);
    }
}

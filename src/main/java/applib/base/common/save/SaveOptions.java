package applib.base.common.save;

import libs.common.app.save.SaveConfig;

/** What the user chose in the save dialog: a size and a format (".jpg" or ".png"). */
public class SaveOptions {
    public final SaveSize size;
    public final String format;

    public SaveOptions(SaveSize size, String format) {
        this.size = size;
        this.format = format;
    }

    public String getExtension() {
        return format;
    }

    public SaveConfig getSaveConfig() {
        return size == null ? null : new SaveConfig(size.mode, size.width, size.height);
    }
}

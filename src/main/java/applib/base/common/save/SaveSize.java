package applib.base.common.save;

/** One size offered by the save dialog: its mode name (Original, Middle, Normal) and pixels. */
public class SaveSize {
    public final String mode;
    public final int width;
    public final int height;

    public SaveSize(String mode, int width, int height) {
        this.mode = mode;
        this.width = width;
        this.height = height;
    }
}

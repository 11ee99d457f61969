package lib.app.core.save;

/** What the save dialog settled on: the size and the file format (".png" or ".jpg"). */
public class SaveOption {
    public ImageSize size;
    public String format;

    public SaveOption(ImageSize size, String format) {
        this.size = size;
        this.format = format;
    }
}

package lib.app.core.save;

/** One size a picture can be saved at; 0 by 0 keeps the edited picture's own size. */
public class ImageSize {
    public String quality;
    public int width;
    public int height;

    public ImageSize(String quality, int width, int height) {
        this.quality = quality;
        this.width = width;
        this.height = height;
    }
}

package libs.common.app.save;

/** The size a picture is saved at: a size mode name and its width and height (0 = the picture's own). */
public class SaveConfig {
    private final String sizeMode;
    private final int outputWidth;
    private final int outputHeight;

    public SaveConfig(String sizeMode, int outputWidth, int outputHeight) {
        this.sizeMode = sizeMode;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    public String getSizeMode() {
        return sizeMode;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }
}

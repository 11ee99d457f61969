package app.main.edit.image.listener;

/** A background was chosen: a colour (hex without '#') or a downloaded picture; position 0 is plain white. */
public interface BackgroundSelectListener {
    void onColorSelected(int position, String color);

    void onImageSelected(int position, String localPath);
}

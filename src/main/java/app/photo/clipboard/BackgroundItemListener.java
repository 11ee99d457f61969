package app.photo.clipboard;

/** Hears a background strip's choice: a pack picture's path, or a colour as hex without '#'. */
public interface BackgroundItemListener {
    void onBackgroundSelect(int position, String path);

    void onBackgroundPick(int position, String hex);
}

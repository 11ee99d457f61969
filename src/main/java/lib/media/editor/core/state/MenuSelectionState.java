package lib.media.editor.core.state;

/** The editor menu entry (and sub-entry) last chosen. */
public class MenuSelectionState {
    public static int selectedPosition;
    public static int selectedSubPosition;
}

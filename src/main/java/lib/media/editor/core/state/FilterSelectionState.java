package lib.media.editor.core.state;

/** The filter last chosen in the editor's filter list, -1 for none. */
public class FilterSelectionState {
    public static int lastSelectedPosition = -1;
}

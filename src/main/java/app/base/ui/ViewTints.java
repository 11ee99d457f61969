package app.base.ui;

import androidx.recyclerview.widget.RecyclerView;

public class ViewTints {
    /** Brings the list's item at position into view. */
    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        recyclerView.scrollToPosition(position);
    }
}

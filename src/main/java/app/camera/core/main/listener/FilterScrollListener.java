package app.camera.core.main.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivolor.function.main.ui.MainCam12Activity;

/** Shows the "back to the first filter" button once the filter grid is scrolled away from its start. */
public class FilterScrollListener extends RecyclerView.OnScrollListener {
    private final MainCam12Activity activity;

    public FilterScrollListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    private int offset;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        offset = Math.max(0, offset + dx);
        if (activity.goToFilterFirstItem != null) {
            activity.goToFilterFirstItem.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
        }
    }
}

package lib.gallery.core.pager;

import androidx.recyclerview.widget.RecyclerView;

/** One page per swipe: when a drag ends the pager settles on the nearest page. currentPosition is the page shown. */
public class PhotoPagerHelper {
    public int currentPosition;
    private RecyclerView attached;

    public void attach(RecyclerView recyclerView) {
        if (attached != recyclerView) {
            attached = recyclerView;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && view.getWidth() > 0) {
                        view.scrollToPosition(Math.round(view.computeHorizontalScrollOffset() / (float) view.getWidth()));
                    }
                }
            });
        }
        recyclerView.scrollToPosition(currentPosition);
    }

    public void scrollTo(RecyclerView recyclerView) {
        attach(recyclerView);
    }
}

package app.effect.vague;

import androidx.recyclerview.widget.RecyclerView;

import com.example.effectlibrary.Cam12VagueActivity;

/** Scrolls the list to one of its buttons (the first attempt for a pending effect). */
public class ScrollToEffectRunnable implements Runnable {
    final Cam12VagueActivity activity;
    final RecyclerView list;
    final int index;

    public ScrollToEffectRunnable(Cam12VagueActivity activity, RecyclerView list, int index) {
        this.activity = activity;
        this.list = list;
        this.index = index;
    }

    @Override
    public void run() {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter != null && index < adapter.getItemCount()) {
            list.scrollToPosition(index);
        }
    }
}

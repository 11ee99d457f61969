package app.effect.vague;

import androidx.recyclerview.widget.RecyclerView;

import com.example.effectlibrary.Cam12VagueActivity;

/** Second attempt: scrolls to the pending effect's button again and taps it, which applies it. */
public class ScrollToEffectDecorRunnable extends ScrollToEffectRunnable {
    public ScrollToEffectDecorRunnable(Cam12VagueActivity activity, RecyclerView list, int index) {
        super(activity, list, index);
    }

    @Override
    public void run() {
        super.run();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(index);
        if (holder != null) {
            holder.itemView.performClick();
        }
    }
}

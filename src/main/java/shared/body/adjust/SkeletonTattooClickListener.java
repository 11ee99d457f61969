/*
 * Tapping a category tab colours all four tab labels, accent for the tab whose index equals
 * category and white for the rest, then fills the list through setupMuscleList. present() and
 * download() are package-private hooks; here present() is always true, so download() never runs.
 */
package shared.body.adjust;

import android.view.View;
import android.widget.TextView;

import com.bramerel.adjustbody.AdjustLegActivity;
import com.camera12.iphone12.R;

/** Marks its tattoo category and lists it; the skeleton tattoos are built in, so nothing is fetched. */
public class SkeletonTattooClickListener implements View.OnClickListener {
    final AdjustLegActivity a;
    final int category;

    public SkeletonTattooClickListener(AdjustLegActivity activity) {
        this(activity, 0);
    }

    SkeletonTattooClickListener(AdjustLegActivity activity, int category) {
        a = activity;
        this.category = category;
    }

    boolean present() {
        return true;
    }

    void download() {
    }

    @Override
    public void onClick(View v) {
        // Array position gives each tab its index: 0 skeleton, 1 constellation, 2 gorgeous, 3 abs.
        // The public constructor uses category 0.
        TextView[] texts = {a.tattoosSkeletonText, a.tattoosConstellationText, a.tattoosGorgeousText, a.tattoosAbsText};
        for (int i = 0; i < texts.length; i++) {
            texts[i].setTextColor(a.getResources().getColor(i == category ? R.color.accent_color : R.color.text_color_white));
        }
        if (present()) {
            AdjustLegActivity.setupMuscleList(a, category);
        } else {
            download();
        }
    }
}

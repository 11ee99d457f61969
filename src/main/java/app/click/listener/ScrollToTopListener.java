/*
 * Click listener that moves the main activity's effect list back to its first item, position 0.
 */
package app.click.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;

public class ScrollToTopListener implements View.OnClickListener {
    public final MainCam12Activity activity;

    public ScrollToTopListener(MainCam12Activity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        activity.effectList.scrollToPosition(0);
    }
}

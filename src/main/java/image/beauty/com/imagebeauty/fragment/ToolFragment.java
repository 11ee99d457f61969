/*
 * Base for beauty tool panels: it holds the host activity and gives subclasses empty onOpen and
 * onExit hooks. It also has small builders for panels, sliders and tap rows. The static openBrush
 * and closeBrush pair turns the shared colour-brush overlay on and off. preview switches what
 * drawViewLayout shows between a tool's result and the current picture.
 */
package image.beauty.com.imagebeauty.fragment;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import image.beauty.com.imagebeauty.Cam12BeautyActivity;

/** A beauty tool's panel. MainFragment calls onOpen when the tool opens; the screen calls onExit when it is left unsaved. */
public class ToolFragment extends Fragment {
    /**
     * Not set by this class. BrushFragment and MainFragment fill it from getActivity() when null;
     * the other members use it unchecked.
     */
    public Cam12BeautyActivity activity;

    public void onOpen() {
    }

    public void onExit() {
    }

    LinearLayout panel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        return panel;
    }

    interface Progress {
        void onProgress(int progress);
    }

    /**
     * The starting progress is set before the listener is attached, so it is never reported. Only
     * later changes, from the user or from setProgress, reach listener.
     */
    SeekBar slider(Context context, int max, int progress, final Progress listener) {
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                listener.onProgress(value);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return seekBar;
    }

    interface Pick {
        void onPick(int index);
    }

    /** A scrolling row of named items (string resources); tapping one reports its index. */
    View itemRow(int[] names, final Pick listener) {
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(names[i]);
            // The padding is in raw pixels, not dp.
            item.setPadding(24, 24, 24, 24);
            item.setTextColor(0xFFFFFFFF);
            item.setOnClickListener(v -> listener.onPick(index));
            row.addView(item);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        scroll.addView(row);
        return scroll;
    }

    /** Opens the colour brush (hair, lipstick, teeth) on the picture, with its undo, redo and brush bars. */
    static void openBrush(Cam12BeautyActivity activity, int color) {
        activity.hairAndLipView.setBitmap(activity.previewState, color);
        activity.hairAndLipView.setVisibility(View.VISIBLE);
        activity.maViewGesture.setVisibility(View.VISIBLE);
        activity.paintAdjustLayout.setVisibility(View.VISIBLE);
        activity.paintDivider.setVisibility(View.VISIBLE);
        activity.zoomText.setVisibility(View.VISIBLE);
        activity.autoExcludeLayout.setVisibility(View.VISIBLE);
    }

    static void closeBrush(Cam12BeautyActivity activity) {
        activity.paintAdjustLayout.setVisibility(View.GONE);
        activity.maViewGesture.getController().resetState();
        activity.maViewGesture.setVisibility(View.GONE);
        activity.hairAndLipView.reset();
        activity.hairAndLipView.setVisibility(View.GONE);
    }

    /** Shows a tool's live result (or the picture again for null). */
    void preview(android.graphics.Bitmap bitmap) {
        // Null falls back to previewState, so tools clear their preview by passing null. The
        // caller keeps ownership of bitmap and must not recycle it while it is shown.
        activity.drawViewLayout.setImageBitmap(bitmap != null ? bitmap : activity.previewState);
    }
}

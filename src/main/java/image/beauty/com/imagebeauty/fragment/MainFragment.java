/*
 * Tool menu: each button in the inflated layout opens its tool from the TOOLS table. Opening sets
 * activity.repairText, shows the shared tool controls, broadcasts the title inside the app, and
 * moves the pager to the tool's page. It then starts the tool: teeth (3) and bright eyes (11) are
 * started directly, and any other tool through its pager fragment's onOpen. Nothing opens without
 * a picture.
 */
package image.beauty.com.imagebeauty.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera12.iphone12.R;

import image.beauty.com.imagebeauty.Cam12BeautyActivity;

/**
 * The tool menu. A tool opens with its number in repairText, its page in the pager, the commit
 * and exit bar in place of the banner, and fragment_name sent with its title.
 */
public class MainFragment extends ToolFragment {
    /** Per tool button: its id, tool number (repairText), pager page (-1: pager hidden) and title. */
    static final int[][] TOOLS = {
            {R.id.tool_hair, 1, 1, R.string.hair_color},
            {R.id.tool_lip, 2, 2, R.string.lipstick},
            {R.id.tool_teeth, 3, -1, R.string.teeth_white},
            {R.id.tool_bright_skin, 4, 3, R.string.bright_color},
            {R.id.tool_skin_color, 5, 4, R.string.skin_color},
            {R.id.tool_big_eyes, 6, 5, R.string.big_eyes},
            {R.id.tool_smoother, 7, 6, R.string.smoother},
            {R.id.tool_retouch, 8, 7, R.string.retouch},
            {R.id.tool_filter, 9, 8, R.string.beauty_filter},
            {R.id.tool_slim_face, 10, 9, R.string.slim_face},
            {R.id.tool_bright_eyes, 11, 10, R.string.bright_eyes},
            {R.id.tool_decor, 12, 11, R.string.beauty_decor}};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Takes the host activity if the field is unset, since open reads it on every tap.
        if (activity == null) {
            activity = (Cam12BeautyActivity) getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_beauty_main, container, false);
        for (final int[] tool : TOOLS) {
            view.findViewById(tool[0]).setOnClickListener(v -> open(tool));
        }
        return view;
    }

    void open(int[] tool) {
        // A non-zero repairText means a tool is already open, which blocks opening a second one.
        if (activity.previewState == null || activity.repairText != 0) {
            return;
        }
        activity.repairText = tool[1];
        activity.autoExcludeText.setVisibility(View.VISIBLE);
        activity.filterRecycler.setVisibility(View.VISIBLE);
        activity.autoExcludeBtn.setVisibility(View.GONE);
        activity.zoomLayout.setVisibility(View.VISIBLE);
        Intent intent = new Intent("fragment_name");
        // setPackage limits the broadcast to receivers in this app.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("fragment_name", getString(tool[3]));
        activity.sendBroadcast(intent);
        // Only teeth has page -1; it runs on the brush overlay with no pager panel.
        if (tool[2] < 0) {
            activity.viewPager.setVisibility(View.GONE);
        } else {
            activity.viewPager.setCurrentItem(tool[2]);
        }
        switch (tool[1]) {
            case 3:
                // Teeth reuse the colour brush with a fixed colour and no palette.
                openBrush(activity, 0xFFFFFFF4);
                break;
            case 11:
                activity.brightEyesView.setBitmap(activity.previewState);
                activity.brightEyesView.setVisibility(View.VISIBLE);
                break;
            default:
                ((ToolFragment) activity.pagerAdapter.getItem(tool[2])).onOpen();
                break;
        }
    }
}

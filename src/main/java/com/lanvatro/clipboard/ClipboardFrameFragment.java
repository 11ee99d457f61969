/*
 * Shows a horizontal strip of frame thumbnails under four category tabs, lets the user pick a
 * frame, applies it to the host clipboard activity, and then keeps or discards that choice. A tab
 * click sets selectedMode (1 to 4) and clears selectedPosition. FrameAdapter then binds that
 * category's icons. On a tap it does one of three things: applies a frame folder already on disk,
 * starts a download through showDownloadDialog, or sends a broadcast asking for the prime offer.
 * Commit writes mode and position to default shared preferences under "select_item_mode" and
 * "select_item_position". Exit reads them back to re-apply the saved frame, and onActivityCreated
 * reads them to restore the tab and highlight, so rootView must already be inflated by
 * onCreateView.
 */
package com.lanvatro.clipboard;

import shared.support.core.util.variant.AppVariantHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivolor.library.code.util.NetworkUtil;
import lib.common.core.toast.ToastUtils;
import lib.ui.kit.display.DensityUtil;
import com.image.app.utils.FrameFileUtil;
import com.camera.editor.FrameDownloadCallback;
import com.camera.editor.CloseClickListener;
import com.camera.editor.R;

import com.brivolor.function.main.ui.MarqueeTextView;
import com.base.common.UI.seekbar.NumberProgressBar;
import com.base.common.helper.SpeedLinearLayoutManager;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as the click listener for the four tab containers and for the exit and commit buttons. All
 * six arrive in onClick, which tells them apart by reference comparison.
 */
public class ClipboardFrameFragment extends Fragment implements View.OnClickListener {

    public RecyclerView frameList;
    public LinearLayoutManager layoutManager;
    /**
     * Stays null until onActivityCreated creates it, so every notifyDataSetChanged call on it is
     * behind a null check.
     */
    public FrameAdapter adapter;

    /**
     * The four tab containers receive the clicks, while the matching TextViews below get their
     * backgrounds swapped to show which tab is active.
     */
    public FrameLayout cartoonTab;
    public FrameLayout festivalTab;
    public FrameLayout flowerTab;
    public FrameLayout natureTab;

    /**
     * Labels inside the tabs; onClick gives exactly one of them a selected background and resets
     * the other three to item_tab_bg.
     */
    public TextView cartoonText;
    public TextView festivalText;
    public TextView flowerText;
    public TextView natureText;

    public ImageView btnExit;
    public ImageView btnCommit;

    /**
     * Index of the highlighted item in the current category's arrays; -1 highlights nothing. Every
     * tab switch, exit and commit resets it to -1, and a tap on an item already on disk (or on
     * position 0) sets it to that position.
     */
    public int selectedPosition = -1;
    /**
     * Category code: 1 cartoon, 2 festival, 3 flower, 4 nature. It chooses which icon array, URL
     * array and folder prefix the adapter and tap handler use; it starts at 1 until a tab click
     * changes it.
     */
    public int selectedMode = 1;

    /**
     * Index 0 is the no-frame entry and indexes 1 to 10 are frames whose folder is named with
     * index + 1, e.g. index 3 maps to "Cartoon_Frame_4". getItemCount reads only this array's
     * length, so all four icon arrays must keep the same 11 entries.
     */
    public int[] cartoonFrameIcons = new int[]{
            R.drawable.ic_clipboard_frame_none,
            R.drawable.frame_cartoon_1,
            R.drawable.frame_cartoon_2,
            R.drawable.frame_cartoon_3,
            R.drawable.frame_cartoon_4,
            R.drawable.frame_cartoon_5,
            R.drawable.frame_cartoon_6,
            R.drawable.frame_cartoon_7,
            R.drawable.frame_cartoon_8,
            R.drawable.frame_cartoon_9,
            R.drawable.frame_cartoon_10
    };

    /**
     * Same layout as the cartoon icons, used when selectedMode is 2; folders are "Festival_Frame_"
     * plus index + 1.
     */
    public int[] festivalFrameIcons = new int[]{
            R.drawable.ic_clipboard_frame_none,
            R.drawable.frame_festival_1,
            R.drawable.frame_festival_2,
            R.drawable.frame_festival_3,
            R.drawable.frame_festival_4,
            R.drawable.frame_festival_5,
            R.drawable.frame_festival_6,
            R.drawable.frame_festival_7,
            R.drawable.frame_festival_8,
            R.drawable.frame_festival_9,
            R.drawable.frame_festival_10
    };

    /**
     * Used when selectedMode is 3; folders are "Flower_Frame_" plus index + 1.
     */
    public int[] flowerFrameIcons = new int[]{
            R.drawable.ic_clipboard_frame_none,
            R.drawable.frame_flower_1,
            R.drawable.frame_flower_2,
            R.drawable.frame_flower_3,
            R.drawable.frame_flower_4,
            R.drawable.frame_flower_5,
            R.drawable.frame_flower_6,
            R.drawable.frame_flower_7,
            R.drawable.frame_flower_8,
            R.drawable.frame_flower_9,
            R.drawable.frame_flower_10
    };

    /**
     * Used when selectedMode is 4; folders are "Nature_Frame_" plus index + 1.
     */
    public int[] natureFrameIcons = new int[]{
            R.drawable.ic_clipboard_frame_none,
            R.drawable.frame_nature_1,
            R.drawable.frame_nature_2,
            R.drawable.frame_nature_3,
            R.drawable.frame_nature_4,
            R.drawable.frame_nature_5,
            R.drawable.frame_nature_6,
            R.drawable.frame_nature_7,
            R.drawable.frame_nature_8,
            R.drawable.frame_nature_9,
            R.drawable.frame_nature_10
    };

    /**
     * Download sources, parallel to the icon array by index. Entry 0 is empty and is never
     * requested, because a tap on position 0 applies directly and never reaches
     * showDownloadDialog.
     */
    public String[] cartoonUrls = new String[]{
            "",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_1.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_2.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_3.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_4.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_5.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_6.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_7.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_8.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_9.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_cartoon_10.zip",
    };

    /**
     * Festival download sources, indexed like festivalFrameIcons, with the same unused empty entry
     * at 0.
     */
    public String[] festivalUrls = new String[]{
            "",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_1.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_2.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_3.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_4.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_5.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_6.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_7.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_8.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_9.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_festival_10.zip",
    };

    /**
     * Flower download sources, indexed like flowerFrameIcons.
     */
    public String[] flowerUrls = new String[]{
            "",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_1.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_2.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_3.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_4.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_5.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_6.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_7.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_8.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_9.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_flower_10.zip",
    };

    /**
     * Nature download sources, indexed like natureFrameIcons.
     */
    public String[] natureUrls = new String[]{
            "",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_1.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_2.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_3.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_4.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_5.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_6.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_7.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_8.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_9.zip",
            "https://frames.example/photo_editor/resource/s20_camera/Clipboard/frame_nature_10.zip",
    };

    /**
     * Zip names, indexed like the icon arrays and shared by all four categories. For example,
     * festival index 4 and nature index 4 both pass "download_frame_4.zip"; only the destination
     * folder passed next to it tells them apart.
     */
    public String[] downloadFileNames = new String[]{
            "",
            "download_frame_1.zip",
            "download_frame_2.zip",
            "download_frame_3.zip",
            "download_frame_4.zip",
            "download_frame_5.zip",
            "download_frame_6.zip",
            "download_frame_7.zip",
            "download_frame_8.zip",
            "download_frame_9.zip",
            "download_frame_10.zip"
    };

    /**
     * Host whose clipImageView, apply methods, frameFragmentContainer and frameFragment this panel
     * drives. This class only ever sets it to null (in onDestroyView, exit and commit); while it
     * is null, taps still move the highlight but apply nothing to the host.
     */
    public CamCam12ClipboardActivity activity;
    /**
     * Cached inflated layout. onCreateView reuses it while it is non-null, and onDestroyView
     * clears it so the next creation inflates a fresh tree.
     */
    public View rootView;

    /** The activity this panel is shown in. */
    public final FragmentActivity getLifecycleActivity() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflating only when rootView is null returns the same view tree from repeated
        // onCreateView calls until onDestroyView drops it.
        if (rootView == null) {
            // Inflated with no parent, so the layout root's XML layout params are not resolved
            // against the container.
            rootView = inflater.inflate(R.layout.fragment_clipboard_frame, null);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references lets the old view tree and the host be released while this
        // fragment instance lives on; after this, the view-based fields still point at the old
        // views until onActivityCreated finds new ones.
        if (rootView != null) {
            rootView = null;
        }
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Depends on rootView having been inflated in onCreateView; every lookup below goes
        // through it.
        cartoonTab = rootView.findViewById(R.id.cartoon);
        festivalTab = rootView.findViewById(R.id.festival);
        flowerTab = rootView.findViewById(R.id.flower);
        natureTab = rootView.findViewById(R.id.nature);

        cartoonText = rootView.findViewById(R.id.cartoon_text);
        festivalText = rootView.findViewById(R.id.festival_text);
        flowerText = rootView.findViewById(R.id.flower_text);
        natureText = rootView.findViewById(R.id.nature_text);

        btnExit = rootView.findViewById(R.id.btn_exit);
        btnCommit = rootView.findViewById(R.id.btn_commit);

        // All six views share this fragment's onClick, so adding another clickable view means
        // adding another reference branch there.
        cartoonTab.setOnClickListener(this);
        festivalTab.setOnClickListener(this);
        flowerTab.setOnClickListener(this);
        natureTab.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        btnCommit.setOnClickListener(this);

        frameList = rootView.findViewById(R.id.frame_list);
        // The field is typed as LinearLayoutManager but holds a SpeedLinearLayoutManager;
        // setOrientation comes from the base class and makes the strip scroll sideways.
        layoutManager = new SpeedLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        frameList.setLayoutManager(layoutManager);

        // Created after the list and layout manager are in place. The tab clicks below rely on it
        // being non-null to rebind with the restored category.
        adapter = new FrameAdapter();
        frameList.setAdapter(adapter);

        // Restores the last committed choice. With nothing saved, position defaults to -1 (no
        // highlight) and mode to 1 (cartoon).
        int pos = PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getInt("select_item_position", -1);
        int mode = PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getInt("select_item_mode", 1);
        // performClick runs onClick synchronously, which sets selectedMode, swaps tab backgrounds
        // and resets selectedPosition to -1. A saved mode outside 1 to 4 clicks no tab, so
        // selectedMode keeps its current value and the tab backgrounds stay as the layout defines
        // them.
        if (mode == 1) {
            cartoonTab.performClick();
        } else if (mode == 2) {
            festivalTab.performClick();
        } else if (mode == 3) {
            flowerTab.performClick();
        } else if (mode == 4) {
            natureTab.performClick();
        }
        // Must run after the tab click, because that click resets selectedPosition. For example,
        // saved mode 3 with position 5 ends with the flower tab selected and item 5 highlighted.
        // Only the highlight is restored here; no frame is applied to the host.
        selectedPosition = pos;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab branch follows the same steps. It sets the mode, gives its own label the
        // selected background for the art variant, the poster variant or the default, and gives
        // the other three labels the plain background. It then clears the highlight and rebinds so
        // the list shows that category's icons.
        if (v == cartoonTab) {
            selectedMode = 1;
            if (AppVariantHelper.isArtVariant(getLifecycleActivity().getPackageName())) {
                cartoonText.setBackgroundResource(R.drawable.art_item_tab_select_bg);
            } else if (AppVariantHelper.isPosterVariant(getLifecycleActivity().getPackageName()))  {
                cartoonText.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
            } else {
                cartoonText.setBackgroundResource(R.drawable.item_tab_select_bg);
            }
            festivalText.setBackgroundResource(R.drawable.item_tab_bg);
            flowerText.setBackgroundResource(R.drawable.item_tab_bg);
            natureText.setBackgroundResource(R.drawable.item_tab_bg);
            selectedPosition = -1;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (v == festivalTab) {
            // Festival tab: same steps with mode 2; the first label is reset before the selected
            // one is chosen.
            selectedMode = 2;
            cartoonText.setBackgroundResource(R.drawable.item_tab_bg);
            if (AppVariantHelper.isArtVariant(getLifecycleActivity().getPackageName())) {
                festivalText.setBackgroundResource(R.drawable.art_item_tab_select_bg);
            } else if (AppVariantHelper.isPosterVariant(getLifecycleActivity().getPackageName()))  {
                festivalText.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
            } else {
                festivalText.setBackgroundResource(R.drawable.item_tab_select_bg);
            }
            flowerText.setBackgroundResource(R.drawable.item_tab_bg);
            natureText.setBackgroundResource(R.drawable.item_tab_bg);
            selectedPosition = -1;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (v == flowerTab) {
            // Flower tab: same steps with mode 3.
            selectedMode = 3;
            cartoonText.setBackgroundResource(R.drawable.item_tab_bg);
            festivalText.setBackgroundResource(R.drawable.item_tab_bg);
            if (AppVariantHelper.isArtVariant(getLifecycleActivity().getPackageName())) {
                flowerText.setBackgroundResource(R.drawable.art_item_tab_select_bg);
            } else if (AppVariantHelper.isPosterVariant(getLifecycleActivity().getPackageName()))  {
                flowerText.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
            } else {
                flowerText.setBackgroundResource(R.drawable.item_tab_select_bg);
            }
            natureText.setBackgroundResource(R.drawable.item_tab_bg);
            selectedPosition = -1;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (v == natureTab) {
            // Nature tab: same steps with mode 4.
            selectedMode = 4;
            cartoonText.setBackgroundResource(R.drawable.item_tab_bg);
            festivalText.setBackgroundResource(R.drawable.item_tab_bg);
            flowerText.setBackgroundResource(R.drawable.item_tab_bg);
            if (AppVariantHelper.isArtVariant(getLifecycleActivity().getPackageName())) {
                natureText.setBackgroundResource(R.drawable.art_item_tab_select_bg);
            } else if (AppVariantHelper.isPosterVariant(getLifecycleActivity().getPackageName()))  {
                natureText.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
            } else {
                natureText.setBackgroundResource(R.drawable.item_tab_select_bg);
            }
            selectedPosition = -1;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (v == btnExit) {
            // Leaving without committing restores the last saved frame
            if (activity != null) {
                // Reads the committed values, not the in-panel selection. Mode defaults to -1 here
                // rather than 1, so with a saved position but no saved mode, no apply branch
                // matches and nothing is re-applied.
                int pos = PreferenceManager.getDefaultSharedPreferences(activity).getInt("select_item_position", -1);
                int mode = PreferenceManager.getDefaultSharedPreferences(activity).getInt("select_item_mode", -1);
                // Saved position -1 covers both cases: nothing ever committed, or a commit made
                // with no item selected. Clearing the clip rect and invalidating removes any frame
                // previewed during this visit.
                if (pos == -1) {
                    activity.clipImageView.setClipRectF(null);
                    activity.clipImageView.invalidate();
                } else {
                    // The folder name uses pos + 1. For example, saved pos 2 in mode 1 re-applies
                    // ".../PhotoEditor/Cartoon_Frame_3" under the host's external files directory.
                    if (mode == 1) {
                        activity.applyCartoonFrame(pos, activity.getExternalFilesDir(null).getAbsolutePath() + File.separator
                                + "PhotoEditor" + File.separator + "Cartoon_Frame_" + (pos + 1));
                    } else if (mode == 2) {
                        activity.applyFestivalFrame(pos, activity.getExternalFilesDir(null).getAbsolutePath() + File.separator
                                + "PhotoEditor" + File.separator + "Festival_Frame_" + (pos + 1));
                    } else if (mode == 3) {
                        activity.applyFlowerFrame(pos, activity.getExternalFilesDir(null).getAbsolutePath() + File.separator
                                + "PhotoEditor" + File.separator + "Flower_Frame_" + (pos + 1));
                    } else if (mode == 4) {
                        activity.applyNatureFrame(pos, activity.getExternalFilesDir(null).getAbsolutePath() + File.separator
                                + "PhotoEditor" + File.separator + "Nature_Frame_" + (pos + 1));
                    }
                }
                // Hides the panel's container and removes the fragment the host holds in
                // frameFragment. commitAllowingStateLoss lets the removal go ahead even after the
                // host's state has been saved.
                activity.frameFragmentContainer.setVisibility(View.GONE);
                activity.getSupportFragmentManager().beginTransaction().remove(activity.frameFragment).commitAllowingStateLoss();
            }
            // Clears the highlight so that this instance, if shown again, starts with nothing
            // selected.
            if (adapter != null) {
                selectedPosition = -1;
                adapter.notifyDataSetChanged();
            }
            // Dropped after exit, so later taps on this instance move the highlight but apply
            // nothing to the host.
            activity = null;
        } else if (v == btnCommit) {
            // Stores the mode and selectedPosition as two separate asynchronous apply() edits.
            // Committing after a tab switch with no tap saves position -1, which exit and
            // onActivityCreated both read as no frame.
            PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putInt("select_item_mode", selectedMode).apply();
            PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putInt("select_item_position", selectedPosition).apply();
            // Commit leaves the frame applied by the last tap in place and only closes the panel.
            // This is unlike exit, which re-applies the saved frame first.
            if (activity != null) {
                activity.frameFragmentContainer.setVisibility(View.GONE);
                activity.getSupportFragmentManager().beginTransaction().remove(activity.frameFragment).commitAllowingStateLoss();
            }
            if (adapter != null) {
                selectedPosition = -1;
                adapter.notifyDataSetChanged();
            }
            activity = null;
        }
    }

    /**
     * Binds one thumbnail per index of the current category and handles taps. Because it extends
     * the raw Adapter type, every holder access casts to FrameViewHolder.
     */
    public class FrameAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches item views itself; parent is
            // passed only so layout params resolve.
            final View itemView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.clipboard_frame_list_item,
                    parent, false);

            return new FrameViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // Lock badge rule for cartoon and festival: in the subscription variant, if neither
            // "is_sub_success" nor "is_pay_success" is set, positions 2 and up show primeIcon, so
            // 0 (no frame) and 1 stay free. In every other variant these two categories show no
            // badge.
            if (selectedMode == 1) {
                if (AppVariantHelper.isSubscriptionVariant(getLifecycleActivity().getPackageName())) {
                    if (!PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_sub_success", false)
                            && !PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_pay_success", false)) {
                        // position > 1, e.g. position 1 hides the badge and position 2 shows it.
                        if (position > 1) {
                            ((FrameViewHolder)holder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                        }
                    } else {
                        ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                    }
                } else {
                    ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                }
                ((FrameViewHolder)holder).icon.setImageResource(cartoonFrameIcons[position]);
            } else if (selectedMode == 2) {
                // Festival uses the same badge rule as cartoon, reading the same two preference
                // flags.
                if (AppVariantHelper.isSubscriptionVariant(getLifecycleActivity().getPackageName())) {
                    if (!PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_sub_success", false)
                            && !PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_pay_success", false)) {
                        if (position > 1) {
                            ((FrameViewHolder)holder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                        }
                    } else {
                        ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                    }
                } else {
                    ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                }
                ((FrameViewHolder)holder).icon.setImageResource(festivalFrameIcons[position]);
            } else if (selectedMode == 3) {
                // Flower adds a prime-variant rule. Unless "is_remove_ad" or "is_prime_month" is
                // set, every position above 0 shows primeIcon. For example, position 1 is badged
                // here but would be free under the subscription rule.
                if (AppVariantHelper.isSubscriptionVariant(getLifecycleActivity().getPackageName())) {
                    if (!PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_sub_success", false)
                            && !PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_pay_success", false)) {
                        if (position > 1) {
                            ((FrameViewHolder)holder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                        }
                    } else {
                        ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                    }
                } else if (AppVariantHelper.isPrimeVariant(getLifecycleActivity().getPackageName())) {
                    // Either flag being true hides the badge on every position.
                    if (!PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_prime_month", false)) {
                        if (position > 0) {
                            ((FrameViewHolder)holder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                        }
                    } else {
                        ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                    }
                } else {
                    ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                }
                ((FrameViewHolder)holder).icon.setImageResource(flowerFrameIcons[position]);
            } else if (selectedMode == 4) {
                // Nature applies the same two-variant badge rule as flower.
                if (AppVariantHelper.isSubscriptionVariant(getLifecycleActivity().getPackageName())) {
                    if (!PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_sub_success", false)
                            && !PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_pay_success", false)) {
                        if (position > 1) {
                            ((FrameViewHolder)holder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                        }
                    } else {
                        ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                    }
                } else if (AppVariantHelper.isPrimeVariant(getLifecycleActivity().getPackageName())) {
                    if (!PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_remove_ad", false)
                            && !PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_prime_month", false)) {
                        if (position > 0) {
                            ((FrameViewHolder)holder).primeIcon.setVisibility(View.VISIBLE);
                        } else {
                            ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                        }
                    } else {
                        ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                    }
                } else {
                    ((FrameViewHolder)holder).primeIcon.setVisibility(View.GONE);
                }
                ((FrameViewHolder)holder).icon.setImageResource(natureFrameIcons[position]);
            }
            ((FrameViewHolder)holder).icon.setOnClickListener(new View.OnClickListener() {
                // A new listener is set on every bind, replacing the old one, so a recycled row
                // always acts on the position it was last bound to.
                @Override
                public void onClick(View view) {
                    // Tap flow, the same in each mode: position 0 applies straight away. Any other
                    // position first lists the frame folder on disk; it applies if the folder has
                    // entries and opens the download dialog if it does not. Flower and nature add
                    // a prime gate before the disk check.
                    if (selectedMode == 1) {
                        // Position 0 skips the disk check and the download. It still passes a
                        // folder path built from position + 1, i.e. "Cartoon_Frame_1", to the
                        // apply method.
                        if (position == 0) {
                            // The highlight moves before the frame is applied, and
                            // notifyDataSetChanged rebinds every row so the previous highlight
                            // clears.
                            AppVariantHelper.smoothScrollTo(frameList, position);
                            selectedPosition = position;
                            FrameAdapter.this.notifyDataSetChanged();
                            // With activity null, only the highlight changes.
                            if (activity != null) {
                                activity.applyCartoonFrame(position,
                                        getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator
                                                + "PhotoEditor" + File.separator + "Cartoon_Frame_" + (position + 1));
                            }
                        } else {
                            try {
                                // Any non-empty list counts as the frame being present. An
                                // exception anywhere in this block, including from the cast or
                                // from path building, goes to the error toast.
                                ArrayList rectFList = (ArrayList) FrameFileUtil.listFrames(getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath()
                                        + File.separator + "PhotoEditor" + File.separator + "Cartoon_Frame_" + (position + 1));
                                // An empty folder listing leads to the download branch without
                                // changing the highlight.
                                if (rectFList.size() > 0) {
                                    AppVariantHelper.smoothScrollTo(frameList, position);
                                    selectedPosition = position;
                                    FrameAdapter.this.notifyDataSetChanged();
                                    if (activity != null) {
                                        activity.applyCartoonFrame(position,
                                                getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator
                                                        + "PhotoEditor" + File.separator + "Cartoon_Frame_" + (position + 1));
                                    }
                                } else {
                                    // Frame is not on disk yet, so download it first
                                    showDownloadDialog(ClipboardFrameFragment.this,
                                            getLifecycleActivity(),
                                            cartoonFrameIcons[position],
                                            cartoonUrls[position],
                                            position, downloadFileNames[position],
                                            getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath()
                                                    + File.separator + "PhotoEditor" + File.separator + "Cartoon_Frame_" + (position + 1));
                                }
                            } catch (Exception e) {
                                // Shows the generic error string; selection and applied frame stay
                                // as they were.
                                ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (selectedMode == 2) {
                        // Festival: same flow as cartoon, using festival icons, URLs and
                        // "Festival_Frame_" folders.
                        if (position == 0) {
                            AppVariantHelper.smoothScrollTo(frameList, position);
                            selectedPosition = position;
                            FrameAdapter.this.notifyDataSetChanged();
                            if (activity != null) {
                                activity.applyFestivalFrame(position, getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator
                                        + "PhotoEditor" + File.separator + "Festival_Frame_" + (position + 1));
                            }
                        } else {
                            try {
                                ArrayList rectFList = (ArrayList) FrameFileUtil.listFrames(getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath()
                                        + File.separator + "PhotoEditor" + File.separator + "Festival_Frame_" + (position + 1));
                                if (rectFList.size() > 0) {
                                    AppVariantHelper.smoothScrollTo(frameList, position);
                                    selectedPosition = position;
                                    FrameAdapter.this.notifyDataSetChanged();
                                    if (activity != null) {
                                        activity.applyFestivalFrame(position, getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator
                                                + "PhotoEditor" + File.separator + "Festival_Frame_" + (position + 1));
                                    }
                                } else {
                                    showDownloadDialog(ClipboardFrameFragment.this,
                                            getLifecycleActivity(),
                                            festivalFrameIcons[position],
                                            festivalUrls[position],
                                            position, downloadFileNames[position],
                                            getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath()
                                                    + File.separator + "PhotoEditor" + File.separator + "Festival_Frame_" + (position + 1));
                                }
                            } catch (Exception e) {
                                ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (selectedMode == 3) {
                        // Flower: position 0 is never gated and always applies directly.
                        if (position == 0) {
                            AppVariantHelper.smoothScrollTo(frameList, position);
                            selectedPosition = position;
                            FrameAdapter.this.notifyDataSetChanged();
                            if (activity != null) {
                                activity.applyFlowerFrame(position, getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator
                                        + "PhotoEditor" + File.separator + "Flower_Frame_" + (position + 1));
                            }
                        } else {
                            // Only the prime variant gates taps here. The check runs before the
                            // disk lookup, so a gated frame is neither applied nor downloaded,
                            // even when its folder already holds entries.
                            try {
                                // Locked frames ask the host to show the prime offer instead
                                if (AppVariantHelper.isPrimeVariant(getLifecycleActivity().getPackageName())
                                        && (!PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_remove_ad", false)
                                        && !PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_prime_month", false))) {
                                    // The return leaves the selection, the highlight and the
                                    // applied frame unchanged.
                                    getLifecycleActivity().sendBroadcast(new Intent("show_prime_view").setPackage(getLifecycleActivity().getPackageName()));
                                    return;
                                }
                                // Reached only when the variant is not prime or one of its two
                                // flags is set.
                                ArrayList rectFList = (ArrayList) FrameFileUtil.listFrames(getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath()
                                        + File.separator + "PhotoEditor" + File.separator + "Flower_Frame_" + (position + 1));
                                if (rectFList.size() > 0) {
                                    AppVariantHelper.smoothScrollTo(frameList, position);
                                    selectedPosition = position;
                                    FrameAdapter.this.notifyDataSetChanged();
                                    if (activity != null) {
                                        activity.applyFlowerFrame(position, getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator
                                                + "PhotoEditor" + File.separator + "Flower_Frame_" + (position + 1));
                                    }
                                } else {
                                    // Opening the dialog does not change selectedPosition or apply
                                    // anything here. The callback receives this fragment and
                                    // position along with the flower icon and URL for this index.
                                    showDownloadDialog(ClipboardFrameFragment.this,
                                            getLifecycleActivity(),
                                            flowerFrameIcons[position],
                                            flowerUrls[position],
                                            position, downloadFileNames[position],
                                            getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath()
                                                    + File.separator + "PhotoEditor" + File.separator + "Flower_Frame_" + (position + 1));
                                }
                            } catch (Exception e) {
                                ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (selectedMode == 4) {
                        // Nature: same flow as flower, including the prime gate for positions
                        // above 0.
                        if (position == 0) {
                            AppVariantHelper.smoothScrollTo(frameList, position);
                            selectedPosition = position;
                            FrameAdapter.this.notifyDataSetChanged();
                            if (activity != null) {
                                activity.applyNatureFrame(position, getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator
                                        + "PhotoEditor" + File.separator + "Nature_Frame_" + (position + 1));
                            }
                        } else {
                            // Same prime gate as flower, reading "is_remove_ad" and
                            // "is_prime_month".
                            try {
                                if (AppVariantHelper.isPrimeVariant(getLifecycleActivity().getPackageName())
                                        && (!PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_remove_ad", false)
                                        && !PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getBoolean("is_prime_month", false))) {
                                    getLifecycleActivity().sendBroadcast(new Intent("show_prime_view").setPackage(getLifecycleActivity().getPackageName()));
                                    return;
                                }
                                ArrayList rectFList = (ArrayList) FrameFileUtil.listFrames(getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath()
                                        + File.separator + "PhotoEditor" + File.separator + "Nature_Frame_" + (position + 1));
                                if (rectFList.size() > 0) {
                                    AppVariantHelper.smoothScrollTo(frameList, position);
                                    selectedPosition = position;
                                    FrameAdapter.this.notifyDataSetChanged();
                                    if (activity != null) {
                                        activity.applyNatureFrame(position, getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath() + File.separator
                                                + "PhotoEditor" + File.separator + "Nature_Frame_" + (position + 1));
                                    }
                                } else {
                                    // The download uses the nature icon and URL for this index and
                                    // targets the "Nature_Frame_" folder for position + 1.
                                    showDownloadDialog(ClipboardFrameFragment.this,
                                            getLifecycleActivity(),
                                            natureFrameIcons[position],
                                            natureUrls[position],
                                            position, downloadFileNames[position],
                                            getLifecycleActivity().getExternalFilesDir(null).getAbsolutePath()
                                                    + File.separator + "PhotoEditor" + File.separator + "Nature_Frame_" + (position + 1));
                                }
                            } catch (Exception e) {
                                ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            });
            // Only the row matching selectedPosition shows iconSelect, and -1 hides it everywhere.
            // Both branches set visibility explicitly because recycled rows keep the state from
            // their last bind.
            if (selectedPosition == position) {
                ((FrameViewHolder)holder).iconSelect.setVisibility(View.VISIBLE);
            } else {
                ((FrameViewHolder)holder).iconSelect.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Every category array has 11 entries, so the cartoon icons' length serves as the
            // count for all four modes.
            return cartoonFrameIcons.length;
        }
    }

    /**
     * Looks up the thumbnail, the selection marker and the lock badge once per inflated row, so
     * binding avoids repeated lookups.
     */
    public class FrameViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public View iconSelect;
        public ImageView primeIcon;

        public FrameViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            iconSelect = itemView.findViewById(R.id.icon_select);
            primeIcon = itemView.findViewById(R.id.prime_icon);
        }
    }

    /**
     * Static, so the caller passes the fragment explicitly; it is handed on to the download
     * callback and the close listener. logoId, url and toDirPath come from the arrays and folder
     * name for the tapped index.
     */
    public static void showDownloadDialog(ClipboardFrameFragment fragment, final Context c, int logoId,
                                          String url, int position, final String downloadFileName, final String toDirPath) {
        // Without a network, only a toast is shown and neither dialog nor request is created; an
        // exception from the toast is swallowed.
        if (!NetworkUtil.isNetworkAvailable(c)) {
            try {
                ToastUtils.makeText(c, R.string.no_network_tip, Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            return;
        }

        // The dialog layout holds the tapped frame's icon as logo, a close button, and a text view
        // and progress bar that are handed to the download callback to update.
        View layout = View.inflate(c, R.layout.dialog_base_download, null);
        ImageView logo = layout.findViewById(R.id.logo);
        ImageView close = layout.findViewById(R.id.close);
        MarqueeTextView contentView = layout.findViewById(R.id.content);
        NumberProgressBar bar = layout.findViewById(R.id.number_bar);
        logo.setImageResource(logoId);
        final Dialog dialog = new Dialog(c);
        dialog.setContentView(layout);
        // A transparent window background lets the layout's own background and shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Looks up the platform title divider by resource name; a zero identifier finds no view,
        // and the null result skips the recolouring.
        View divider = dialog.findViewById(c.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        ((GetRequest) new GetRequest<>(url).tag(position))
                .execute(
                        new FrameDownloadCallback(
                                fragment,
                                c.getExternalFilesDir(null).getAbsolutePath() + File.separator + "PhotoEditor",
                                downloadFileName,
                                toDirPath,
                                position,
                                dialog,
                                contentView,
                                bar
                        )
                );
        // The close button gets the same fragment, position, file name and dialog as the download
        // callback.
        close.setOnClickListener(new CloseClickListener(fragment, position, c, downloadFileName, dialog));

        // Any exception from showing or resizing, such as a context that can no longer host a
        // window, is ignored; the request above has already started either way.
        try {
            dialog.show();
            // Layout params are read and written back after show(), once the window exists.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // 305 dp converted to pixels and rounded, e.g. 610 px at a density of 2.0; height
            // wraps the content.
            lp.width = Math.round(DensityUtil.dpToPx(305.0F));
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER_VERTICAL;
            // Back press and outside touches do not dismiss the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            window.setAttributes(lp);
        } catch (Exception ignored) {
        }
    }
}

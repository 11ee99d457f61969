/*
 * Hosts a photo effect editor. It has a grid of effects, an EffectView preview that draws the
 * chosen effect over a copy of the static KitBitmap, up to five sliders that tune the effect, and
 * undo and redo over saved slider states. onCreate binds the views, copies the source bitmap and
 * wires the sliders. It then loads or creates a shuffled effect-order file on a worker thread and
 * builds the grid back on the UI thread. selectEffect maps a grid position through effectList to
 * an effect type, sets the lock flag, and loads that type's slider labels and defaults. A
 * broadcast from the store screen inserts a "Store" entry at position 1 and rebuilds the grid;
 * confirming renders the result to a PNG, stores its path in preferences, and closes through a
 * package-scoped broadcast.
 */
package com.example.effectlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.base.common.loading.RotateLoading;
import com.camera12.iphone12.R;
import com.jalrevik.gesture.views.GestureFrameLayout;

import lib.app.core.config.AppConfigUtils;
import lib.common.core.toast.ToastUtils;
import lib.effect.data.EffectItem;
import lib.effect.data.EffectListTask;
import lib.effect.data.EffectState;
import lib.media.image.io.ScreenUtil;
import lib.ui.kit.display.DensityUtil;
import lib.util.common.helper.FileDeleter;
import lib.util.common.helper.FileReadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that also serves as the click listener for the undo, redo, panel toggle, close, back
 * and confirm buttons. Most of its state is public, so the static helpers below and
 * effectView.activity read and write it directly.
 */
public class Cam12EffectActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Preview that holds the current effect type, the per-effect parameters, and the undo and redo
     * stacks that this activity drives.
     */
    public EffectView effectView;
    public GestureFrameLayout gestureLayout;
    /**
     * Grid position of the current effect, where 0 is None. selectEffect compares a new position
     * against it to tell a new pick (reset the effect and load defaults) from a repeat tap (toggle
     * the slider panel).
     */
    public int selectedIndex;
    /**
     * Hidden while None is selected and shown for any other effect.
     */
    public RelativeLayout undoLayout;
    public ImageView IvUndo;
    public ImageView IvRedo;

    /**
     * Arrow button that opens and closes the slider panel; its icon is set to the down arrow when
     * the panel opens and the up arrow when it closes.
     */
    public ImageView IvOpen;
    public ImageView icclose;
    /**
     * Confirm button; it starts the export, or the unlock path when isLock is still set after the
     * purchase checks.
     */
    public ImageView iccConfirm;
    public ImageView back_btn;
    /**
     * Container for the five slider rows; its visibility is the open or closed state of the panel
     * that IvOpen toggles.
     */
    public LinearLayout ALLSeekbarL;
    public LinearLayout FirstSeekbarL;
    public LinearLayout SecondSeekbarL;
    public LinearLayout ThirdSeekbarL;
    public LinearLayout FourthSeekbarL;
    public LinearLayout FifthSeekbarL;
    public SeekBar FirstSeekbar;
    public SeekBar SecondSeekbar;
    public SeekBar ThirdSeekbar;
    public SeekBar FourthSeekbar;
    public SeekBar FifthSeekbar;
    public TextView FirstText;
    public TextView SecondText;
    public TextView ThirdText;
    public TextView FourthText;
    public TextView FifthText;
    /**
     * Shows the value of the slider being dragged; it is hidden on release, on undo and redo, and
     * on every selection.
     */
    public TextView seekbarNum;
    public FrameLayout more;
    public RecyclerView effect_list;
    /**
     * Spinner shown while the effect data is prepared and again while the result is exported.
     */
    public RotateLoading loading_image;
    public ScrollView scrollView;
    /**
     * False right after the effect changes; a later tap on the same position finds it true and
     * toggles the panel.
     */
    public boolean isOpen = false;
    /**
     * Effect type for each grid position, indexed like the adapter's items; selectEffect reads it
     * to set effectView.effectType and to choose the slider layout.
     */
    public ArrayList<Integer> effectList = new ArrayList<>();
    /**
     * Emptied together with effectList and effectItems when the Store entry is inserted.
     */
    public ArrayList<Integer> subEffectList = new ArrayList<>();
    /**
     * Effect names in grid order. After loadEffectConfig or the store receiver has run, index 0
     * holds "None", and while a Store entry exists index 1 holds "Store".
     */
    public ArrayList<String> effectNameList = new ArrayList<>();
    /**
     * Grid adapter; it is replaced whenever the list is rebuilt, and this class sets its
     * selectedStates and hasStore.
     */
    public EffectAdapter adapter;
    /**
     * Items shown by the adapter, built from effectNameList by name; a name with no matching
     * branch adds no item.
     */
    public List<EffectItem> effectItems;
    /**
     * Copy of KitBitmap that the preview draws on and that is set again once the grid is revealed.
     */
    public Bitmap vagueKitBitmap;
    /**
     * Whether confirming has to go through unlock first; selectEffect sets it per position and
     * onClick may clear it from purchase flags in preferences.
     */
    public boolean isLock = false;
    /**
     * Path of the JSON file that keeps the shuffled effect order; prePareEffectData sets it.
     */
    public String configFilePath;
    /**
     * Static input image. It has to be set before this activity starts, because initPreview copies
     * it; onDestroy drops the reference.
     */
    public static Bitmap KitBitmap;
    /**
     * Store kit thumbnail path taken from the store broadcast; it is static and onDestroy clears
     * it.
     */
    public static String kitThumbPath;
    /**
     * Store kit path taken from the store broadcast; substrings of it decide whether the Store
     * item gets type 80 or 90.
     */
    public static String kitPath;
    /**
     * Rendered output that the export worker writes and the UI thread reads back to decide whether
     * to show the error toast.
     */
    public Bitmap bmpResult;
    /**
     * True once a Store entry sits at position 1. The receiver then removes the old entry before
     * inserting a new one, and selectEffect shifts its lock thresholds by one.
     */
    public boolean isStoreInit = false;
    /**
     * findViews registers this receiver for the "click_effect_store_item" action and onDestroy
     * unregisters it.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action in the filter is handled; an intent with any other action is
            // ignored.
            if (intent != null && intent.getAction().equals("click_effect_store_item")) {
                // With a Store entry already present, the old one is dropped so the rebuilt list
                // holds exactly one. For example, [None, Store, Vignette] becomes [None, Vignette]
                // before the new entry goes in.
                if (isStoreInit) {
                    effectNameList.remove(1);
                }
                // Names are rebuilt as None, Store, then every name after index 0. The loop copies
                // effectNameList[i + 1], so [None, Magnifier, Vignette] yields [None, Store,
                // Magnifier, Vignette].
                ArrayList<String> tmp_string = new ArrayList<>();
                kitThumbPath = intent.getStringExtra("effect_store_thumb_path");
                kitPath = intent.getStringExtra("effect_store_path");
                tmp_string.add("None");
                tmp_string.add("Store");
                for (int i = 0; i < effectNameList.size() - 1; i++) {
                    tmp_string.add(effectNameList.get(i + 1));
                }
                effectNameList.clear();
                effectNameList.addAll(tmp_string);
                // The item list is rebuilt from scratch to follow the new name order, and
                // effectList and subEffectList are emptied with it.
                effectItems.clear();
                effectList.clear();
                subEffectList.clear();
                // Uses the same name-to-item mapping as loadEffectConfig plus a Store branch. The
                // arguments are the effect type, a variant number, the label and the thumbnail
                // resource.
                for (int i = 0; i < effectNameList.size(); i++) {
                    String tmpStrName = effectNameList.get(i);
                    if (tmpStrName.equals("None")) {
                        effectItems.add(effectView.createEffectItem(1, 1, "None", R.drawable.ic_effect_none));
                    } else if (tmpStrName.equals("Magnifier")) {
                        effectItems.add(effectView.createEffectItem(11, 1, "Magnifier", R.drawable.basic_magnifier));
                    } else if (tmpStrName.equals("Vignette")) {
                        effectItems.add(effectView.createEffectItem(12, 1, "Vignette", R.drawable.basic_vignette));
                    } else if (tmpStrName.equals("Phantom")) {
                        effectItems.add(effectView.createEffectItem(13, 1, "Phantom", R.drawable.basic_phantom));
                    } else if (tmpStrName.equals("HL-1")) {
                        effectItems.add(effectView.createEffectItem(21, 1, "HL-1", R.drawable.halo_hl_1));
                    } else if (tmpStrName.equals("HL-2")) {
                        effectItems.add(effectView.createEffectItem(22, 1, "HL-2", R.drawable.halo_hl_2));
                    } else if (tmpStrName.equals("HL-3")) {
                        effectItems.add(effectView.createEffectItem(23, 1, "HL-3", R.drawable.halo_hl_3));
                    } else if (tmpStrName.equals("HL-4")) {
                        effectItems.add(effectView.createEffectItem(24, 1, "HL-4", R.drawable.halo_hl_4));
                    } else if (tmpStrName.equals("HL-5")) {
                        effectItems.add(effectView.createEffectItem(25, 1, "HL-5", R.drawable.halo_hl_5));
                    } else if (tmpStrName.equals("HL-6")) {
                        effectItems.add(effectView.createEffectItem(26, 1, "HL-6", R.drawable.halo_hl_6));
                    } else if (tmpStrName.equals("HL-7")) {
                        effectItems.add(effectView.createEffectItem(27, 1, "HL-7", R.drawable.halo_hl_7));
                    } else if (tmpStrName.equals("HL-8")) {
                        effectItems.add(effectView.createEffectItem(28, 1, "HL-8", R.drawable.halo_hl_8));
                    } else if (tmpStrName.equals("HL-9")) {
                        // HL-9 to HL-14 take types 32 to 37 rather than continuing from 28.
                        // selectEffect and the slider listeners group 21–25 with 32–37 and treat
                        // 26–28 separately.
                        effectItems.add(effectView.createEffectItem(32, 1, "HL-9", R.drawable.halo_hl_9));
                    } else if (tmpStrName.equals("HL-10")) {
                        effectItems.add(effectView.createEffectItem(33, 1, "HL-10", R.drawable.halo_hl_10));
                    } else if (tmpStrName.equals("HL-11")) {
                        effectItems.add(effectView.createEffectItem(34, 1, "HL-11", R.drawable.halo_hl_11));
                    } else if (tmpStrName.equals("HL-12")) {
                        effectItems.add(effectView.createEffectItem(35, 1, "HL-12", R.drawable.halo_hl_12));
                    } else if (tmpStrName.equals("HL-13")) {
                        effectItems.add(effectView.createEffectItem(36, 1, "HL-13", R.drawable.halo_hl_13));
                    } else if (tmpStrName.equals("HL-14")) {
                        effectItems.add(effectView.createEffectItem(37, 1, "HL-14", R.drawable.halo_hl_14));
                    } else if (tmpStrName.equals("SA-1")) {
                        // All SA and BF entries share type 31 and differ only in the second
                        // argument, 1 to 7; selectEffect picks the variant by name through
                        // setSCNum.
                        effectItems.add(effectView.createEffectItem(31, 1, "SA-1", R.drawable.atmospheric_sa_1));
                    } else if (tmpStrName.equals("SA-2")) {
                        effectItems.add(effectView.createEffectItem(31, 2, "SA-2", R.drawable.atmospheric_sa_2));
                    } else if (tmpStrName.equals("SA-3")) {
                        effectItems.add(effectView.createEffectItem(31, 3, "SA-3", R.drawable.atmospheric_sa_3));
                    } else if (tmpStrName.equals("SA-4")) {
                        effectItems.add(effectView.createEffectItem(31, 4, "SA-4", R.drawable.atmospheric_sa_4));
                    } else if (tmpStrName.equals("SA-5")) {
                        effectItems.add(effectView.createEffectItem(31, 5, "SA-5", R.drawable.atmospheric_sa_5));
                    } else if (tmpStrName.equals("BF-1")) {
                        effectItems.add(effectView.createEffectItem(31, 6, "BF-1", R.drawable.atmospheric_bf_1));
                    } else if (tmpStrName.equals("BF-2")) {
                        effectItems.add(effectView.createEffectItem(31, 7, "BF-2", R.drawable.atmospheric_bf_2));
                    } else if (tmpStrName.equals("GL-1")) {
                        effectItems.add(effectView.createEffectItem(51, 1, "GL-1", R.drawable.glitch_gl_1));
                    } else if (tmpStrName.equals("GL-2")) {
                        effectItems.add(effectView.createEffectItem(52, 1, "GL-2", R.drawable.glitch_gl_2));
                    } else if (tmpStrName.equals("GL-3")) {
                        effectItems.add(effectView.createEffectItem(53, 1, "GL-3", R.drawable.glitch_gl_3));
                    } else if (tmpStrName.equals("CA-1")) {
                        effectItems.add(effectView.createEffectItem(54, 1, "CA-1", R.drawable.glitch_ca_1));
                    } else if (tmpStrName.equals("CA-2")) {
                        effectItems.add(effectView.createEffectItem(55, 1, "CA-2", R.drawable.glitch_ca_2));
                    } else if (tmpStrName.equals("CA-3")) {
                        effectItems.add(effectView.createEffectItem(56, 1, "CA-3", R.drawable.glitch_ca_3));
                    } else if (tmpStrName.equals("DV-1")) {
                        // DV and MA entries use types 60 to 73, which selectEffect and the
                        // listeners treat as one range with Strength and Filter sliders.
                        effectItems.add(effectView.createEffectItem(60, 1, "DV-1", R.drawable.dv_1_t));
                    } else if (tmpStrName.equals("DV-2")) {
                        effectItems.add(effectView.createEffectItem(61, 1, "DV-2", R.drawable.dv_2_t));
                    } else if (tmpStrName.equals("DV-3")) {
                        effectItems.add(effectView.createEffectItem(62, 1, "DV-3", R.drawable.dv_3_t));
                    } else if (tmpStrName.equals("DV-4")) {
                        effectItems.add(effectView.createEffectItem(63, 1, "DV-4", R.drawable.dv_4_t));
                    } else if (tmpStrName.equals("DV-5")) {
                        effectItems.add(effectView.createEffectItem(64, 1, "DV-5", R.drawable.dv_5_t));
                    } else if (tmpStrName.equals("DV-6")) {
                        effectItems.add(effectView.createEffectItem(65, 1, "DV-6", R.drawable.dv_6_t));
                    } else if (tmpStrName.equals("MA-1")) {
                        effectItems.add(effectView.createEffectItem(66, 1, "MA-1", R.drawable.material_1_t));
                    } else if (tmpStrName.equals("MA-2")) {
                        effectItems.add(effectView.createEffectItem(67, 1, "MA-2", R.drawable.material_2_t));
                    } else if (tmpStrName.equals("MA-3")) {
                        effectItems.add(effectView.createEffectItem(68, 1, "MA-3", R.drawable.material_3_t));
                    } else if (tmpStrName.equals("MA-4")) {
                        effectItems.add(effectView.createEffectItem(69, 1, "MA-4", R.drawable.material_4_t));
                    } else if (tmpStrName.equals("MA-5")) {
                        effectItems.add(effectView.createEffectItem(70, 1, "MA-5", R.drawable.material_5_t));
                    } else if (tmpStrName.equals("MA-6")) {
                        effectItems.add(effectView.createEffectItem(71, 1, "MA-6", R.drawable.material_6_t));
                    } else if (tmpStrName.equals("MA-7")) {
                        effectItems.add(effectView.createEffectItem(72, 1, "MA-7", R.drawable.material_7_t));
                    } else if (tmpStrName.equals("MA-8")) {
                        effectItems.add(effectView.createEffectItem(73, 1, "MA-8", R.drawable.material_8_t));
                    } else if (tmpStrName.equals("Store")) {
                        if (kitPath.contains("rainbow") || kitPath.contains("sunsetlight") || kitPath.contains("love")) {
                            effectItems.add(effectView.createEffectItem(90, 1, "Store", -1));
                        } else {
                            effectItems.add(effectView.createEffectItem(80, 1, "Store", -1));
                        }
                    }
                }
                // A new adapter replaces the old one, so its selection states start out as handled
                // below.
                adapter = new EffectAdapter(Cam12EffectActivity.this, effectItems);
                effect_list.setAdapter(adapter);
                int i;
                int j;
                // Both branches leave selectedStates with one false entry per item; only the
                // starting size differs.
                j = adapter.selectedStates.size();
                if (j == 0) {
                    for (i = 0; i < adapter.items.size(); i++)
                        adapter.selectedStates.add(false);
                } else {
                    adapter.selectedStates.clear();
                    for (i = 0; i < adapter.items.size(); i++)
                        adapter.selectedStates.add(false);
                }
                // Position 1 is the Store entry, so it is marked selected.
                adapter.selectedStates.set(1, true);
                adapter.notifyDataSetChanged();
                // hasStore tells the adapter that a Store entry is present; applyGridLayout sets
                // it to false for the plain list.
                adapter.hasStore = true;
                adapter.notifyDataSetChanged();

                // The grid grows from the 635 dp set in findViews to 705 dp, and the outer scroll
                // view returns to the top.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) effect_list.getLayoutParams();
                params.height = DensityUtil.dpToPx(705.0F);
                effect_list.setLayoutParams(params);
                scrollView.scrollTo(0, 0);
                // The new adapter needs its click listener again; each tap goes through
                // selectEffect with the item's position and name.
                adapter.setOnRecyclerItemClickListener(new EffectAdapter.OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View Views, int position, String name) {
                        Cam12EffectActivity.selectEffect(Cam12EffectActivity.this, position, name);
                    }
                });
                // Selecting None first sets selectedIndex to 0. The selection of position 1 that
                // follows then counts as a change, so it loads the Store slider defaults and a
                // baseline history entry even if position 1 was already selected.
                selectEffect(Cam12EffectActivity.this, 0,"");
                selectEffect(Cam12EffectActivity.this, 1,"");
                // isLock is forced to true afterwards, overriding whatever selectEffect computed
                // for position 1.
                isStoreInit = true;
                isLock = true;
                adapter.notifyDataSetChanged();
            }
        }
    };


    /**
     * Installs a five-column vertical staggered grid with a fresh adapter over effectItems, marks
     * it as having no Store entry, then queues EffectListTask on the UI thread. onCreate's UI
     * runnable calls it after prePareEffectData has filled effectItems.
     */
    public static void applyGridLayout(Cam12EffectActivity activity) {
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(5, 1);
        activity.adapter = new EffectAdapter(activity, activity.effectItems);
        activity.effect_list.setLayoutManager(mStaggeredGridLayoutManager);
        activity.effect_list.setAdapter(activity.adapter);
        activity.adapter.hasStore = false;
        activity.adapter.notifyDataSetChanged();
        activity.runOnUiThread(new EffectListTask(activity));
    }

    /**
     * Switches the preview to the effect at grid position i, or toggles the slider panel when i is
     * already selected. Position 0 clears the effect. Any other position looks up its type in
     * effectList, sets isLock, and on a new pick resets the effect and loads that type's rows,
     * labels and defaults; name only matters for type 31. For example, a first tap on position 5
     * loads its defaults with the panel closed, a second tap opens the panel, and a third closes
     * it.
     */
    public static void selectEffect(Cam12EffectActivity Cam12EffectActivity, int i, String name) {
        // None: clears the lock, hides the undo controls and the panel, sets effect type 1 and
        // resets the preview.
        if (i == 0) {
            Cam12EffectActivity.isLock = false;
            Cam12EffectActivity.undoLayout.setVisibility(View.GONE);
            Cam12EffectActivity.isOpen = false;
            Cam12EffectActivity.effectView.effectType = 1;
            Cam12EffectActivity.effectView.invalidate();
            Cam12EffectActivity.effectView.resetEffect();
            Cam12EffectActivity.hideSeekbarPanel();
            Cam12EffectActivity.updateUndoRedoState();
            Cam12EffectActivity.seekbarNum.setVisibility(View.GONE);
            Cam12EffectActivity.IvOpen.setImageResource(R.drawable.ic_effect_up);
            Cam12EffectActivity.ALLSeekbarL.setVisibility(View.GONE);
            Cam12EffectActivity.selectedIndex = i;

        } else {


            // With the Store entry, positions shift by one. In a locked-effects package, positions
            // 2 to 10 are free and position 1 (Store) and 11 onward are locked; in other packages
            // only the Store entry is locked. Without the Store entry, a locked-effects package
            // frees positions 1 to 9 and locks 10 onward, so the same nine built-in effects stay
            // free either way.
            if (Cam12EffectActivity.isStoreInit) {
                if (AppConfigUtils.isLockedEffectsPackage(Cam12EffectActivity.getPackageName())) {
                    if (i <= 10 && i != 1) {
                        Cam12EffectActivity.isLock = false;
                    } else {
                        Cam12EffectActivity.isLock = true;
                    }
                } else {
                    if (i == 1) {
                        Cam12EffectActivity.isLock = true;
                    } else {
                        Cam12EffectActivity.isLock = false;
                    }
                }
            } else {
                if (AppConfigUtils.isLockedEffectsPackage(Cam12EffectActivity.getPackageName())) {
                    if (i > 9) {
                        Cam12EffectActivity.isLock = true;
                    } else {
                        Cam12EffectActivity.isLock = false;
                    }
                } else {
                    Cam12EffectActivity.isLock = false;
                }
            }


            // The type is set and the preview redrawn before the change check, so a repeat tap
            // also refreshes the preview.
            Cam12EffectActivity.undoLayout.setVisibility(View.VISIBLE);
            Cam12EffectActivity.effectView.effectType = Cam12EffectActivity.effectList.get(i);
            Cam12EffectActivity.effectView.invalidate();
            // Only a change of position resets the effect and reloads the slider defaults. Setting
            // progress below runs each slider's listener when the value changes, and that listener
            // copies the default into the effect's fields.
            if (Cam12EffectActivity.selectedIndex != i) {
                Cam12EffectActivity.isOpen = false;
                Cam12EffectActivity.selectedIndex = i;
                Cam12EffectActivity.effectView.resetEffect();
                Cam12EffectActivity.hideSeekbarPanel();
                // Magnifier (11) uses all five rows, with defaults 50, 50, 50, 50 and 100.
                if (Cam12EffectActivity.effectList.get(i) == 11) {
                    Cam12EffectActivity.FirstSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.SecondSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.ThirdSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FourthSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FifthSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FirstSeekbar.setProgress(50);
                    Cam12EffectActivity.SecondSeekbar.setProgress(50);
                    Cam12EffectActivity.ThirdSeekbar.setProgress(50);
                    Cam12EffectActivity.FourthSeekbar.setProgress(50);
                    Cam12EffectActivity.FifthSeekbar.setProgress(100);
                    Cam12EffectActivity.FirstText.setText("Size");
                    Cam12EffectActivity.SecondText.setText("Vertical");
                    Cam12EffectActivity.ThirdText.setText("Level");
                    Cam12EffectActivity.FourthText.setText("Strength");
                    Cam12EffectActivity.FifthText.setText("Filter");
                }
                // Vignette (12) has one Strength row at 70; the listener turns this into a
                // vignetteStrength of (100 - 70) / 5 = 6.
                if (Cam12EffectActivity.effectList.get(i) == 12) {
                    Cam12EffectActivity.FirstSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FirstSeekbar.setProgress(70);
                    Cam12EffectActivity.FirstText.setText("Strength");
                }
                // Phantom (13) starts with Distance 100 and Strength 50.
                if (Cam12EffectActivity.effectList.get(i) == 13) {
                    Cam12EffectActivity.FirstSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.SecondSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FirstSeekbar.setProgress(100);
                    Cam12EffectActivity.SecondSeekbar.setProgress(50);
                    Cam12EffectActivity.FirstText.setText("Distance");
                    Cam12EffectActivity.SecondText.setText("Strength");

                }
                // Types 21–25 and 32–37 share two rows, Strength 100 and Filter 60, which the
                // listeners write to overlayStrength and overlayFilter.
                if (((Cam12EffectActivity.effectList.get(i) >= 21 && Cam12EffectActivity.effectList.get(i) <= 25) || (Cam12EffectActivity.effectList.get(i) >= 32 && Cam12EffectActivity.effectList.get(i) <= 37))) {
                    Cam12EffectActivity.FirstSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.SecondSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FirstSeekbar.setProgress(100);
                    Cam12EffectActivity.SecondSeekbar.setProgress(60);
                    Cam12EffectActivity.FirstText.setText("Strength");
                    Cam12EffectActivity.SecondText.setText("Filter");
                }
                // Types 26–28 and the type-90 Store kit use all five rows, starting with Size 16.
                if(((Cam12EffectActivity.effectList.get(i) >= 26 && Cam12EffectActivity.effectList.get(i) <= 28) || Cam12EffectActivity.effectList.get(i)==90)) {
                    Cam12EffectActivity.FirstSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.SecondSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.ThirdSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FourthSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FifthSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FirstSeekbar.setProgress(16);
                    Cam12EffectActivity.SecondSeekbar.setProgress(60);
                    Cam12EffectActivity.ThirdSeekbar.setProgress(60);
                    Cam12EffectActivity.FourthSeekbar.setProgress(100);
                    Cam12EffectActivity.FifthSeekbar.setProgress(60);
                    Cam12EffectActivity.FirstText.setText("Size");
                    Cam12EffectActivity.SecondText.setText("Vertical");
                    Cam12EffectActivity.ThirdText.setText("Level");
                    Cam12EffectActivity.FourthText.setText("Strength");
                    Cam12EffectActivity.FifthText.setText("Filter");
                }
                // Type 31 covers SA-1 to SA-5, BF-1 and BF-2, and the name picks the variant
                // number 1 to 7 for setSCNum before the particles are rebuilt. An empty or
                // unmatched name skips setSCNum, so the preview keeps its previous variant.
                if (Cam12EffectActivity.effectList.get(i) == 31) {
                    if (name.equals("SA-1")) {
                        Cam12EffectActivity.effectView.setSCNum(1);
                    } else if (name.equals("SA-2")) {
                        Cam12EffectActivity.effectView.setSCNum(2);
                    } else if (name.equals("SA-3")) {
                        Cam12EffectActivity.effectView.setSCNum(3);
                    } else if (name.equals("SA-4")) {
                        Cam12EffectActivity.effectView.setSCNum(4);
                    } else if (name.equals("SA-5")) {
                        Cam12EffectActivity.effectView.setSCNum(5);
                    } else if (name.equals("BF-1")) {
                        Cam12EffectActivity.effectView.setSCNum(6);
                    } else if (name.equals("BF-2")) {
                        Cam12EffectActivity.effectView.setSCNum(7);
                    }
                    Cam12EffectActivity.effectView.rebuildParticles();
                    Cam12EffectActivity.FirstSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.SecondSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.ThirdSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FourthSeekbarL.setVisibility(View.VISIBLE);
                    // Size 36 gives a particle size of 36 percent of a tenth of the longer image
                    // side, for example (2000 / 10) × 36 / 100 = 72 for a 2000-pixel side.
                    // Quantity 50 gives 50 / 2 = 25 particles.
                    Cam12EffectActivity.FirstSeekbar.setProgress(36);
                    Cam12EffectActivity.SecondSeekbar.setProgress(50);
                    Cam12EffectActivity.ThirdSeekbar.setProgress(82);
                    Cam12EffectActivity.FourthSeekbar.setProgress(60);
                    Cam12EffectActivity.FirstText.setText("Size");
                    Cam12EffectActivity.SecondText.setText("Quantity");
                    Cam12EffectActivity.ThirdText.setText("Strength");
                    Cam12EffectActivity.FourthText.setText("Filter");
                }
                // GL-1 (51) stores Vertical and Level as progress minus 50, so the default of 50
                // becomes 0.
                if (Cam12EffectActivity.effectList.get(i) == 51) {
                    Cam12EffectActivity.FirstSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.SecondSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FirstSeekbar.setProgress(50);
                    Cam12EffectActivity.SecondSeekbar.setProgress(60);
                    Cam12EffectActivity.FirstText.setText("Vertical");
                    Cam12EffectActivity.SecondText.setText("Level");
                }
                // GL-2 (52) and GL-3 (53) call prepareGlitch before their sliders are set.
                if (Cam12EffectActivity.effectList.get(i) == 52) {

                    Cam12EffectActivity.effectView.prepareGlitch();
                    Cam12EffectActivity.FirstSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.SecondSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FirstSeekbar.setProgress(30);
                    Cam12EffectActivity.SecondSeekbar.setProgress(30);
                    Cam12EffectActivity.FirstText.setText("Texture");
                    Cam12EffectActivity.SecondText.setText("Twist");
                }
                if (Cam12EffectActivity.effectList.get(i) == 53) {
                    Cam12EffectActivity.effectView.prepareGlitch();
                    Cam12EffectActivity.FirstSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.SecondSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.ThirdSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FirstSeekbar.setProgress(50);
                    Cam12EffectActivity.SecondSeekbar.setProgress(40);
                    Cam12EffectActivity.ThirdSeekbar.setProgress(60);
                    Cam12EffectActivity.FirstText.setText("Vertical");
                    Cam12EffectActivity.SecondText.setText("Level");
                    Cam12EffectActivity.ThirdText.setText("Twist");
                }
                // CA-1 (54) starts its Rotate row at 0.
                if (Cam12EffectActivity.effectList.get(i) == 54) {
                    Cam12EffectActivity.FirstSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.SecondSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.ThirdSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FourthSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FifthSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FirstSeekbar.setProgress(50);
                    Cam12EffectActivity.SecondSeekbar.setProgress(50);
                    Cam12EffectActivity.ThirdSeekbar.setProgress(50);
                    Cam12EffectActivity.FourthSeekbar.setProgress(0);
                    Cam12EffectActivity.FifthSeekbar.setProgress(75);
                    Cam12EffectActivity.FirstText.setText("Size");
                    Cam12EffectActivity.SecondText.setText("Vertical");
                    Cam12EffectActivity.ThirdText.setText("Level");
                    Cam12EffectActivity.FourthText.setText("Rotate");
                    Cam12EffectActivity.FifthText.setText("Filter");
                }
                // CA-2 (55) starts Deviation at 0. The listener scales Deviation by 9/10, so 100
                // becomes 90.
                if (Cam12EffectActivity.effectList.get(i) == 55) {
                    Cam12EffectActivity.FirstSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.SecondSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.ThirdSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FourthSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FifthSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FirstSeekbar.setProgress(75);
                    Cam12EffectActivity.SecondSeekbar.setProgress(50);
                    Cam12EffectActivity.ThirdSeekbar.setProgress(50);
                    Cam12EffectActivity.FourthSeekbar.setProgress(0);
                    Cam12EffectActivity.FifthSeekbar.setProgress(60);
                    Cam12EffectActivity.FirstText.setText("Size");
                    Cam12EffectActivity.SecondText.setText("Vertical");
                    Cam12EffectActivity.ThirdText.setText("Level");
                    Cam12EffectActivity.FourthText.setText("Deviation");
                    Cam12EffectActivity.FifthText.setText("Filter");
                }
                // CA-3 (56) uses the same row labels as CA-1, with different defaults.
                if (Cam12EffectActivity.effectList.get(i) == 56) {
                    Cam12EffectActivity.FirstSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.SecondSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.ThirdSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FourthSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FifthSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FirstSeekbar.setProgress(48);
                    Cam12EffectActivity.SecondSeekbar.setProgress(50);
                    Cam12EffectActivity.ThirdSeekbar.setProgress(60);
                    Cam12EffectActivity.FourthSeekbar.setProgress(50);
                    Cam12EffectActivity.FifthSeekbar.setProgress(75);
                    Cam12EffectActivity.FirstText.setText("Size");
                    Cam12EffectActivity.SecondText.setText("Vertical");
                    Cam12EffectActivity.ThirdText.setText("Level");
                    Cam12EffectActivity.FourthText.setText("Rotate");
                    Cam12EffectActivity.FifthText.setText("Filter");
                }
                // The DV and MA types 60–73 start at Strength 100 and Filter 60.
                if (Cam12EffectActivity.effectList.get(i) >= 60 && Cam12EffectActivity.effectList.get(i) <= 73) {
                    Cam12EffectActivity.FirstSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.SecondSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FirstSeekbar.setProgress(100);
                    Cam12EffectActivity.SecondSeekbar.setProgress(60);
                    Cam12EffectActivity.FirstText.setText("Strength");
                    Cam12EffectActivity.SecondText.setText("Filter");
                }
                // A type-80 Store kit uses the same two rows and defaults as the 60–73 range.
                if (Cam12EffectActivity.effectList.get(i)==80) {
                    Cam12EffectActivity.FirstSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.SecondSeekbarL.setVisibility(View.VISIBLE);
                    Cam12EffectActivity.FirstSeekbar.setProgress(100);
                    Cam12EffectActivity.SecondSeekbar.setProgress(60);
                    Cam12EffectActivity.FirstText.setText("Strength");
                    Cam12EffectActivity.SecondText.setText("Filter");
                }


                // The loaded defaults become the first history entry. Undo needs at least two
                // entries, so undo cannot go back past this baseline.
                Cam12EffectActivity.effectView.saveState();
                Cam12EffectActivity.updateUndoRedoState();
                // After a change the panel starts closed, overriding the VISIBLE that
                // hideSeekbarPanel set.
                Cam12EffectActivity.ALLSeekbarL.setVisibility(View.GONE);
            }
            Cam12EffectActivity.seekbarNum.setVisibility(View.GONE);
            // isOpen is false after a change, so only a repeat tap reaches this toggle. The panel
            // opens only when the type is not 1, but the arrow icon changes either way.
            if (Cam12EffectActivity.isOpen) {
                if (Cam12EffectActivity.ALLSeekbarL.getVisibility() == View.GONE) {
                    Cam12EffectActivity.IvOpen.setImageResource(R.drawable.ic_effect_down);
                    if (Cam12EffectActivity.effectView.effectType != 1) {
                        Cam12EffectActivity.ALLSeekbarL.setVisibility(View.VISIBLE);
                    }
                } else {
                    Cam12EffectActivity.IvOpen.setImageResource(R.drawable.ic_effect_up);
                    Cam12EffectActivity.ALLSeekbarL.setVisibility(View.GONE);
                }
            }
            // Arms the toggle for the next tap on the same position.
            Cam12EffectActivity.isOpen = true;
            Cam12EffectActivity.selectedIndex = i;
        }
    }

    /**
     * Hides all five slider rows so that a newly chosen effect shows only the rows it uses, resets
     * the arrow to up, and makes the panel container visible; callers that want the panel closed
     * hide the container afterwards.
     */
    public final void hideSeekbarPanel() {
        FirstSeekbarL.setVisibility(View.GONE);
        SecondSeekbarL.setVisibility(View.GONE);
        ThirdSeekbarL.setVisibility(View.GONE);
        FourthSeekbarL.setVisibility(View.GONE);
        FifthSeekbarL.setVisibility(View.GONE);
        IvOpen.setImageResource(R.drawable.ic_effect_up);
        ALLSeekbarL.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            // The poster-maker package uses its own layout. On API level 23 and above it colors
            // the status bar; on older versions it goes fullscreen instead.
            if (AppConfigUtils.isPosterMakerPackage(getPackageName())) {
                setContentView(R.layout.activity_effect_for_poster);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(0xFF0B0B0B);

                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                AppConfigUtils.setStatusBarColor(Cam12EffectActivity.this, 0xFF000000);
                setContentView(R.layout.activity_effect);
            }

            // findViews has to run first: it binds effectView and the sliders that initPreview and
            // setSeekbarListeners use, and it registers the store receiver.
            findViews();

            initPreview();

            setSeekbarListeners();

            this.loading_image.setVisibility(View.VISIBLE);
            this.loading_image.start();

            // The config file is read or created and the items are built off the UI thread;
            // building the grid and revealing the views happen back on the UI thread once that
            // finishes.
            new Thread((new Runnable() {
                public final void run() {
                    Cam12EffectActivity.this.prePareEffectData(Cam12EffectActivity.this);
                    Cam12EffectActivity.this.runOnUiThread((new Runnable() {
                        public final void run() {
                            try {
                                Cam12EffectActivity.applyGridLayout(Cam12EffectActivity.this);
                                Cam12EffectActivity.this.loading_image.setVisibility(View.GONE);
                                Cam12EffectActivity.this.loading_image.stop();
                                Cam12EffectActivity.this.effectView.setVisibility(View.VISIBLE);
                                // The side panel is shown and made to consume every touch that
                                // lands on it.
                                Cam12EffectActivity.this.findViewById(R.id.sideLL).setVisibility(View.VISIBLE);
                                // Swallow touches so they don't reach the views underneath
                                Cam12EffectActivity.this.findViewById(R.id.sideLL).setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        return true;
                                    }
                                });
                                Cam12EffectActivity.this.findViewById(R.id.Rl).setVisibility(View.VISIBLE);
                                Cam12EffectActivity.this.findViewById(R.id.effect_layout).setVisibility(View.VISIBLE);

                                // The preview bitmap is set again now that the view is visible.
                                Cam12EffectActivity.this.effectView.setBitmap(vagueKitBitmap);

                                // After 150 ms the editor resets to the None state, with the same
                                // steps selectEffect takes for position 0, so the preview starts
                                // without an effect.
                                getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        undoLayout.setVisibility(View.GONE);
                                        isOpen = false;
                                        effectView.effectType = 1;
                                        effectView.invalidate();
                                        effectView.resetEffect();
                                        hideSeekbarPanel();
                                        updateUndoRedoState();
                                        seekbarNum.setVisibility(View.GONE);
                                        IvOpen.setImageResource(R.drawable.ic_effect_up);
                                        ALLSeekbarL.setVisibility(View.GONE);
                                        selectedIndex = 0;
                                    }
                                }, 150);

                                // After 300 ms the cover view is removed.
                                getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        findViewById(R.id.cover_view).setVisibility(View.GONE);
                                    }
                                }, 300);

                                // Also after 300 ms, the index saved under
                                // "is_need_apply_effect_index" is applied again when it is a valid
                                // position other than None; the default of -1 and the value 0 do
                                // nothing.
                                getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        int i = PreferenceManager.getDefaultSharedPreferences(Cam12EffectActivity.this).getInt("is_need_apply_effect_index", -1);
                                        if (i > 0 && i < effectList.size()) {
                                            selectEffect(Cam12EffectActivity.this, i, effectNameList.get(i));
                                        }
                                    }
                                }, 300);
                            } catch (Exception e) {
                                // Failures while building the grid, including running out of
                                // memory, close the editor with an error toast.
                                Cam12EffectActivity.this.finish();
                                ToastUtils.makeText(Cam12EffectActivity.this, R.string.error, 0).show();
                            } catch (OutOfMemoryError e2) {
                                Cam12EffectActivity.this.finish();
                                ToastUtils.makeText(Cam12EffectActivity.this, R.string.error, 0).show();
                            }
                        }
                    }));
                }
            })).start();


            // The gesture layout is attached to the preview on the UI thread, while the worker may
            // still be running.
            Cam12EffectActivity.this.effectView.setPaintGestureView(gestureLayout);
            getWindow().setBackgroundDrawable(null);
            // FLAG_SECURE keeps the window's content out of screenshots and off non-secure
            // displays.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            Cam12EffectActivity.this.finish();
            ToastUtils.makeToast(this, this.getResources().getText(R.string.error), 0).show();
        } catch (OutOfMemoryError e2) {
            Cam12EffectActivity.this.finish();
            ToastUtils.makeToast(this, this.getResources().getText(R.string.error), 0).show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (KitBitmap != null) {
            KitBitmap = null;
        }
        unregisterReceiver(broadcastReceiver);
        isStoreInit = false;
        // kitPath and kitThumbPath are static, so without this they would carry over to the next
        // editor instance.
        kitThumbPath = null;
        kitPath = null;
    }


    /**
     * Registers the store receiver, then binds every view and click listener used by the other
     * methods. The registration here is paired with the single unregister call in onDestroy.
     */
    public final void findViews() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("click_effect_store_item");
        ContextCompat.registerReceiver(this, broadcastReceiver, intentFilter, 4);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        seekbarNum = (TextView) findViewById(R.id.seekbarNum);
        effect_list = (RecyclerView) findViewById(R.id.effect_list);
        more = (FrameLayout) findViewById(R.id.effect_more);
        // The More frame opens Cam12EffectStoreActivity with custom transition animations.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Cam12EffectActivity.this, Cam12EffectStoreActivity.class);
                Cam12EffectActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.activity_stay_alpha_in, R.anim.activity_stay_alpha_out);
            }
        });
        // Nested scrolling is turned off for the grid inside scrollView, and the grid's height is
        // fixed at 635 dp until a Store entry raises it to 705 dp.
        effect_list.setNestedScrollingEnabled(false);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) effect_list.getLayoutParams();
        params.height = DensityUtil.dpToPx(635.0F);
        effect_list.setLayoutParams(params);
        effectView = (EffectView) findViewById(R.id.VagueView);
        gestureLayout = (GestureFrameLayout) findViewById(R.id.vagueViewL);
        undoLayout = (RelativeLayout) findViewById(R.id.undo_layout);
        IvUndo = (ImageView) findViewById(R.id.IvUndo);
        IvRedo = (ImageView) findViewById(R.id.IvRedo);
        IvOpen = (ImageView) findViewById(R.id.IvOpen);
        icclose = (ImageView) findViewById(R.id.ic_close);
        iccConfirm = (ImageView) findViewById(R.id.ic_confirm);
        back_btn = (ImageView) findViewById(R.id.back_btn);
        FirstText = (TextView) findViewById(R.id.FirstText);
        SecondText = (TextView) findViewById(R.id.SecondText);
        ThirdText = (TextView) findViewById(R.id.ThirdText);
        FourthText = (TextView) findViewById(R.id.FourthText);
        FifthText = (TextView) findViewById(R.id.FifthText);
        // ALLSeekbarL is assigned again below from R.id.ALLSeekbarL, and that later lookup is the
        // value kept.
        ALLSeekbarL = (LinearLayout) findViewById(R.id.ALLSeekbar);
        FirstSeekbarL = (LinearLayout) findViewById(R.id.FirstSeekbarL);
        SecondSeekbarL = (LinearLayout) findViewById(R.id.SecondSeekbarL);
        ThirdSeekbarL = (LinearLayout) findViewById(R.id.ThirdSeekbarL);
        FourthSeekbarL = (LinearLayout) findViewById(R.id.FourthSeekbarL);
        FifthSeekbarL = (LinearLayout) findViewById(R.id.FifthSeekbarL);
        FirstSeekbar = (SeekBar) findViewById(R.id.FirstSeekbar);
        SecondSeekbar = (SeekBar) findViewById(R.id.SecondSeekbar);
        ThirdSeekbar = (SeekBar) findViewById(R.id.ThirdSeekbar);
        FourthSeekbar = (SeekBar) findViewById(R.id.FourthSeekbar);
        FifthSeekbar = (SeekBar) findViewById(R.id.FifthSeekbar);
        ALLSeekbarL = (LinearLayout) findViewById(R.id.ALLSeekbarL);
        loading_image = (RotateLoading) findViewById(R.id.loading_image);
        // All six buttons share this activity's onClick, which dispatches on the view id.
        IvUndo.setOnClickListener(this);
        IvRedo.setOnClickListener(this);
        IvOpen.setOnClickListener(this);
        icclose.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        iccConfirm.setOnClickListener(this);
    }

    /**
     * Copies KitBitmap into vagueKitBitmap and hands the copy to the preview, prepares the glitch
     * data, and creates the empty effectItems list that loadEffectConfig and the store receiver
     * fill. KitBitmap has to be set before the activity starts.
     */
    public final void initPreview() {
        vagueKitBitmap = Bitmap.createBitmap(KitBitmap);
        Bitmap bitmap = vagueKitBitmap;
        effectView.setBitmap(bitmap);
        effectView.prepareGlitch();
        effectItems = new ArrayList<>();
    }


    /**
     * Runs on the worker thread and uses local_effect_cfg.txt in the app's external files
     * directory. An existing file is loaded as it is, so the grid order persists between launches.
     * Otherwise the 44 built-in names are shuffled, saved and loaded back. Any exception or
     * OutOfMemoryError returns quietly and leaves the lists as they are at that point.
     */
    public void prePareEffectData(Context context) {
        try {
            // getExternalFilesDir(null) returns null when external storage is unavailable; the
            // dereference then throws and the catch below returns.
            String name = context.getExternalFilesDir(null).getAbsolutePath();
            configFilePath = name + File.separator + "local_effect_cfg.txt";
            if (FileDeleter.isFileExists(this.configFilePath)) {
                loadEffectConfig();
            } else {
                effectNameList.add("Magnifier");
                effectNameList.add("Vignette");
                effectNameList.add("Phantom");
                effectNameList.add("HL-1");
                effectNameList.add("HL-2");
                effectNameList.add("HL-3");
                effectNameList.add("HL-4");
                effectNameList.add("HL-5");
                effectNameList.add("HL-6");
                effectNameList.add("HL-7");
                effectNameList.add("HL-8");
                effectNameList.add("HL-9");
                effectNameList.add("HL-10");
                effectNameList.add("HL-11");
                effectNameList.add("HL-12");
                effectNameList.add("HL-13");
                effectNameList.add("HL-14");
                effectNameList.add("SA-1");
                effectNameList.add("SA-2");
                effectNameList.add("SA-3");
                effectNameList.add("SA-4");
                effectNameList.add("SA-5");
                effectNameList.add("BF-1");
                effectNameList.add("BF-2");
                effectNameList.add("GL-1");
                effectNameList.add("GL-2");
                effectNameList.add("GL-3");
                effectNameList.add("CA-1");
                effectNameList.add("CA-2");
                effectNameList.add("CA-3");
                effectNameList.add("DV-1");
                effectNameList.add("DV-2");
                effectNameList.add("DV-3");
                effectNameList.add("DV-4");
                effectNameList.add("DV-5");
                effectNameList.add("DV-6");
                effectNameList.add("MA-1");
                effectNameList.add("MA-2");
                effectNameList.add("MA-3");
                effectNameList.add("MA-4");
                effectNameList.add("MA-5");
                effectNameList.add("MA-6");
                effectNameList.add("MA-7");
                effectNameList.add("MA-8");
                // The order is randomized only when the file is created; later launches read the
                // saved order.
                Collections.shuffle(effectNameList);
                // The saved JSON has the form {"effect_name":[{"1":first},{"2":second},...]}, with
                // each element keyed by its 1-based position.
                JSONObject jSONObject = new JSONObject();
                JSONArray jSONArray = new JSONArray();
                int i = 0;
                while (i < effectNameList.size()) {
                    JSONObject jSONObject2 = new JSONObject();
                    int i2 = i + 1;
                    jSONObject2.put(String.valueOf(i2), effectNameList.get(i));
                    jSONArray.put(jSONObject2);
                    i = i2;
                }
                jSONObject.put("effect_name", jSONArray);
                FileReadUtil.writeFile(configFilePath, jSONObject.toString());
                // Reading back the file just written rebuilds effectNameList with "None" in front,
                // which replaces the shuffled list held in memory.
                loadEffectConfig();
            }
        } catch (Exception unused) {
            return;
        } catch (OutOfMemoryError unused2) {
            return;
        }
    }

    /**
     * Parses the config into effectNameList with "None" at index 0, then appends one EffectItem
     * per recognized name to the list that initPreview created. Element k is read by the key k +
     * 1, so [{"1":"HL-3"},{"2":"Vignette"}] gives [None, HL-3, Vignette]. A null read changes
     * nothing, and a parse failure is swallowed and can leave the lists partly filled.
     */
    public final void loadEffectConfig() {
        try {
            String str = FileReadUtil.readFile(configFilePath);
            if (str != null) {
                effectNameList.clear();
                effectNameList.add("None");
                // The root object must hold an "effect_name" array of one-entry objects.
                JSONArray jSONArray = new JSONObject(str).getJSONArray("effect_name");
                int i = 0;
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i2);
                    ArrayList<String> arrayList = effectNameList;
                    int i3 = i2 + 1;
                    arrayList.add(jSONObject.getString(String.valueOf(i3)));
                }
                // The second pass maps each name, including the leading None, to an item; when
                // every name is recognized, effectItems lines up index for index with
                // effectNameList.
                while (i < effectNameList.size()) {
                    String str2 = effectNameList.get(i);
                    if (str2.equals("None")) {
                        // Type 1 is the None effect: selectEffect sets it for position 0, and it
                        // keeps the slider panel from opening.
                        effectItems.add(effectView.createEffectItem(1, 1, "None", R.drawable.ic_effect_none));
                    } else if (str2.equals("Magnifier")) {
                        effectItems.add(effectView.createEffectItem(11, 1, "Magnifier", R.drawable.basic_magnifier));
                    } else if (str2.equals("Vignette")) {
                        effectItems.add(effectView.createEffectItem(12, 1, "Vignette", R.drawable.basic_vignette));
                    } else if (str2.equals("Phantom")) {
                        effectItems.add(effectView.createEffectItem(13, 1, "Phantom", R.drawable.basic_phantom));
                    } else if (str2.equals("HL-1")) {
                        effectItems.add(effectView.createEffectItem(21, 1, "HL-1", R.drawable.halo_hl_1));
                    } else if (str2.equals("HL-2")) {
                        effectItems.add(effectView.createEffectItem(22, 1, "HL-2", R.drawable.halo_hl_2));
                    } else if (str2.equals("HL-3")) {
                        effectItems.add(effectView.createEffectItem(23, 1, "HL-3", R.drawable.halo_hl_3));
                    } else if (str2.equals("HL-4")) {
                        effectItems.add(effectView.createEffectItem(24, 1, "HL-4", R.drawable.halo_hl_4));
                    } else if (str2.equals("HL-5")) {
                        effectItems.add(effectView.createEffectItem(25, 1, "HL-5", R.drawable.halo_hl_5));
                    } else if (str2.equals("HL-6")) {
                        effectItems.add(effectView.createEffectItem(26, 1, "HL-6", R.drawable.halo_hl_6));
                    } else if (str2.equals("HL-7")) {
                        effectItems.add(effectView.createEffectItem(27, 1, "HL-7", R.drawable.halo_hl_7));
                    } else if (str2.equals("HL-8")) {
                        effectItems.add(effectView.createEffectItem(28, 1, "HL-8", R.drawable.halo_hl_8));
                    } else if (str2.equals("HL-9")) {
                        // This type numbering matches the receiver's mapping. The two copies have
                        // to stay in step, because selectEffect and the slider listeners choose
                        // their behavior by these numbers.
                        effectItems.add(effectView.createEffectItem(32, 1, "HL-9", R.drawable.halo_hl_9));
                    } else if (str2.equals("HL-10")) {
                        effectItems.add(effectView.createEffectItem(33, 1, "HL-10", R.drawable.halo_hl_10));
                    } else if (str2.equals("HL-11")) {
                        effectItems.add(effectView.createEffectItem(34, 1, "HL-11", R.drawable.halo_hl_11));
                    } else if (str2.equals("HL-12")) {
                        effectItems.add(effectView.createEffectItem(35, 1, "HL-12", R.drawable.halo_hl_12));
                    } else if (str2.equals("HL-13")) {
                        effectItems.add(effectView.createEffectItem(36, 1, "HL-13", R.drawable.halo_hl_13));
                    } else if (str2.equals("HL-14")) {
                        effectItems.add(effectView.createEffectItem(37, 1, "HL-14", R.drawable.halo_hl_14));
                    } else if (str2.equals("SA-1")) {
                        // The variant numbers 1 to 7 here correspond to the setSCNum values that
                        // selectEffect passes for each name.
                        effectItems.add(effectView.createEffectItem(31, 1, "SA-1", R.drawable.atmospheric_sa_1));
                    } else if (str2.equals("SA-2")) {
                        effectItems.add(effectView.createEffectItem(31, 2, "SA-2", R.drawable.atmospheric_sa_2));
                    } else if (str2.equals("SA-3")) {
                        effectItems.add(effectView.createEffectItem(31, 3, "SA-3", R.drawable.atmospheric_sa_3));
                    } else if (str2.equals("SA-4")) {
                        effectItems.add(effectView.createEffectItem(31, 4, "SA-4", R.drawable.atmospheric_sa_4));
                    } else if (str2.equals("SA-5")) {
                        effectItems.add(effectView.createEffectItem(31, 5, "SA-5", R.drawable.atmospheric_sa_5));
                    } else if (str2.equals("BF-1")) {
                        effectItems.add(effectView.createEffectItem(31, 6, "BF-1", R.drawable.atmospheric_bf_1));
                    } else if (str2.equals("BF-2")) {
                        effectItems.add(effectView.createEffectItem(31, 7, "BF-2", R.drawable.atmospheric_bf_2));
                    } else if (str2.equals("GL-1")) {
                        effectItems.add(effectView.createEffectItem(51, 1, "GL-1", R.drawable.glitch_gl_1));
                    } else if (str2.equals("GL-2")) {
                        effectItems.add(effectView.createEffectItem(52, 1, "GL-2", R.drawable.glitch_gl_2));
                    } else if (str2.equals("GL-3")) {
                        effectItems.add(effectView.createEffectItem(53, 1, "GL-3", R.drawable.glitch_gl_3));
                    } else if (str2.equals("CA-1")) {
                        effectItems.add(effectView.createEffectItem(54, 1, "CA-1", R.drawable.glitch_ca_1));
                    } else if (str2.equals("CA-2")) {
                        effectItems.add(effectView.createEffectItem(55, 1, "CA-2", R.drawable.glitch_ca_2));
                    } else if (str2.equals("CA-3")) {
                        effectItems.add(effectView.createEffectItem(56, 1, "CA-3", R.drawable.glitch_ca_3));
                    } else if (str2.equals("DV-1")) {
                        effectItems.add(effectView.createEffectItem(60, 1, "DV-1", R.drawable.dv_1_t));
                    } else if (str2.equals("DV-2")) {
                        effectItems.add(effectView.createEffectItem(61, 1, "DV-2", R.drawable.dv_2_t));
                    } else if (str2.equals("DV-3")) {
                        effectItems.add(effectView.createEffectItem(62, 1, "DV-3", R.drawable.dv_3_t));
                    } else if (str2.equals("DV-4")) {
                        effectItems.add(effectView.createEffectItem(63, 1, "DV-4", R.drawable.dv_4_t));
                    } else if (str2.equals("DV-5")) {
                        effectItems.add(effectView.createEffectItem(64, 1, "DV-5", R.drawable.dv_5_t));
                    } else if (str2.equals("DV-6")) {
                        effectItems.add(effectView.createEffectItem(65, 1, "DV-6", R.drawable.dv_6_t));
                    } else if (str2.equals("MA-1")) {
                        effectItems.add(effectView.createEffectItem(66, 1, "MA-1", R.drawable.material_1_t));
                    } else if (str2.equals("MA-2")) {
                        effectItems.add(effectView.createEffectItem(67, 1, "MA-2", R.drawable.material_2_t));
                    } else if (str2.equals("MA-3")) {
                        effectItems.add(effectView.createEffectItem(68, 1, "MA-3", R.drawable.material_3_t));
                    } else if (str2.equals("MA-4")) {
                        effectItems.add(effectView.createEffectItem(69, 1, "MA-4", R.drawable.material_4_t));
                    } else if (str2.equals("MA-5")) {
                        effectItems.add(effectView.createEffectItem(70, 1, "MA-5", R.drawable.material_5_t));
                    } else if (str2.equals("MA-6")) {
                        effectItems.add(effectView.createEffectItem(71, 1, "MA-6", R.drawable.material_6_t));
                    } else if (str2.equals("MA-7")) {
                        effectItems.add(effectView.createEffectItem(72, 1, "MA-7", R.drawable.material_7_t));
                    } else if (str2.equals("MA-8")) {
                        effectItems.add(effectView.createEffectItem(73, 1, "MA-8", R.drawable.material_8_t));
                    }
                    i++;
                }
            }
        } catch (Exception unused) {
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.IvUndo) {
            // Undo needs at least two entries, because the top entry is the current state. That
            // entry moves to the redo stack and the new top is applied; for example, undo [A, B,
            // C] becomes [A, B] with C on redo, and B's five values are restored.
            if (!(effectView.undoStack == null || effectView.undoStack.size() < 2)) {
                EffectState lastState = effectView.undoStack.get(effectView.undoStack.size() - 1);
                effectView.redoStack.add(lastState);
                effectView.undoStack.remove(effectView.undoStack.size() - 1);
                EffectState previousState = effectView.undoStack.get(effectView.undoStack.size() - 1);
                effectView.firstValue = previousState.firstValue;
                effectView.secondValue = previousState.secondValue;
                effectView.thirdValue = previousState.thirdValue;
                effectView.fourthValue = previousState.fourthValue;
                effectView.fifthValue = previousState.fifthValue;
                // Moving the sliders to the restored values runs the listener of each slider whose
                // value changes, which copies the value back into the effect fields. No history
                // entry is added, because saving happens only in onStopTrackingTouch.
                effectView.activity.setSeekbarProgress(effectView.firstValue, effectView.secondValue, effectView.thirdValue, effectView.fourthValue, effectView.fifthValue);
            }
            effectView.invalidate();
            // The redraw, applyHistoryState and the icon refresh run whether or not an undo step
            // was taken.
            effectView.applyHistoryState();
            updateUndoRedoState();
            seekbarNum.setVisibility(View.GONE);
        } else if (id == R.id.IvRedo) {
            // Redo takes the newest redo entry, applies its values, and pushes it back onto the
            // undo stack as the current state.
            if (!(effectView.redoStack == null || effectView.redoStack.size() < 1)) {
                EffectState redoState = effectView.redoStack.get(effectView.redoStack.size() - 1);
                effectView.firstValue = redoState.firstValue;
                effectView.secondValue = redoState.secondValue;
                effectView.thirdValue = redoState.thirdValue;
                effectView.fourthValue = redoState.fourthValue;
                effectView.fifthValue = redoState.fifthValue;
                effectView.undoStack.add(redoState);
                effectView.redoStack.remove(effectView.redoStack.size() - 1);
                effectView.activity.setSeekbarProgress(effectView.firstValue, effectView.secondValue, effectView.thirdValue, effectView.fourthValue, effectView.fifthValue);
            }
            effectView.invalidate();
            this.effectView.applyHistoryState();
            updateUndoRedoState();
            seekbarNum.setVisibility(View.GONE);
        } else if (id == R.id.IvOpen) {
            // Toggles the panel the same way a repeat tap does in selectEffect; the panel does not
            // open for type 1.
            if (this.ALLSeekbarL.getVisibility() == View.GONE) {
                this.IvOpen.setImageResource(R.drawable.ic_effect_down);
                if (this.effectView.effectType != 1) {
                    this.ALLSeekbarL.setVisibility(View.VISIBLE);
                }
            } else {
                this.IvOpen.setImageResource(R.drawable.ic_effect_up);
                this.ALLSeekbarL.setVisibility(View.GONE);
            }
        } else if (id == R.id.back_btn || id==R.id.ic_close) {

            // Closing without saving broadcasts finish_photoeffect_view to this package only, then
            // finishes with the exit animation.
            Intent intent = new Intent("finish_photoeffect_view");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            finish();
            overridePendingTransition(0, R.anim.photoeffect_out);

        } else {
            if (view.getId() == R.id.ic_confirm) {
                // In a locked-effects package, a remove-ads, monthly or watched-ad flag unlocks,
                // and the watched-ad flag is reset so that it covers one export. In other
                // packages, a remove-ads or monthly flag unlocks, and so does an unlocked or free
                // package.
                if (AppConfigUtils.isLockedEffectsPackage(getPackageName())) {
                    if (PreferenceManager.getDefaultSharedPreferences(Cam12EffectActivity.this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(Cam12EffectActivity.this).getBoolean("is_prime_month", false) || PreferenceManager.getDefaultSharedPreferences(Cam12EffectActivity.this).getBoolean("watch_ad_success", false)) {
                        isLock = false;
                        PreferenceManager.getDefaultSharedPreferences(Cam12EffectActivity.this).edit().putBoolean("watch_ad_success", false).apply();
                    }
                } else {

                    if (PreferenceManager.getDefaultSharedPreferences(Cam12EffectActivity.this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(Cam12EffectActivity.this).getBoolean("is_prime_month", false)) {
                        isLock = false;
                    }

                    if (AppConfigUtils.isUnlockedPackage(getPackageName())) {
                        isLock = false;
                    }


                    if (AppConfigUtils.isFreePackage(getPackageName())) {
                        isLock = false;
                    }
                }

                // If still locked, a locked-effects package shows the unlock dialog with a result
                // bitmap rendered here on the UI thread. Other packages broadcast show_prime_view
                // to this package, and the editor stays open.
                if (isLock) {
                    if (AppConfigUtils.isLockedEffectsPackage(getPackageName())) {
                        AppConfigUtils.showUnlockDialog(this, effectView.getResultBitmap());
                    } else {
                        Intent intent = new Intent("show_prime_view");
                        intent.setPackage(this.getPackageName());
                        sendBroadcast(intent);
                    }
                } else {
                    // Export: shows the spinner, hides the side panel, sets the light value to 40,
                    // then renders on a worker thread.
                    loading_image.setVisibility(View.VISIBLE);
                    loading_image.start();
                    findViewById(R.id.sideLL).setVisibility(View.GONE);
                    effectView.setLightValue(40);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Rendering failures, including running out of memory, leave
                                // bmpResult null, so nothing is saved.
                                bmpResult = effectView.getResultBitmap();
                            } catch (Exception e) {
                                bmpResult = null;
                            } catch (OutOfMemoryError e2) {
                                bmpResult = null;
                            }
                            if (bmpResult != null) {
                                // The PNG is written to photoeffect.png in the app's internal
                                // files directory, and its absolute path is stored under
                                // photoeffect_result_file_path.
                                File saveBitmapFile = new File(getFilesDir(), "photoeffect.png");
                                ScreenUtil.saveBitmap(bmpResult, saveBitmapFile.getAbsolutePath(), Bitmap.CompressFormat.PNG);
                                PreferenceManager.getDefaultSharedPreferences(Cam12EffectActivity.this).edit().putString("photoeffect_result_file_path", saveBitmapFile.getAbsolutePath()).apply();
                            }

                            // Back on the UI thread the editor closes whether or not the render
                            // succeeded; only a failure adds the error toast.
                            Cam12EffectActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loading_image.setVisibility(View.GONE);
                                    loading_image.stop();
                                    if (bmpResult == null) {
                                        ToastUtils.makeText(Cam12EffectActivity.this, R.string.error, 0).show();
                                    }
                                    Intent intent = new Intent("finish_photoeffect_view");
                                    intent.setPackage(Cam12EffectActivity.this.getPackageName());
                                    Cam12EffectActivity.this.sendBroadcast(intent);
                                    finish();
                                    overridePendingTransition(0, R.anim.photoeffect_out);
                                }
                            });
                        }
                    }).start();
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("finish_photoeffect_view");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            finish();
            overridePendingTransition(0, R.anim.photoeffect_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (effectView != null) {
            effectView.invalidate();
        }
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (effectView != null) {
                    effectView.invalidate();
                }
            }
        }, 50);
    }

    /**
     * Wires the five sliders to the preview. Each onProgressChanged stores the raw progress in
     * firstValue to fifthValue, which history entries capture, then converts it into the field for
     * the current effectType, redraws, and shows the number. Releasing a slider saves one history
     * entry for the whole drag.
     */
    public final void setSeekbarListeners() {
        this.FirstSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // firstValue is written for every type, so undo and redo can restore the slider
                // even for types with no field below.
                effectView.firstValue = progress;
                if (effectView.effectType == 11) {
                    effectView.magnifierSize = progress;
                }
                if (effectView.effectType == 12) {
                    // The value is inverted and scaled: progress 0 gives 20, 70 gives 6 and 100
                    // gives 0.
                    effectView.vignetteStrength = (100 - progress) / 5;
                }
                if (effectView.effectType == 13) {
                    effectView.phantomDistance = progress;

                }
                // These types use slider 1 as overlayStrength; types 26–28 and 90 use slider 4 for
                // the same field.
                if (effectView.effectType == 21 || effectView.effectType == 22 || effectView.effectType == 23 || effectView.effectType == 24 || effectView.effectType == 25 || effectView.effectType == 32 || effectView.effectType == 33 || effectView.effectType == 34 || effectView.effectType == 35 || effectView.effectType == 36 || effectView.effectType == 37 || (effectView.effectType >= 60 && effectView.effectType <= 73) || effectView.effectType==80) {
                    effectView.overlayStrength = progress;
                }
                if (effectView.effectType == 26 || effectView.effectType == 27 || effectView.effectType == 28 || effectView.effectType==90) {
                    effectView.overlaySize = progress;
                }
                // Particle size is a percentage of a tenth of the longer image side: a 1500×2000
                // image at progress 50 gives (2000 / 10) × 50 / 100 = 100. The changing flag is
                // raised only around the rebuild.
                if (effectView.effectType == 31) {
                    effectView.particleSizeChanging = true;
                    if (effectView.imageWidth > effectView.imageHeight) {
                        effectView.particleSize = ((effectView.imageWidth / 10) * progress) / 100;
                    } else {
                        effectView.particleSize = ((effectView.imageHeight / 10) * progress) / 100;
                    }
                    effectView.rebuildParticles();
                    effectView.particleSizeChanging = false;
                }
                if (effectView.effectType == 51) {
                    // Centered on 50: progress 0 gives -50 and 50 gives 0.
                    effectView.glitchVertical = progress - 50;
                }
                if (effectView.effectType == 52) {
                    // textureChanged is raised on every move, before the new texture value is
                    // stored.
                    effectView.textureChanged = true;

                    effectView.glitchTexture = progress;
                }
                if (effectView.effectType == 53) {
                    effectView.glitch3Vertical = progress - 50;
                }
                if (effectView.effectType == 54) {
                    effectView.chromaSize = progress;
                }
                if (effectView.effectType == 55) {
                    effectView.chroma2Size = progress;
                }
                if (effectView.effectType == 56) {
                    effectView.chroma3Size = progress;
                }
                effectView.invalidate();
                seekbarNum.setVisibility(View.VISIBLE);
                seekbarNum.setText("" + progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // One history entry is taken per drag, on release, and the undo and redo icons are
                // then refreshed.
                effectView.saveState();
                updateUndoRedoState();
                seekbarNum.setVisibility(View.GONE);
            }
        });

        this.SecondSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                effectView.secondValue = progress;
                if (effectView.effectType == 11) {
                    effectView.magnifierVertical = progress;
                }
                if (effectView.effectType == 13) {
                    effectView.phantomStrength = progress;
                }
                if (effectView.effectType == 21 || effectView.effectType == 22 || effectView.effectType == 23 || effectView.effectType == 24 || effectView.effectType == 25 || effectView.effectType == 32 || effectView.effectType == 33 || effectView.effectType == 34 || effectView.effectType == 35 || effectView.effectType == 36 || effectView.effectType == 37 || (effectView.effectType >= 60 && effectView.effectType <= 73)||effectView.effectType==80) {
                    // Slider 2 is Filter for these types and Vertical for types 26–28 and 90.
                    effectView.overlayFilter = progress;
                }
                if (effectView.effectType == 26 || effectView.effectType == 27 || effectView.effectType == 28 || effectView.effectType==90) {
                    effectView.overlayVertical = progress;
                }
                if (effectView.effectType == 31) {
                    effectView.particleCountChanging = true;
                    // Integer halving, so progress 50 or 51 both give 25 particles.
                    effectView.particleCount = progress / 2;
                    effectView.rebuildParticles();
                    effectView.particleCountChanging = false;
                }
                if (effectView.effectType == 51) {
                    // Centered the same way as slider 1 for GL-1: progress 50 gives 0.
                    effectView.glitchLevel = progress - 50;
                }
                if (effectView.effectType == 52) {
                    effectView.glitchTwist = progress;
                }
                if (effectView.effectType == 53) {
                    effectView.glitch3Level = progress - 50;
                }
                if (effectView.effectType == 54) {
                    effectView.chromaVertical = progress;
                }
                if (effectView.effectType == 55) {
                    effectView.chroma2Vertical = progress;
                }
                if (effectView.effectType == 56) {
                    effectView.chroma3Vertical = progress;
                }
                effectView.invalidate();
                seekbarNum.setVisibility(View.VISIBLE);
                seekbarNum.setText("" + progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                effectView.saveState();
                updateUndoRedoState();
                seekbarNum.setVisibility(View.GONE);
            }
        });

        this.ThirdSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Slider 3 acts only for types 11, 26–28, 90, 31, 53 and 54–56; for other types it
                // only stores thirdValue.
                effectView.thirdValue = progress;
                if (effectView.effectType == 11) {
                    effectView.magnifierLevel = progress;
                }
                if (effectView.effectType == 26 || effectView.effectType == 27 || effectView.effectType == 28||effectView.effectType==90) {
                    effectView.overlayLevel = progress;
                }
                if (effectView.effectType == 31) {
                    effectView.atmosphereStrength = progress;
                }
                if (effectView.effectType == 53) {
                    // glitch3TwistChanged is raised with every change of the twist value.
                    effectView.glitch3Twist = progress;
                    effectView.glitch3TwistChanged = true;
                }
                if (effectView.effectType == 54) {
                    effectView.chromaLevel = progress;
                }
                if (effectView.effectType == 55) {
                    effectView.chroma2Level = progress;
                }
                if (effectView.effectType == 56) {
                    effectView.chroma3Level = progress;
                }
                effectView.invalidate();
                seekbarNum.setVisibility(View.VISIBLE);
                seekbarNum.setText("" + progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                effectView.saveState();
                updateUndoRedoState();
                seekbarNum.setVisibility(View.GONE);
            }
        });

        this.FourthSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Slider 4 is Strength for type 11 and the five-row overlay types, Filter for type
                // 31, and Rotate or Deviation for the chroma types.
                effectView.fourthValue = progress;
                if (effectView.effectType == 11) {
                    effectView.magnifierStrength = progress;
                }
                if (effectView.effectType == 26 || effectView.effectType == 27 || effectView.effectType == 28||effectView.effectType==90) {
                    effectView.overlayStrength = progress;
                }
                if (effectView.effectType == 31) {
                    effectView.atmosphereFilter = progress;
                }
                if (effectView.effectType == 54) {
                    effectView.chromaRotate = progress;
                }
                if (effectView.effectType == 55) {
                    // Scaled by 9/10 with integer division: progress 50 gives 45, 100 gives 90 and
                    // 11 gives 9.
                    effectView.chroma2Deviation = (progress * 9) / 10;
                }
                if (effectView.effectType == 56) {
                    effectView.chroma3Rotate = progress;
                }
                effectView.invalidate();
                seekbarNum.setVisibility(View.VISIBLE);
                seekbarNum.setText("" + progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                effectView.saveState();
                updateUndoRedoState();
                seekbarNum.setVisibility(View.GONE);
            }
        });

        this.FifthSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every type that shows the fifth row labels it Filter, and each one maps it to
                // its own filter field.
                effectView.fifthValue = progress;
                if (effectView.effectType == 11) {
                    effectView.magnifierFilter = progress;
                }
                if (effectView.effectType == 26 || effectView.effectType == 27 || effectView.effectType == 28||effectView.effectType==90) {
                    effectView.overlayFilter = progress;
                }
                if (effectView.effectType == 54) {
                    effectView.chromaFilter = progress;
                }
                if (effectView.effectType == 55) {
                    effectView.chroma2Filter = progress;
                }
                if (effectView.effectType == 56) {
                    effectView.chroma3Filter = progress;
                }
                effectView.invalidate();
                seekbarNum.setVisibility(View.VISIBLE);
                seekbarNum.setText("" + progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                effectView.saveState();
                updateUndoRedoState();
                seekbarNum.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets the undo and redo icons and tints from effectView.canUndo and canRedo. An available
     * action gets the active icon and the accent color, or the poster-maker accent in that
     * package; an unavailable one gets the inactive icon and the white text color. The branches
     * below cover all four combinations.
     */
    public void updateUndoRedoState() {
        if (this.effectView.canUndo() && this.effectView.canRedo()) {
            this.IvUndo.setImageResource(R.drawable.effect_undo_active);
            this.IvRedo.setImageResource(R.drawable.effect_redo_active);
            if (AppConfigUtils.isPosterMakerPackage(getPackageName())) {
                this.IvUndo.setColorFilter(getResources().getColor(R.color.poster_maker_accent_color));
                this.IvRedo.setColorFilter(getResources().getColor(R.color.poster_maker_accent_color));
            } else {
                this.IvUndo.setColorFilter(getResources().getColor(R.color.accent_color));
                this.IvRedo.setColorFilter(getResources().getColor(R.color.accent_color));
            }
        } else if (!this.effectView.canUndo() || this.effectView.canRedo()) {
            if (this.effectView.canRedo() && !this.effectView.canUndo()) {
                this.IvUndo.setImageResource(R.drawable.effect_undo_inactive);
                this.IvRedo.setImageResource(R.drawable.effect_redo_active);
                if (AppConfigUtils.isPosterMakerPackage(getPackageName())) {
                    this.IvUndo.setColorFilter(getResources().getColor(R.color.white_text_color));
                    this.IvRedo.setColorFilter(getResources().getColor(R.color.poster_maker_accent_color));
                } else {
                    this.IvUndo.setColorFilter(getResources().getColor(R.color.white_text_color));
                    this.IvRedo.setColorFilter(getResources().getColor(R.color.accent_color));
                }
            } else if (!this.effectView.canRedo() && !this.effectView.canUndo()) {
                this.IvUndo.setImageResource(R.drawable.effect_undo_inactive);
                this.IvRedo.setImageResource(R.drawable.effect_redo_inactive);
                if (AppConfigUtils.isPosterMakerPackage(getPackageName())) {
                    this.IvUndo.setColorFilter(getResources().getColor(R.color.white_text_color));
                    this.IvRedo.setColorFilter(getResources().getColor(R.color.white_text_color));
                } else {
                    this.IvUndo.setColorFilter(getResources().getColor(R.color.white_text_color));
                    this.IvRedo.setColorFilter(getResources().getColor(R.color.white_text_color));
                }
            }
        } else {
            this.IvUndo.setImageResource(R.drawable.effect_undo_active);
            this.IvRedo.setImageResource(R.drawable.effect_redo_inactive);
            if (AppConfigUtils.isPosterMakerPackage(getPackageName())) {
                this.IvUndo.setColorFilter(getResources().getColor(R.color.poster_maker_accent_color));
                this.IvRedo.setColorFilter(getResources().getColor(R.color.white_text_color));
            } else {
                this.IvUndo.setColorFilter(getResources().getColor(R.color.accent_color));
                this.IvRedo.setColorFilter(getResources().getColor(R.color.white_text_color));
            }
        }
    }

    /**
     * Moves all five sliders to the given values; undo and redo call it through
     * effectView.activity. A slider whose progress does not change does not call its listener, so
     * its effect field keeps its current value.
     */
    public void setSeekbarProgress(int i, int i2, int i3, int i4, int i5) {
        this.seekbarNum.setVisibility(View.GONE);
        this.FirstSeekbar.setProgress(i);
        this.SecondSeekbar.setProgress(i2);
        this.ThirdSeekbar.setProgress(i3);
        this.FourthSeekbar.setProgress(i4);
        this.FifthSeekbar.setProgress(i5);
    }
}

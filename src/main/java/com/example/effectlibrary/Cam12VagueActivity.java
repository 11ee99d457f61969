/*
 * Runs an image effect editor: a VagueView draws the static KitBitmap image with the chosen
 * effect, six horizontal RecyclerViews of effect buttons sit side by side in one scroll strip
 * under six tab labels, and five SeekBars feed per-effect parameters into the view. onCreate binds
 * views, hands the bitmap to the view, and builds the effect lists on a worker thread. It then
 * wires the adapters on the UI thread and replays start-up choices stored in default
 * SharedPreferences. Releasing a slider pushes a history entry, and undo and redo walk that
 * history back into the sliders. Confirm renders the result off the UI thread, writes it as a PNG
 * and records its path; back, close and a finished save each broadcast finish_photoeffect_view
 * before finishing.
 */
package com.example.effectlibrary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.loading.RotateLoading;
import com.jalrevik.gesture.views.GestureFrameLayout;

import app.build.support.shared.SharedHelpers;
import lib.app.core.config.AppConfigUtils;
import lib.common.core.toast.ToastUtils;
import app.effect.vague.AtmosphereScrollRunnable;
import app.effect.vague.BasicScrollRunnable;
import app.effect.vague.ChromatismScrollRunnable;
import app.effect.vague.DvScrollRunnable;
import app.effect.vague.HaloScrollRunnable;
import app.effect.vague.HistoryItem;
import app.effect.vague.MaterialScrollRunnable;
import app.effect.vague.ScrollListener;
import app.effect.vague.ScrollToEffectDecorRunnable;
import app.effect.vague.ScrollToEffectRunnable;
import app.effect.vague.VagueEffect;
import lib.media.image.io.ScreenUtil;
import lib.ui.kit.display.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields are public, and the activity itself is passed to the scroll runnables, the
 * ScrollListener and the RvBtnAdapter instances built in setupRecyclerViews. VagueView calls back
 * through its activity field to reach setSeekBarProgress during undo and redo.
 */
public class Cam12VagueActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int defaultIndex = 0;

    /**
     * Shows the live progress number while a slider moves. Every onProgressChanged makes it
     * visible, every release hides it, and undo, redo and reset hide it again after they run.
     */
    public TextView seekbarNumText; // seekbarNum
    public TextView o; // dv标签页
    public TextView q; // material标签页
    /**
     * Holds effectType, the five raw slider values, the per-effect fields the slider listeners
     * write, and the undoList and redoList stacks that onClick edits directly.
     */
    public VagueView vagueView;
    /**
     * Built from KitBitmap in initData and given to vagueView twice: once in initData and again
     * after the effect lists are wired on the UI thread.
     */
    public Bitmap sourceBitmap;
    /**
     * Hidden by the reset handler.
     */
    public RelativeLayout undoLayout;
    public ImageView undoButton;
    public ImageView redoButton;
    /**
     * Its icon follows the slider container: ic_effect_down when the container is opened from
     * IvOpen, ic_effect_up whenever it is closed or reset.
     */
    public ImageView openButton; // IvOpen按钮 - 用于展开/收起滑块
    public ImageView closeButton;
    public ImageView confirmButton;
    public ImageView backButton;
    /**
     * Clicked by the user and also clicked in code 150 ms after the effect lists appear, so each
     * session starts from the reset state.
     */
    public ImageView effectNullButton; // effectNull按钮 - 用于重置效果
    public TextView firstText; // FirstText
    public TextView secondText; // SecondText
    public TextView thirdText; // ThirdText
    public TextView fourthText; // FourthText
    public TextView fifthText; // FifthText
    /**
     * The five sliders whose raw progress is copied into vagueView.firstValue to fifthValue.
     * setMax is never called in this class, so each slider keeps the range it was inflated with.
     */
    public SeekBar firstSeekBar; // FirstSeekbar
    public SeekBar secondSeekBar; // SecondSeekbar
    public SeekBar thirdSeekBar; // ThirdSeekbar
    public SeekBar fourthSeekBar; // FourthSeekbar
    public SeekBar fifthSeekBar; // FifthSeekbar
    /**
     * Wraps the five slider rows. IvOpen toggles it, and the reset handler collapses it after
     * hideSeekBars has made it visible.
     */
    public LinearLayout allSeekbarLayout; // ALLSeekbarL
    public LinearLayout firstSeekbarLayout;
    public LinearLayout secondSeekbarLayout;
    public LinearLayout thirdSeekbarLayout;
    public LinearLayout fourthSeekbarLayout;
    public LinearLayout fifthSeekbarLayout;
    /**
     * One adapter per tab, each built over the matching effect list in setupRecyclerViews. The
     * reset handler clears their selected flag, notifies them and reattaches them.
     */
    public RvBtnAdapter basicAdapter;
    public RvBtnAdapter haloAdapter;
    public RvBtnAdapter atmosphereAdapter;
    public RvBtnAdapter chromatismAdapter;
    public RvBtnAdapter dvAdapter; // DV特效适配器
    public RvBtnAdapter materialAdapter; // 材料特效适配器
    /**
     * Bound to the vagueViewL layout and passed to vagueView through setPaintGestureView at the
     * end of onCreate.
     */
    public GestureFrameLayout m;
    /**
     * Written only by the reset handler, right after it sets effectType to 1, so the value stored
     * there is always 1.
     */
    public int lastEffectType; // 上一次使用的特效类型
    /**
     * Horizontal strip holding all six effect lists. Tab clicks scroll it to a fixed offset for
     * each tab, and a ScrollListener built with this activity is attached to it.
     */
    public CustomScrollView effectScrollView;
    /**
     * Strip of tab labels. Only the Basics tab scrolls it, and always fully to the left.
     */
    public CustomScrollView textScrollView;
    /**
     * Tab handlers compute their smoothScrollBy distance as a target offset minus this value, so
     * it has to hold the effect strip's current horizontal position in pixels. This class only
     * sets it to its starting value.
     */
    public int scrollOffset = 0; // 特效列表当前的滚动位置
    /**
     * Spinner shown while the effect lists are built and while the result is rendered on confirm.
     * Each start() is paired with a stop() in the runnable posted back to the UI thread.
     */
    public RotateLoading lLayout;
    /**
     * Cleared by the reset handler together with the effect type.
     */
    public boolean hasEffectSelected = false; // 标记是否选择过特效
    /**
     * Written by the save thread and read in the runnable that thread posts to the UI thread. Null
     * there means rendering failed, and the editor still closes, after an error toast.
     */
    public Bitmap resultBitmap;
    /**
     * Lists for the six tabs. Each gets its own horizontal LayoutManager and its adapter in
     * setupRecyclerViews, and each tab handler makes its own list visible.
     */
    public RecyclerView RvBBtn;
    public RecyclerView RvHaloBtn;
    public RecyclerView RvABtn;
    public RecyclerView RvCBtn;
    public RecyclerView RvDBtn; // DV特效RecyclerView
    public RecyclerView RvMBtn; // 材料特效RecyclerView
    /**
     * All six lists are created empty in initData and filled on the worker thread in onCreate.
     * That thread queues setupRecyclerViews only after it has finished adding, so the adapters
     * wrap lists that are already filled.
     */
    public List<VagueEffect> basicEffects;
    public List<VagueEffect> haloEffects;
    public List<VagueEffect> atmosphereEffects;
    /**
     * Backs the Chromatism tab (chromatismAdapter on RvCBtn) and holds effect codes 51 to 56,
     * registered as GL-1 to GL-3 and CA-1 to CA-3.
     */
    public List<VagueEffect> glitchEffects;
    public List<VagueEffect> dvEffects;
    public List<VagueEffect> materialEffects;
    /**
     * The six tab labels h, i, j, p, o and q are bound in bindViews to the Basics, Halo,
     * Atmosphere, Chromatism, dv and material views, in that order.
     */
    public TextView h; // Basics标签页
    public TextView i; // Halo标签页
    public TextView j; // Atmosphere标签页
    public TextView p; // Chromatism标签页
    /**
     * Set true by each accepted tab click and set false again 500 ms later by a runnable posted to
     * the decor view.
     */
    public boolean isTabAnimating = false; // 标记是否正在进行标签页切换动画
    /**
     * Updated only when a tab click is accepted. Its start value of 0 lets the first tab click
     * pass the 800 ms check.
     */
    public long lastTabClickTime = 0; // 上次点击标签页的时间
    /**
     * Once scrollToPendingEffect sets this flag, nothing in this class clears it. The pending
     * effect is therefore scrolled to at most once per activity instance.
     */
    public boolean hasScrolledToTab = false; // 标记是否已经滚动到指定标签页
    /**
     * Set to the stored preference minus one, 300 ms after the lists appear. A missing preference
     * gives -1 - 1 = -2, which scrollToPendingEffect ignores.
     */
    public int pendingEffectIndex = -1; // 需要应用的特效索引
    /**
     * When true at confirm time, the render goes to AppConfigUtils.requestAdForSave instead of
     * being saved by this class.
     */
    public boolean needAd = false; // 是否需要广告
    /**
     * Static input image. It has to be set before this activity starts, because initData builds
     * sourceBitmap from it during onCreate; a failure there is caught in onCreate, which finishes
     * with an error toast.
     */
    public static Bitmap KitBitmap;

    /**
     * Runs on the UI thread once the effect lists are filled. Each RecyclerView gets its own
     * horizontal LinearLayoutManager, because RecyclerView refuses a LayoutManager that is already
     * attached to another list. After the adapters are set, one scroll runnable per list is queued
     * and the strip's scroll listener is attached.
     */
    public static void setupRecyclerViews(Cam12VagueActivity activity) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.RvBBtn.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(activity);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.RvHaloBtn.setLayoutManager(linearLayoutManager2);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(activity);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.RvABtn.setLayoutManager(linearLayoutManager3);
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(activity);
        linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.RvCBtn.setLayoutManager(linearLayoutManager4);
        LinearLayoutManager linearLayoutManager5 = new LinearLayoutManager(activity);
        linearLayoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.RvDBtn.setLayoutManager(linearLayoutManager5);
        LinearLayoutManager linearLayoutManager6 = new LinearLayoutManager(activity);
        linearLayoutManager6.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity.RvMBtn.setLayoutManager(linearLayoutManager6);
        // The adapters take the same list objects the worker thread filled. The chromatism adapter
        // wraps glitchEffects, not a list named after the tab.
        activity.basicAdapter = new RvBtnAdapter(activity, activity.basicEffects);
        activity.haloAdapter = new RvBtnAdapter(activity, activity.haloEffects);
        activity.atmosphereAdapter = new RvBtnAdapter(activity, activity.atmosphereEffects);
        activity.chromatismAdapter = new RvBtnAdapter(activity, activity.glitchEffects); // 色散故障RV
        activity.dvAdapter = new RvBtnAdapter(activity, activity.dvEffects);
        activity.materialAdapter = new RvBtnAdapter(activity, activity.materialEffects);
        activity.RvBBtn.setAdapter(activity.basicAdapter);
        activity.RvHaloBtn.setAdapter(activity.haloAdapter);
        activity.RvABtn.setAdapter(activity.atmosphereAdapter);
        activity.RvCBtn.setAdapter(activity.chromatismAdapter);
        activity.RvDBtn.setAdapter(activity.dvAdapter);
        activity.RvMBtn.setAdapter(activity.materialAdapter);

        // Each runnable receives the activity and is queued on its list's message queue. It
        // therefore runs after this method returns, when the adapter is already attached.
        activity.RvBBtn.post(new BasicScrollRunnable(activity));
        activity.RvHaloBtn.post(new HaloScrollRunnable(activity));
        activity.RvABtn.post(new AtmosphereScrollRunnable(activity));
        activity.RvCBtn.post(new ChromatismScrollRunnable(activity));
        activity.RvDBtn.post(new DvScrollRunnable(activity));
        activity.RvMBtn.post(new MaterialScrollRunnable(activity));

        // The listener is built with the activity and attached last, after every list has its
        // adapter.
        activity.effectScrollView.setScrollViewListener(new ScrollListener(activity)); // 设置滑动监听器
    }

    /**
     * Scrolls rv to targetIndex using two delayed runnables given the same list and index: one
     * queued on the list at 150 ms and one on the decor view at 300 ms. It does nothing for a
     * negative index, for a list that is not VISIBLE, or once hasScrolledToTab is set. Example: a
     * stored preference of 3 gives pendingEffectIndex 2, so the first Halo, Atmosphere,
     * Chromatism, dv or material click schedules both scrolls to index 2, and later tab clicks
     * schedule nothing.
     */
    public static void scrollToPendingEffect(Cam12VagueActivity camera12VagueActivity, RecyclerView rv, int targetIndex) {
        // 只滚动一次
        if (targetIndex >= 0 && rv.getVisibility() == View.VISIBLE && !camera12VagueActivity.hasScrolledToTab) {
            rv.postDelayed(new ScrollToEffectRunnable(camera12VagueActivity, rv, targetIndex), 150);
            // 第二次尝试
            camera12VagueActivity.getWindow().getDecorView().postDelayed(new ScrollToEffectDecorRunnable(camera12VagueActivity, rv, targetIndex), 300);
            // The flag is set as soon as the runnables are queued, not when they run, so no later
            // call can queue a second pair.
            camera12VagueActivity.hasScrolledToTab = true; // 标记已完成滚动
        }
    }

    /**
     * Hides all five slider rows and resets the arrow to up, but leaves the container itself
     * visible. The reset handler collapses the container with its own call right after this one.
     */
    public final void hideSeekBars() {
        this.firstSeekbarLayout.setVisibility(View.GONE);
        this.secondSeekbarLayout.setVisibility(View.GONE);
        this.thirdSeekbarLayout.setVisibility(View.GONE);
        this.fourthSeekbarLayout.setVisibility(View.GONE);
        this.fifthSeekbarLayout.setVisibility(View.GONE);
        this.openButton.setImageResource(com.camera12.iphone12.R.drawable.ic_effect_up);
        this.allSeekbarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches one listener per slider. Each change stores the raw progress in firstValue to
     * fifthValue, copies or converts it into the fields the current effectType uses, redraws and
     * shows the number. Releasing the thumb saves history and refreshes the undo and redo buttons.
     * Calls to setProgress from setSeekBarProgress also reach onProgressChanged when the value
     * actually changes, but they never reach onStopTrackingTouch, so restoring values adds no
     * history.
     */
    public final void initSeekBarListeners() {
        this.firstSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // vagueView is read again on every change rather than captured when the listener
                // is built.
                VagueView camera12VagueView = Cam12VagueActivity.this.vagueView;
                // The raw value is stored for every effect type, and undo and redo read these five
                // raw fields back from history items.
                camera12VagueView.firstValue = progress;
                // The checks are separate ifs, but the effect codes they test do not overlap, so
                // besides the raw store at most one branch runs for a given effectType.
                if (camera12VagueView.effectType == 11) {
                    camera12VagueView.magnifierFirstValue = progress;
                }
                if (camera12VagueView.effectType == 12) {
                    // Inverted and scaled with integer division: progress 0 gives 20, progress 100
                    // gives 0, and progress 37 gives (100 - 37) / 5 = 12.
                    camera12VagueView.vignetteValue = (100 - progress) / 5;
                }
                if (camera12VagueView.effectType == 13) {
                    camera12VagueView.phantomFirstValue = progress;
                }
                // Halo codes 21 to 25 and 32 to 37 (HL-1 to HL-5 and HL-9 to HL-14), the DV codes
                // 60 to 65 and the material codes 66 to 73 all share the overlay fields.
                if (camera12VagueView.effectType == 21 || camera12VagueView.effectType == 22 || camera12VagueView.effectType == 23 ||  camera12VagueView.effectType == 24 || camera12VagueView.effectType == 25 ||  camera12VagueView.effectType == 32 || camera12VagueView.effectType == 33 || camera12VagueView.effectType == 34 || camera12VagueView.effectType == 35|| camera12VagueView.effectType == 36|| camera12VagueView.effectType == 37 || camera12VagueView.effectType == 60|| camera12VagueView.effectType == 61|| camera12VagueView.effectType == 62|| camera12VagueView.effectType == 63|| camera12VagueView.effectType == 64|| camera12VagueView.effectType == 65|| camera12VagueView.effectType == 66|| camera12VagueView.effectType == 67|| camera12VagueView.effectType == 68|| camera12VagueView.effectType == 69|| camera12VagueView.effectType == 70|| camera12VagueView.effectType == 71|| camera12VagueView.effectType == 72|| camera12VagueView.effectType == 73) {
                    camera12VagueView.overlayFirstValue = progress;
                }
                // Codes 26 to 28 (HL-6 to HL-8) use separate halo fields. Their fourth and fifth
                // sliders feed the overlay fields instead.
                if (camera12VagueView.effectType == 26 || camera12VagueView.effectType == 27 || camera12VagueView.effectType == 28) {
                    camera12VagueView.haloFirstValue = progress;
                }
                if (camera12VagueView.effectType == 31) {
                    // The changing flag is true only while updateAtmosphere runs. This slider and
                    // the second call updateAtmosphere directly, while the third and fourth
                    // atmosphere sliders rely on the invalidate alone.
                    camera12VagueView.atmosphereFirstChanging = true;
                    // Scales to one tenth of the bitmap's longer side, falling to height when the
                    // sides are equal. A 4000 by 3000 bitmap at progress 50 gives 400 * 50 / 100 =
                    // 200.
                    if (camera12VagueView.bitmapWidth > camera12VagueView.bitmapHeight) {
                        camera12VagueView.atmosphereFirstValue = ((camera12VagueView.bitmapWidth / 10) * progress) / 100;
                    } else {
                        camera12VagueView.atmosphereFirstValue = ((camera12VagueView.bitmapHeight / 10) * progress) / 100;
                    }
                    camera12VagueView.updateAtmosphere();
                    camera12VagueView.atmosphereFirstChanging = false;
                }
                if (camera12VagueView.effectType == 41) {
                    camera12VagueView.effect41FirstValue = progress;
                }
                if (camera12VagueView.effectType == 42) {
                    // Centred on 50: progress 50 gives 0, 20 gives -30 and 80 gives 30. Code 51
                    // (both sliders) and code 53 (first and second) shift the same way.
                    camera12VagueView.effect42FirstValue = progress - 50;
                }
                if (camera12VagueView.effectType == 43) {
                    camera12VagueView.effect43FirstValue = progress;
                }
                if (camera12VagueView.effectType == 51) {
                    camera12VagueView.effect51FirstValue = progress - 50;
                }
                if (camera12VagueView.effectType == 54) {
                    camera12VagueView.effect54FirstValue = progress;
                }
                if (camera12VagueView.effectType == 55) {
                    camera12VagueView.effect55FirstValue = progress;
                }
                if (camera12VagueView.effectType == 56) {
                    camera12VagueView.effect56FirstValue = progress;
                }
                if (camera12VagueView.effectType == 52) {
                    // Only the first slider of code 52 raises this changed flag. Its second slider
                    // stores the value alone.
                    camera12VagueView.effect52FirstChanged = Boolean.valueOf(true);
                    camera12VagueView.effect52FirstValue = progress;
                }
                if (camera12VagueView.effectType == 53) {
                    camera12VagueView.effect53FirstValue = progress - 50;
                }
                // A single invalidate after all branches, so the redraw sees every field already
                // updated.
                camera12VagueView.invalidate();
                Cam12VagueActivity.this.seekbarNumText.setVisibility(View.VISIBLE);
                // Shows raw progress, not the converted value: vignette at 37 displays 37 although
                // vignetteValue becomes 12.
                Cam12VagueActivity.this.seekbarNumText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // History is saved only when the thumb is released, so one drag gives one undo
                // step however many changes it fired.
                Cam12VagueActivity.this.vagueView.saveHistory();
                Cam12VagueActivity.this.updateUndoRedoState();
                Cam12VagueActivity.this.seekbarNumText.setVisibility(View.GONE);
            }
        });
        this.secondSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                VagueView camera12VagueView = Cam12VagueActivity.this.vagueView;
                // The second slider has no vignette branch, so for code 12 only secondValue
                // changes.
                camera12VagueView.secondValue = progress;
                if (camera12VagueView.effectType == 11) {
                    camera12VagueView.magnifierSecondValue = progress;
                }
                if (camera12VagueView.effectType == 13) {
                    camera12VagueView.phantomSecondValue = progress;
                }
                if (camera12VagueView.effectType == 21 || camera12VagueView.effectType == 22 || camera12VagueView.effectType == 23 ||  camera12VagueView.effectType == 24 || camera12VagueView.effectType == 25 ||  camera12VagueView.effectType == 32 || camera12VagueView.effectType == 33 || camera12VagueView.effectType == 34 || camera12VagueView.effectType == 35|| camera12VagueView.effectType == 36|| camera12VagueView.effectType == 37 || camera12VagueView.effectType == 60|| camera12VagueView.effectType == 61|| camera12VagueView.effectType == 62|| camera12VagueView.effectType == 63|| camera12VagueView.effectType == 64|| camera12VagueView.effectType == 65|| camera12VagueView.effectType == 66|| camera12VagueView.effectType == 67|| camera12VagueView.effectType == 68|| camera12VagueView.effectType == 69|| camera12VagueView.effectType == 70|| camera12VagueView.effectType == 71|| camera12VagueView.effectType == 72|| camera12VagueView.effectType == 73) {
                    camera12VagueView.overlaySecondValue = progress;
                }
                if (camera12VagueView.effectType == 26 || camera12VagueView.effectType == 27 || camera12VagueView.effectType == 28) {
                    camera12VagueView.haloSecondValue = progress;
                }
                if (camera12VagueView.effectType == 31) {
                    camera12VagueView.atmosphereSecondChanging = true;
                    // Halved with integer division: progress 35 gives 17.
                    camera12VagueView.atmosphereSecondValue = progress / 2;
                    camera12VagueView.updateAtmosphere();
                    camera12VagueView.atmosphereSecondChanging = false;
                }
                if (camera12VagueView.effectType == 41) {
                    camera12VagueView.effect41SecondValue = SharedHelpers.combine(100.0f, progress, 10.0f, progress);
                }
                if (camera12VagueView.effectType == 42) {
                    camera12VagueView.effect42SecondValue = progress;
                }
                if (camera12VagueView.effectType == 43) {
                    camera12VagueView.effect43SecondValue = progress;
                }
                if (camera12VagueView.effectType == 51) {
                    camera12VagueView.effect51SecondValue = progress - 50;
                }
                if (camera12VagueView.effectType == 54) {
                    camera12VagueView.effect54SecondValue = progress;
                }
                if (camera12VagueView.effectType == 55) {
                    camera12VagueView.effect55SecondValue = progress;
                }
                if (camera12VagueView.effectType == 56) {
                    camera12VagueView.effect56SecondValue = progress;
                }
                if (camera12VagueView.effectType == 52) {
                    // Stores the value without touching effect52FirstChanged, unlike the first
                    // slider for the same code.
                    camera12VagueView.effect52SecondValue = progress;
                }
                if (camera12VagueView.effectType == 53) {
                    camera12VagueView.effect53SecondValue = progress - 50;
                }
                camera12VagueView.invalidate();
                Cam12VagueActivity.this.seekbarNumText.setVisibility(View.VISIBLE);
                Cam12VagueActivity.this.seekbarNumText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Cam12VagueActivity.this.vagueView.saveHistory();
                Cam12VagueActivity.this.updateUndoRedoState();
                Cam12VagueActivity.this.seekbarNumText.setVisibility(View.GONE);
            }
        });
        this.thirdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                VagueView camera12VagueView = Cam12VagueActivity.this.vagueView;
                // The third slider serves only codes 11, 26 to 28, 31 and 53 to 56. For any other
                // effect only thirdValue changes.
                camera12VagueView.thirdValue = progress;
                if (camera12VagueView.effectType == 11) {
                    camera12VagueView.magnifierThirdValue = progress;
                }
                if (camera12VagueView.effectType == 26 || camera12VagueView.effectType == 27 || camera12VagueView.effectType == 28) {
                    camera12VagueView.haloThirdValue = progress;
                }
                if (camera12VagueView.effectType == 31) {
                    // Stored without calling updateAtmosphere, unlike the first two atmosphere
                    // sliders.
                    camera12VagueView.atmosphereThirdValue = progress;
                }
                if (camera12VagueView.effectType == 54) {
                    camera12VagueView.effect54ThirdValue = progress;
                }
                if (camera12VagueView.effectType == 55) {
                    camera12VagueView.effect55ThirdValue = progress;
                }
                if (camera12VagueView.effectType == 56) {
                    camera12VagueView.effect56ThirdValue = progress;
                }
                if (camera12VagueView.effectType == 53) {
                    camera12VagueView.effect53ThirdValue = progress;
                    // For code 53 the changed flag is tied to the third slider, whereas code 52
                    // ties its flag to the first.
                    camera12VagueView.effect53ThirdChanged = Boolean.valueOf(true);
                }
                camera12VagueView.invalidate();
                Cam12VagueActivity.this.seekbarNumText.setVisibility(View.VISIBLE);
                Cam12VagueActivity.this.seekbarNumText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Cam12VagueActivity.this.vagueView.saveHistory();
                Cam12VagueActivity.this.updateUndoRedoState();
                Cam12VagueActivity.this.seekbarNumText.setVisibility(View.GONE);
            }
        });
        this.fourthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                VagueView camera12VagueView = Cam12VagueActivity.this.vagueView;
                // The fourth slider serves codes 11, 26 to 28, 31 and 54 to 56.
                camera12VagueView.fourthValue = progress;
                if (camera12VagueView.effectType == 11) {
                    camera12VagueView.magnifierFourthValue = progress;
                }
                if (camera12VagueView.effectType == 26 || camera12VagueView.effectType == 27 || camera12VagueView.effectType == 28) {
                    // For HL-6 to HL-8 this slider drives overlayFirstValue, the field the first
                    // slider drives for the other overlay codes.
                    camera12VagueView.overlayFirstValue = progress;
                }
                if (camera12VagueView.effectType == 31) {
                    camera12VagueView.atmosphereFourthValue = progress;
                }
                if (camera12VagueView.effectType == 54) {
                    camera12VagueView.effect54FourthValue = progress;
                }
                if (camera12VagueView.effectType == 55) {
                    // Scaled to nine tenths with integer division: progress 75 gives 675 / 10 =
                    // 67.
                    camera12VagueView.effect55FourthValue = (progress * 9) / 10;
                }
                if (camera12VagueView.effectType == 56) {
                    camera12VagueView.effect56FourthValue = progress;
                }
                camera12VagueView.invalidate();
                Cam12VagueActivity.this.seekbarNumText.setVisibility(View.VISIBLE);
                Cam12VagueActivity.this.seekbarNumText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Cam12VagueActivity.this.vagueView.saveHistory();
                Cam12VagueActivity.this.updateUndoRedoState();
                Cam12VagueActivity.this.seekbarNumText.setVisibility(View.GONE);
            }
        });
        this.fifthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                VagueView camera12VagueView = Cam12VagueActivity.this.vagueView;
                // The fifth slider serves codes 11, 26 to 28 and 54 to 56. Atmosphere (31) has no
                // fifth field, so for it only fifthValue changes.
                camera12VagueView.fifthValue = progress;
                if (camera12VagueView.effectType == 11) {
                    camera12VagueView.magnifierFifthValue = progress;
                }
                if (camera12VagueView.effectType == 26 || camera12VagueView.effectType == 27 || camera12VagueView.effectType == 28) {
                    // Same pattern as the fourth slider: HL-6 to HL-8 take overlaySecondValue from
                    // here.
                    camera12VagueView.overlaySecondValue = progress;
                }
                if (camera12VagueView.effectType == 54) {
                    camera12VagueView.effect54FifthValue = progress;
                }
                if (camera12VagueView.effectType == 55) {
                    camera12VagueView.effect55FifthValue = progress;
                }
                if (camera12VagueView.effectType == 56) {
                    camera12VagueView.effect56FifthValue = progress;
                }
                camera12VagueView.invalidate();
                Cam12VagueActivity.this.seekbarNumText.setVisibility(View.VISIBLE);
                Cam12VagueActivity.this.seekbarNumText.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Cam12VagueActivity.this.vagueView.saveHistory();
                Cam12VagueActivity.this.updateUndoRedoState();
                Cam12VagueActivity.this.seekbarNumText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Gives all six tabs white text and the unselected background. Every tab handler calls this
     * first and then gives only its own label the selected background, so one tab looks selected
     * after each accepted click.
     */
    public final void resetTabColors() {
        // 未选中状态使用白色文字
        this.h.setTextColor(Color.WHITE);
        this.i.setTextColor(Color.WHITE);
        this.j.setTextColor(Color.WHITE);
        this.p.setTextColor(Color.WHITE);
        this.o.setTextColor(Color.WHITE);
        this.q.setTextColor(Color.WHITE);

        // 清理背景
        this.h.setBackgroundResource(com.camera12.iphone12.R.drawable.effect_tab_bg);
        this.i.setBackgroundResource(com.camera12.iphone12.R.drawable.effect_tab_bg);
        this.j.setBackgroundResource(com.camera12.iphone12.R.drawable.effect_tab_bg);
        this.p.setBackgroundResource(com.camera12.iphone12.R.drawable.effect_tab_bg);
        this.o.setBackgroundResource(com.camera12.iphone12.R.drawable.effect_tab_bg);
        this.q.setBackgroundResource(com.camera12.iphone12.R.drawable.effect_tab_bg);
    }

    // 初始化方法
    public final void initData() {
        // Needs bindViews to have run, since it calls into vagueView. The six lists start empty
        // here, and the worker thread in onCreate fills them.
        this.sourceBitmap = Bitmap.createBitmap(KitBitmap);
        this.vagueView.setSourceBitmap(this.sourceBitmap);
        this.vagueView.prepare();
        this.basicEffects = new ArrayList<>();
        this.haloEffects = new ArrayList<>();
        this.atmosphereEffects = new ArrayList<>();
        this.glitchEffects = new ArrayList<>();
        this.dvEffects = new ArrayList<>();
        this.materialEffects = new ArrayList<>();
    }

    /**
     * Pushes five saved values back onto the sliders; undo and redo call it through
     * vagueView.activity. Each setProgress that changes a value runs that slider's
     * onProgressChanged, which recomputes the effect-specific field for the current effectType and
     * makes seekbarNumText visible again. For that reason the undo and redo handlers hide the
     * number once more afterwards. The hide at the top covers calls where no value changes.
     */
    public void setSeekBarProgress(int first, int second, int third, int fourth, int fifth) {
        this.seekbarNumText.setVisibility(View.GONE);
        this.firstSeekBar.setProgress(first);
        this.secondSeekBar.setProgress(second);
        this.thirdSeekBar.setProgress(third);
        this.fourthSeekBar.setProgress(fourth);
        this.fifthSeekBar.setProgress(fifth);
    }

    /**
     * Maps the two history flags to button looks, and the four branches cover every combination.
     * An available action gets the active drawable and an accent tint: poster_maker_accent_color
     * in the poster maker package, accent_color otherwise. An unavailable action gets the inactive
     * drawable and white_text_color in every app.
     */
    public void updateUndoRedoState() {
        if (this.vagueView.canUndo() && this.vagueView.canRedo()) {
            this.undoButton.setImageResource(com.camera12.iphone12.R.drawable.effect_undo_active);
            this.redoButton.setImageResource(com.camera12.iphone12.R.drawable.effect_redo_active);
            // 对于 poster maker 使用强调色，其他应用保持原来的 accent_color
            if (AppConfigUtils.isPosterMakerApp(getPackageName())) {
                this.undoButton.setColorFilter(getResources().getColor(com.camera12.iphone12.R.color.poster_maker_accent_color));
                this.redoButton.setColorFilter(getResources().getColor(com.camera12.iphone12.R.color.poster_maker_accent_color));
            } else {
                this.undoButton.setColorFilter(getResources().getColor(com.camera12.iphone12.R.color.accent_color));
                this.redoButton.setColorFilter(getResources().getColor(com.camera12.iphone12.R.color.accent_color));
            }
        } else if (this.vagueView.canUndo() && !this.vagueView.canRedo()) {
            this.undoButton.setImageResource(com.camera12.iphone12.R.drawable.effect_undo_active);
            this.redoButton.setImageResource(com.camera12.iphone12.R.drawable.effect_redo_inactive);
            if (AppConfigUtils.isPosterMakerApp(getPackageName())) {
                this.undoButton.setColorFilter(getResources().getColor(com.camera12.iphone12.R.color.poster_maker_accent_color));
                this.redoButton.setColorFilter(getResources().getColor(com.camera12.iphone12.R.color.white_text_color));
            } else {
                this.undoButton.setColorFilter(getResources().getColor(com.camera12.iphone12.R.color.accent_color));
                this.redoButton.setColorFilter(getResources().getColor(com.camera12.iphone12.R.color.white_text_color));
            }
        } else if (this.vagueView.canRedo() && !this.vagueView.canUndo()) {
            this.undoButton.setImageResource(com.camera12.iphone12.R.drawable.effect_undo_inactive);
            this.redoButton.setImageResource(com.camera12.iphone12.R.drawable.effect_redo_active);
            if (AppConfigUtils.isPosterMakerApp(getPackageName())) {
                this.undoButton.setColorFilter(getResources().getColor(com.camera12.iphone12.R.color.white_text_color));
                this.redoButton.setColorFilter(getResources().getColor(com.camera12.iphone12.R.color.poster_maker_accent_color));
            } else {
                this.undoButton.setColorFilter(getResources().getColor(com.camera12.iphone12.R.color.white_text_color));
                this.redoButton.setColorFilter(getResources().getColor(com.camera12.iphone12.R.color.accent_color));
            }
        } else if (!this.vagueView.canRedo() && !this.vagueView.canUndo()) {
            this.undoButton.setImageResource(com.camera12.iphone12.R.drawable.effect_undo_inactive);
            this.redoButton.setImageResource(com.camera12.iphone12.R.drawable.effect_redo_inactive);
            // 不管是哪个应用，都使用 white_text_color
            this.undoButton.setColorFilter(getResources().getColor(com.camera12.iphone12.R.color.white_text_color));
            this.redoButton.setColorFilter(getResources().getColor(com.camera12.iphone12.R.color.white_text_color));
        }
    }

    /**
     * Has to run right after setContentView, because every other method reads the fields filled
     * here. It looks the ids up in whichever of the three layouts onCreate inflated, so each
     * layout needs them all; a missing view makes a setOnClickListener call below throw, and
     * onCreate's catch then finishes the activity. The activity is the click listener for every
     * button and tab, and onClick dispatches on the view id.
     */
    public final void bindViews() {
        this.seekbarNumText = (TextView) findViewById(com.camera12.iphone12.R.id.seekbarNum);

        this.RvBBtn = (RecyclerView) findViewById(com.camera12.iphone12.R.id.RvBBtn);
        this.RvHaloBtn = (RecyclerView) findViewById(com.camera12.iphone12.R.id.RvHaloBtn);
        this.RvABtn = (RecyclerView) findViewById(com.camera12.iphone12.R.id.RvABtn);
        this.RvCBtn = (RecyclerView) findViewById(com.camera12.iphone12.R.id.RvCBtn); // 色差故障RV
        this.RvDBtn = (RecyclerView) findViewById(com.camera12.iphone12.R.id.RvDBtn);
        this.RvMBtn = (RecyclerView) findViewById(com.camera12.iphone12.R.id.RvMBtn); // 材料贴图RV

        this.vagueView = (VagueView) findViewById(com.camera12.iphone12.R.id.VagueView);
        this.m = (GestureFrameLayout) findViewById(com.camera12.iphone12.R.id.vagueViewL);
        this.undoLayout = (RelativeLayout) findViewById(com.camera12.iphone12.R.id.undo_layout);
        this.undoButton = (ImageView) findViewById(com.camera12.iphone12.R.id.IvUndo);
        this.redoButton = (ImageView) findViewById(com.camera12.iphone12.R.id.IvRedo);
        this.openButton = (ImageView) findViewById(com.camera12.iphone12.R.id.IvOpen);
        this.closeButton = (ImageView) findViewById(com.camera12.iphone12.R.id.ic_close);
        this.confirmButton = (ImageView) findViewById(com.camera12.iphone12.R.id.ic_confirm);
        this.backButton = (ImageView) findViewById(com.camera12.iphone12.R.id.back_btn); // 返回按钮
        this.h = (TextView) findViewById(com.camera12.iphone12.R.id.Basics);
        this.i = (TextView) findViewById(com.camera12.iphone12.R.id.Halo);
        this.j = (TextView) findViewById(com.camera12.iphone12.R.id.Atmosphere);
        this.p = (TextView) findViewById(com.camera12.iphone12.R.id.Chromatism);
        this.o = (TextView) findViewById(com.camera12.iphone12.R.id.dv);
        this.q = (TextView) findViewById(com.camera12.iphone12.R.id.material); // Material标签页

        this.firstText = (TextView) findViewById(com.camera12.iphone12.R.id.FirstText);
        this.secondText = (TextView) findViewById(com.camera12.iphone12.R.id.SecondText);
        this.thirdText = (TextView) findViewById(com.camera12.iphone12.R.id.ThirdText);
        this.fourthText = (TextView) findViewById(com.camera12.iphone12.R.id.FourthText);
        this.fifthText = (TextView) findViewById(com.camera12.iphone12.R.id.FifthText);

        LinearLayout allSeekBarLayout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.ALLSeekbar);
        this.firstSeekbarLayout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.FirstSeekbarL);
        this.secondSeekbarLayout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.SecondSeekbarL);
        this.thirdSeekbarLayout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.ThirdSeekbarL);
        this.fourthSeekbarLayout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.FourthSeekbarL);
        this.fifthSeekbarLayout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.FifthSeekbarL);

        this.firstSeekBar = (SeekBar) findViewById(com.camera12.iphone12.R.id.FirstSeekbar);
        this.secondSeekBar = (SeekBar) findViewById(com.camera12.iphone12.R.id.SecondSeekbar);
        this.thirdSeekBar = (SeekBar) findViewById(com.camera12.iphone12.R.id.ThirdSeekbar);
        this.fourthSeekBar = (SeekBar) findViewById(com.camera12.iphone12.R.id.FourthSeekbar);
        this.fifthSeekBar = (SeekBar) findViewById(com.camera12.iphone12.R.id.FifthSeekbar);

        this.allSeekbarLayout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.ALLSeekbarL);

        this.effectNullButton = (ImageView) findViewById(com.camera12.iphone12.R.id.effectNull); // reset按钮
        this.effectScrollView = (CustomScrollView) findViewById(com.camera12.iphone12.R.id.RvL);
        this.textScrollView = (CustomScrollView) findViewById(com.camera12.iphone12.R.id.TextL);
        this.lLayout = (RotateLoading) findViewById(com.camera12.iphone12.R.id.loading_image);
        this.undoButton.setOnClickListener(this);
        this.redoButton.setOnClickListener(this);
        this.openButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.h.setOnClickListener(this);
        this.i.setOnClickListener(this);
        this.j.setOnClickListener(this);
        this.p.setOnClickListener(this);
        this.effectNullButton.setOnClickListener(this);
        this.effectScrollView.setOnClickListener(this);
        this.textScrollView.setOnClickListener(this);
        this.o.setOnClickListener(this);
        this.q.setOnClickListener(this);

        // 初始化时设置 Basics 标签页的选中背景
        if (AppConfigUtils.isPosterMakerApp(getPackageName())) {
            // Poster maker is tested before art, so a package matching both gets the poster
            // background. Every tab handler repeats this three-way choice for its own label.
            this.h.setBackgroundResource(com.camera12.iphone12.R.drawable.poster_item_tab_select_bg);
        } else if (AppConfigUtils.isArtApp(getPackageName())) {
            this.h.setBackgroundResource(com.camera12.iphone12.R.drawable.art_item_tab_select_bg);
        } else {
            this.h.setBackgroundResource(com.camera12.iphone12.R.drawable.effect_tab_select_bg);
        }
    }

    /**
     * One handler for all registered views, using an if-else chain on the id. The two scroll
     * strips are registered too but have no branch, so clicks on them do nothing.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        if (viewId == com.camera12.iphone12.R.id.IvUndo) {
            VagueView vagueView = this.vagueView;
            // Undo needs at least two entries: the top one moves to redoList and the one beneath
            // it becomes the restored state, so the bottom entry is never popped. Example: with
            // undoList [A, B, C], C moves to redoList and B's five values are applied, leaving [A,
            // B].
            if (vagueView.undoList != null && vagueView.undoList.size() >= 2) {
                HistoryItem item = vagueView.undoList.get(vagueView.undoList.size() - 1);
                vagueView.redoList.add(item);
                vagueView.undoList.remove(vagueView.undoList.size() - 1);
                HistoryItem historyItem = vagueView.undoList.get(vagueView.undoList.size() - 1);
                vagueView.firstValue = historyItem.firstValue;
                vagueView.secondValue = historyItem.secondValue;
                vagueView.thirdValue = historyItem.thirdValue;
                vagueView.fourthValue = historyItem.fourthValue;
                vagueView.fifthValue = historyItem.fifthValue;

                // Restoring through the sliders lets each onProgressChanged rebuild the
                // effect-specific fields from the restored raw values.
                vagueView.activity.setSeekBarProgress(vagueView.firstValue, vagueView.secondValue, vagueView.thirdValue, vagueView.fourthValue, vagueView.fifthValue);
            }
            // The redraw, applyHistoryState, the button refresh and the number hide run even when
            // nothing was popped.
            vagueView.invalidate();
            vagueView.applyHistoryState();
            updateUndoRedoState();
            this.seekbarNumText.setVisibility(View.GONE);

        }
        else if (viewId == com.camera12.iphone12.R.id.IvRedo) {
            VagueView vagueView2 = this.vagueView;
            // Redo applies the item obtained through SharedHelpers.fromEnd, pushes it onto
            // undoList and removes the last redoList entry. It runs only when redoList has at
            // least one entry.
            if (vagueView2.redoList != null && vagueView2.redoList.size() >= 1) {
                HistoryItem item = (HistoryItem) SharedHelpers.fromEnd(vagueView2.redoList, 1);
                vagueView2.firstValue = item.firstValue;
                vagueView2.secondValue = item.secondValue;
                vagueView2.thirdValue = item.thirdValue;
                vagueView2.fourthValue = item.fourthValue;
                vagueView2.fifthValue = item.fifthValue;
                vagueView2.undoList.add(item);
                vagueView2.redoList.remove(vagueView2.redoList.size() - 1);

                vagueView2.activity.setSeekBarProgress(vagueView2.firstValue, vagueView2.secondValue, vagueView2.thirdValue, vagueView2.fourthValue, vagueView2.fifthValue);
            }
            vagueView2.invalidate();
            vagueView2.applyHistoryState();
            updateUndoRedoState();
            this.seekbarNumText.setVisibility(View.GONE);
        }
        else if (viewId == com.camera12.iphone12.R.id.IvOpen) {
            // 展开或收起滑块区域
            if (this.allSeekbarLayout.getVisibility() == View.GONE) {
                // Opening flips the arrow to down, but the container appears only while an effect
                // other than 1 is active. After a reset, which sets effectType to 1, the arrow
                // changes and the panel stays hidden.
                this.openButton.setImageResource(com.camera12.iphone12.R.drawable.ic_effect_down);
                if (this.vagueView.effectType != 1) {
                    this.allSeekbarLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // Closing always hides the container and restores the up arrow, the same state the
                // reset handler leaves.
                this.openButton.setImageResource(com.camera12.iphone12.R.drawable.ic_effect_up);
                this.allSeekbarLayout.setVisibility(View.GONE);
            }
        }
        else if (viewId == com.camera12.iphone12.R.id.back_btn || viewId == com.camera12.iphone12.R.id.ic_close) {
            // setPackage limits the finish_photoeffect_view broadcast to receivers in this app.
            // The same three steps close the editor from the back key and after a save.
            Intent sendBroadcast = new Intent("finish_photoeffect_view");
            sendBroadcast.setPackage(getPackageName());
            sendBroadcast(sendBroadcast);
            finish();
            overridePendingTransition(0, com.camera12.iphone12.R.anim.photoeffect_out);

        }
        else if (viewId == com.camera12.iphone12.R.id.ic_confirm) {
            // In an ad-enabled app, any of the three preference flags clears needAd, and
            // watch_ad_success is written back as false so one successful ad watch covers one
            // save. In other apps needAd is always cleared.
            if (AppConfigUtils.isAdEnabledApp(getPackageName())) {
                if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false) || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("watch_ad_success", false)) {
                    this.needAd = false;
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("watch_ad_success", false).apply();
                }
            } else {
                this.needAd = false;
            }
            if (this.needAd) {
                // On this path the spinner is not shown and the activity does not finish here.
                // getResultBitmap runs on the UI thread, and its bitmap goes to
                // AppConfigUtils.requestAdForSave.
                AppConfigUtils.requestAdForSave(this, this.vagueView.getResultBitmap());

            } else {
                // The spinner is shown and sideLL hidden for the rest of the save. The activity
                // finishes once the save ends, so sideLL is not shown again.
                this.lLayout.setVisibility(View.VISIBLE);
                this.lLayout.start();
                findViewById(com.camera12.iphone12.R.id.sideLL).setVisibility(View.GONE);
                this.vagueView.setLightValue(40);
                // Rendering and writing the PNG happen on a new thread. The UI thread touches
                // resultBitmap again only inside the runnable posted at the end.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Both an exception and an OutOfMemoryError leave resultBitmap null,
                            // which the UI runnable reports with an error toast.
                            Cam12VagueActivity.this.resultBitmap = Cam12VagueActivity.this.vagueView.getResultBitmap();
                        } catch (Exception e) {
                            Cam12VagueActivity.this.resultBitmap = null;
                        } catch (OutOfMemoryError e2) {
                            Cam12VagueActivity.this.resultBitmap = null;
                        }
                        if (Cam12VagueActivity.this.resultBitmap != null) {
                            // The name is fixed, so every save targets the same photoeffect.png in
                            // the app's private files directory, and its absolute path goes under
                            // photoeffect_result_file_path. A failed render leaves both the file
                            // and that preference untouched.
                            File file = new File(Cam12VagueActivity.this.getFilesDir(), "photoeffect.png");
                            ScreenUtil.saveBitmap(Cam12VagueActivity.this.resultBitmap, file.getAbsolutePath(), Bitmap.CompressFormat.PNG);

                            PreferenceManager.getDefaultSharedPreferences(Cam12VagueActivity.this).edit().putString("photoeffect_result_file_path", file.getAbsolutePath()).apply();
                        }
                        // The editor closes whether or not rendering worked. On failure the toast
                        // comes first and the finish broadcast is still sent.
                        Cam12VagueActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Cam12VagueActivity.this.lLayout.setVisibility(View.GONE);
                                Cam12VagueActivity.this.lLayout.stop();
                                if (Cam12VagueActivity.this.resultBitmap == null) {
                                    ToastUtils.makeText(Cam12VagueActivity.this, com.camera12.iphone12.R.string.error,
                                            Toast.LENGTH_SHORT).show();
                                }
                                Intent sendBroadcast = new Intent("finish_photoeffect_view");
                                sendBroadcast.setPackage(Cam12VagueActivity.this.getPackageName());
                                Cam12VagueActivity.this.sendBroadcast(sendBroadcast);
                                Cam12VagueActivity.this.finish();
                                Cam12VagueActivity.this.overridePendingTransition(0, com.camera12.iphone12.R.anim.photoeffect_out);
                            }
                        });
                    }
                }).start();
            }
        }
        else if (viewId == com.camera12.iphone12.R.id.effectNull) {
            // Returns the editor to effect 1 with no selection. This also runs automatically
            // through performClick 150 ms after the lists appear, so each session starts in this
            // state.
            this.undoLayout.setVisibility(View.GONE);
            this.hasEffectSelected = false; // 重置特效选择状态

            VagueView vagueView3 = this.vagueView;
            vagueView3.effectType = 1;
            vagueView3.invalidate();
            this.vagueView.resetEffect();
            // Reset adapters to remove any selection state
            this.basicAdapter.selected = Boolean.valueOf(false);
            this.haloAdapter.selected = Boolean.valueOf(false);
            this.atmosphereAdapter.selected = Boolean.valueOf(false);
            this.chromatismAdapter.selected = Boolean.valueOf(false);
            this.dvAdapter.selected = Boolean.valueOf(false);
            this.materialAdapter.selected = Boolean.valueOf(false);
            // Each adapter is notified and then set on its list again, so all six lists rebind
            // with the cleared selected flag.
            this.basicAdapter.notifyDataSetChanged();
            this.haloAdapter.notifyDataSetChanged();
            this.atmosphereAdapter.notifyDataSetChanged();
            this.chromatismAdapter.notifyDataSetChanged();
            this.dvAdapter.notifyDataSetChanged();
            this.materialAdapter.notifyDataSetChanged();
            this.RvBBtn.setAdapter(this.basicAdapter);
            this.RvHaloBtn.setAdapter(this.haloAdapter);
            this.RvABtn.setAdapter(this.atmosphereAdapter);
            this.RvCBtn.setAdapter(this.chromatismAdapter);
            this.RvDBtn.setAdapter(this.dvAdapter);
            this.RvMBtn.setAdapter(this.materialAdapter);

            // hideSeekBars leaves the container visible and the lines below collapse it, so the
            // panel ends closed with the up arrow.
            hideSeekBars();
            updateUndoRedoState(); // 更新撤销/重做按钮
            this.seekbarNumText.setVisibility(View.GONE);
            // 重置IvOpen按钮的状态
            this.openButton.setImageResource(com.camera12.iphone12.R.drawable.ic_effect_up);
            this.allSeekbarLayout.setVisibility(View.GONE);

            // 记录当前特效类型
            this.lastEffectType = this.vagueView.effectType;
        }
        else if (viewId == com.camera12.iphone12.R.id.Basics) {
            // 时间锁检查
            if (System.currentTimeMillis() - lastTabClickTime < 800) {
                return; // 如果在800ms内重复点击则忽略
            }
            // A click within 800 ms of the last accepted tab click returns early above. For
            // example, clicks at 0, 500 and 900 ms accept the first and third. Basics is the only
            // tab that scrolls both strips fully left instead of by an offset, and the only one
            // that never calls scrollToPendingEffect.
            this.isTabAnimating = true; // 标记动画开始
            resetTabColors(); // 使用封装方法重置所有标签颜色

            if (AppConfigUtils.isPosterMakerApp(getPackageName())) {
                this.h.setBackgroundResource(com.camera12.iphone12.R.drawable.poster_item_tab_select_bg);
            } else if (AppConfigUtils.isArtApp(getPackageName())) {
                this.h.setBackgroundResource(com.camera12.iphone12.R.drawable.art_item_tab_select_bg);
            } else {
                this.h.setBackgroundResource(com.camera12.iphone12.R.drawable.effect_tab_select_bg);
            }
            // Only this list is made visible; the other lists keep whatever visibility they had.
            this.RvBBtn.setVisibility(View.VISIBLE); // 显示当前特效列表
            this.effectScrollView.fullScroll(View.FOCUS_LEFT); // 水平滚动到最左侧
            this.textScrollView.fullScroll(View.FOCUS_LEFT); // 水平滚动到最左侧
            // Releases isTabAnimating after 500 ms, which is shorter than the 800 ms gap between
            // accepted clicks.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTabAnimating = false; // 动画结束后释放锁
                }
            }, 500); // 500ms后释放
            lastTabClickTime = System.currentTimeMillis(); // 更新点击时间
        }
        else if (viewId == com.camera12.iphone12.R.id.Halo) {
            // 时间锁检查
            if (System.currentTimeMillis() - lastTabClickTime < 800) {
                return; // 如果在800ms内重复点击则忽略
            }
            // Halo, Chromatism, Atmosphere, dv and material follow one pattern: restyle the tabs,
            // show their own list, smooth-scroll the effect strip, then 500 ms later release
            // isTabAnimating and try scrollToPendingEffect on their own list.
            this.isTabAnimating = true; // 标记动画开始
            resetTabColors(); // 使用封装方法重置所有标签颜色
            if (AppConfigUtils.isPosterMakerApp(getPackageName())) {
                this.i.setBackgroundResource(com.camera12.iphone12.R.drawable.poster_item_tab_select_bg);
            } else if (AppConfigUtils.isArtApp(getPackageName())) {
                this.i.setBackgroundResource(com.camera12.iphone12.R.drawable.art_item_tab_select_bg);
            } else {
                this.i.setBackgroundResource(com.camera12.iphone12.R.drawable.effect_tab_select_bg);
            }
            this.RvHaloBtn.setVisibility(View.VISIBLE); // 显示当前特效列表

            // The distance is this tab's fixed dp offset minus scrollOffset, so the strip lands at
            // that offset from wherever it is. If dpToPx(189) yields 567 px and scrollOffset is
            // 300, the strip moves by +267 px; with scrollOffset 700 it moves by -133 px.
            this.effectScrollView.smoothScrollBy(DensityUtil.dpToPx(189.0f) - this.scrollOffset, 0);

            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTabAnimating = false; // 动画结束后释放锁
                    // Runs after the 500 ms delay, when the list made visible above passes the
                    // visibility check in scrollToPendingEffect.
                    scrollToPendingEffect(Cam12VagueActivity.this, RvHaloBtn, pendingEffectIndex);
                }
            }, 500); // 500ms后释放
            lastTabClickTime = System.currentTimeMillis(); // 更新点击时间
        }
        else if (viewId == com.camera12.iphone12.R.id.Chromatism) {
            // 时间锁检查
            if (System.currentTimeMillis() - lastTabClickTime < 800) {
                return; // 如果在800ms内重复点击则忽略
            }
            this.isTabAnimating = true; // 标记动画开始
            resetTabColors(); // 使用封装方法重置所有标签颜色

            if (AppConfigUtils.isPosterMakerApp(getPackageName())) {
                this.p.setBackgroundResource(com.camera12.iphone12.R.drawable.poster_item_tab_select_bg);
            } else if (AppConfigUtils.isArtApp(getPackageName())) {
                this.p.setBackgroundResource(com.camera12.iphone12.R.drawable.art_item_tab_select_bg);
            } else {
                this.p.setBackgroundResource(com.camera12.iphone12.R.drawable.effect_tab_select_bg);
            }
            this.RvCBtn.setVisibility(View.VISIBLE); // 显示当前特效列表

            // The offsets grow in strip order: Halo 189, Atmosphere 1071, Chromatism 1512, dv 1891
            // and material 2267 dp, with Basics at the far left. The order of the branches in this
            // chain does not matter.
            effectScrollView.smoothScrollBy(DensityUtil.dpToPx(1512.0f) - this.scrollOffset, 0);

            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTabAnimating = false; // 动画结束后释放锁
                    scrollToPendingEffect(Cam12VagueActivity.this, RvCBtn, pendingEffectIndex);
                }
            }, 500); // 500ms后释放
            lastTabClickTime = System.currentTimeMillis(); // 更新点击时间
        }
        else if (viewId == com.camera12.iphone12.R.id.Atmosphere) {
            // 时间锁检查
            if (System.currentTimeMillis() - lastTabClickTime < 800) {
                return; // 如果在800ms内重复点击则忽略
            }
            this.isTabAnimating = true; // 标记动画开始
            resetTabColors(); // 使用封装方法重置所有标签颜色

            if (AppConfigUtils.isPosterMakerApp(getPackageName())) {
                this.j.setBackgroundResource(com.camera12.iphone12.R.drawable.poster_item_tab_select_bg);
            } else if (AppConfigUtils.isArtApp(getPackageName())) {
                this.j.setBackgroundResource(com.camera12.iphone12.R.drawable.art_item_tab_select_bg);
            } else {
                this.j.setBackgroundResource(com.camera12.iphone12.R.drawable.effect_tab_select_bg);
            }
            this.RvABtn.setVisibility(View.VISIBLE); // 显示当前特效列表

            // Same rule as Halo with this tab's own offset, and again it depends on scrollOffset
            // being current.
            this.effectScrollView.smoothScrollBy(DensityUtil.dpToPx(1071.0f) - this.scrollOffset, 0);

            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTabAnimating = false; // 动画结束后释放锁
                    scrollToPendingEffect(Cam12VagueActivity.this, RvABtn, pendingEffectIndex);
                }
            }, 500); // 500ms后释放
            lastTabClickTime = System.currentTimeMillis(); // 更新点击时间
        }
        else if (viewId == com.camera12.iphone12.R.id.dv) {
            // 时间锁检查
            if (System.currentTimeMillis() - lastTabClickTime < 800) {
                return; // 如果在800ms内重复点击则忽略
            }
            this.isTabAnimating = true; // 标记动画开始
            resetTabColors(); // 使用封装方法重置所有标签颜色

            if (AppConfigUtils.isPosterMakerApp(getPackageName())) {
                this.o.setBackgroundResource(com.camera12.iphone12.R.drawable.poster_item_tab_select_bg);
            } else if (AppConfigUtils.isArtApp(getPackageName())) {
                this.o.setBackgroundResource(com.camera12.iphone12.R.drawable.art_item_tab_select_bg);
            } else {
                this.o.setBackgroundResource(com.camera12.iphone12.R.drawable.effect_tab_select_bg);
            }
            this.RvDBtn.setVisibility(View.VISIBLE); // 显示当前特效列表
            // dv and material can be opened only by a click, since the start-up preferences name
            // only the halo, atmosphere and chromatism tabs.
            this.effectScrollView.smoothScrollBy(DensityUtil.dpToPx(1891.0f) - this.scrollOffset, 0);

            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTabAnimating = false; // 动画结束后释放锁
                    scrollToPendingEffect(Cam12VagueActivity.this, RvDBtn, pendingEffectIndex);
                }
            }, 500); // 500ms后释放
            lastTabClickTime = System.currentTimeMillis(); // 更新点击时间
        }
        else if (viewId == com.camera12.iphone12.R.id.material) {
            // 时间锁检查
            if (System.currentTimeMillis() - lastTabClickTime < 800) {
                return; // 如果在800ms内重复点击则忽略
            }
            this.isTabAnimating = true; // 标记动画开始
            resetTabColors(); // 使用封装方法重置所有标签颜色

            if (AppConfigUtils.isPosterMakerApp(getPackageName())) {
                this.q.setBackgroundResource(com.camera12.iphone12.R.drawable.poster_item_tab_select_bg);
            } else if (AppConfigUtils.isArtApp(getPackageName())) {
                this.q.setBackgroundResource(com.camera12.iphone12.R.drawable.art_item_tab_select_bg);
            } else {
                this.q.setBackgroundResource(com.camera12.iphone12.R.drawable.effect_tab_select_bg);
            }
            this.RvMBtn.setVisibility(View.VISIBLE); // 显示当前特效列表
            this.effectScrollView.smoothScrollBy(DensityUtil.dpToPx(2267.0f) - this.scrollOffset, 0);

            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTabAnimating = false; // 动画结束后释放锁
                    scrollToPendingEffect(Cam12VagueActivity.this, RvMBtn, pendingEffectIndex);
                }
            }, 500); // 500ms后释放
            lastTabClickTime = System.currentTimeMillis(); // 更新点击时间
        }
    }

    /**
     * Everything runs inside one try, so a failure at any step finishes the activity with an error
     * toast. The layout depends on the package: the cut-bg and default layouts both get a black
     * status bar, and poster maker gets its own layout and status bar handling.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            if (AppConfigUtils.isCutBgApp(getPackageName())) {
                AppConfigUtils.setStatusBarColor(this, Color.BLACK);
                setContentView(com.camera12.iphone12.R.layout.activity_vague_for_cutbg);
            } else if (AppConfigUtils.isPosterMakerApp(getPackageName())) {
                // 为 poster maker 使用专用布局
                setContentView(com.camera12.iphone12.R.layout.activity_vague_for_poster);
                // 设置状态栏颜色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On API 23 and later poster maker sets its status bar colour from a literal
                    // int; on older versions the window goes fullscreen instead.
                    getWindow().setStatusBarColor(-16053493);
                } else {
                    // 低版本使用全屏
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                AppConfigUtils.setStatusBarColor(this, Color.BLACK);
                setContentView(com.camera12.iphone12.R.layout.activity_vague);
            }
            // Order matters: bindViews fills the fields that initData (vagueView) and
            // initSeekBarListeners (the five sliders) use.
            bindViews();
            initData();
            initSeekBarListeners();
            // The spinner stays up until the runnable posted by the worker thread stops it.
            this.lLayout.setVisibility(View.VISIBLE);
            this.lLayout.start();
            // Effect entries are built off the UI thread through vagueView.createEffect. All
            // adding finishes before runOnUiThread queues the setup, so the adapters are built
            // over the filled lists.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The first argument is the effect code the slider listeners branch on,
                        // and the second a variant number. All seven atmosphere entries share code
                        // 31 with variants 1 to 7; every other entry uses variant 1.
                        Cam12VagueActivity.this.basicEffects.add(Cam12VagueActivity.this.vagueView.createEffect(11, 1, "Magnifier", com.camera12.iphone12.R.drawable.basic_magnifier));
                        Cam12VagueActivity.this.basicEffects.add(Cam12VagueActivity.this.vagueView.createEffect(12, 1, "Vignette", com.camera12.iphone12.R.drawable.basic_vignette));
                        Cam12VagueActivity.this.basicEffects.add(Cam12VagueActivity.this.vagueView.createEffect(13, 1, "Phantom", com.camera12.iphone12.R.drawable.basic_phantom));
                        Cam12VagueActivity.this.haloEffects.add(Cam12VagueActivity.this.vagueView.createEffect(21, 1, "HL-1", com.camera12.iphone12.R.drawable.halo_hl_1));
                        Cam12VagueActivity.this.haloEffects.add(Cam12VagueActivity.this.vagueView.createEffect(22, 1, "HL-2", com.camera12.iphone12.R.drawable.halo_hl_2));
                        Cam12VagueActivity.this.haloEffects.add(Cam12VagueActivity.this.vagueView.createEffect(23, 1, "HL-3", com.camera12.iphone12.R.drawable.halo_hl_3));
                        Cam12VagueActivity.this.haloEffects.add(Cam12VagueActivity.this.vagueView.createEffect(24, 1, "HL-4", com.camera12.iphone12.R.drawable.halo_hl_4));
                        Cam12VagueActivity.this.haloEffects.add(Cam12VagueActivity.this.vagueView.createEffect(25, 1, "HL-5", com.camera12.iphone12.R.drawable.halo_hl_5));
                        Cam12VagueActivity.this.haloEffects.add(Cam12VagueActivity.this.vagueView.createEffect(26, 1, "HL-6", com.camera12.iphone12.R.drawable.halo_hl_6));
                        Cam12VagueActivity.this.haloEffects.add(Cam12VagueActivity.this.vagueView.createEffect(27, 1, "HL-7", com.camera12.iphone12.R.drawable.halo_hl_7));
                        Cam12VagueActivity.this.haloEffects.add(Cam12VagueActivity.this.vagueView.createEffect(28, 1, "HL-8", com.camera12.iphone12.R.drawable.halo_hl_8));
                        Cam12VagueActivity.this.haloEffects.add(Cam12VagueActivity.this.vagueView.createEffect(32, 1, "HL-9", com.camera12.iphone12.R.drawable.halo_hl_9));
                        Cam12VagueActivity.this.haloEffects.add(Cam12VagueActivity.this.vagueView.createEffect(33, 1, "HL-10", com.camera12.iphone12.R.drawable.halo_hl_10));
                        Cam12VagueActivity.this.haloEffects.add(Cam12VagueActivity.this.vagueView.createEffect(34, 1, "HL-11", com.camera12.iphone12.R.drawable.halo_hl_11));
                        Cam12VagueActivity.this.haloEffects.add(Cam12VagueActivity.this.vagueView.createEffect(35, 1, "HL-12", com.camera12.iphone12.R.drawable.halo_hl_12));
                        Cam12VagueActivity.this.haloEffects.add(Cam12VagueActivity.this.vagueView.createEffect(36, 1, "HL-13", com.camera12.iphone12.R.drawable.halo_hl_13));
                        Cam12VagueActivity.this.haloEffects.add(Cam12VagueActivity.this.vagueView.createEffect(37, 1, "HL-14", com.camera12.iphone12.R.drawable.halo_hl_14));
                        Cam12VagueActivity.this.atmosphereEffects.add(Cam12VagueActivity.this.vagueView.createEffect(31, 1, "SA-1", com.camera12.iphone12.R.drawable.atmospheric_sa_1));
                        Cam12VagueActivity.this.atmosphereEffects.add(Cam12VagueActivity.this.vagueView.createEffect(31, 2, "SA-2", com.camera12.iphone12.R.drawable.atmospheric_sa_2));
                        Cam12VagueActivity.this.atmosphereEffects.add(Cam12VagueActivity.this.vagueView.createEffect(31, 3, "SA-3", com.camera12.iphone12.R.drawable.atmospheric_sa_3));
                        Cam12VagueActivity.this.atmosphereEffects.add(Cam12VagueActivity.this.vagueView.createEffect(31, 4, "SA-4", com.camera12.iphone12.R.drawable.atmospheric_sa_4));
                        Cam12VagueActivity.this.atmosphereEffects.add(Cam12VagueActivity.this.vagueView.createEffect(31, 5, "SA-5", com.camera12.iphone12.R.drawable.atmospheric_sa_5));
                        Cam12VagueActivity.this.atmosphereEffects.add(Cam12VagueActivity.this.vagueView.createEffect(31, 6, "BF-1", com.camera12.iphone12.R.drawable.atmospheric_bf_1));
                        Cam12VagueActivity.this.atmosphereEffects.add(Cam12VagueActivity.this.vagueView.createEffect(31, 7, "BF-2", com.camera12.iphone12.R.drawable.atmospheric_bf_2));
                        Cam12VagueActivity.this.glitchEffects.add(Cam12VagueActivity.this.vagueView.createEffect(51, 1, "GL-1", com.camera12.iphone12.R.drawable.glitch_gl_1));
                        Cam12VagueActivity.this.glitchEffects.add(Cam12VagueActivity.this.vagueView.createEffect(52, 1, "GL-2", com.camera12.iphone12.R.drawable.glitch_gl_2));
                        Cam12VagueActivity.this.glitchEffects.add(Cam12VagueActivity.this.vagueView.createEffect(53, 1, "GL-3", com.camera12.iphone12.R.drawable.glitch_gl_3));

                        Cam12VagueActivity.this.glitchEffects.add(Cam12VagueActivity.this.vagueView.createEffect(54, 1, "CA-1", com.camera12.iphone12.R.drawable.glitch_ca_1));
                        Cam12VagueActivity.this.glitchEffects.add(Cam12VagueActivity.this.vagueView.createEffect(55, 1, "CA-2", com.camera12.iphone12.R.drawable.glitch_ca_2));
                        Cam12VagueActivity.this.glitchEffects.add(Cam12VagueActivity.this.vagueView.createEffect(56, 1, "CA-3", com.camera12.iphone12.R.drawable.glitch_ca_3));
                        Cam12VagueActivity.this.dvEffects.add(Cam12VagueActivity.this.vagueView.createEffect(60, 1, "DV-1", com.camera12.iphone12.R.drawable.dv_1_t));
                        Cam12VagueActivity.this.dvEffects.add(Cam12VagueActivity.this.vagueView.createEffect(61, 1, "DV-2", com.camera12.iphone12.R.drawable.dv_2_t));
                        Cam12VagueActivity.this.dvEffects.add(Cam12VagueActivity.this.vagueView.createEffect(62, 1, "DV-3", com.camera12.iphone12.R.drawable.dv_3_t));
                        Cam12VagueActivity.this.dvEffects.add(Cam12VagueActivity.this.vagueView.createEffect(63, 1, "DV-4", com.camera12.iphone12.R.drawable.dv_4_t));
                        Cam12VagueActivity.this.dvEffects.add(Cam12VagueActivity.this.vagueView.createEffect(64, 1, "DV-5", com.camera12.iphone12.R.drawable.dv_5_t));
                        Cam12VagueActivity.this.dvEffects.add(Cam12VagueActivity.this.vagueView.createEffect(65, 1, "DV-6", com.camera12.iphone12.R.drawable.dv_6_t));
                        Cam12VagueActivity.this.materialEffects.add(Cam12VagueActivity.this.vagueView.createEffect(66, 1, "MA-1", com.camera12.iphone12.R.drawable.material_1_t));
                        Cam12VagueActivity.this.materialEffects.add(Cam12VagueActivity.this.vagueView.createEffect(67, 1, "MA-2", com.camera12.iphone12.R.drawable.material_2_t));
                        Cam12VagueActivity.this.materialEffects.add(Cam12VagueActivity.this.vagueView.createEffect(68, 1, "MA-3", com.camera12.iphone12.R.drawable.material_3_t));
                        Cam12VagueActivity.this.materialEffects.add(Cam12VagueActivity.this.vagueView.createEffect(69, 1, "MA-4", com.camera12.iphone12.R.drawable.material_4_t));
                        Cam12VagueActivity.this.materialEffects.add(Cam12VagueActivity.this.vagueView.createEffect(70, 1, "MA-5", com.camera12.iphone12.R.drawable.material_5_t));
                        Cam12VagueActivity.this.materialEffects.add(Cam12VagueActivity.this.vagueView.createEffect(71, 1, "MA-6", com.camera12.iphone12.R.drawable.material_6_t));
                        Cam12VagueActivity.this.materialEffects.add(Cam12VagueActivity.this.vagueView.createEffect(72, 1, "MA-7", com.camera12.iphone12.R.drawable.material_7_t));
                        Cam12VagueActivity.this.materialEffects.add(Cam12VagueActivity.this.vagueView.createEffect(73, 1, "MA-8", com.camera12.iphone12.R.drawable.material_8_t));
                    } catch (Exception e) {
                    } catch (OutOfMemoryError e2) {
                    }
                    // Any exception or OutOfMemoryError while building is swallowed, so a list may
                    // be only partly filled, and the UI setup below still runs with whatever was
                    // added.
                    Cam12VagueActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Wires the adapters over the lists, then hides the spinner and
                                // shows the view, the side panel, the tab strip and the Rl
                                // container.
                                Cam12VagueActivity.setupRecyclerViews(Cam12VagueActivity.this);
                                Cam12VagueActivity.this.lLayout.setVisibility(View.GONE);
                                Cam12VagueActivity.this.lLayout.stop();
                                Cam12VagueActivity.this.vagueView.setVisibility(View.VISIBLE);
                                Cam12VagueActivity.this.findViewById(com.camera12.iphone12.R.id.sideLL).setVisibility(View.VISIBLE);
                                // The listener returns true for every touch, so sideLL consumes
                                // its touches and they do not reach views beneath it.
                                Cam12VagueActivity.this.findViewById(com.camera12.iphone12.R.id.sideLL).setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        return true;
                                    }
                                });
                                Cam12VagueActivity.this.textScrollView.setVisibility(View.VISIBLE);
                                Cam12VagueActivity.this.findViewById(com.camera12.iphone12.R.id.Rl).setVisibility(View.VISIBLE);
                                // The source bitmap is given to the view a second time, now that
                                // the view is visible.
                                Cam12VagueActivity.this.vagueView.setSourceBitmap(Cam12VagueActivity.this.sourceBitmap);
                                // Delayed start-up steps: at 150 ms the reset button is clicked in
                                // code, so the session starts at effect 1 with the sliders
                                // collapsed; at 300 ms cover_view is hidden and the start-up tab
                                // preferences are read.
                                Cam12VagueActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cam12VagueActivity.this.effectNullButton.performClick();
                                    }
                                }, 150);
                                Cam12VagueActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cam12VagueActivity.this.findViewById(com.camera12.iphone12.R.id.cover_view).setVisibility(View.GONE);
                                    }
                                }, 300);
                                // 读取需要应用的特效索引，并按需切换到对应标签页
                                Cam12VagueActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 300 ms after the lists appear, the start-up preferences
                                        // decide whether to open a tab.
                                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Cam12VagueActivity.this);
                                        int savedEffectIndex = sp.getInt("is_need_apply_effect_index", -1);
                                        // Stored value minus one: 1 gives index 0, and the default
                                        // -1 gives -2, which scrollToPendingEffect rejects.
                                        Cam12VagueActivity.this.pendingEffectIndex = savedEffectIndex - 1;

                                        // Only the first true flag opens a tab, checked in the
                                        // order halo, atmosphere, chromatism, and this class only
                                        // reads the flags. performClick goes through onClick, so
                                        // the click passes the 800 ms check unless a tab was
                                        // clicked in the meantime.
                                        if (PreferenceManager.getDefaultSharedPreferences(Cam12VagueActivity.this).getBoolean("is_need_show_halo_tab", false)) {
                                            Cam12VagueActivity.this.i.performClick();
                                        }
                                        else if (PreferenceManager.getDefaultSharedPreferences(Cam12VagueActivity.this).getBoolean("is_need_show_atmosphere_tab", false)) {
                                            Cam12VagueActivity.this.j.performClick();
                                        }
                                        else if (PreferenceManager.getDefaultSharedPreferences(Cam12VagueActivity.this).getBoolean("is_need_show_chromatism_tab", false)) {
                                            Cam12VagueActivity.this.p.performClick();
                                        }
                                    }
                                }, 300);
                            } catch (Exception e) {
                                // A failure during the UI setup finishes the activity and shows
                                // the error toast. No finish broadcast is sent on this path.
                                Cam12VagueActivity.this.finish();
                                ToastUtils.makeText(Cam12VagueActivity.this, com.camera12.iphone12.R.string.error,
                                        Toast.LENGTH_SHORT).show();
                            } catch (OutOfMemoryError e2) {
                                Cam12VagueActivity.this.finish();
                                ToastUtils.makeText(Cam12VagueActivity.this, com.camera12.iphone12.R.string.error,
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }).start();
            // Runs while onCreate still occupies the UI thread, so the runnable queued by the
            // worker thread cannot run before this line and the next.
            this.vagueView.setPaintGestureView(this.m);
            // With the window background removed, the window draws nothing behind the inflated
            // layout.
            getWindow().setBackgroundDrawable(null);
        } catch (Exception e) {
            // Failures before or during the start of the worker thread land here. Unlike the exit
            // buttons, this path sends no finish_photoeffect_view broadcast.
            finish();
            ToastUtils.makeTextFrom(this, getResources().getText(com.camera12.iphone12.R.string.error), Toast.LENGTH_SHORT).show();
        } catch (OutOfMemoryError e2) {
            finish();
            ToastUtils.makeTextFrom(this, getResources().getText(com.camera12.iphone12.R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back is consumed by returning true, and it closes the editor the same way as the back and
     * close buttons. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        Intent sendBroadcast = new Intent("finish_photoeffect_view");
        sendBroadcast.setPackage(getPackageName());
        sendBroadcast(sendBroadcast);
        finish();
        overridePendingTransition(0, com.camera12.iphone12.R.anim.photoeffect_out);
        return true;
    }

    /**
     * Redraws vagueView on every focus change and again 50 ms later. The null checks cover an
     * onCreate that failed before the view was bound.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.vagueView != null) {
            this.vagueView.invalidate();
        }
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Cam12VagueActivity.this.vagueView != null) {
                    Cam12VagueActivity.this.vagueView.invalidate();
                }
            }
        }, 50);
    }
}

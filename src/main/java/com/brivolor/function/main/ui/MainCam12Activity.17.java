package com.brivolor.function.main.ui;

import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import com.camera12.iphone12.R;
import com.brivolor.function.main.ui.adapter.ColorAdapter;
import com.brivolor.function.main.ui.adapter.FocusAdapter;
import com.brivolor.function.main.ui.adapter.ISOAdapter;
import com.brivolor.function.main.ui.adapter.SceneAdapter;
import com.brivolor.function.main.ui.adapter.WhiteBalanceAdapter;
import com.brivolor.function.main.ui.seekbar.BubbleSeekBar;

import lib.ui.view.util.ViewTintUtil;
import lib.camera.app.core.base.callback.CameraListener;
import lib.camera.app.core.graphics.effect.EffectManager;
import lib.camera.app.core.graphics.render.filter.view.FilterRender;
import lib.camera.app.core.control.CameraController;
import app.click.listener.AppHelper;
import lib.camera.app.core.state.StateHolder;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Main camera screen. It listens for render, click, touch, sensor and camera callbacks, and drives
 * the pro-mode tab strip: scene, white balance, color, ISO, exposure and focus. At most one tab is
 * selected at a time.
 */
public class MainCam12Activity extends AppCompatActivity implements FilterRender.RenderListener, View.OnClickListener, View.OnTouchListener,
        SensorEventListener, CameraListener {

    public CameraController cameraController;
    public TextView hintText;

    public LinearLayout bottomToolbar;
    public HorizontalScrollView effectScrollView;
    public View dividerView;
    public LinearLayout effectLayout;
    public LinearLayout colorContainer;
    public LinearLayout filterLayout;
    public ImageButton isoButton;
    public ImageButton colorButton;
    public ImageButton whiteBalanceButton;
    public ImageButton sceneButton;
    public LinearLayout exposureContainer;
    public LinearLayout exposurePanel;
    public ImageButton exposureButton;
    public LinearLayout beautyLayout;
    public LinearLayout effectBar;
    public LinearLayout effectBar2;
    public ImageButton focusButton;
    public ImageView hintIcon;
    public MarqueeTextView sceneLabel;
    public MarqueeTextView colorLabel;
    public MarqueeTextView marqueeTextTwo;
    public MarqueeTextView isoLabel;
    public MarqueeTextView exposureLabel;
    public MarqueeTextView focusLabel;
    public BubbleSeekBar exposureSeekBar;
    public RecyclerView sceneRecyclerView;
    public List<String> sceneItems;
    public List<String> whiteBalanceItems;
    public List<String> colorItems;
    public List<String> isoItems;
    public List<String> focusItems;
    public LinearLayoutManager sceneLayoutManager;
    public LinearLayoutManager whiteBalanceLayoutManager;
    public LinearLayoutManager colorLayoutManager;
    public LinearLayoutManager effectLayoutManager2;
    public LinearLayoutManager filterLayoutManager;

    public SceneAdapter sceneAdapter;
    public WhiteBalanceAdapter whiteBalanceAdapter;
    public ColorAdapter colorAdapter;
    public ISOAdapter isoAdapter;
    public FocusAdapter focusAdapter;
    public RecyclerView filterRecyclerView;
    public RecyclerView colorRecyclerView;
    public RecyclerView colorList;
    public RecyclerView focusList;
    public FilterAdapter filterAdapter;

    public StateHolder stateHolder;

    public ValueAnimator zoomAnimator;

    public boolean recording = false;

    public boolean isProModeEnabled;

    public boolean featureEnabled;
    public boolean stateActive;

    /**
     * Static, so every instance of the activity shares this value, and it lasts past activity
     * recreation for as long as the process lives.
     */
    public static int cameraMode;

    public boolean isFocusLocked2;
    public boolean exposureScrolled;
    public boolean focusScrolled;

    public int lastOrientation = 0;

    /**
     * Starts as "front_flash_off" until some other code assigns a mode.
     */
    public String frontFlashMode = "front_flash_off";

    public boolean focusDisplayed = false;
    public boolean capturing = false;

    public boolean filterListDirty = false;

    /**
     * Pager adapter over a fixed list of views. Each page's key object is the view itself.
     */
    public class ViewPagerAdapter extends PagerAdapter {

        public ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // The page count follows the list size, so the list must not change without notifying
            // the adapter.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity compare works because instantiateItem returns the view itself as the page
            // key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // A view can have only one parent, so adding a page that is still attached elsewhere
            // throws IllegalStateException.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view by list position, so the list order must stay the same while the
            // pager holds pages.
            container.removeView(views.get(position));
        }
    }

    /**
     * Hides the pro-mode hint label when the timer fires. Timer callbacks run on the timer thread,
     * so the view change is posted to the UI thread.
     */
    public class ClearLabelTask extends TimerTask {
        public ClearLabelTask() {}

        @Override
        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Does nothing once effectTimer has been cleared, so a stale task cannot hide
                    // a label that was shown again later.
                    if (MainCam12Activity.this.effectTimer != null) {
                        MainCam12Activity.this.effectTimerCount = 0;
                        // 4 is View.INVISIBLE. The label keeps its layout space, so nearby views
                        // do not shift.
                        MainCam12Activity.this.hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    /**
     * Same behavior as ClearLabelTask. It is scheduled from the color tab and the color list.
     */
    public class ColorHideTask extends TimerTask {
        public ColorHideTask() {}

        @Override
        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MainCam12Activity.this.effectTimer != null) {
                        MainCam12Activity.this.effectTimerCount = 0;
                        MainCam12Activity.this.hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    /**
     * Same behavior as the other hide tasks. It is scheduled from the exposure tab.
     */
    public class ExposureHideTask extends TimerTask {
        public ExposureHideTask() {
        }

        @Override
        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MainCam12Activity.this.effectTimer != null) {
                        MainCam12Activity.this.effectTimerCount = 0;
                        MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same behavior as the other hide tasks. It is scheduled from the focus tab and the focus
     * list.
     */
    public class HideHintTask extends TimerTask {
        public HideHintTask() {}

        @Override
        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MainCam12Activity.this.effectTimer != null) {
                        MainCam12Activity.this.effectTimerCount = 0;
                        MainCam12Activity.this.hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    /**
     * Posts message 273 to idleHandler from the timer thread. The handler then does the work on
     * its own looper. The code must match what that handler checks for.
     */
    public class RefreshTask extends TimerTask {
        public RefreshTask() {}

        @Override
        public void run() {
            Handler handler = MainCam12Activity.this.idleHandler;
            // The handler may already be cleared when the timer fires; in that case the tick is
            // dropped.
            if (handler != null) {
                handler.sendEmptyMessage(273);
            }
        }
    }

    /**
     * Posts message 274 to progressHandler on each tick. The null check has the same purpose as in
     * RefreshTask.
     */
    public class RecordTimerTask extends TimerTask {
        public RecordTimerTask() {}

        @Override
        public void run() {
            Handler handler = MainCam12Activity.this.progressHandler;
            if (handler != null) {
                handler.sendEmptyMessage(274);
            }
        }
    }
    /**
     * Stays null until some other code assigns a config.
     */
    public EffectManager.EffectConfig effectConfig = null;

    /**
     * Binds the pro-mode views and wires every tab and list listener. It must run after the
     * content view is set; otherwise findViewById returns null and the listeners below fail when
     * first used.
     */
    public final void initViews() {
        this.hintIcon = (ImageView) findViewById(R.id.pro_mode_hide_show);
        this.dividerView = findViewById(R.id.pro_mode_content_line);
        this.effectBar2 = (LinearLayout) findViewById(R.id.horizontalScrollView_layout);
        this.effectScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        this.bottomToolbar = (LinearLayout) findViewById(R.id.ll_scene);
        this.effectLayout = (LinearLayout) findViewById(R.id.ll_white_balance);
        this.colorContainer = (LinearLayout) findViewById(R.id.ll_color);
        this.filterLayout = (LinearLayout) findViewById(R.id.ll_iso);
        this.exposureContainer = (LinearLayout) findViewById(R.id.ll_exposure);
        this.beautyLayout = (LinearLayout) findViewById(R.id.ll_focus);
        this.effectBar = (LinearLayout) findViewById(R.id.ll_pro_mode_hide_show);
        this.exposurePanel = (LinearLayout) findViewById(R.id.ll_bsb_exposure);
        this.isoLabel = (MarqueeTextView) findViewById(R.id.tv_iso);
        this.sceneLabel = (MarqueeTextView) findViewById(R.id.tv_scene);
        this.colorLabel = (MarqueeTextView) findViewById(R.id.tv_color);
        this.marqueeTextTwo = (MarqueeTextView) findViewById(R.id.tv_white_balance);
        this.exposureLabel = (MarqueeTextView) findViewById(R.id.tv_exposure);
        this.focusLabel = (MarqueeTextView) findViewById(R.id.tv_focus);
        this.hintText = (TextView) findViewById(R.id.pro_mode_name);
        this.sceneButton = (ImageButton) findViewById(R.id.ib_scene);
        this.whiteBalanceButton = (ImageButton) findViewById(R.id.ib_white_balance);
        this.colorButton = (ImageButton) findViewById(R.id.ib_color);
        this.isoButton = (ImageButton) findViewById(R.id.ib_iso);
        this.exposureButton = (ImageButton) findViewById(R.id.ib_exposure);
        this.focusButton = (ImageButton) findViewById(R.id.ib_focus);
        // The listeners capture this instance and read preferences at click time, so the label
        // shows the latest stored choice.
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Despite its name, filterRecyclerView holds the scene list (rv_scene), and the scene tab
        // shows and hides it.
        this.filterRecyclerView = (RecyclerView) findViewById(R.id.rv_scene);
        this.sceneItems = new ArrayList();
        this.sceneAdapter = new SceneAdapter(this, (ArrayList) this.sceneItems);
        this.sceneLayoutManager = new LinearLayoutManager(this);
        // 0 is LinearLayoutManager.HORIZONTAL, so the list scrolls sideways.
        this.sceneLayoutManager.setOrientation(0);
        this.filterRecyclerView.setAdapter(this.sceneAdapter);
        this.filterRecyclerView.setLayoutManager(this.sceneLayoutManager);
        this.sceneAdapter.setOnItemClickListener(new SceneAdapter.OnItemClickListener() {
            public void onItemClick(View v, final int position) {

            }
        });
        this.filterRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch schedules a new task, because a TimerTask instance can be scheduled
                // only once. Returning false lets the RecyclerView still handle the scroll.
                MainCam12Activity.this.scheduleHintTask(new HideFlashLabelTask());
                return false;
            }
        });
        // Despite its name, sceneRecyclerView holds the white balance list (rv_white_balance).
        this.sceneRecyclerView = (RecyclerView) findViewById(R.id.rv_white_balance);
        this.whiteBalanceItems = new ArrayList();
        this.whiteBalanceAdapter = new WhiteBalanceAdapter(this, (ArrayList) this.whiteBalanceItems);
        this.whiteBalanceLayoutManager = new LinearLayoutManager(this);
        this.whiteBalanceLayoutManager.setOrientation(0);
        this.sceneRecyclerView.setAdapter(this.whiteBalanceAdapter);
        this.sceneRecyclerView.setLayoutManager(this.whiteBalanceLayoutManager);
        this.whiteBalanceAdapter.setOnItemClickListener(new WhiteBalanceAdapter.OnItemClickListener() {
            public void onItemClick(View v, final int position) {

            }
        });

        this.sceneRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                MainCam12Activity.this.scheduleHintTask(new ClearLabelTask());
                return false;
            }
        });
        this.colorList = (RecyclerView) findViewById(R.id.rv_color);
        this.colorItems = new ArrayList();
        this.colorAdapter = new ColorAdapter(this, (ArrayList) this.colorItems);
        this.colorLayoutManager = new LinearLayoutManager(this);
        this.colorLayoutManager.setOrientation(0);
        this.colorList.setAdapter(this.colorAdapter);
        this.colorList.setLayoutManager(this.colorLayoutManager);


        this.colorAdapter.setOnItemClickListener(new ColorAdapter.OnItemClickListener() {
            public void onItemClick(View v, final int position) {

            }
        });
        this.colorList.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                MainCam12Activity.this.scheduleHintTask(new ColorHideTask());
                return false;
            }
        });
        // Despite its name, colorRecyclerView holds the ISO list (rv_iso).
        this.colorRecyclerView = (RecyclerView) findViewById(R.id.rv_iso);
        this.isoItems = new ArrayList();
        this.isoAdapter = new ISOAdapter(this, (ArrayList) this.isoItems);
        this.effectLayoutManager2 = new LinearLayoutManager(this);
        this.effectLayoutManager2.setOrientation(0);
        this.colorRecyclerView.setAdapter(this.isoAdapter);
        this.colorRecyclerView.setLayoutManager(this.effectLayoutManager2);


        this.isoAdapter.setOnItemClickListener(new ISOAdapter.OnItemClickListener() {
            public void onItemClick(View v, final int position) {

            }
        });
        this.colorRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                MainCam12Activity.this.scheduleHintTask(new HideIndicatorTask());
                return false;
            }
        });
        this.exposureSeekBar = (BubbleSeekBar) findViewById(R.id.bsb_exposure);
        this.focusList = (RecyclerView) findViewById(R.id.rv_focus);
        this.focusItems = new ArrayList();
        this.focusAdapter = new FocusAdapter(this, (ArrayList) this.focusItems);
        this.filterLayoutManager = new LinearLayoutManager(this);
        this.filterLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.focusList.setAdapter(this.focusAdapter);
        this.focusList.setLayoutManager(this.filterLayoutManager);


        this.focusAdapter.setOnItemClickListener(new FocusAdapter.OnItemClickListener() {
            public void onItemClick(View v, final int position) {

            }
        });
        this.focusList.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                MainCam12Activity.this.scheduleHintTask(new HideHintTask());
                return false;
            }
        });
        // Scene tab. A second click on the selected tab closes it. Otherwise the tab is selected,
        // its list is shown, and every other tab is cleared so only one stays open.
        this.bottomToolbar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bottomToolbar.isSelected()) {
                    MainCam12Activity.this.clearSceneTab();
                    // When the tab closes, both the hint and the divider are hidden. The label
                    // text is not reset; the next opening overwrites it.
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.INVISIBLE);
                    return;
                }
                // The tab is marked selected before the others are cleared. Its own clear method
                // is never called here, so the new selection survives.
                MainCam12Activity.this.bottomToolbar.setSelected(true);
                MainCam12Activity.this.sceneButton.setImageResource(R.drawable.ic_scene_slt);
                ViewTintUtil.applyTint(MainCam12Activity.this, R.color.s10_accent_color, MainCam12Activity.this.sceneButton);
                MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                MainCam12Activity.this.filterRecyclerView.setVisibility(View.VISIBLE);
                MainCam12Activity.this.dividerView.setVisibility(View.VISIBLE);
                MainCam12Activity.this.sceneLabel.setTextColor(MainCam12Activity.this.getResources().getColor(R.color.primary_color_blue));
                MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                // Falls back to "auto" when no scene has been stored.
                String scene = mSharedPreferences.getString("preference_scene", "auto");
                String sceneStr = AppHelper.getDisplayName(scene);
                MainCam12Activity.this.hintText.setText(sceneStr);
                MainCam12Activity.this.clearIsoTab();
                MainCam12Activity.this.clearColorTab();
                MainCam12Activity.this.hideWhiteBalancePanel();
                MainCam12Activity.this.clearExposureTab();
                MainCam12Activity.this.clearFocusTab();
                MainCam12Activity.this.scheduleHintTask(new HideFlashLabelTask());
            }
        });
        // White balance tab. Unlike the tabs that return early, it uses else, so the scroll check
        // below runs on both opening and closing.
        this.effectLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MainCam12Activity.this.effectLayout.isSelected()) {
                    MainCam12Activity.this.hideWhiteBalancePanel();
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.INVISIBLE);
                } else {
                    MainCam12Activity.this.effectLayout.setSelected(true);
                    MainCam12Activity.this.whiteBalanceButton.setImageResource(R.drawable.ic_white_balance_slt);
                    ViewTintUtil.applyTint(MainCam12Activity.this, R.color.s10_accent_color, MainCam12Activity.this.whiteBalanceButton);
                    MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                    MainCam12Activity.this.sceneRecyclerView.setVisibility(View.VISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.VISIBLE);
                    MainCam12Activity.this.marqueeTextTwo.setTextColor(MainCam12Activity.this.getResources().getColor(R.color.primary_color_blue));
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);

                    // Falls back to "auto" when no white balance has been stored.
                    String whiteBalance = mSharedPreferences.getString("preference_white_balance", "auto");
                    String whiteBalanceStr = AppHelper.getDisplayName(whiteBalance);
                    MainCam12Activity.this.hintText.setText(whiteBalanceStr);

                    MainCam12Activity.this.clearIsoTab();
                    MainCam12Activity.this.clearSceneTab();
                    MainCam12Activity.this.clearColorTab();
                    MainCam12Activity.this.clearExposureTab();
                    MainCam12Activity.this.clearFocusTab();
                    MainCam12Activity.this.scheduleHintTask(new ClearLabelTask());
                }
                // Scrolls the tab strip forward only on the first click
                if (!MainCam12Activity.this.isFocusLocked2) {
                    // Scrolls the strip by one tab width. Example: a 120 px tab moves the strip
                    // 120 px to the right.
                    MainCam12Activity.this.effectScrollView.smoothScrollBy(MainCam12Activity.this.effectLayout.getWidth(), 0);
                }
                // Set on every click, closing included, so the strip never scrolls from this tab
                // again while the flag holds.
                MainCam12Activity.this.isFocusLocked2 = true;
            }
        });
        // Color tab. It toggles like the scene tab and clears every other tab.
        this.colorContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MainCam12Activity.this.colorContainer.isSelected()) {
                    MainCam12Activity.this.clearColorTab();
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.INVISIBLE);
                    return;
                }
                MainCam12Activity.this.colorContainer.setSelected(true);
                MainCam12Activity.this.colorButton.setImageResource(R.drawable.ic_color_slt);
                ViewTintUtil.applyTint(MainCam12Activity.this, R.color.s10_accent_color, MainCam12Activity.this.colorButton);
                MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                MainCam12Activity.this.colorList.setVisibility(View.VISIBLE);
                MainCam12Activity.this.dividerView.setVisibility(View.VISIBLE);
                MainCam12Activity.this.colorLabel.setTextColor(MainCam12Activity.this.getResources().getColor(R.color.primary_color_blue));
                MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);

                String colorEffectPref = mSharedPreferences.getString("preference_color", "none");
                // A stored "none", or no stored value, is shown as "standard".
                if(colorEffectPref.equals("none")) {
                    colorEffectPref= "standard";
                }
                String colorEffectPref2 = AppHelper.getDisplayName(colorEffectPref);
                MainCam12Activity.this.hintText.setText(colorEffectPref2);

                MainCam12Activity.this.clearIsoTab();
                MainCam12Activity.this.clearSceneTab();
                MainCam12Activity.this.hideWhiteBalancePanel();
                MainCam12Activity.this.clearExposureTab();
                MainCam12Activity.this.clearFocusTab();
                MainCam12Activity.this.scheduleHintTask(new ColorHideTask());
            }
        });
        // ISO tab. It shows colorRecyclerView, which holds the ISO list, and clears every other
        // tab.
        this.filterLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MainCam12Activity.this.filterLayout.isSelected()) {
                    MainCam12Activity.this.clearIsoTab();
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.INVISIBLE);
                    return;
                }
                MainCam12Activity.this.filterLayout.setSelected(true);
                MainCam12Activity.this.isoButton.setImageResource(R.drawable.ic_iso_slt);
                ViewTintUtil.applyTint(MainCam12Activity.this, R.color.s10_accent_color, MainCam12Activity.this.isoButton);
                MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                MainCam12Activity.this.colorRecyclerView.setVisibility(View.VISIBLE);
                MainCam12Activity.this.dividerView.setVisibility(View.VISIBLE);
                MainCam12Activity.this.isoLabel.setTextColor(MainCam12Activity.this.getResources().getColor(R.color.primary_color_blue));
                MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);

                // Falls back to "auto" when no ISO has been stored.
                String iso = mSharedPreferences.getString("preference_iso", "auto");
                String isoStr = AppHelper.getDisplayName(iso);
                MainCam12Activity.this.hintText.setText(isoStr);

                MainCam12Activity.this.clearSceneTab();
                MainCam12Activity.this.clearColorTab();
                MainCam12Activity.this.hideWhiteBalancePanel();
                MainCam12Activity.this.clearExposureTab();
                MainCam12Activity.this.clearFocusTab();
                MainCam12Activity.this.scheduleHintTask(new HideIndicatorTask());
            }
        });
        // Exposure tab. Besides the seek bar, it also shows the panel that contains it. Like the
        // white balance tab, the scroll check runs on both opening and closing.
        this.exposureContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MainCam12Activity.this.exposureContainer.isSelected()) {
                    MainCam12Activity.this.clearExposureTab();
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.INVISIBLE);
                } else {
                    MainCam12Activity.this.exposureContainer.setSelected(true);
                    MainCam12Activity.this.exposureButton.setImageResource(R.drawable.ic_exposure_btn_slt);
                    ViewTintUtil.applyTint(MainCam12Activity.this, R.color.s10_accent_color, MainCam12Activity.this.exposureButton);
                    MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                    MainCam12Activity.this.exposureSeekBar.setVisibility(View.VISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.VISIBLE);
                    MainCam12Activity.this.exposurePanel.setVisibility(View.VISIBLE);
                    MainCam12Activity.this.exposureLabel.setTextColor(MainCam12Activity.this.getResources().getColor(R.color.primary_color_blue));
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);

                    // The label is built from the seek bar's current value, not from a preference.
                    // Example: 1.5f gives "1.5" and 0f gives "0.0".
                    String exposurePref = String.valueOf(MainCam12Activity.this.exposureSeekBar.getProgressFloat());
                    if(exposurePref.equals("0.0")){
                        // Shows zero as "0". Any other value keeps Java's float formatting.
                        exposurePref="0";
                    }
                    MainCam12Activity.this.hintText.setText(exposurePref);

                    MainCam12Activity.this.clearIsoTab();
                    MainCam12Activity.this.clearSceneTab();
                    MainCam12Activity.this.clearColorTab();
                    MainCam12Activity.this.hideWhiteBalancePanel();
                    MainCam12Activity.this.clearFocusTab();
                    MainCam12Activity.this.scheduleHintTask(new ExposureHideTask());
                }
                // Scrolls the tab strip forward only on the first click
                if (!MainCam12Activity.this.exposureScrolled) {
                    MainCam12Activity.this.effectScrollView.smoothScrollBy(MainCam12Activity.this.exposureContainer.getWidth(), 0);
                }
                // Set after every click, so the strip scrolls for this tab only once.
                MainCam12Activity.this.exposureScrolled = true;
            }
        });
        // Focus tab. It shows the focus list and clears every other tab.
        this.beautyLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MainCam12Activity.this.beautyLayout.isSelected()) {
                    MainCam12Activity.this.clearFocusTab();
                    MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);
                    MainCam12Activity.this.dividerView.setVisibility(View.INVISIBLE);
                    return;
                }
                MainCam12Activity.this.beautyLayout.setSelected(true);
                MainCam12Activity.this.focusButton.setImageResource(R.drawable.ic_focus_slt);
                ViewTintUtil.applyTint(MainCam12Activity.this, R.color.s10_accent_color, MainCam12Activity.this.focusButton);
                MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                MainCam12Activity.this.focusList.setVisibility(View.VISIBLE);
                MainCam12Activity.this.dividerView.setVisibility(View.VISIBLE);
                MainCam12Activity.this.focusLabel.setTextColor(MainCam12Activity.this.getResources().getColor(R.color.primary_color_blue));
                MainCam12Activity.this.hintText.setVisibility(View.INVISIBLE);

                // Drops the "focus_mode_" prefix before looking up the label
                String focus = mSharedPreferences.getString("preference_focus_mode", "focus_mode_auto");
                // "focus_mode_" is 11 characters, so "focus_mode_auto" becomes "auto". A stored
                // value shorter than 11 characters throws StringIndexOutOfBoundsException.
                String focusStr = focus.substring(11,focus.length());
                MainCam12Activity.this.hintText.setText(AppHelper.getDisplayName(focusStr));

                MainCam12Activity.this.clearIsoTab();
                MainCam12Activity.this.clearSceneTab();
                MainCam12Activity.this.clearColorTab();
                MainCam12Activity.this.hideWhiteBalancePanel();
                MainCam12Activity.this.clearExposureTab();
                MainCam12Activity.this.scheduleHintTask(new HideHintTask());
            }
        });
        // Slides the hidden pro-mode bar back into view
        this.hintIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The height is read at click time. Both bars move up by that amount and fade back
                // to full opacity over 200 ms.
                float scrollHeight = (float) MainCam12Activity.this.effectBar2.getHeight();
                if (MainCam12Activity.this.isProModeEnabled) {
                    MainCam12Activity.this.effectBar2.animate().translationYBy((-scrollHeight)).alpha(1.0f).setDuration(200).start();
                    MainCam12Activity.this.effectBar.animate().translationYBy((-scrollHeight)).alpha(1.0f).setDuration(200).start();
                    MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                    // Clearing the flag makes further clicks do nothing until some other code sets
                    // it again, so the bars never move up twice.
                    MainCam12Activity.this.isProModeEnabled = false;
                }
            }
        });
        // Clicking the bar itself does the same as clicking hintIcon: if the bar is hidden, it
        // slides back up.
        this.effectBar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                float scrollHeight = (float) MainCam12Activity.this.effectBar2.getHeight();
                if (MainCam12Activity.this.isProModeEnabled) {
                    MainCam12Activity.this.effectBar2.animate().translationYBy((-scrollHeight)).alpha(1.0f).setDuration(200).start();
                    MainCam12Activity.this.effectBar.animate().translationYBy((-scrollHeight)).alpha(1.0f).setDuration(200).start();
                    MainCam12Activity.this.hintIcon.setVisibility(View.GONE);
                    MainCam12Activity.this.isProModeEnabled = false;
                }
            }
        });
    }
}

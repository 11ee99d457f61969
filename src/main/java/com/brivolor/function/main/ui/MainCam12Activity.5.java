package com.brivolor.function.main.ui;

import android.animation.AnimatorSet;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.brivolor.function.main.filter.helper.FilterType;
import com.brivolor.function.main.flyu.OnlineEffectAdapter;
import com.brivolor.function.main.flyu.OnlineFrameEffectAdapter;
import com.brivolor.function.main.flyu.OnlineGlassesEffectAdapter;
import com.brivolor.function.main.flyu.OnlineNewEffectAdapter;
import com.brivolor.function.main.flyu.OnlineScenesEffectAdapter;
import com.brivolor.function.main.flyu.OnlineSummerEffectAdapter;
import com.brivolor.function.main.glessential.GLRender;

import lib.camera.app.core.control.CameraController;
import lib.camera.app.core.events.image.ReductionEvent;
import lib.camera.app.core.gl.effect.FilterEffect;
import lib.camera.app.core.gl.filters.render.base.FilterLoader;
import lib.camera.app.core.gl.filters.render.base.FilterRender;
import lib.camera.app.core.gl.filters.render.base.PassThroughFilter;
import lib.camera.app.core.gl.filters.render.config.ConfigFilter;
import lib.camera.app.core.gl.filters.render.config.FilterConfig;
import lib.camera.app.core.gl.filters.render.curve.CurveConfig;
import lib.camera.app.core.gl.filters.render.curve.CurveFilter;
import lib.camera.app.core.gl.filters.render.curve.EmptyFilter;
import lib.camera.app.core.gl.filters.render.curve.NoneFilter;
import lib.camera.app.core.gl.filters.render.group.FileFilterGroup;
import lib.camera.app.core.gl.filters.render.group.FilterData;
import lib.camera.app.core.gl.filters.render.group.FilterGroup;
import lib.camera.app.core.gl.filters.render.lut.LutConfig;
import lib.camera.app.core.gl.filters.render.lut.LutFilter;
import lib.camera.app.core.gl.filters.render.shader.ShaderConfig;
import lib.camera.app.core.gl.filters.render.shader.ShaderFilter;
import lib.camera.app.core.listener.callback.CameraListener;
import lib.camera.app.core.util.ClickLock;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONException;

public class MainCam12Activity extends AppCompatActivity implements
        FilterRender.IndicatorListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, CameraListener
{

    public AnimatorSet animatorSetN4;
    public AnimatorSet animatorSetO4;
    public AnimatorSet animatorSetS4;
    public AnimatorSet animatorSetQ4;
    public AnimatorSet animatorSetR4;
    public AnimatorSet animatorSetV4;
    public AnimatorSet animatorSetU4;
    public AnimatorSet alphaAnimator;

    public CameraController cameraController;

    public TimerTask seekBarHideTask;

    /**
     * These counters are volatile, so a reset written on one thread is seen by every other thread
     * that reads the field.
     */
    public volatile int exposureState = 0;

    public TimerTask autoHideTask;
    public TimerTask frameTask;
    public TimerTask effectTimer;

    public TextView bigEyesLevel2Text;

    public ImageButton settingsButton;
    public LinearLayout bottomBar;

    public ImageButton switchCameraButton2;

    public int focusState2 = 0;

    public List<String> settingValues;

    public FrameLayout cameraContainer;

    public int mode;

    public ImageButton flashButton2;
    public LinearLayoutManager effectLayoutManager2;

    public boolean lockedExposure;

    /**
     * The handler is created on the thread that constructs the activity and uses that thread's
     * looper. Only what == 0 clears the click lock, and other codes are ignored.
     */
    public Handler flagHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ClickLock.locked = false;
            }
        }
    };

    public ImageButton filterButton;
    public ImageButton moreButton2;
    public ImageButton moreButton3;
    public ImageButton moreButton;

    public SeekBar exposureSeekBar2;

    public ImageView exposureIconLeft;
    public ImageView exposureHighIcon;

    public OrientationEventListener orientationListener;

    public LinearLayoutManager tabLayoutManager;
    public StickerAdapter stickerAdapter;
    public LinearLayoutManager listLayoutManager;
    public LinearLayoutManager horizontalLayoutManager;
    public CameraStaggeredGridLayoutManager staggeredLayoutManager;

    public FilterType currentFilter = FilterType.NONE;         //当前滤镜

    public FilterEffect.EffectParams currentEffect2 = null;

    public AnimatorSet animatorSet;

    public boolean recording = false;

    public volatile int idleTicks = 0;
    public volatile int focusState = 0;
    public volatile int effectTimerCount = 0;

    public ArrayList<String> recentEffects = new ArrayList<>();
    public CameraStaggeredGridLayoutManager glassesLayoutManager;

    public StickerTabAdapter stickerTabAdapter;

    public OnlineNewEffectAdapter newEffectAdapter;

    public OnlineEffectAdapter onlineEffectAdapter;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public OnlineScenesEffectAdapter onlineScenesAdapter;
    public OnlineGlassesEffectAdapter onlineGlassesAdapter;
    public OnlineSummerEffectAdapter onlineSummerAdapter;

    public boolean busyFlag;

    /**
     * Any of these sets may still be null, and null ones are skipped.
     */
    public final void cancelAnimations() {
        if (animatorSetN4 != null) {
            animatorSetN4.cancel();
        }

        if (animatorSetO4 != null) {
            animatorSetO4.cancel();
        }

        if (animatorSet != null) {
            animatorSet.cancel();
        }

        if (animatorSetQ4 != null) {
            animatorSetQ4.cancel();
        }

        if (animatorSetR4 != null) {
            animatorSetR4.cancel();
        }

        if (animatorSetS4 != null) {
            animatorSetS4.cancel();
        }

        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }

        if (animatorSetU4 != null) {
            animatorSetU4.cancel();
        }

        if (animatorSetV4 != null) {
            animatorSetV4.cancel();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void stopReductionTimer() {
        if (isProModeActive()) {
            // The cancelled task is dropped rather than kept, because a cancelled TimerTask cannot
            // be scheduled again. The counter resets only while the mode check holds.
            if (frameTask != null) {
                frameTask.cancel();
                frameTask = null;
            }
            focusState = 0;
        }
    }

    public void applyReduction() {
        // This is set before anything else. enableTiltShift checks it and calls
        // resetNoiseReduction, so turning on tilt shift afterwards undoes this reduction.
        busyFlag = true;
        exitCollageMode();
        if (isHdrEnabled()) {
            refreshHdrSetting();
        }
        // Both tilt-shift variants are turned off through the same call, which runs twice when
        // both checks report on.
        if (isTiltShiftOn()) {
            disableTiltShift();
        }
        if (isTiltLineShiftEnabled()) {
            disableTiltShift();
        }

        // settingValues must hold at least 9 entries. Index 8 is written by reduction and index 7
        // by tilt shift.
        settingValues.set(8, "reduction_on");

        GLRender glRender = cameraController.glRender;
        ReductionEvent event = new ReductionEvent(Camera12Application.appContext);
        glRender.eventDispatcher.dispatch(event, 0);

        restoreMoreButton();
        if (settingsButton != null) {
            settingsButton.setVisibility(View.INVISIBLE);
        }

        resetEffects();
        cameraContainer.setVisibility(View.INVISIBLE);
    }

    public void hideTiltShiftViews() {
        if (isGridActive()) {
            if (seekBarHideTask != null) {
                seekBarHideTask.cancel();
                seekBarHideTask = null;
            }
            exposureState = 0;
            exposureSeekBar2.setVisibility(View.INVISIBLE);
            exposureIconLeft.setVisibility(View.INVISIBLE);

            exposureHighIcon.setVisibility(View.INVISIBLE);

            if (moreButton2.isSelected()) {
                moreButton2.setVisibility(View.INVISIBLE);
            } else {
                moreButton2.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void enableTiltShift() {
        if (isFrontCameraActive()) {

            // The flag is stored only when the front camera is active, and this method only ever
            // sets it to true.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("preference_color_temperature_tilt_shift", true);
            editor.apply();

        }

        if (isHdrEnabled()) {
            refreshHdrSetting();
        }

        // applyReduction turns tilt shift off, and this side resets noise reduction when busyFlag
        // is set, so the two switches undo each other.
        if (busyFlag) {
            resetNoiseReduction();
        }

        settingValues.set(7, "tilt_shift_on");
        cameraController.setTiltShift(true);
        restoreMoreButton();
    }

    public void stopEffectTimer() {
        if (isFocusLocked()) {
            if (effectTimer != null) {
                effectTimer.cancel();
                effectTimer = null;
            }
            effectTimerCount = 0;
        }
    }

    public void loadFileList(String directoryPath) {
        try {
            File rootFolder = new File(directoryPath);
            File[] files = rootFolder.listFiles();

            // Sorting the Arrays.asList view reorders the files array itself, which the loop below
            // then walks. Directories come first, then files by the number before the last dot,
            // larger numbers first. The comparator never returns 0, so equal numbers still compare
            // as 1.
            Collections.sort(Arrays.asList(files), new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {


                    boolean result = true;
                    try {
                        File lhs = (File) o1;
                        File rhs = (File) o2;

// 可有可无的代码，只是让我的文件夹永远排在前面
                        if (lhs.isDirectory() && rhs.isFile()) {
                            return -1;
                        }

                        if (lhs.isFile() && rhs.isDirectory()) {
                            return 1;
                        }

                        // A name with no dot makes lastIndexOf return -1 and substring throw, and
                        // a non-numeric prefix makes valueOf throw. Either case lands in the catch
                        // below, and the pair compares as 1.
                        int l = Integer.valueOf(lhs.getName().substring(0, lhs.getName().lastIndexOf(".")));
                        int r = Integer.valueOf(rhs.getName().substring(0, rhs.getName().lastIndexOf(".")));

                        if (Integer.valueOf(l) > Integer.valueOf(r)) {
                            return -1;
                        } else {
                            return 1;
                        }

                    } catch (Exception e) {
                        // names that are not numbers keep the default order
                    }
                    return result ? 1 : -1;
                }
            });

            for (File file : files) {
                recentEffects.add(file.getAbsolutePath());
            }
            // The reversal covers the whole list, including entries added by earlier calls. For
            // example, a fresh list with "dir", "10.png" and "3.png" sorts to dir, 10.png, 3.png
            // and ends as 3.png, 10.png, dir.
            Collections.reverse(recentEffects);

        } catch (Exception ex) {
            // This fallback uses the natural File order, which compares pathnames, and does not
            // reverse. Its result can therefore differ in order from the main path.
            File rootFolder = new File(directoryPath);
            File[] files = rootFolder.listFiles();

            Collections.sort(Arrays.asList(files));

            for (File file : files) {
                recentEffects.add(file.getAbsolutePath());
            }
        }
    }

    public void stopStickerTimer() {
        if (isTimerRunning()) {
            if (autoHideTask != null) {
                autoHideTask.cancel();
                autoHideTask = null;
            }
            idleTicks = 0;
        }
    }

    /**
     * selection picks the filter kind: 0 is config, 1 is LUT, 2 is curve, 3 is file group, 4 is
     * shader, 5 is none and 6 is empty. A negative value or one above 6 yields only the
     * pass-through head.
     */
    public FilterRender createFilterChain(int selection, String filterPath) {
        // Every chain built here starts with a pass-through filter.
        FilterGroup head = new FilterGroup();
        head.addFilter(new PassThroughFilter());
        if (selection < 0) {
            return head;
        }
        try {
            if (selection == 0) {
                FilterConfig config = FilterLoader.loadConfig(filterPath);
                ConfigFilter filter = new ConfigFilter(filterPath, config);
                head.addFilter(filter);
            } else if (selection == 1) {
                LutConfig config = FilterLoader.loadLut(filterPath);
                LutFilter filter = new LutFilter(filterPath, config);
                head.addFilter(filter);
            } else if (selection == 2) {
                CurveConfig config = FilterLoader.loadCurve(filterPath);
                CurveFilter filter = new CurveFilter(filterPath, config);
                head.addFilter(filter);
            } else if (selection == 3) {
                FilterData data = FilterLoader.loadData(filterPath);
                // This branch discards head and returns the group itself. The pass-through goes
                // after the group's own filters rather than before them.
                FileFilterGroup group = new FileFilterGroup(filterPath, data);

                PassThroughFilter filter = new PassThroughFilter();
                group.filters.add(filter);
                return group;
            } else if (selection == 4) {
                ShaderConfig config = FilterLoader.loadShader(filterPath);
                ShaderFilter filter = new ShaderFilter(filterPath, config);
                head.addFilter(filter);
            } else if (selection == 5) {
                NoneFilter filter = new NoneFilter();
                head.addFilter(filter);
            } else if (selection == 6) {
                EmptyFilter filter = new EmptyFilter();
                head.addFilter(filter);
            }

            return head;

        } catch (IOException e) {
            // fall back to the pass-through chain
        } catch (JSONException e) {
            // fall back to the pass-through chain
        }

        // This is reached after an IOException or JSONException while loading. The caller still
        // gets a usable chain that holds just the pass-through.
        return head;
    }

}

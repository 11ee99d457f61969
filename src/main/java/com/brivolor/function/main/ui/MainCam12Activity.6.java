package com.brivolor.function.main.ui;

import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.camera12.iphone12.R;
import com.brivolor.function.main.flyu.DownloadEffectAdapter;
import com.brivolor.function.main.flyu.EffectAdapter;
import com.brivolor.function.main.flyu.OnlineEffectAdapter;
import com.brivolor.function.main.flyu.OnlineFrameEffectAdapter;
import com.brivolor.function.main.flyu.OnlineGlassesEffectAdapter;
import com.brivolor.function.main.flyu.OnlineNewEffectAdapter;
import com.brivolor.function.main.flyu.OnlineScenesEffectAdapter;
import com.brivolor.function.main.flyu.OnlineSummerEffectAdapter;
import com.brivolor.function.main.glessential.GLRender;
import lib.camera.app.core.callback.listener.CameraListener;
import lib.camera.app.core.effect.filter.FilterManager;
import lib.camera.app.core.effect.render.gl.view.FilterRender;
import lib.ui.view.tint.ViewTintUtil;

/**
 * Camera screen that also listens for sensor, touch, click, camera and filter-indicator events.
 * Beauty, tone, face-lift and big-eyes levels are stored in default shared preferences, and the UI
 * is rebuilt from them.
 */
public class MainCam12Activity extends AppCompatActivity implements FilterRender.IndicatorListener, View.OnClickListener, View.OnTouchListener, SensorEventListener, CameraListener {

    public DownloadEffectAdapter downloadEffectAdapter;
    public View beautyLevelIndicator;
    public View toneLevelIndicator;
    public View faceliftLevelIndicator;
    public View bigEyesLevelIndicator;
    public ImageButton actionButton;
    public LinearLayoutManager effectLayoutManager;
    public FrameLayout contentLayout;
    public LinearLayoutManager filterLayoutManager;
    public LinearLayoutManager stickerLayoutManager;
    public ImageButton filterCloseButton;
    public ImageButton menuButton;
    /**
     * Copies of the applied beauty and tone levels. A level of 0 means off.
     */
    public int currentBeautyLevel;
    public int currentToneLevel;
    public GLRender glRender;
    public long timestamp;
    public FrameLayout beautyNoneLayout;
    public FrameLayout toneNoneLayout;
    public FrameLayout faceliftNoneLayout;
    public ImageButton beautyButton;
    public FrameLayout bigEyesNoneLayout;
    public ImageButton optionButton;
    public ImageView beautyNoneIcon;
    public ImageButton stickerButton;
    public ImageView toneNoneIcon;
    public TextView messageText;
    public ImageView faceliftNoneIcon;
    public ImageView bigEyesNoneIcon;
    public TextView beautyLevel1Text;
    public TextView beautyLevel2Text;
    public TextView beautyLevel3Text;
    public TextView beautyLevel4Text;
    public TextView beautyLevel5Text;
    public TextView faceliftLevel1Text;
    public TextView faceliftLevel2Text;
    public TextView faceliftLevel3Text;
    public TextView faceliftLevel4Text;
    public TextView faceliftLevel5Text;
    public TextView bigEyesLevel1Text;
    public TextView bigEyesLevel2Text;
    public TextView bigEyesLevel3Text;
    public TextView bigEyesLevel4Text;
    public EffectAdapter effectAdapter;
    public TextView bigEyesLevel5Text;
    public TextView toneLevel1Text;
    public OnlineEffectAdapter onlineEffectAdapter;
    public TextView toneLevel2Text;
    public TextView toneLevel3Text;
    public OnlineGlassesEffectAdapter onlineGlassesAdapter;
    public TextView toneLevel4Text;
    public OnlineScenesEffectAdapter onlineScenesAdapter;
    public TextView toneLevel5Text;
    public OnlineFrameEffectAdapter onlineFrameAdapter;
    public OnlineNewEffectAdapter newEffectAdapter;
    public OnlineSummerEffectAdapter onlineSummerAdapter;
    public FilterManager.EffectParams currentEffectParams = null;
    public FilterManager.EffectConfig currentEffectConfig = null;
    public FilterManager.FilterBean currentFilterBean = null;
    /**
     * These three flags decide whether filterCloseButton is shown. It is hidden only when all of
     * them are false.
     */
    public boolean effectActive = false;
    public boolean filterApplied = false;
    public boolean beautyActive = false;
    public int currentState = 0;
    /**
     * These flags choose which level row updateBeautyLevelUi repaints and which preference key it
     * writes. They are checked in the order beauty, tone, face-lift, big eyes, so only the first
     * true one counts.
     */
    public boolean beautyMode = true;
    public boolean toneMode = false;
    public boolean faceliftMode = false;
    public boolean bigEyesMode = false;

    /**
     * Saves level for the active mode, then reloads all four levels from preferences and
     * re-applies them. An edit to one mode therefore also re-applies the stored values of the
     * others. Levels 0 to 5 match a button. Any other value leaves every button unselected but is
     * still saved.
     */
    public final void updateBeautyLevelUi(int level) {
        // Every button in the row is reset first, then the switch marks one as selected. Without
        // the reset, the previous choice would stay highlighted.
        if (beautyMode) {
            beautyNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            beautyNoneIcon.setColorFilter(0xffffffff);

            beautyNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            beautyLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            beautyLevel1Text.setTextColor(0xffffffff);
            beautyLevel2Text.setTextColor(0xffffffff);
            beautyLevel3Text.setTextColor(0xffffffff);
            beautyLevel4Text.setTextColor(0xffffffff);
            beautyLevel5Text.setTextColor(0xffffffff);

            switch (level) {
                case 0: // None
                    beautyNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    beautyNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    ViewTintUtil.tintImageView(this, R.color.s10_accent_color, beautyNoneIcon);
                    break;
                case 1:
                    beautyLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, beautyLevel1Text);
                    break;
                case 2:
                    beautyLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, beautyLevel2Text);
                    break;
                case 3:
                    beautyLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, beautyLevel3Text);
                    break;
                case 4:
                    beautyLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, beautyLevel4Text);
                    break;
                case 5:
                    beautyLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, beautyLevel5Text);
                    break;
            }
        } else if (toneMode) {
            toneNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            toneNoneIcon.setColorFilter(0xffffffff);

            toneNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            toneLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            toneLevel1Text.setTextColor(0xffffffff);
            toneLevel2Text.setTextColor(0xffffffff);
            toneLevel3Text.setTextColor(0xffffffff);
            toneLevel4Text.setTextColor(0xffffffff);
            toneLevel5Text.setTextColor(0xffffffff);

            switch (level) {
                case 0: // None
                    toneNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    toneNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    ViewTintUtil.tintImageView(this, R.color.s10_accent_color, toneNoneIcon);
                    break;
                case 1:
                    toneLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, toneLevel1Text);
                    break;
                case 2:
                    toneLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, toneLevel2Text);
                    break;
                case 3:
                    toneLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, toneLevel3Text);
                    break;
                case 4:
                    toneLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, toneLevel4Text);
                    break;
                case 5:
                    toneLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, toneLevel5Text);
                    break;
            }
        } else if (faceliftMode) {
            faceliftNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            faceliftNoneIcon.setColorFilter(0xffffffff);

            faceliftNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            faceliftLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            faceliftLevel1Text.setTextColor(0xffffffff);
            faceliftLevel2Text.setTextColor(0xffffffff);
            faceliftLevel3Text.setTextColor(0xffffffff);
            faceliftLevel4Text.setTextColor(0xffffffff);
            faceliftLevel5Text.setTextColor(0xffffffff);

            switch (level) {
                case 0: // None
                    faceliftNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    faceliftNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    ViewTintUtil.tintImageView(this, R.color.s10_accent_color, faceliftNoneIcon);
                    break;
                case 1:
                    faceliftLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, faceliftLevel1Text);
                    break;
                case 2:
                    faceliftLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, faceliftLevel2Text);
                    break;
                case 3:
                    faceliftLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, faceliftLevel3Text);
                    break;
                case 4:
                    faceliftLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, faceliftLevel4Text);
                    break;
                case 5:
                    faceliftLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, faceliftLevel5Text);
                    break;
            }
        } else if (bigEyesMode) {
            bigEyesNoneIcon.setImageResource(R.drawable.ic_beauty_none);
            bigEyesNoneIcon.setColorFilter(0xffffffff);

            bigEyesNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);
            bigEyesLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn);

            bigEyesLevel1Text.setTextColor(0xffffffff);
            bigEyesLevel2Text.setTextColor(0xffffffff);
            bigEyesLevel3Text.setTextColor(0xffffffff);
            bigEyesLevel4Text.setTextColor(0xffffffff);
            bigEyesLevel5Text.setTextColor(0xffffffff);

            switch (level) {
                case 0: // None
                    bigEyesNoneLayout.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    bigEyesNoneIcon.setImageResource(R.drawable.ic_beauty_none_sel);
                    ViewTintUtil.tintImageView(this, R.color.s10_accent_color, bigEyesNoneIcon);
                    break;
                case 1:
                    bigEyesLevel1Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, bigEyesLevel1Text);
                    break;
                case 2:
                    bigEyesLevel2Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, bigEyesLevel2Text);
                    break;
                case 3:
                    bigEyesLevel3Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, bigEyesLevel3Text);
                    break;
                case 4:
                    bigEyesLevel4Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, bigEyesLevel4Text);
                    break;
                case 5:
                    bigEyesLevel5Text.setBackgroundResource(R.drawable.bg_beauty_level_btn_sel);
                    ViewTintUtil.tintTextView(this, R.color.primary_color_blue, bigEyesLevel5Text);
                    break;
            }
        }

        // The beauty level is kept apart for the front and rear camera. If glRender is null,
        // nothing is saved in beauty mode.
        if (beautyMode) {
            if (glRender != null) {
                if (glRender.isFront) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_front_beauty_level", level).apply();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_rear_beauty_level", level).apply();
                }
            }
        } else if (toneMode) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_tone_level", level).apply();
        } else if (faceliftMode) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_facelift_level", level).apply();
        } else if (bigEyesMode) {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_bigeyes_level", level).apply();
        }

        // Stays 0 when glRender is null, so beauty counts as off.
        int faceBeautyLevel = 0;
        if (glRender != null) {
            if (glRender.isFront) {
                // The defaults differ. The front camera starts at level 3 and the rear at 0, so a
                // fresh install shows beauty on for the front camera only.
                int frontBeautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_front_beauty_level", 3);
                faceBeautyLevel = frontBeautyLevel;
            } else {
                int rearBeautyLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_rear_beauty_level", 0);
                faceBeautyLevel = rearBeautyLevel;
            }
        }

        int beautyToneLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_tone_level", 0);
        int faceliftLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_facelift_level", 0);
        int bigEyesLevel = PreferenceManager.getDefaultSharedPreferences(this).getInt("preference_beauty_bigeyes_level", 0);

        // The close button is hidden here only if no filter or effect is still active. It is shown
        // as soon as any beauty level is set.
        if (faceBeautyLevel == 0) {
            beautyActive = false;
            if (!filterApplied && !effectActive) {
                filterCloseButton.setVisibility(View.INVISIBLE);
            }
            currentBeautyLevel = 0;
        } else {
            beautyActive = true;
            filterCloseButton.setVisibility(View.VISIBLE);
            // The HDR setting is refreshed only when beauty is on.
            refreshHdrSetting();
            currentBeautyLevel = faceBeautyLevel;
        }

        // This uses the level read back for the current camera, not the argument. They differ when
        // the active mode is not beauty.
        glRender.applyBeauty(this, faceBeautyLevel);

        // With face-lift and big eyes both off, the last user choice is restored. The order is
        // effect params, then sticker config, then filter bean. A filter bean falls back to the
        // entry at index 0 and is then forgotten.
        if (faceliftLevel == 0 && bigEyesLevel == 0) {
            if (currentEffectParams != null) {
                applyFilterItem(currentEffectParams);
                effectActive = true;
            } else if (currentEffectConfig != null) {
                applyStickerItem(currentEffectConfig);
                effectActive = true;
            } else if (currentFilterBean != null) {
                // filterList must not be empty here or in the preset branch below, because index 0
                // is read without a check.
                applyFilter(FilterManager.filterList.get(0));
                effectActive = false;
                currentFilterBean = null;
            }
            // The second check wins. An active effect shows the button even if the first check hid
            // it.
            if (!filterApplied && !beautyActive) {
                filterCloseButton.setVisibility(View.INVISIBLE);
            }
            if (effectActive) {
                filterCloseButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Face-lift and big eyes are applied as a named preset filter. That preset replaces
            // any sticker or effect, so every effect list loses its selection and the sticker
            // button returns to its plain icon.
            effectActive = true;
            filterCloseButton.setVisibility(View.VISIBLE);
            // Pick the preset whose name matches the current big-eyes and face-lift levels
            String filterKey = "eyes" + bigEyesLevel + "face" + faceliftLevel;
            // For big eyes 2 and face-lift 3 the key is "eyes2face3". The loop does not stop at a
            // match, so the last entry with that name wins. With no match, index 0 is applied.
            int filterIndex = 0;
            for (int i = 0; i < FilterManager.filterList.size(); i++) {
                if (FilterManager.filterList.get(i).name.equals(filterKey)) {
                    filterIndex = i;
                }
            }
            applyFilter(FilterManager.filterList.get(filterIndex));
            effectAdapter.clearSelection();
            onlineEffectAdapter.clearSelection();
            onlineGlassesAdapter.clearSelection();
            onlineScenesAdapter.clearSelection();
            onlineFrameAdapter.clearSelection();
            newEffectAdapter.clearSelection();
            onlineSummerAdapter.clearSelection();
            downloadEffectAdapter.clearSelection();
            stickerButton.setImageResource(R.drawable.selector_sticker);
            // This shared flag must stay in step with the sticker button icon set just above.
            Camera12Application.stickerApplied = false;
        }

        // Tone alone keeps the close button visible. It is hidden only when filter, effect and
        // beauty are all off as well.
        if (beautyToneLevel == 0) {
            if (!filterApplied && !effectActive && !beautyActive) {
                filterCloseButton.setVisibility(View.INVISIBLE);
            }
            currentToneLevel = 0;
        } else {
            filterCloseButton.setVisibility(View.VISIBLE);
            currentToneLevel = beautyToneLevel;
        }
        glRender.setToneLevel(beautyToneLevel);
        // The beauty button shows its selected icon when any one of the four levels is non-zero.
        if (faceBeautyLevel == 0 && beautyToneLevel == 0 && faceliftLevel == 0 && bigEyesLevel == 0) {
            beautyButton.setImageResource(R.drawable.selector_beauty);
        } else {
            beautyButton.setImageResource(R.drawable.selector_beauty_slt);
        }
        // Each indicator is shown only while its level is non-zero.
        if (faceBeautyLevel == 0) {
            beautyLevelIndicator.setVisibility(View.INVISIBLE);
        } else {
            beautyLevelIndicator.setVisibility(View.VISIBLE);
        }
        if (beautyToneLevel == 0) {
            toneLevelIndicator.setVisibility(View.INVISIBLE);
        } else {
            toneLevelIndicator.setVisibility(View.VISIBLE);
        }
        if (faceliftLevel == 0) {
            faceliftLevelIndicator.setVisibility(View.INVISIBLE);
        } else {
            faceliftLevelIndicator.setVisibility(View.VISIBLE);
        }
        if (bigEyesLevel == 0) {
            bigEyesLevelIndicator.setVisibility(View.INVISIBLE);
        } else {
            bigEyesLevelIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns off effects, filter, face-lift, big eyes, tone and beauty, and clears the effect
     * lists. Any Exception or Error is swallowed. A failure part way through leaves the later
     * steps undone and gives no signal.
     */
    public final void resetBeautyLevels() {
        try {
            // Effects and filter are reset only when their flags say they are applied.
            if (effectActive) {
                resetEffects();
            }
            if (filterApplied) {
                resetFilter();
            }
            // Face-lift, big-eyes and tone are zeroed in preferences before setBeautyLevel(0)
            // runs. Any later reload of the levels will then read zeros.
            resetFaceliftAndBigEyes();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_tone_level", 0).apply();
            setBeautyLevel(0);
            beautyButton.setImageResource(R.drawable.selector_beauty);
            // Hidden without checking the flags, because everything that could show it has just
            // been turned off.
            filterCloseButton.setVisibility(View.INVISIBLE);
            onlineGlassesAdapter.clearSelection();
            onlineScenesAdapter.clearSelection();
            onlineFrameAdapter.clearSelection();
            newEffectAdapter.clearSelection();
            onlineSummerAdapter.clearSelection();
            downloadEffectAdapter.clearSelection();
        } catch (Exception | Error ignored) {
        }
    }

    /**
     * Only writes preferences. Filters, indicators and buttons change the next time the levels are
     * reloaded, for example by updateBeautyLevelUi.
     */
    public final void resetFaceliftAndBigEyes() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_facelift_level", 0).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_beauty_bigeyes_level", 0).apply();
    }
}

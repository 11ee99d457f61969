/*
 * Lets the user crop a bitmap that another screen places in the static sourceBitmap, by choosing
 * an aspect ratio for an overlay crop panel and then saving the framed region. onCreate picks a
 * layout by app style, looks up the views, wires the listeners and copies the source into
 * workingBitmap, which is shown fixed at screen fit. After a 300 ms delay it reads the displayed
 * image bounds into cropRect and selects the custom entry. Each of the eleven ratio entries passes
 * cropRect and a ratio to the panel and restyles every entry so only one looks selected. Commit
 * starts CropSaveTask, which snapshots the image layout on the UI thread, crops and writes a JPEG
 * in the background, records its path in default shared preferences and closes the screen on
 * success; onStop cancels a running task and onDestroy releases the bitmaps.
 */
package com.bramerel.clipboard;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.base.common.imagezoom.ImageViewTouch;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;

import app.base.config.AppFlags;
import lib.common.core.toast.ToastUtils;
import lib.app.core.config.AppConfigUtils;
import lib.image.core.bitmap.ScreenUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Views are public fields filled by findViews, and every listener and the save task read them
 * directly, so findViews has to run before bindClickListeners and before any task starts.
 */
public class Cam12ClipboardScaleActivity extends AppCompatActivity {

    /**
     * Handoff slot that must be filled before the activity starts. onCreate copies it instead of
     * displaying it, and onDestroy only sets it to null; nothing in this class ever recycles it.
     */
    public static Bitmap sourceBitmap;

    public ImageView backButton;
    public FrameLayout imageLayout;
    public ImageViewTouch mainImage;
    /**
     * Overlay that holds the user's crop rect: the ratio listeners set its ratio, and CropSaveTask
     * reads the rect back from it at commit time.
     */
    public ClipboardScaleImageView cropPanel;
    /**
     * Spinner shown from onPreExecute until onPostExecute or onCancelled(Bitmap) hides it again.
     */
    public RotateLoading loadingImage;
    /**
     * The eleven clickable ratio entries. Each pairs with one icon and one text view below, and
     * all three are restyled together on every click.
     */
    public LinearLayout cropCustomLayout;
    public LinearLayout crop11Layout;
    public LinearLayout crop45Layout;
    public LinearLayout crop43Layout;
    public LinearLayout crop21Layout;
    public LinearLayout crop23Layout;
    public LinearLayout cropCoverLayout;
    public LinearLayout crop169Layout;
    public LinearLayout crop916Layout;
    public LinearLayout crop34Layout;
    public LinearLayout crop32Layout;
    /**
     * Each icon switches between a plain drawable and a _pressed drawable; in poster style it also
     * gets a color filter.
     */
    public ImageView customRatioIcon;
    public ImageView ratio11Icon;
    public ImageView ratio45Icon;
    public ImageView ratio43Icon;
    public ImageView ratio21Icon;
    public ImageView ratio23Icon;
    public ImageView coverRatioIcon;
    public ImageView ratio169Icon;
    public ImageView ratio916Icon;
    public ImageView ratio34Icon;
    public ImageView ratio32Icon;
    /**
     * Text labels colored with selectedColor for the chosen entry and unselectedColor for the
     * rest.
     */
    public TextView customText;
    public TextView ratio11Text;
    public TextView ratio45Text;
    public TextView ratio43Text;
    public TextView ratio21Text;
    public TextView ratio23Text;
    public TextView coverRatioText;
    public TextView ratio169Text;
    public TextView ratio916Text;
    public TextView ratio34Text;
    public TextView ratio32Text;
    public ImageView exitButton;
    public ImageView commitButton;
    /**
     * Only a starting value: findViews overwrites it with the accent_color resource, so every
     * listener, which runs after findViews, uses the resource color.
     */
    public int selectedColor = -542411;
    public int unselectedColor = Color.WHITE; // 未选中时白色

    /**
     * Must run after findViews, because each setOnClickListener call dereferences a field that
     * findViews fills; a null field throws into onCreate's catch, which closes the screen with the
     * error toast. Back and exit share one close path, and the eleven ratio listeners differ only
     * in the ratio value and in which entry they mark as selected.
     */
    public final void bindClickListeners() {
        backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Closes without saving; nothing has been written at this point.
                finish();
                // The override follows finish so it applies to this exit: no enter animation, and
                // clipboard_scale_out for the leaving screen.
                overridePendingTransition(0, com.camera12.iphone12.R.anim.clipboard_scale_out);
            }
        });

        cropCustomLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The custom entry passes -1 instead of a positive ratio. It is also the entry
                // onCreate selects through performClick after its delay, so it is the state the
                // screen starts in.
                cropPanel.setCropRatio(cropRect, -1);
                // Every icon is reset, not only the one chosen before, so no record of the
                // previous choice is needed; only this entry's icon gets its _pressed drawable.
                customRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_original_pressed);
                ratio11Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_1_1);
                ratio45Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_5);
                ratio43Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_3);
                ratio21Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_1);
                ratio23Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_3);
                coverRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_f);
                ratio169Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_16_9);
                ratio916Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_9_16);
                ratio34Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_4);
                ratio32Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_2);
                // Same scheme for the labels: this entry's text takes selectedColor and all ten
                // others go back to white.
                customText.setTextColor(selectedColor);
                ratio11Text.setTextColor(unselectedColor);
                ratio45Text.setTextColor(unselectedColor);
                ratio43Text.setTextColor(unselectedColor);
                ratio21Text.setTextColor(unselectedColor);
                ratio23Text.setTextColor(unselectedColor);
                coverRatioText.setTextColor(unselectedColor);
                ratio169Text.setTextColor(unselectedColor);
                ratio916Text.setTextColor(unselectedColor);
                ratio34Text.setTextColor(unselectedColor);
                ratio32Text.setTextColor(unselectedColor);
                // Only in poster style are the icons tinted as well. In the other style only the
                // drawables and text colors change. isPosterStyle is asked again on each click
                // rather than cached.
                if (AppConfigUtils.isPosterStyle(getPackageName())){
                    customRatioIcon.setColorFilter(selectedColor);
                    ratio11Icon.setColorFilter(unselectedColor);
                    ratio45Icon.setColorFilter(unselectedColor);
                    ratio43Icon.setColorFilter(unselectedColor);
                    ratio21Icon.setColorFilter(unselectedColor);
                    ratio23Icon.setColorFilter(unselectedColor);
                    coverRatioIcon.setColorFilter(unselectedColor);
                    ratio169Icon.setColorFilter(unselectedColor);
                    ratio916Icon.setColorFilter(unselectedColor);
                    ratio34Icon.setColorFilter(unselectedColor);
                    ratio32Icon.setColorFilter(unselectedColor);
                }
            }
        });

        crop11Layout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The square entry passes 1.0f. The rect argument here and in every listener is
                // the activity's cropRect field, the image bounds, not the rect the user drags on
                // the panel.
                cropPanel.setCropRatio(cropRect, 1.0f);
                customRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_original);
                ratio11Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_1_1_pressed);
                ratio45Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_5);
                ratio43Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_3);
                ratio21Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_1);
                ratio23Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_3);
                coverRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_f);
                ratio169Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_16_9);
                ratio916Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_9_16);
                ratio34Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_4);
                ratio32Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_2);
                customText.setTextColor(unselectedColor);
                ratio11Text.setTextColor(selectedColor);
                ratio45Text.setTextColor(unselectedColor);
                ratio43Text.setTextColor(unselectedColor);
                ratio21Text.setTextColor(unselectedColor);
                ratio23Text.setTextColor(unselectedColor);
                coverRatioText.setTextColor(unselectedColor);
                ratio169Text.setTextColor(unselectedColor);
                ratio916Text.setTextColor(unselectedColor);
                ratio34Text.setTextColor(unselectedColor);
                ratio32Text.setTextColor(unselectedColor);
                if (AppConfigUtils.isPosterStyle(getPackageName())){
                    customRatioIcon.setColorFilter(unselectedColor);
                    ratio11Icon.setColorFilter(selectedColor);
                    ratio45Icon.setColorFilter(unselectedColor);
                    ratio43Icon.setColorFilter(unselectedColor);
                    ratio21Icon.setColorFilter(unselectedColor);
                    ratio23Icon.setColorFilter(unselectedColor);
                    coverRatioIcon.setColorFilter(unselectedColor);
                    ratio169Icon.setColorFilter(unselectedColor);
                    ratio916Icon.setColorFilter(unselectedColor);
                    ratio34Icon.setColorFilter(unselectedColor);
                    ratio32Icon.setColorFilter(unselectedColor);
                }
            }
        });

        crop45Layout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Each entry's value is the first number in its drawable name divided by the
                // second: ratio_4_5 gives 4 / 5 = 0.8, and ratio_3_4 below gives 0.75.
                cropPanel.setCropRatio(cropRect, 0.8f);
                customRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_original);
                ratio11Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_1_1);
                // Of all the icons, only the 4_5 icon takes its pressed drawable in this listener;
                // the other ten are set back to plain.
                ratio45Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_5_pressed);
                ratio43Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_3);
                ratio21Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_1);
                ratio23Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_3);
                coverRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_f);
                ratio169Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_16_9);
                ratio916Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_9_16);
                ratio34Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_4);
                ratio32Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_2);
                customText.setTextColor(unselectedColor);
                ratio11Text.setTextColor(unselectedColor);
                ratio45Text.setTextColor(selectedColor);
                ratio43Text.setTextColor(unselectedColor);
                ratio21Text.setTextColor(unselectedColor);
                ratio23Text.setTextColor(unselectedColor);
                coverRatioText.setTextColor(unselectedColor);
                ratio169Text.setTextColor(unselectedColor);
                ratio916Text.setTextColor(unselectedColor);
                ratio34Text.setTextColor(unselectedColor);
                ratio32Text.setTextColor(unselectedColor);
                if (AppConfigUtils.isPosterStyle(getPackageName())){
                    customRatioIcon.setColorFilter(unselectedColor);
                    ratio11Icon.setColorFilter(unselectedColor);
                    ratio45Icon.setColorFilter(selectedColor);
                    ratio43Icon.setColorFilter(unselectedColor);
                    ratio21Icon.setColorFilter(unselectedColor);
                    ratio23Icon.setColorFilter(unselectedColor);
                    coverRatioIcon.setColorFilter(unselectedColor);
                    ratio169Icon.setColorFilter(unselectedColor);
                    ratio916Icon.setColorFilter(unselectedColor);
                    ratio34Icon.setColorFilter(unselectedColor);
                    ratio32Icon.setColorFilter(unselectedColor);
                }
            }
        });

        crop43Layout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // 4.0f / 3.0f evaluates to about 1.3333 in float; the same value appears nowhere
                // else, while its reciprocal 0.75 belongs to crop34Layout.
                cropPanel.setCropRatio(cropRect, 4.0f / 3.0f);
                customRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_original);
                ratio11Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_1_1);
                ratio45Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_5);
                ratio43Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_3_pressed);
                ratio21Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_1);
                ratio23Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_3);
                coverRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_f);
                ratio169Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_16_9);
                ratio916Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_9_16);
                ratio34Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_4);
                ratio32Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_2);
                customText.setTextColor(unselectedColor);
                ratio11Text.setTextColor(unselectedColor);
                ratio45Text.setTextColor(unselectedColor);
                ratio43Text.setTextColor(selectedColor);
                ratio21Text.setTextColor(unselectedColor);
                ratio23Text.setTextColor(unselectedColor);
                coverRatioText.setTextColor(unselectedColor);
                ratio169Text.setTextColor(unselectedColor);
                ratio916Text.setTextColor(unselectedColor);
                ratio34Text.setTextColor(unselectedColor);
                ratio32Text.setTextColor(unselectedColor);
                if (AppConfigUtils.isPosterStyle(getPackageName())){
                    customRatioIcon.setColorFilter(unselectedColor);
                    ratio11Icon.setColorFilter(unselectedColor);
                    ratio45Icon.setColorFilter(unselectedColor);
                    ratio43Icon.setColorFilter(selectedColor);
                    ratio21Icon.setColorFilter(unselectedColor);
                    ratio23Icon.setColorFilter(unselectedColor);
                    coverRatioIcon.setColorFilter(unselectedColor);
                    ratio169Icon.setColorFilter(unselectedColor);
                    ratio916Icon.setColorFilter(unselectedColor);
                    ratio34Icon.setColorFilter(unselectedColor);
                    ratio32Icon.setColorFilter(unselectedColor);
                }
            }
        });

        crop21Layout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // 2.0f is the largest of the numbered ratios; only the cover entry passes a larger
                // value.
                cropPanel.setCropRatio(cropRect, 2.0f);
                customRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_original);
                ratio11Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_1_1);
                ratio45Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_5);
                ratio43Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_3);
                ratio21Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_1_pressed);
                ratio23Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_3);
                coverRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_f);
                ratio169Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_16_9);
                ratio916Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_9_16);
                ratio34Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_4);
                ratio32Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_2);
                customText.setTextColor(unselectedColor);
                ratio11Text.setTextColor(unselectedColor);
                ratio45Text.setTextColor(unselectedColor);
                ratio43Text.setTextColor(unselectedColor);
                ratio21Text.setTextColor(selectedColor);
                ratio23Text.setTextColor(unselectedColor);
                coverRatioText.setTextColor(unselectedColor);
                ratio169Text.setTextColor(unselectedColor);
                ratio916Text.setTextColor(unselectedColor);
                ratio34Text.setTextColor(unselectedColor);
                ratio32Text.setTextColor(unselectedColor);
                if (AppConfigUtils.isPosterStyle(getPackageName())){
                    customRatioIcon.setColorFilter(unselectedColor);
                    ratio11Icon.setColorFilter(unselectedColor);
                    ratio45Icon.setColorFilter(unselectedColor);
                    ratio43Icon.setColorFilter(unselectedColor);
                    ratio21Icon.setColorFilter(selectedColor);
                    ratio23Icon.setColorFilter(unselectedColor);
                    coverRatioIcon.setColorFilter(unselectedColor);
                    ratio169Icon.setColorFilter(unselectedColor);
                    ratio916Icon.setColorFilter(unselectedColor);
                    ratio34Icon.setColorFilter(unselectedColor);
                    ratio32Icon.setColorFilter(unselectedColor);
                }
            }
        });

        crop23Layout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // 2.0f / 3.0f is about 0.6667, the reciprocal of the 1.5f passed by crop32Layout.
                cropPanel.setCropRatio(cropRect, 2.0f / 3.0f);
                customRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_original);
                ratio11Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_1_1);
                ratio45Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_5);
                ratio43Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_3);
                ratio21Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_1);
                ratio23Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_3_pressed);
                coverRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_f);
                ratio169Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_16_9);
                ratio916Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_9_16);
                ratio34Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_4);
                ratio32Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_2);
                customText.setTextColor(unselectedColor);
                ratio11Text.setTextColor(unselectedColor);
                ratio45Text.setTextColor(unselectedColor);
                ratio43Text.setTextColor(unselectedColor);
                ratio21Text.setTextColor(unselectedColor);
                ratio23Text.setTextColor(selectedColor);
                coverRatioText.setTextColor(unselectedColor);
                ratio169Text.setTextColor(unselectedColor);
                ratio916Text.setTextColor(unselectedColor);
                ratio34Text.setTextColor(unselectedColor);
                ratio32Text.setTextColor(unselectedColor);
                if (AppConfigUtils.isPosterStyle(getPackageName())){
                    customRatioIcon.setColorFilter(unselectedColor);
                    ratio11Icon.setColorFilter(unselectedColor);
                    ratio45Icon.setColorFilter(unselectedColor);
                    ratio43Icon.setColorFilter(unselectedColor);
                    ratio21Icon.setColorFilter(unselectedColor);
                    ratio23Icon.setColorFilter(selectedColor);
                    coverRatioIcon.setColorFilter(unselectedColor);
                    ratio169Icon.setColorFilter(unselectedColor);
                    ratio916Icon.setColorFilter(unselectedColor);
                    ratio34Icon.setColorFilter(unselectedColor);
                    ratio32Icon.setColorFilter(unselectedColor);
                }
            }
        });

        cropCoverLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // 2.66f is written as a literal. Unlike the other entries, its drawable name
                // ratio_f carries no numbers to derive it from.
                cropPanel.setCropRatio(cropRect, 2.66f);
                customRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_original);
                ratio11Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_1_1);
                ratio45Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_5);
                ratio43Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_3);
                ratio21Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_1);
                ratio23Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_3);
                coverRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_f_pressed);
                ratio169Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_16_9);
                ratio916Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_9_16);
                ratio34Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_4);
                ratio32Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_2);
                customText.setTextColor(unselectedColor);
                ratio11Text.setTextColor(unselectedColor);
                ratio45Text.setTextColor(unselectedColor);
                ratio43Text.setTextColor(unselectedColor);
                ratio21Text.setTextColor(unselectedColor);
                ratio23Text.setTextColor(unselectedColor);
                coverRatioText.setTextColor(selectedColor);
                ratio169Text.setTextColor(unselectedColor);
                ratio916Text.setTextColor(unselectedColor);
                ratio34Text.setTextColor(unselectedColor);
                ratio32Text.setTextColor(unselectedColor);
                if (AppConfigUtils.isPosterStyle(getPackageName())){
                    customRatioIcon.setColorFilter(unselectedColor);
                    ratio11Icon.setColorFilter(unselectedColor);
                    ratio45Icon.setColorFilter(unselectedColor);
                    ratio43Icon.setColorFilter(unselectedColor);
                    ratio21Icon.setColorFilter(unselectedColor);
                    ratio23Icon.setColorFilter(unselectedColor);
                    coverRatioIcon.setColorFilter(selectedColor);
                    ratio169Icon.setColorFilter(unselectedColor);
                    ratio916Icon.setColorFilter(unselectedColor);
                    ratio34Icon.setColorFilter(unselectedColor);
                    ratio32Icon.setColorFilter(unselectedColor);
                }
            }
        });

        crop169Layout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // 16.0f / 9.0f is about 1.7778.
                cropPanel.setCropRatio(cropRect, 16.0f / 9.0f);
                customRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_original);
                ratio11Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_1_1);
                ratio45Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_5);
                ratio43Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_3);
                ratio21Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_1);
                ratio23Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_3);
                coverRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_f);
                ratio169Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_16_9_pressed);
                ratio916Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_9_16);
                ratio34Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_4);
                ratio32Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_2);
                customText.setTextColor(unselectedColor);
                ratio11Text.setTextColor(unselectedColor);
                ratio45Text.setTextColor(unselectedColor);
                ratio43Text.setTextColor(unselectedColor);
                ratio21Text.setTextColor(unselectedColor);
                ratio23Text.setTextColor(unselectedColor);
                coverRatioText.setTextColor(unselectedColor);
                ratio169Text.setTextColor(selectedColor);
                ratio916Text.setTextColor(unselectedColor);
                ratio34Text.setTextColor(unselectedColor);
                ratio32Text.setTextColor(unselectedColor);
                if (AppConfigUtils.isPosterStyle(getPackageName())){
                    customRatioIcon.setColorFilter(unselectedColor);
                    ratio11Icon.setColorFilter(unselectedColor);
                    ratio45Icon.setColorFilter(unselectedColor);
                    ratio43Icon.setColorFilter(unselectedColor);
                    ratio21Icon.setColorFilter(unselectedColor);
                    ratio23Icon.setColorFilter(unselectedColor);
                    coverRatioIcon.setColorFilter(unselectedColor);
                    ratio169Icon.setColorFilter(selectedColor);
                    ratio916Icon.setColorFilter(unselectedColor);
                    ratio34Icon.setColorFilter(unselectedColor);
                    ratio32Icon.setColorFilter(unselectedColor);
                }
            }
        });

        crop916Layout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // 9.0f / 16.0f is 0.5625, the reciprocal of the 16:9 value, so these two entries
                // pass the same shape with its sides swapped.
                cropPanel.setCropRatio(cropRect, 9.0f / 16.0f);
                customRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_original);
                ratio11Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_1_1);
                ratio45Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_5);
                ratio43Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_3);
                ratio21Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_1);
                ratio23Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_3);
                coverRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_f);
                ratio169Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_16_9);
                ratio916Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_9_16_pressed);
                ratio34Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_4);
                ratio32Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_2);
                customText.setTextColor(unselectedColor);
                ratio11Text.setTextColor(unselectedColor);
                ratio45Text.setTextColor(unselectedColor);
                ratio43Text.setTextColor(unselectedColor);
                ratio21Text.setTextColor(unselectedColor);
                ratio23Text.setTextColor(unselectedColor);
                coverRatioText.setTextColor(unselectedColor);
                ratio169Text.setTextColor(unselectedColor);
                ratio916Text.setTextColor(selectedColor);
                ratio34Text.setTextColor(unselectedColor);
                ratio32Text.setTextColor(unselectedColor);
                if (AppConfigUtils.isPosterStyle(getPackageName())){
                    customRatioIcon.setColorFilter(unselectedColor);
                    ratio11Icon.setColorFilter(unselectedColor);
                    ratio45Icon.setColorFilter(unselectedColor);
                    ratio43Icon.setColorFilter(unselectedColor);
                    ratio21Icon.setColorFilter(unselectedColor);
                    ratio23Icon.setColorFilter(unselectedColor);
                    coverRatioIcon.setColorFilter(unselectedColor);
                    ratio169Icon.setColorFilter(unselectedColor);
                    ratio916Icon.setColorFilter(selectedColor);
                    ratio34Icon.setColorFilter(unselectedColor);
                    ratio32Icon.setColorFilter(unselectedColor);
                }
            }
        });

        crop34Layout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // 0.75f is 3 / 4, the reciprocal of the 4:3 entry's value.
                cropPanel.setCropRatio(cropRect, 0.75f);
                customRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_original);
                ratio11Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_1_1);
                ratio45Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_5);
                ratio43Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_3);
                ratio21Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_1);
                ratio23Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_3);
                coverRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_f);
                ratio169Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_16_9);
                ratio916Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_9_16);
                ratio34Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_4_pressed);
                ratio32Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_2);
                customText.setTextColor(unselectedColor);
                ratio11Text.setTextColor(unselectedColor);
                ratio45Text.setTextColor(unselectedColor);
                ratio43Text.setTextColor(unselectedColor);
                ratio21Text.setTextColor(unselectedColor);
                ratio23Text.setTextColor(unselectedColor);
                coverRatioText.setTextColor(unselectedColor);
                ratio169Text.setTextColor(unselectedColor);
                ratio916Text.setTextColor(unselectedColor);
                ratio34Text.setTextColor(selectedColor);
                ratio32Text.setTextColor(unselectedColor);
                if (AppConfigUtils.isPosterStyle(getPackageName())){
                    customRatioIcon.setColorFilter(unselectedColor);
                    ratio11Icon.setColorFilter(unselectedColor);
                    ratio45Icon.setColorFilter(unselectedColor);
                    ratio43Icon.setColorFilter(unselectedColor);
                    ratio21Icon.setColorFilter(unselectedColor);
                    ratio23Icon.setColorFilter(unselectedColor);
                    coverRatioIcon.setColorFilter(unselectedColor);
                    ratio169Icon.setColorFilter(unselectedColor);
                    ratio916Icon.setColorFilter(unselectedColor);
                    ratio34Icon.setColorFilter(selectedColor);
                    ratio32Icon.setColorFilter(unselectedColor);
                }
            }
        });

        crop32Layout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // 1.5f is 3 / 2, the reciprocal of the 2:3 entry's value.
                cropPanel.setCropRatio(cropRect, 1.5f);
                customRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_original);
                ratio11Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_1_1);
                ratio45Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_5);
                ratio43Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_4_3);
                ratio21Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_1);
                ratio23Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_2_3);
                coverRatioIcon.setImageResource(com.camera12.iphone12.R.drawable.ratio_f);
                ratio169Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_16_9);
                ratio916Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_9_16);
                ratio34Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_4);
                ratio32Icon.setImageResource(com.camera12.iphone12.R.drawable.ratio_3_2_pressed);
                customText.setTextColor(unselectedColor);
                ratio11Text.setTextColor(unselectedColor);
                ratio45Text.setTextColor(unselectedColor);
                ratio43Text.setTextColor(unselectedColor);
                ratio21Text.setTextColor(unselectedColor);
                ratio23Text.setTextColor(unselectedColor);
                coverRatioText.setTextColor(unselectedColor);
                ratio169Text.setTextColor(unselectedColor);
                ratio916Text.setTextColor(unselectedColor);
                ratio34Text.setTextColor(unselectedColor);
                ratio32Text.setTextColor(selectedColor);
                if (AppConfigUtils.isPosterStyle(getPackageName())){
                    customRatioIcon.setColorFilter(unselectedColor);
                    ratio11Icon.setColorFilter(unselectedColor);
                    ratio45Icon.setColorFilter(unselectedColor);
                    ratio43Icon.setColorFilter(unselectedColor);
                    ratio21Icon.setColorFilter(unselectedColor);
                    ratio23Icon.setColorFilter(unselectedColor);
                    coverRatioIcon.setColorFilter(unselectedColor);
                    ratio169Icon.setColorFilter(unselectedColor);
                    ratio916Icon.setColorFilter(unselectedColor);
                    ratio34Icon.setColorFilter(unselectedColor);
                    ratio32Icon.setColorFilter(selectedColor);
                }
            }
        });

        // Exit behaves the same as the back button and the hardware back key: it finishes with the
        // same animation and saves nothing.
        exitButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
                overridePendingTransition(0, com.camera12.iphone12.R.anim.clipboard_scale_out);
            }
        });

        commitButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                try {
                    // A task still running from an earlier tap is cancelled and replaced, so only
                    // one save task is tracked at a time. After cancel has been called, that task
                    // runs onCancelled(Bitmap) instead of onPostExecute, so it can no longer close
                    // the screen.
                    if (cropTask != null) {
                        cropTask.cancel(true);
                        cropTask = null;
                    }
                    // An AsyncTask instance can be executed only once, so each tap needs a new
                    // one.
                    cropTask = new CropSaveTask();
                    // workingBitmap is passed as the task's argument, while the pixels that get
                    // saved come from the snapshot taken in onPreExecute.
                    cropTask.execute(workingBitmap);
                } catch (Exception e) {
                    // Ignore
                }
            }
        });
    }

    /**
     * Must run after setContentView, since findViewById searches the content set there; an id
     * missing from the chosen layout leaves its field null. Both layouts are therefore expected to
     * carry every id looked up here.
     */
    public final void findViews() {
        backButton = (ImageView) findViewById(com.camera12.iphone12.R.id.back_btn);
        imageLayout = (FrameLayout) findViewById(com.camera12.iphone12.R.id.image_layout);
        // Zoomable image view; onCreate switches its scaling off so the image stays where it is
        // first drawn.
        mainImage = (ImageViewTouch) findViewById(com.camera12.iphone12.R.id.main_image);
        cropPanel = (ClipboardScaleImageView) findViewById(com.camera12.iphone12.R.id.crop_panel);
        loadingImage = (RotateLoading) findViewById(com.camera12.iphone12.R.id.loading_image);
        cropCustomLayout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.crop_custom);
        crop11Layout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.crop_1_1);
        crop45Layout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.crop_4_5);
        crop43Layout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.crop_4_3);
        crop21Layout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.crop_2_1);
        crop23Layout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.crop_2_3);
        cropCoverLayout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.crop_cover);
        crop169Layout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.crop_16_9);
        crop916Layout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.crop_9_16);
        crop34Layout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.crop_3_4);
        crop32Layout = (LinearLayout) findViewById(com.camera12.iphone12.R.id.crop_3_2);
        customRatioIcon = (ImageView) findViewById(com.camera12.iphone12.R.id.crop_custom_image);
        ratio11Icon = (ImageView) findViewById(com.camera12.iphone12.R.id.crop_1_1_image);
        ratio45Icon = (ImageView) findViewById(com.camera12.iphone12.R.id.crop_4_5_image);
        ratio43Icon = (ImageView) findViewById(com.camera12.iphone12.R.id.crop_4_3_image);
        ratio21Icon = (ImageView) findViewById(com.camera12.iphone12.R.id.crop_2_1_image);
        ratio23Icon = (ImageView) findViewById(com.camera12.iphone12.R.id.crop_2_3_image);
        coverRatioIcon = (ImageView) findViewById(com.camera12.iphone12.R.id.crop_cover_image);
        ratio169Icon = (ImageView) findViewById(com.camera12.iphone12.R.id.crop_16_9_image);
        ratio916Icon = (ImageView) findViewById(com.camera12.iphone12.R.id.crop_9_16_image);
        ratio34Icon = (ImageView) findViewById(com.camera12.iphone12.R.id.crop_3_4_image);
        ratio32Icon = (ImageView) findViewById(com.camera12.iphone12.R.id.crop_3_2_image);
        customText = (TextView) findViewById(com.camera12.iphone12.R.id.crop_custom_text);
        ratio11Text = (TextView) findViewById(com.camera12.iphone12.R.id.crop_1_1_text);
        ratio45Text = (TextView) findViewById(com.camera12.iphone12.R.id.crop_4_5_text);
        ratio43Text = (TextView) findViewById(com.camera12.iphone12.R.id.crop_4_3_text);
        ratio21Text = (TextView) findViewById(com.camera12.iphone12.R.id.crop_2_1_text);
        ratio23Text = (TextView) findViewById(com.camera12.iphone12.R.id.crop_2_3_text);
        coverRatioText = (TextView) findViewById(com.camera12.iphone12.R.id.crop_cover_text);
        ratio169Text = (TextView) findViewById(com.camera12.iphone12.R.id.crop_16_9_text);
        ratio916Text = (TextView) findViewById(com.camera12.iphone12.R.id.crop_9_16_text);
        ratio34Text = (TextView) findViewById(com.camera12.iphone12.R.id.crop_3_4_text);
        ratio32Text = (TextView) findViewById(com.camera12.iphone12.R.id.crop_3_2_text);
        exitButton = (ImageView) findViewById(com.camera12.iphone12.R.id.btn_exit);
        commitButton = (ImageView) findViewById(com.camera12.iphone12.R.id.btn_commit);
        // Replaces the starting literal of selectedColor with the accent_color resource before
        // bindClickListeners runs.
        selectedColor = getResources().getColor(com.camera12.iphone12.R.color.accent_color);
    }

    /**
     * Mutable copy of sourceBitmap shown in mainImage; recycled in onDestroy.
     */
    public Bitmap workingBitmap;
    /**
     * Written by doInBackground on the worker thread and returned as the task result; recycled in
     * onDestroy.
     */
    public Bitmap croppedBitmap;
    /**
     * Image bounds from mainImage.getBitmapRect, handed to every setCropRatio call. Read once in
     * onCreate and again after the 300 ms delay.
     */
    public RectF cropRect;
    /**
     * Most recent save task; replaced on each commit and cancelled in onStop, but not cleared once
     * it finishes.
     */
    public CropSaveTask cropTask;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state
        try {
            // The whole body sits inside the try, so any Exception from here on finishes the
            // activity and shows the error toast.
            super.onCreate(savedInstanceState);
            // Poster style gets its own layout and its own status bar handling; the other style
            // sets the status bar color through AppConfigUtils before its layout.
            if (AppConfigUtils.isPosterStyle(getPackageName())){
                setContentView(com.camera12.iphone12.R.layout.activity_clipboard_scale_for_poster);
                //Add this for Android 6.0 or above.
                if (Build.VERSION.SDK_INT >= 23) {
                    // On API 23 and above the status bar gets a fixed opaque color; below that the
                    // window is made fullscreen instead.
                    getWindow().setStatusBarColor(0xFF0B0B0B);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else {
                AppConfigUtils.setStatusBarColor(this, getResources().getColor(com.camera12.iphone12.R.color.top_and_bottom_bar_color));
                setContentView(com.camera12.iphone12.R.layout.activity_clipboard_scale);
            }
            // Views first, then listeners, since the listeners are attached to the fields
            // findViews fills.
            findViews();
            bindClickListeners();

            // With no source bitmap there is nothing to crop, so the screen closes with the error
            // toast before any copy is attempted.
            if (sourceBitmap == null || mainImage == null) {
                finish();
                int duration = ToastUtils.defaultDuration;
                ToastUtils.makeText(Cam12ClipboardScaleActivity.this, getResources().getText(com.camera12.iphone12.R.string.error), Toast.LENGTH_SHORT).show();
                return;
            }
            // Copy with the same config and mutable set to true, so recycling workingBitmap later
            // leaves sourceBitmap's pixels alone. An OutOfMemoryError here is an Error, not an
            // Exception, so the catch below does not take it.
            workingBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
            mainImage.setImageBitmap(workingBitmap);
            // Fit to screen with scaling off keeps the image where it is first drawn, so the
            // bounds read into cropRect keep matching the drawn image.
            mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
            mainImage.setScaleEnabled(false);
            // This first read can happen before the view has been laid out, which is why the
            // delayed runnable reads the bounds again.
            cropRect = mainImage.getBitmapRect();
            cropPanel.setCropRect(cropRect);

            // 添加延迟调用
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cropRect = mainImage.getBitmapRect();
                    cropCustomLayout.performClick();
                    cropPanel.setVisibility(android.view.View.VISIBLE);
                }
            }, 300); // 延迟300毫秒
        } catch (Exception e) {
            finish();
            int duration = ToastUtils.defaultDuration;
            ToastUtils.makeText(Cam12ClipboardScaleActivity.this, getResources().getText(com.camera12.iphone12.R.string.error), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onDestroy() {
        // super runs first, then the bitmaps this activity holds are released.
        super.onDestroy();

        if (sourceBitmap != null) {
            // Clearing the static field means a later launch without a new source fails the null
            // check in onCreate instead of showing the old image.
            sourceBitmap = null;
        }

        // The isRecycled check keeps a bitmap from being recycled twice, and nulling the field
        // drops the reference to the freed bitmap.
        if (workingBitmap != null && !workingBitmap.isRecycled()) {
            workingBitmap.recycle();
            workingBitmap = null;
        }

        // croppedBitmap is the same object the save task returned, so it is released here along
        // with the working copy.
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same exit as the back and exit buttons, animation included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, com.camera12.iphone12.R.anim.clipboard_scale_out);
            // Returning true marks the event as handled, so the default back handling does not
            // also run; every other key goes to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        boolean enabled = AppFlags.enabled;
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean enabled = AppFlags.enabled;
    }

    @Override
    public void onStop() {
        // Stopping the screen cancels any save task; the task's onCancelled(Bitmap) then hides the
        // spinner and the activity stays open.
        super.onStop();

        try {
            if (cropTask != null) {
                // cropTask is not set to null here. Calling cancel on a task that has already
                // finished has no effect, so commit can still replace it later.
                cropTask.cancel(true);
            }
        } catch (Exception ignored) {
            // Ignore
        }
    }

    /**
     * The input is the bitmap commit passes in, and the result is the cropped bitmap, or null on
     * any failure. onPreExecute does the drawing on the UI thread, doInBackground does the
     * cropping and file work on a worker thread, and onPostExecute either closes the screen or
     * shows the error toast.
     */
    public final class CropSaveTask extends AsyncTask<Bitmap, Void, Bitmap> {
        private RectF cropRect;
        /**
         * Set in onPreExecute and read in doInBackground. AsyncTask runs onPreExecute to
         * completion before doInBackground starts, and the fields set there are visible to the
         * worker thread.
         */
        private Bitmap bitmapWithControls;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            // The spinner is shown before the snapshot so the user sees progress for the whole
            // save.
            loadingImage.setVisibility(android.view.View.VISIBLE);
            loadingImage.start();
            try {
                // This cropRect hides the activity field. It is the rect the user dragged on the
                // panel, not the image bounds that the field holds.
                cropRect = cropPanel.getCropRect();
                // The image layout is drawn here on the UI thread, with whatever the crop panel
                // draws on top of it, into a new ARGB_8888 bitmap the size of the layout. At 4
                // bytes per pixel, a 1080x1500 layout takes about 6.5 MB. A failure, running out
                // of memory included, leaves it null and ends in a null result.
                bitmapWithControls = Bitmap.createBitmap(imageLayout.getWidth(), imageLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmapWithControls);
                imageLayout.draw(canvas);
            } catch (Exception | OutOfMemoryError exception) {
            }
        }

        @Override
        public Bitmap doInBackground(Bitmap... args) {
            try {
                // A null snapshot means onPreExecute failed; returning null sends onPostExecute
                // down its error-toast branch.
                if (bitmapWithControls == null) {
                    return null;
                }
                // The crop rect's coordinates are used as pixel offsets into the layout-sized
                // snapshot, so they are taken to be in the image layout's coordinate space.
                // Math.round turns left 12.4 into 12, top 80.5 into 81 and width 300.6 into 301.
                // The final true is passed through to ScreenUtil unchanged.
                croppedBitmap = ScreenUtil.cropBitmap(bitmapWithControls,
                        Math.round(cropRect.left), Math.round(cropRect.top),
                        Math.round(cropRect.width()), Math.round(cropRect.height()), true);
                // Fixed name in the app's internal files directory, so each save overwrites the
                // file from the previous one.
                File file = new File(getFilesDir(), "clipboardscale.jpg");
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // Quality 100 is the highest JPEG setting. JPEG keeps no alpha channel, so any
                    // transparency in the ARGB_8888 snapshot is not preserved in the file.
                    croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    // The absolute path goes under the key clipboard_result_file_path. apply
                    // writes to disk asynchronously, but readers in this process see the new value
                    // at once.
                    PreferenceManager.getDefaultSharedPreferences(Cam12ClipboardScaleActivity.this)
                            .edit()
                            .putString("clipboard_result_file_path", file.getAbsolutePath())
                            .apply();
                    fos.flush();
                } finally {
                    // The finally closes the stream even if compress or the preference write
                    // throws; that exception then reaches the outer catch and the result is null.
                    fos.close();
                }
                // Returns the activity field itself, the same bitmap onDestroy recycles later.
                return croppedBitmap;
            } catch (Exception | OutOfMemoryError exception) {
                // Any Exception or OutOfMemoryError, from the crop, the file open or the write,
                // ends in a null result and the error toast.
                return null;
            }
        }

        @Override
        public void onPostExecute(final Bitmap result) {
            super.onPostExecute(result);

            try {
                // The spinner is hidden on both outcomes before the result is checked.
                loadingImage.setVisibility(android.view.View.GONE);
                loadingImage.stop();

                if (result != null) {
                    // On success the screen closes with the same exit animation used by the back
                    // and exit buttons.
                    finish();
                    overridePendingTransition(0, com.camera12.iphone12.R.anim.clipboard_scale_out);
                } else {
                    // On failure the screen stays open, so the user can change the crop and commit
                    // again.
                    ToastUtils.makeText(Cam12ClipboardScaleActivity.this, com.camera12.iphone12.R.string.error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ignored) {
                // Ignore
            }
        }

        /**
         * Cancellation hides the loading indicator and does not finish the activity.
         */
        @Override
        public void onCancelled() {
            // Reached through the super call in onCancelled(Bitmap), which is where the spinner is
            // actually hidden.
            super.onCancelled();
        }

        /**
         * AsyncTask calls this overload on the UI thread in place of onPostExecute once cancel has
         * been called, whatever doInBackground returned; bitmap is that return value, which may be
         * null.
         */
        @TargetApi(11)
        @Override
        public void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
            try {
                // The spinner started in onPreExecute is hidden here, and the activity is neither
                // finished nor shown a toast.
                loadingImage.setVisibility(android.view.View.GONE);
                loadingImage.stop();
            } catch (Exception ignored) {
            }
        }
    }
}

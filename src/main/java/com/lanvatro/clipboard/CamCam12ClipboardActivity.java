/*
 * Loads the photo from the intent, shows it as a sticker over a white background of the same size,
 * and lets the background, border and frame fragments change the picture, one panel at a time.
 * State passes through static fields and default SharedPreferences: the panels set pick-colour
 * flags that commitPickedColor reads, onActivityResult stores a picked photo's path for the open
 * panel, and onResume takes the shape screen's result. Every background change goes through
 * setBackgroundBitmap, which keeps the unblurred picture and shows a blurred copy. Save captures
 * the preview layout, crops it to the picture's rectangle, writes a PNG, records its path and
 * leaves.
 */
package com.lanvatro.clipboard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.camera12.iphone12.R;
import com.image.app.utils.FrameFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import lib.app.core.config.AppConfigUtils;
import lib.common.core.toast.ToastUtils;
import lib.graphics.bitmap.util.BitmapUtils;

/**
 * The clipboard editor: the photo (extra file_path) over a background that can be blurred, with a
 * border and a frame; the background, border and frame panels change it. Save writes the picture
 * to files/clipboard.png for the image editor (clipboard_result_file_path).
 */
public class CamCam12ClipboardActivity extends AppCompatActivity implements View.OnClickListener {
    /** The border panel's values kept while its colour is picked on the preview. */
    public static int savedBorderProgress;
    /**
     * Corner size stored beside savedBorderProgress; commitPickedColor passes both to updateBorder
     * with the picked colour.
     */
    public static int savedCornerProgress;
    /**
     * The last colour picked for the border, stored with the other saved border values.
     */
    public static int savedBorderColor;
    /**
     * Cleared on both commit and cancel of the colour picker.
     */
    public static boolean borderColorPicking;
    /**
     * Passed as the bg argument when a picked colour is applied to the border.
     */
    public static Bitmap savedBorderBitmap;

    public Fragment backgroundFragment;
    public Fragment borderFragment;
    public Fragment frameFragment;
    public View backgroundPanel;
    public View borderFragmentContainer;
    public View frameFragmentContainer;
    public View previewLayout;
    public View colorPickerLayout;
    public View colorPickLayout;
    public ClipboardColorView colorAbsorbView;
    public ClipboardColorView colorView;
    public ClipboardClipImageView clipImageView;
    public ClipboardStickerView stickerView;
    public SeekBar blurSeekBar;
    /**
     * The unblurred background; each blur is made from this picture, so moving the bar never blurs
     * an already blurred copy.
     */
    public Bitmap backgroundBitmap;
    /**
     * Set once in onCreate from the first white background.
     */
    public Bitmap savedBitmap;
    /**
     * The blurred copy actually shown in clipImageView.
     */
    public Bitmap displayBitmap;
    /**
     * Starts as the source photo and is replaced by the shape screen's result in onResume.
     */
    public Bitmap editedBitmap;
    public Bitmap sourceBitmap;
    public boolean useNewTypeFourBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clipboard_editor);
        previewLayout = findViewById(R.id.clipboard_preview);
        clipImageView = findViewById(R.id.clipboard_clip_image);
        stickerView = findViewById(R.id.clipboard_sticker_view);
        // Chained assignment: both fields name the same view, and so do colorAbsorbView and
        // colorView on the next line.
        colorPickerLayout = colorPickLayout = findViewById(R.id.clipboard_color_pick_layout);
        colorAbsorbView = colorView = findViewById(R.id.clipboard_color_view);
        backgroundPanel = findViewById(R.id.clipboard_bg_panel);
        borderFragmentContainer = findViewById(R.id.clipboard_border_container);
        frameFragmentContainer = findViewById(R.id.clipboard_frame_container);
        blurSeekBar = findViewById(R.id.clipboard_blur_seekbar);
        // All these buttons share onClick, which tells them apart by id.
        int[] buttons = {R.id.clipboard_back, R.id.clipboard_save, R.id.clipboard_menu_bg, R.id.clipboard_menu_border,
                R.id.clipboard_menu_frame, R.id.clipboard_pick_cancel, R.id.clipboard_pick_commit};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        String path = getIntent().getStringExtra("file_path");
        // A missing extra goes straight to the error path without trying to load.
        sourceBitmap = path == null ? null : AppConfigUtils.loadBitmap(this, path);
        // Without a photo the screen shows an error and closes; the return stops the rest of
        // onCreate from running on null.
        if (sourceBitmap == null) {
            ToastUtils.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // a new session starts with no frame and a white background the photo's size
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("select_item_mode").remove("select_item_position")
                .putBoolean("is_select_transparent_bg", false).apply();
        editedBitmap = sourceBitmap;
        stickerView.clipView = clipImageView;
        stickerView.setSticker(editedBitmap);
        // RGB_565 has no alpha, which an opaque white fill does not need; the size matches the
        // photo.
        Bitmap white = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.RGB_565);
        white.eraseColor(Color.WHITE);
        setBackgroundBitmap(white);
        savedBitmap = Bitmap.createBitmap(backgroundBitmap);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Re-applies the current unblurred background so the new progress is used, e.g.
                // progress 40 blurs with 10.
                setBackgroundBitmap(backgroundBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** The background, shown blurred by the blur bar (a quarter of its progress, in pixels). */
    public void setBackgroundBitmap(Bitmap bitmap) {
        // A null background is ignored and the previous one stays.
        if (bitmap == null) {
            return;
        }
        backgroundBitmap = bitmap;
        // Integer division: progress 0 to 3 gives 0, progress 100 gives 25.
        displayBitmap = BitmapUtils.blurBitmap(bitmap, blurSeekBar.getProgress() / 4);
        clipImageView.setImageBitmap(displayBitmap);
        stickerView.invalidate();
    }

    /**
     * commitAllowingStateLoss lets the panel close even after the activity's state was saved.
     */
    public void closeBackgroundPanel() {
        backgroundPanel.setVisibility(View.GONE);
        if (backgroundFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(backgroundFragment).commitAllowingStateLoss();
        }
    }

    public void updateBorder(int border, int corner, boolean useColor, int color, Bitmap bg) {
        stickerView.setBorder(border, corner, useColor, color, bg);
    }

    /**
     * All four frame categories share applyFrame; only frameDir tells the packs apart.
     */
    public void applyCartoonFrame(int position, String frameDir) {
        applyFrame(position, frameDir);
    }

    public void applyFestivalFrame(int position, String frameDir) {
        applyFrame(position, frameDir);
    }

    public void applyFlowerFrame(int position, String frameDir) {
        applyFrame(position, frameDir);
    }

    public void applyNatureFrame(int position, String frameDir) {
        applyFrame(position, frameDir);
    }

    /** Position 0 takes the frame away; others draw the frame in frameDir with the photo in its window. */
    void applyFrame(int position, String frameDir) {
        // Only the clip rectangle is cleared here; frameBitmap keeps its last value.
        if (position == 0) {
            clipImageView.setClipRectF(null);
            return;
        }
        // Only the first window of the list is used for the photo.
        ArrayList<RectF> windows = FrameFileUtil.listFrames(frameDir);
        Bitmap frame = BitmapFactory.decodeFile(frameDir + File.separator + FrameFileUtil.FRAME_FILE);
        // With no window or an undecodable frame file nothing changes and the previous frame
        // stays.
        if (windows.isEmpty() || frame == null) {
            return;
        }
        clipImageView.frameBitmap = frame;
        clipImageView.setClipRectF(windows.get(0));
    }

    /** Opens a panel in its container unless one is open. */
    void openPanel(View container, int containerId, Fragment fragment) {
        // The one-panel rule: while any of the three containers is visible, no other panel opens.
        if (backgroundPanel.getVisibility() == View.VISIBLE || borderFragmentContainer.getVisibility() == View.VISIBLE
                || frameFragmentContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clipboard_menu_bg) {
            // Tapping the menu of a panel that is already open does nothing.
            if (backgroundPanel.getVisibility() == View.VISIBLE) {
                return;
            }
            ClipboardBgFragment fragment = new ClipboardBgFragment();
            // The fragment gets its activity through this field before it is added.
            fragment.cameraActivity = this;
            backgroundFragment = fragment;
            openPanel(backgroundPanel, R.id.clipboard_bg_container, fragment);
        } else if (id == R.id.clipboard_menu_border) {
            if (borderFragmentContainer.getVisibility() == View.VISIBLE) {
                return;
            }
            ClipboardBorderFragment fragment = new ClipboardBorderFragment();
            fragment.activity = this;
            borderFragment = fragment;
            openPanel(borderFragmentContainer, R.id.clipboard_border_container, fragment);
        } else if (id == R.id.clipboard_menu_frame) {
            if (frameFragmentContainer.getVisibility() == View.VISIBLE) {
                return;
            }
            ClipboardFrameFragment fragment = new ClipboardFrameFragment();
            fragment.activity = this;
            frameFragment = fragment;
            openPanel(frameFragmentContainer, R.id.clipboard_frame_container, fragment);
        } else if (id == R.id.clipboard_pick_commit) {
            // Applies the loupe's colour and closes the picker.
            commitPickedColor();
        } else if (id == R.id.clipboard_pick_cancel) {
            // Cancel closes the picker without changing the background or the border.
            borderColorPicking = false;
            colorPickLayout.setVisibility(View.GONE);
        } else if (id == R.id.clipboard_save) {
            save();
        } else if (id == R.id.clipboard_back) {
            leave();
        }
    }

    /** The loupe's colour becomes the background or the border, whichever panel asked for it. */
    void commitPickedColor() {
        int color = colorView.getColor();
        // The background flag is checked first, so if both flags are set the background gets the
        // colour.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("clipboard_bg_pick_color", false)) {
            RectF rect = clipImageView.getBitmapRect();
            // The fill has the width and height of the picture's rectangle, truncated, e.g. 720.6
            // becomes 720.
            Bitmap bitmap = Bitmap.createBitmap((int) rect.width(), (int) rect.height(), Bitmap.Config.RGB_565);
            bitmap.eraseColor(color);
            setBackgroundBitmap(bitmap);
        } else if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("clipboard_border_pick_color", false)) {
            savedBorderColor = color;
            updateBorder(savedBorderProgress, savedCornerProgress, true, color, savedBorderBitmap);
        }
        // Both flags are cleared after any commit so the next pick starts with neither set.
        borderColorPicking = false;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("clipboard_bg_pick_color", false)
                .putBoolean("clipboard_border_pick_color", false).apply();
        colorPickLayout.setVisibility(View.GONE);
    }

    /** The preview inside the background, the background left out when transparent was chosen. */
    void save() {
        // Set by the background panel's transparent option and reset to false in onCreate.
        boolean transparent = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_select_transparent_bg", false);
        RectF rect = clipImageView.getBitmapRect();
        // Alpha 0 hides the background only while the layout is captured; it is set back to 255
        // right after so the screen does not change.
        clipImageView.setImageAlpha(transparent ? 0 : 255);
        Bitmap preview = BitmapUtils.viewToBitmap(previewLayout);
        clipImageView.setImageAlpha(255);
        // Rounded to whole pixels, e.g. a left edge of 12.5 gives 13.
        Bitmap result = BitmapUtils.cropBitmap(preview, Math.round(rect.left), Math.round(rect.top), Math.round(rect.width()), Math.round(rect.height()));
        File file = new File(getFilesDir(), "clipboard.png");
        // try-with-resources closes the stream; on a write error the screen stays open and no
        // result path is stored.
        try (OutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            ToastUtils.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a fully written file gets its path recorded for the image editor.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("clipboard_result_file_path", file.getAbsolutePath()).apply();
        leave();
    }

    void leave() {
        // setPackage keeps the finish broadcast inside this app; finish then plays the scale-out
        // animation.
        sendBroadcast(new Intent("finish_clipboard_view").setPackage(getPackageName()));
        finish();
        overridePendingTransition(0, R.anim.clipboard_scale_out);
    }

    @Override
    public void onBackPressed() {
        // Back goes through leave so the finish broadcast is also sent.
        leave();
    }

    /** A photo picked for the background (19) or the border (20) goes to the open panel through clipboard_replace_bg_photo_path. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs RESULT_OK and a Uri; a cancelled pick leaves the stored path as it was.
        if ((requestCode == 19 || requestCode == 20) && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Each pick overwrites the same file.
            File file = new File(getFilesDir(), "clipboard_pick.jpg");
            try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // The path is stored only after the whole copy succeeded.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("clipboard_replace_bg_photo_path", file.getAbsolutePath()).apply();
            } catch (Exception e) {
                ToastUtils.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** The shape screen's result is shown in place of the photo. */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on return from the shape screen, which is when a result is waiting.
        String shapePath = PreferenceManager.getDefaultSharedPreferences(this).getString("clipboard_shape_result_file_path", null);
        if (shapePath != null) {
            Bitmap shaped = BitmapFactory.decodeFile(shapePath);
            if (shaped != null) {
                editedBitmap = shaped;
                stickerView.shapedBitmap = shaped;
                stickerView.invalidate();
                // The shape's position is kept so the shape screen can be reopened with it
                // selected.
                stickerView.shapeItemSelectPosition = PreferenceManager.getDefaultSharedPreferences(this).getInt("image_shape_select_position", 0);
            }
            // putString with null removes the key, so each shape result is taken only once.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("clipboard_shape_result_file_path", null).apply();
        }
    }
}

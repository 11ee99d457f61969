package com.brinelin.imageeditlibrary.editimage;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.ColorMatrixFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.DoodleFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FrameFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.RotateFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.StirckerFragment;
import com.brinelin.imageeditlibrary.editimage.ui.AddTextFragment;
import com.brinelin.imageeditlibrary.editimage.view.BorderView;
import com.brinelin.imageeditlibrary.editimage.view.DoodleView;
import com.brinelin.imageeditlibrary.editimage.view.FlareView;
import com.example.fontlibs.FontStickerContentLayout;
import com.example.fontlibs.FontTextSticker;
import com.example.fontlibs.FontTextStickerEditLayout;

import camera.app.config.AppFlags;
import camera.app.widget.ToastUtils;
import common.utils.android.ScreenUtil;
import display.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class Cam12EditImageActivity extends BaseCommonActivity {


    public View auxView;
    public LinearLayout bottomBarLayout, bottomBarLayout2;
    public TextView seventhMenuLabel, eighthMenuLabel;
    public SeekBar adjustSeekBar, opacitySeekBar, fourthSeekBar;
    public FontStickerContentLayout fontStickerContainer;
    public FontTextStickerEditLayout fontTextEditLayout;
    public ArrayList<FontTextSticker> fontTextStickers = new ArrayList<>();
    public FontTextSticker currentFontSticker;

    public boolean bannerShown;

    public HorizontalScrollView toolScrollView;

    public BorderView borderView;
    public FrameLayout absorbColorContainer;
    public FlareView flareView;

    public FrameLayout effectFrame, editFrameLayout;

    //View item
    public ImageView filterCloseButton, backButton;

    //fragmnet
    public RotateFragment rotateFragment;
    public StirckerFragment stickerFragment;
    public AddTextFragment addTextFragment;
    public FrameFragment frameFragment;
    public AddTagFragment addTagFragment;
    public DoodleFragment doodleFragment;
    public ColorMatrixFragment colorMatrixFragment;

    public EditPagerAdapter pagerAdapter;
    public String currentPath;
    public String outputPath;
    public DoodleView doodleView;
    public ImageLoadTask backgroundTask;
    public FrameLayout cropContainer;


    public void addTextSticker() {
        // Only the new sticker may be in edit mode, so every existing one is cleared first.
        if (fontTextStickers.size() > 0) {
            for (int i = 0; i < fontTextStickers.size(); i++) {
                fontTextStickers.get(i).setInEdit(false);
            }
        }
        // New stickers start 40 dp below the top of the displayed bitmap. If there is no bitmap
        // rect, they start 120 dp from the top of the view. For example, with a rect top of 200.4
        // px at density 3, startY is 200 + 120 = 320 px.
        int startY;
        RectF imgRect = drawViewLayout.getBitmapRect();
        if (imgRect != null) {
            int top = Math.round(imgRect.top);
            startY = top + DensityUtil.dpToPx(40);
        } else {
            startY = DensityUtil.dpToPx(120);
        }
        // The sticker starts centred horizontally; on a 1080 px wide screen the x coordinate is
        // 540.
        FontTextSticker textSticker = new FontTextSticker(this, "Enter text", ScreenUtil.getScreenWidth() / 2, startY);
        textSticker.limitWidth = ScreenUtil.getScreenWidth();
        textSticker.limitHeight = DensityUtil.dpToPx(400);
        textSticker.setFontPathFromAsset("fonts/Roboto-Regular.ttf");

        // The long press is consumed and does nothing else.
        textSticker.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        textSticker.setOperationListener(new FontTextSticker.OperationListener() {
            @Override
            public void onCopy(FontTextSticker currentSticker) {
                copySticker(currentSticker);
            }

            @Override
            public void onEdit(final FontTextSticker textSticker) {
                // The send listener is replaced on each edit. Text is applied to
                // currentFontSticker, not to the sticker passed in, so it relies on the selected
                // sticker being current.
                fontTextEditLayout.setOnTextSendListener(new FontTextStickerEditLayout.TextSendListener() {
                    @Override
                    public void onTextSend(String textContent) {
                        if (currentFontSticker != null) {
                            currentFontSticker.setText(textContent);
                        }
                    }
                });
                fontTextEditLayout.showEditor(textSticker.getText(), textSticker);
            }

            @Override
            public void onBringToFront(FontTextSticker fontTextSticker) {
                // Moves the sticker to the end of the list. For example, [A, B, C] with A brought
                // forward becomes [B, C, A]. A sticker that is already last returns early. Only
                // the list order changes here; the children of fontStickerContainer are not
                // reordered by this method.
                int pos = fontTextStickers.indexOf(fontTextSticker);
                if (pos == fontTextStickers.size() - 1) {
                    return;
                }
                FontTextSticker moved = fontTextStickers.remove(pos);
                fontTextStickers.add(fontTextStickers.size(), moved);
            }

            @Override
            public void onSelect(FontTextSticker selectedSticker) {
                for (FontTextSticker sticker : fontTextStickers) {
                    sticker.setInEdit(false);
                }
                currentFontSticker = selectedSticker;
                selectedSticker.setInEdit(true);
                // While a text sticker is selected, the border and icons of the stickers held by
                // loadImageTask are hidden, but only when it holds any.
                if (loadImageTask.getStickerCount() > 0) {
                    loadImageTask.setShowBorder(false);
                    loadImageTask.setShowIcons(false);
                }

                // Closes the open tool panel through its close button, so the same steps run as
                // for a user tap.
                if (toolScrollView.getVisibility() == View.VISIBLE) {
                    filterCloseButton.performClick();
                }

                fontTextEditLayout.bindSticker(selectedSticker);
            }

            @Override
            public void onDelete(FontTextSticker sticker) {
                fontTextStickers.remove(sticker);
                fontStickerContainer.removeView(sticker);
                Objects.requireNonNull(sticker);
                currentFontSticker = null;
                // If the editor is open, deletion goes through its confirm button. Otherwise only
                // the edit panel is hidden. In both cases currentFontSticker is already null.
                if (fontTextEditLayout.rootView.getVisibility() == View.VISIBLE) {
                    fontTextEditLayout.confirmImage.performClick();
                } else {
                    fontTextEditLayout.hideEditPanel();
                }

            }
        });

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fontStickerContainer.addView(textSticker, layoutParams);
        // Every new sticker gets the same 0 to 2000 time range, and its timestamp is its creation
        // time.
        textSticker.setStartTime(0);
        textSticker.setEndTime(2000);
        textSticker.setTimeStamp(System.currentTimeMillis());
        fontTextStickers.add(textSticker);
        currentFontSticker = textSticker;
        textSticker.setInEdit(true);

        // Only one send listener exists at a time, so this replaces the one left by any earlier
        // sticker.
        fontTextEditLayout.setOnTextSendListener(new FontTextStickerEditLayout.TextSendListener() {
            @Override
            public void onTextSend(String textContent) {
                if (currentFontSticker != null) {
                    currentFontSticker.setText(textContent);
                }
            }
        });
        fontTextEditLayout.showEditor(textSticker.getText(), textSticker);
        if (loadImageTask.getStickerCount() > 0) {
            loadImageTask.setShowBorder(false);
            loadImageTask.setShowIcons(false);
        }
        // The container is shown only if it exists.
        if (absorbColorContainer != null) {
            absorbColorContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike addTextSticker, this copy does not open the editor; it is added and selected with the
     * source's style and transform.
     */
    public void copySticker(FontTextSticker fontTextSticker) {
        if (fontTextStickers.size() > 0) {
            for (int i = 0; i < fontTextStickers.size(); i++) {
                fontTextStickers.get(i).setInEdit(false);
            }
        }
        int startY;
        RectF imgRect = drawViewLayout.getBitmapRect();
        if (imgRect != null) {
            int top = Math.round(imgRect.top);
            startY = top + DensityUtil.dpToPx(40);
        } else {
            startY = DensityUtil.dpToPx(120);
        }
        FontTextSticker textSticker = new FontTextSticker(this, "Enter text", ScreenUtil.getScreenWidth() / 2, startY);
        textSticker.limitWidth = ScreenUtil.getScreenWidth();
        textSticker.limitHeight = DensityUtil.dpToPx(400);
        textSticker.setFontPathFromAsset("fonts/Roboto-Regular.ttf");

        textSticker.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        textSticker.setOperationListener(new FontTextSticker.OperationListener() {
            @Override
            public void onCopy(FontTextSticker currentSticker) {
                copySticker(currentSticker);
            }

            @Override
            public void onEdit(final FontTextSticker textSticker) {
                fontTextEditLayout.setOnTextSendListener(new FontTextStickerEditLayout.TextSendListener() {
                    @Override
                    public void onTextSend(String textContent) {
                        if (currentFontSticker != null) {
                            currentFontSticker.setText(textContent);
                        }
                    }
                });
                fontTextEditLayout.showEditor(textSticker.getText(), textSticker);
            }

            @Override
            public void onBringToFront(FontTextSticker fontTextSticker) {
                int pos = fontTextStickers.indexOf(fontTextSticker);
                if (pos == fontTextStickers.size() - 1) {
                    return;
                }
                FontTextSticker moved = fontTextStickers.remove(pos);
                fontTextStickers.add(fontTextStickers.size(), moved);
            }

            @Override
            public void onSelect(FontTextSticker selectedSticker) {
                for (FontTextSticker sticker : fontTextStickers) {
                    sticker.setInEdit(false);
                }
                currentFontSticker = selectedSticker;
                selectedSticker.setInEdit(true);
                if (loadImageTask.getStickerCount() > 0) {
                    loadImageTask.setShowBorder(false);
                    loadImageTask.setShowIcons(false);
                }

                if (toolScrollView.getVisibility() == View.VISIBLE) {
                    filterCloseButton.performClick();
                }

                fontTextEditLayout.bindSticker(selectedSticker);
            }

            @Override
            public void onDelete(FontTextSticker sticker) {
                fontTextStickers.remove(sticker);
                fontStickerContainer.removeView(sticker);
                Objects.requireNonNull(sticker);
                currentFontSticker = null;
                if (fontTextEditLayout.rootView.getVisibility() == View.VISIBLE) {
                    fontTextEditLayout.confirmImage.performClick();
                } else {
                    fontTextEditLayout.hideEditPanel();
                }

            }
        });

        //Setting copy of selected sticker.....
        textSticker.setText(fontTextSticker.getText());
        textSticker.setTextSize(fontTextSticker.textSize);
        textSticker.setTextColor(fontTextSticker.getTextColor());
        textSticker.setTextAlpha(fontTextSticker.getTextAlpha());
        // Replaces the Roboto font set at construction with the source's font, so the copy matches
        // the original.
        textSticker.setFontPathFromAsset(fontTextSticker.getFontPath());
        textSticker.setBold(fontTextSticker.bold);
        textSticker.setSkewX(fontTextSticker.getSkewX());
        textSticker.setUnderLine(fontTextSticker.underLine);
        textSticker.setStrikeThru(fontTextSticker.strikeThru);
        textSticker.setAlignment(fontTextSticker.getAlignment());
        textSticker.setCharSpacing(fontTextSticker.charSpacing);
        textSticker.setLineSpacing(fontTextSticker.lineSpacing);
        textSticker.setBackgroundColor(fontTextSticker.getBackgroundColor());
        textSticker.setBackgroundAlpha(fontTextSticker.getBackgroundAlpha(), false);
        textSticker.setStrokeColor(fontTextSticker.strokeColor);
        textSticker.setStrokeSize(fontTextSticker.strokeSize);
        textSticker.setShadowColor(fontTextSticker.shadowColor);
        textSticker.setShadowRadius(fontTextSticker.getShadowRadius());
        textSticker.setShadowX(fontTextSticker.getShadowX());
        textSticker.setShadowY(fontTextSticker.getShadowY());
        textSticker.setBendingValue(fontTextSticker.bendingValue);
        textSticker.setBendingOffsetXValue(fontTextSticker.bendingOffsetX);
        textSticker.setBendingOffsetYValue(fontTextSticker.bendingOffsetY);
        // The preset is copied only when the source holds a nonzero value. Otherwise the copy
        // keeps the individual colour and alpha settings applied above.
        if (fontTextSticker.colorPreset != 0) {
            fontTextEditLayout.applyColorPreset(textSticker, fontTextSticker.colorPreset);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fontStickerContainer.addView(textSticker, layoutParams);
        textSticker.setStartTime(0);
        textSticker.setEndTime(2000);
        textSticker.setTimeStamp(System.currentTimeMillis());
        fontTextStickers.add(textSticker);
        currentFontSticker = textSticker;
        textSticker.setInEdit(true);
        // Gives the copy the source's text points and matrix, so it appears where the source is
        // drawn rather than at the default start point computed above.
        textSticker.restoreTransform(fontTextSticker.getTextPoints(), fontTextSticker.getMatrixValue());

        fontTextEditLayout.setOnTextSendListener(new FontTextStickerEditLayout.TextSendListener() {
            @Override
            public void onTextSend(String textContent) {
                if (currentFontSticker != null) {
                    currentFontSticker.setText(textContent);
                }
            }
        });
        if (loadImageTask.getStickerCount() > 0) {
            loadImageTask.setShowBorder(false);
            loadImageTask.setShowIcons(false);
        }
        if (absorbColorContainer != null) {
            absorbColorContainer.setVisibility(View.VISIBLE);
        }
    }

    public void runImageTask() {
        if (this.backgroundTask != null) {
            // Cancels the previous task before starting a new one, so only the latest run works on
            // previewState.
            this.backgroundTask.cancel(true);
        }
        this.backgroundTask = new ImageLoadTask(null);
        this.backgroundTask.execute(new Bitmap[]{this.previewState});
    }

    /**
     * A null or empty list is a no-op. Hidden stickers stay in fontTextStickers and in the
     * container.
     */
    public void hideStickers() {
        if (fontTextStickers != null && fontTextStickers.size() > 0) {
            for (int i = 0; i < fontTextStickers.size(); i++) {
                fontTextStickers.get(i).setVisibility(View.GONE);
            }
        }
    }

    public final void loadIntentImage() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                if ("android.intent.action.SEND".equals(intent.getAction()) || "android.intent.action.EDIT".equals(intent.getAction())) {
                    bannerShown = false;
                    Cursor cursor;
                    // A stream extra takes precedence over the intent's data URI. Both are
                    // converted to a file path before any check.
                    Uri data = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (data != null) {
                        this.currentPath = ScreenUtil.uriToFile(data).getAbsolutePath();
                    } else {
                        this.currentPath = ScreenUtil.uriToFile(intent.getData()).getAbsolutePath();
                    }
                    // The path is matched by substring, not by extension. ".jpg", ".JPG", "png"
                    // and "PNG" anywhere in it take the direct route. Any other path, such as one
                    // ending in a numeric id, goes through the MediaStore lookup.
                    if (currentPath.contains(".jpg") || currentPath.contains("png") || currentPath.contains(".JPG") || currentPath.contains("PNG")) {
                        resolveOutputPath();
                        if (AppFlags.debug) {
                        }
                        loadImageAsync(this.currentPath);

                    } else {
                        // The last path segment may be a MediaStore id; look up its file path
                        cursor = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "date_added"}, null, null, "date_added");
                        // The text after the last separator is compared with each row's _id. For a
                        // path ending in "/42", res is "42". If no row matches, currentPath is
                        // left as the converted path. If several rows match, the last one in
                        // date_added order wins.
                        int index = currentPath.lastIndexOf(File.separator);
                        String res = currentPath.substring(index + 1);

                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                                cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                                String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                if (id.equals(res)) {
                                    this.currentPath = path;
                                }
                            }
                            cursor.close();
                        }
                        resolveOutputPath();
                        if (AppFlags.debug) {
                        }
                        loadImageAsync(this.currentPath);

                    }
                    // Both launch routes store the final currentPath under this key, after any
                    // MediaStore lookup has replaced it.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("edit_result_file_path", currentPath).apply();
                } else {
                    // Launches that are neither SEND nor EDIT read the input and output paths
                    // directly from the extras. They set bannerShown to true, while shared images
                    // set it to false.
                    bannerShown = true;
                    this.currentPath = getIntent().getStringExtra("file_path");
                    this.outputPath = getIntent().getStringExtra("extra_output");
                    String fromWhere = getIntent().getStringExtra("image_from_where");
                    if (fromWhere == null || !fromWhere.equals("single_image_to_edit")) {
                        if (AppFlags.debug) {
                        }
                    } else {
                        if (AppFlags.debug) {
                        }
                    }
                    loadImageAsync(this.currentPath);

                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("edit_result_file_path", currentPath).apply();
                }
            }
        } catch (Exception e) {
            // Any failure while reading the intent, converting the URI or querying MediaStore
            // closes the activity instead of leaving it without an image.
            finish();
        }
    }

    public final void bindClickListeners() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cam12EditImageActivity.backToMainMenu(Cam12EditImageActivity.this);
            }
        });
        lassoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog is built fresh on every tap, so no listener or state carries
                // over between resets.
                View layout = View.inflate(Cam12EditImageActivity.this, com.camera12.iphone12.R.layout.dialog_reset, null);
                final TextView reset_msg = layout.findViewById(com.camera12.iphone12.R.id.reset_msg);
                final TextView no = layout.findViewById(com.camera12.iphone12.R.id.no);
                final TextView yes = layout.findViewById(com.camera12.iphone12.R.id.yes);
                reset_msg.setText("Reset image to original state?");
                final Dialog ResetDialog = new Dialog(Cam12EditImageActivity.this);
                ResetDialog.setContentView(layout);
                ResetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The platform title divider is looked up by name. It is made transparent only
                // where such a view exists.
                View divider = ResetDialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
                if (divider != null) {
                    divider.setBackgroundColor(Color.TRANSPARENT);
                }
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResetDialog.dismiss();
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ResetDialog.dismiss();
                            // The reset works on a mutable copy, so later edits never alter
                            // originalBitmap itself. A failure such as a missing bitmap shows an
                            // error toast and leaves the current image unchanged.
                            Bitmap sourceBitmap = originalBitmap;
                            onBitmapLoaded(sourceBitmap.copy(sourceBitmap.getConfig(), true));

                        } catch (Exception e) {
                            ToastUtils.makeText(Cam12EditImageActivity.this, com.camera12.iphone12.R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                try {
                    // Window attributes are read and set only after show(). Failures here are
                    // ignored, and the dialog keeps its default size.
                    ResetDialog.show();
                    WindowManager.LayoutParams params = ResetDialog.getWindow().getAttributes();
                    // For example, 305 dp on a density-3 screen gives a dialog 915 px wide.
                    params.width = (int) Math.round(DensityUtil.dpToPx(305));
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    ResetDialog.setCancelable(true);
                    // The back key can close the dialog, but a touch outside it cannot.
                    ResetDialog.setCanceledOnTouchOutside(false);
                    ResetDialog.getWindow().setAttributes(params);
                } catch (Exception ignored) {
                }

            }
        });


        // This does the same as the back button.
        repairLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cam12EditImageActivity.backToMainMenu(Cam12EditImageActivity.this);
            }
        });
        zoomLayout.setOnClickListener(new ClickHandler(null));
        // Shows the original image while the compare button is held down
        pendingFilterBean.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent event) {
                // Modes 2, 9, 11, 12 and 13 show originalView. Mode 5 hides only the text overlay.
                // Mode 7 hides the tag overlay and also shows originalView. Mode 6 asks the doodle
                // view to draw the original. Any other mode does nothing on press or release, and
                // each ACTION_UP branch undoes exactly what its ACTION_DOWN branch did.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        try {
                            if ((currentMode == 2) || (currentMode == 9)
                                    || (currentMode == 11) || (currentMode == 12)
                                    || (currentMode == 13)) {
                                originalView.setVisibility(View.VISIBLE);
                                compareButton.setImageResource(com.camera12.iphone12.R.drawable.ic_edit_compare_pressed);
                            } else if (currentMode == 5) {
                                FrameLayout transFrame = addTextFragment.overlayLayout;
                                if (transFrame != null) {
                                    transFrame.setVisibility(View.GONE);
                                }
                                compareButton.setImageResource(com.camera12.iphone12.R.drawable.ic_edit_compare_pressed);
                            } else if (currentMode == 7) {
                                FrameLayout stickerFrame = addTagFragment.overlayLayout;
                                if (stickerFrame != null) {
                                    stickerFrame.setVisibility(View.GONE);
                                }

                                originalView.setVisibility(View.VISIBLE);
                                compareButton.setImageResource(com.camera12.iphone12.R.drawable.ic_edit_compare_pressed);
                            } else if (currentMode == 6) {
                                doodleView.setIsNeedToShowOriginal(true);
                            }
                        } catch (Exception | OutOfMemoryError e) {
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        try {
                            if ((currentMode == 2) || (currentMode == 9)
                                    || (currentMode == 11) || (currentMode == 12)
                                    || (currentMode == 13)) {
                                originalView.setVisibility(View.GONE);
                                compareButton.setImageResource(com.camera12.iphone12.R.drawable.ic_edit_compare);
                            } else if (currentMode == 5) {
                                FrameLayout transFrame = addTextFragment.overlayLayout;
                                if (transFrame != null) {
                                    transFrame.setVisibility(View.VISIBLE);
                                }

                                compareButton.setImageResource(com.camera12.iphone12.R.drawable.ic_edit_compare);
                            } else if (currentMode == 7) {
                                FrameLayout stickerFrame = addTagFragment.overlayLayout;
                                if (stickerFrame != null) {
                                    stickerFrame.setVisibility(View.VISIBLE);
                                }
                                originalView.setVisibility(View.GONE);
                                compareButton.setImageResource(com.camera12.iphone12.R.drawable.ic_edit_compare);
                            } else if (currentMode == 6) {
                                doodleView.setIsNeedToShowOriginal(false);
                            }
                        } catch (Exception | OutOfMemoryError e) {

                        }
                        break;
                }
                // Returning true for every event, including ACTION_DOWN, makes this view receive
                // the ACTION_UP that follows. Without it the original would stay shown after the
                // finger lifts.
                return true;
            }
        });
    }


}

/*
 * Runs the bottom editing panel for a text sticker: a text field, tabs that switch between color,
 * font, bubble, art and size panels, and toggles for bold, italic, underline, strike-through and
 * alignment. The constructor inflates the panel, wires every control and starts loading the font
 * list, either from a cached JSON file or, when none exists, from a remote config that is then
 * written to that cache. showEditor, or bindStickerToEditor while the panel is visible, attaches a
 * ToolTextStickerFont as currentSticker; sliders, toggles, bubble picks and font picks then write
 * to that sticker, and edits in the text field go out through TextSendListener. setActivity must
 * be called before the panel is shown, because theme checks, keyboard handling and the close
 * broadcast all read the stored activity. Confirm or hideEditor hides the panel after the keyboard
 * has had time to close and returns every tab to its unselected look.
 */
package com.quanotro.fontedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.camera12.iphone12.R;

import lib.ui.screen.helper.AppExitHelper;
import lib.base.util.android.DimenUtils;
import lib.base.util.android.FileUtils;
import lib.base.util.android.KeyboardUtils;
import lib.fontkit.theme.ThemeUtils;
import lib.fontkit.common.FontItem;
import lib.fontkit.common.FontJsonParser;
import lib.fontkit.common.HttpUtils;
import lib.fontkit.common.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The class is its own click handler for the style toggles, alignment icons, keyboard tab, size
 * tab, confirm button and text field registered in initViews. It is also the FontListAdapter
 * callback target, so a tap in the font grid lands in onFontSelected. The color, font, bubble and
 * art tabs use the small inner listener classes instead.
 */
public class ToolTextStickerFontEditLayout extends LinearLayout implements View.OnClickListener, FontListAdapter.OnFontSelectListener {
    /**
     * Stays null until setActivity is called. highlightTab, the click handlers, showEditor and the
     * delayed sync runnables all read its package name or pass it to KeyboardUtils, so none of
     * them can run before it is set.
     */
    public Activity activity;
    /**
     * Together with fontLabels and fontNames this forms three parallel lists, where position i in
     * each list comes from the same parsed FontItem. loadFontList fills all three in the same
     * loop, and setupFontList passes all three to FontListAdapter, so they must keep equal
     * lengths.
     */
    public List<String> fontFiles = new ArrayList<>();
    public FrameLayout boldItem;
    public FontTextBubbleItemAdapter bubbleAdapter;
    public LinearLayout bubbleListLayout;
    public RecyclerView bubbleList;
    public FontTextArtItemAdapter artAdapter;
    public LinearLayout artListLayout;
    public RecyclerView artList;
    /**
     * The four bubble inset fields hold the padding of the most recently chosen bubble style. The
     * setBubbleRange methods write them, and the bubble click handler passes them to
     * setBitmapStyle. When a chosen style has no table entry, for example a style above 74, the
     * fields keep whatever values the previous pick left in them.
     */
    public int bubbleInsetBottom = 0;
    public int bubbleInsetLeft = 0;
    public int bubbleInsetRight = 0;
    public int bubbleInsetTop = 0;
    public FrameLayout italicItem;
    public ImageView alignLeftIcon;
    public ImageView alignCenterIcon;
    public ImageView alignRightIcon;
    public FontTextColorFunctionLayout colorLayout;
    public Context context;
    public TextView colorTab;
    public EditText contentEdit;
    /**
     * Holds the sticker text captured when the editor is opened. afterTextChanged compares the
     * field against it when the field becomes empty.
     */
    public String originalText;
    public ImageView confirmButton;

    public FrameLayout strikeItem;
    /**
     * This is the sticker that every control edits. It is null until showEditor or
     * bindStickerToEditor runs. The sliders and onClick check for null, but the bubble click
     * handler and the delayed sync runnables use it directly.
     */
    public ToolTextStickerFont currentSticker;
    public RecyclerView fontList;
    public LinearLayout fontListLayout;
    public TextWatcher textWatcher;  // TextWatcher-监控文字事件
    public FontListAdapter fontAdapter;
    /**
     * Holds the display labels of the font grid, kept parallel with fontNames and fontFiles.
     */
    public List<String> fontLabels = new ArrayList<>();
    public List<String> fontNames = new ArrayList<>();
    /**
     * Passed to FontListAdapter as its initially selected position, so the first grid entry starts
     * out marked.
     */
    public static final int defaultIndex = 0;
    public TextSendListener textSendListener;
    public TextView bubbleTab;
    public TextView artTab;
    public View rootView;
    public TextView fontTab;
    /**
     * Message code that makes messageHandler rebuild the font grid. loadFontList sets msg.what to
     * the literal 1, which matches this value.
     */
    private static final int NEW_FONT_CFG_OK = 1;
    public TextView sizeTab;
    public LinearLayout textSizeLayout;
    public SeekBar textSizeSeekBar;
    public SeekBar lineSpacingSeekBar;
    public SeekBar charSpacingSeekBar;
    public FrameLayout underlineItem;
    public TextView keyboardTab;
    /**
     * Fetched only when the cached newfontJson.json file does not exist yet; after one successful
     * fetch, later starts read the cache instead.
     */
    public String fontConfigUrl = "https://fonts.example/posterMake/new_fonts/fonts_cfg.txt";

    /**
     * Construction order matters: the watcher and handler are created first, because initViews
     * attaches the watcher and loadFontList may send a message to the handler straight away. Any
     * exception raised during setup is caught and dropped, and in that case the panel may never be
     * added to this layout.
     */
    public ToolTextStickerFontEditLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // TextWatcher-监控文字事件
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Keeps a curved sticker's horizontal bend offset in step with text that grows past
            // the sticker's maximum width. It reads the sticker held by the color panel, so
            // colorLayout must already have a current sticker before any text is set; showEditor
            // and bindStickerToEditor both hand over the sticker before they call setText.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 文字超出宽度时，按超出部分调整弯曲的水平偏移
                FontTextColorFunctionLayout colorPanel = ToolTextStickerFontEditLayout.this.colorLayout;
                // Only text wider than maxTextWidth changes the offset. Narrower text leaves both
                // the slider and the sticker's offset unchanged.
                if (colorPanel.getmCurrentTextSticker().textWidth > colorPanel.getmCurrentTextSticker().maxTextWidth) {
                    // The offset is half the overflow divided by 6, rounded, minus 1. For example,
                    // textWidth 900 and maxTextWidth 600 give 300 / 2 / 6 = 25, so the offset is
                    // 24. An overflow of 1300 gives 108.33, which rounds to 108, so the offset is
                    // 107.
                    int offsetX = Math.round((colorPanel.getmCurrentTextSticker().textWidth
                            - colorPanel.getmCurrentTextSticker().maxTextWidth) / 2.0F / 6.0F) - 1;
                    // The slider is clamped to 100, its value for the largest offset, while the
                    // sticker receives the unclamped number. In the 1300-overflow example the
                    // slider shows 100 and the sticker gets 107.
                    colorPanel.bendingOffsetXSeekBar.setProgress(offsetX <= 100 ? offsetX : 100);
                    colorPanel.getmCurrentTextSticker().setBendingOffsetXValue(offsetX);
                }
            }

            // Reports the field's full text to the listener after every edit, including edits made
            // by setText when the editor opens. Nothing is reported while no listener is
            // registered.
            @Override
            public void afterTextChanged(Editable s) {
                if (ToolTextStickerFontEditLayout.this.textSendListener != null) {
                    String stextCurrent = s.toString();
                    // When the user empties a field that started with text, the listener receives
                    // an empty string and the method returns early. Any other text, including an
                    // empty field that was also empty at the start, is sent as it is on the next
                    // call.
                    if (TextUtils.isEmpty(stextCurrent) && !TextUtils.isEmpty(ToolTextStickerFontEditLayout.this.originalText)) {
                        ToolTextStickerFontEditLayout.this.textSendListener.onTextSend("");
                        return;
                    }
                    ToolTextStickerFontEditLayout.this.textSendListener.onTextSend(stextCurrent);
                }
            }
        };
        // A Handler created without a Looper argument binds to the thread that builds this view.
        // Both the cache path and the network path of loadFontList route their list refresh
        // through it, so setupFontList runs on that thread.
        this.messageHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Only NEW_FONT_CFG_OK does anything, and it rebuilds the font grid. Any other
                // message code is ignored.
                switch (message.what) {
                    case ToolTextStickerFontEditLayout.NEW_FONT_CFG_OK:
                        ToolTextStickerFontEditLayout.this.setupFontList();
                        return;
                    default:
                        return;
                }
            }
        };
        try {
            this.context = context;
            // initViews must run first, because setupFontList uses fontList and loadFontList may
            // trigger setupFontList again through the handler.
            initViews();
            // Attaches the adapter and grid right away, while the three font lists are still
            // empty. The grid is re-attached when loadFontList finishes filling them.
            setupFontList();
            // When a cached config exists, it is parsed on this thread during construction.
            // Otherwise a network request is started and construction continues without waiting
            // for it.
            loadFontList(fontConfigUrl);

            // The panel height is half the screen width plus a fixed strip. For screens taller
            // than 1.9 times their width, the strip is 30dp; otherwise it is 50dp. For example, a
            // 1080 by 2340 screen has a ratio of about 2.17, which gives 540 plus dp(30). A 1080
            // by 1920 screen has a ratio of about 1.78, which gives dp(50) plus 540.
            int width = AppExitHelper.getScreenWidth() / 2;
            int height = DimenUtils.dp(50.0F);
            float buttons1 = AppExitHelper.getRealHeight() * 1.0F / AppExitHelper.getRealWidth() * 1.0F;
            int boolHeight;
            if (buttons1 > 1.9F) {
                boolHeight = width + DimenUtils.dp(30.0F);
            } else {
                boolHeight = DimenUtils.dp(50.0F) + AppExitHelper.getScreenWidth() / 2;
            }
            // Full width with the computed height. Because rootView was inflated without a parent,
            // these params decide its size inside this LinearLayout.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, boolHeight);
            addView(this.rootView, params);
            // Returning true consumes every touch that reaches this layout itself, so taps on
            // empty parts of the panel do not fall through to views underneath.
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Inflates the panel for the current theme, looks up every control, sets slider ranges and
     * listeners, and builds the bubble and art grids. The panel starts hidden until showEditor
     * makes it visible.
     */
    public void initViews() {
        // 把文字编辑面板加载到当前控件中
        if (ThemeUtils.isPosterTheme(this.context.getPackageName())) {
            // The poster theme gets its own layout file. Both layouts must provide the same view
            // ids, because every lookup below assumes they exist.
            this.rootView = LayoutInflater.from(this.context).inflate(R.layout.font_poster_pop_textsticker_edit_view, null);
        } else {
            this.rootView = LayoutInflater.from(this.context).inflate(R.layout.font_pop_textsticker_edit_view, null);
        }

        // Returning false leaves touches on the root to normal dispatch. This differs from the
        // outer layout, whose listener swallows them.
        this.rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // The panel starts hidden. showEditor is the method that makes it visible, and
        // bindStickerToEditor does nothing while it stays hidden.
        this.rootView.setVisibility(View.GONE);

        // 2.  填充文字颜色相关布局（调色板）
        this.colorLayout = this.rootView.findViewById(R.id.textcolor_layout);

        // 3. 编辑文字框、确定按钮及各功能按钮
        this.contentEdit = this.rootView.findViewById(R.id.ed_content);
        this.confirmButton = this.rootView.findViewById(R.id.iv_confirm);
        this.colorTab = this.rootView.findViewById(R.id.text_color);
        // The color, font, bubble and art tabs each get their own listener class. Each of these
        // shows one panel, hides the other four and highlights its own tab.
        this.colorTab.setOnClickListener(new ColorTabClickListener());
        this.fontListLayout = this.rootView.findViewById(R.id.fontlist_layout);
        this.fontTab = this.rootView.findViewById(R.id.text_font);
        this.fontTab.setOnClickListener(new FontTabClickListener());
        this.fontList = this.rootView.findViewById(R.id.paint_font_list);
        this.boldItem = this.rootView.findViewById(R.id.text_bold_item);
        this.italicItem = this.rootView.findViewById(R.id.text_italic_item);
        this.underlineItem = this.rootView.findViewById(R.id.text_underline_item);
        this.strikeItem = this.rootView.findViewById(R.id.text_strikethru_item);
        this.keyboardTab = this.rootView.findViewById(R.id.text_keyboard);
        this.alignLeftIcon = this.rootView.findViewById(R.id.text_align_left);
        this.alignCenterIcon = this.rootView.findViewById(R.id.text_align_center);
        this.alignRightIcon = this.rootView.findViewById(R.id.text_align_right);
        // The size tab and keyboard tab are handled in this class's onClick instead, where they
        // are registered below.
        this.sizeTab = this.rootView.findViewById(R.id.text_size);
        this.bubbleTab = this.rootView.findViewById(R.id.text_bubble);
        this.bubbleTab.setOnClickListener(new BubbleTabClickListener());

        this.bubbleListLayout = this.rootView.findViewById(R.id.bubblelist_layout);
        this.bubbleList = this.rootView.findViewById(R.id.bubble_list);

        this.artTab = this.rootView.findViewById(R.id.text_art);
        this.artTab.setOnClickListener(new ArtTabClickListener());
        this.artListLayout = this.rootView.findViewById(R.id.artlist_layout);
        this.artList = this.rootView.findViewById(R.id.art_list);

        this.textSizeLayout = this.rootView.findViewById(R.id.text_size_layout);

        // 4. 调整字号、行距和字间距
        // 字体大小：text_size_seekbar
        this.textSizeSeekBar = this.rootView.findViewById(R.id.text_size_seekbar);
        // The text size slider ranges from 0 to 40 and starts at 28. Its listener is attached
        // afterwards, so this starting value is not pushed to any sticker; a sticker only changes
        // size once the slider moves.
        this.textSizeSeekBar.setMax(40);
        this.textSizeSeekBar.setProgress(28);
        this.textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 控制文字大小的滑块变化事件：progress 范围0-40
                if (ToolTextStickerFontEditLayout.this.currentSticker != null) {
                    // The sticker size is progress plus 1, giving a range of 1 to 41, so a slider
                    // at 0 still produces visible text. Progress 28 gives size 29.
                    ToolTextStickerFontEditLayout.this.currentSticker.setTextSize(progress + 1);
                }

                if (ToolTextStickerFontEditLayout.this.colorLayout.textSizeLabel != null) {
                    // The label shows progress times 2.5 as a percentage, so the 0 to 40 range
                    // reads as 0% to 100%. Progress 28 shows 70%.
                    ToolTextStickerFontEditLayout.this.colorLayout.textSizeLabel.setText(Math.round(((float) progress) * 2.5f) + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        //行距
        this.lineSpacingSeekBar = this.rootView.findViewById(R.id.text_linespac_seekbar);
        // The line spacing slider ranges from 0 to 100 and starts at 10, which corresponds to a
        // multiplier of 1.0 once the formula below is applied.
        this.lineSpacingSeekBar.setMax(100);
        this.lineSpacingSeekBar.setProgress(10);
        this.lineSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ToolTextStickerFontEditLayout.this.currentSticker != null) {
                    // Progress 0 would give a multiplier of zero, which collapses the lines onto
                    // each other, so it is replaced with the smallest step of 0.1.
                    if (progress == 0) {
                        ToolTextStickerFontEditLayout.this.currentSticker.setLineSpacing(0.1f);
                    } else {
                        // The multiplier is progress divided by 10, giving 0.1 to 10.0. For
                        // example, progress 25 gives 2.5.
                        ToolTextStickerFontEditLayout.this.currentSticker.setLineSpacing((1.0f * ((float) progress)) / 10.0f);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        //字间距
        this.charSpacingSeekBar = this.rootView.findViewById(R.id.text_charspac_seekbar);
        // The character spacing slider ranges from 0 to 10 and starts at 0, meaning no extra
        // spacing.
        this.charSpacingSeekBar.setMax(10);
        this.charSpacingSeekBar.setProgress(0);
        this.charSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ToolTextStickerFontEditLayout.this.currentSticker != null) {
                    // The spacing is progress divided by 10, giving 0.0 to 1.0; progress 3 gives
                    // 0.3.
                    ToolTextStickerFontEditLayout.this.currentSticker.setCharSpacing((((float) progress) * 1.0f) / 10.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // All of these views share this class's onClick. That method tells them apart by comparing
        // identity, or by id for the confirm button.
        this.contentEdit.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.italicItem.setOnClickListener(this);
        this.boldItem.setOnClickListener(this);
        this.underlineItem.setOnClickListener(this);
        this.strikeItem.setOnClickListener(this);
        this.keyboardTab.setOnClickListener(this);
        this.alignLeftIcon.setOnClickListener(this);
        this.alignCenterIcon.setOnClickListener(this);
        this.alignRightIcon.setOnClickListener(this);
        this.sizeTab.setOnClickListener(this);

        // TextWatcher-监控文字事件
        this.contentEdit.addTextChangedListener(this.textWatcher);

        // The adapter is built with the application context rather than the activity context, so
        // it does not hold the activity.
        this.bubbleAdapter = new FontTextBubbleItemAdapter(getContext().getApplicationContext());
        // Bubbles appear in a vertical staggered grid of four columns. The decoration below must
        // use the same column count of 4 to space the items evenly.
        this.bubbleList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        this.bubbleList.setAdapter(this.bubbleAdapter);
        int spacing = DimenUtils.dp(10.0F);
        this.bubbleList.addItemDecoration(new FontGridSpacingItemDecoration(4, spacing, false));
        // Runs when a bubble is tapped. Type 0 sets the bubble picture with zero insets. Any other
        // type first resets the sticker's bend, then looks up that bubble's four insets before
        // applying the picture. Both paths then clear the background selection and reset padding,
        // and non-zero types also reset text size.
        this.bubbleAdapter.setOnBubbleItemClickListener(new FontTextBubbleItemAdapter.OnBubbleItemClickListener() {
            public void onBubbleItemClick(int type, int resId) {
                // The bubble picture is decoded from resources again on every tap and passed to
                // the sticker.
                Bitmap curBitmap = BitmapFactory.decodeResource(ToolTextStickerFontEditLayout.this.getResources(), resId);
                // Type 0 gets zero insets, and it skips the bend reset, the inset lookup and the
                // text size reset that follow for other types.
                if (type == 0) {
                    ToolTextStickerFontEditLayout.this.currentSticker.setBitmapStyle(type, curBitmap, 0, 0, 0, 0);
                } else {
                    // Bubble styles are applied flat, so the sticker's bend is zeroed and the
                    // color panel's bend sliders and labels are reset to match. Each control is
                    // null-checked because the color panel may not provide all of them.
                    ToolTextStickerFontEditLayout.this.currentSticker.setBendingValue(0);
                    // 选择气泡后，弯曲相关的滑块和数值恢复默认
                    FontTextColorFunctionLayout colorPanel = ToolTextStickerFontEditLayout.this.colorLayout;
                    if (colorPanel.bendingSeekBar != null) {
                        // The bend slider is set to 100 while its label is set to 0%, so 100
                        // appears to be this slider's neutral, unbent position.
                        colorPanel.bendingSeekBar.setProgress(100);
                    }
                    if (colorPanel.bendingOffsetXSeekBar != null) {
                        colorPanel.bendingOffsetXSeekBar.setProgress(0);
                    }
                    if (colorPanel.bendingOffsetYSeekBar != null) {
                        colorPanel.bendingOffsetYSeekBar.setProgress(0);
                    }
                    if (colorPanel.bendingLabel != null) {
                        colorPanel.bendingLabel.setText("0%");
                    }
                    if (colorPanel.bendingOffsetXLabel != null) {
                        colorPanel.bendingOffsetXLabel.setText("0%");
                    }
                    if (colorPanel.bendingOffsetYLabel != null) {
                        colorPanel.bendingOffsetYLabel.setText("0%");
                    }
                    if (colorPanel.textColorTab != null) {
                        // Simulates a tap on the color panel's text color tab, so that panel
                        // switches to its text color page.
                        colorPanel.textColorTab.performClick();
                    }
                    // Types 1 to 25 use the first table method, 26 to 50 the second, and 51 and
                    // above the third. Types below 1 match none of these, so the insets keep their
                    // previous values.
                    if (type < 1 || type > 25) {
                        if (type < 26 || type > 50) {
                            if (type >= 51) {
                                ToolTextStickerFontEditLayout.this.setBubbleRange3(type);
                            }
                        } else {
                            ToolTextStickerFontEditLayout.this.setBubbleRange2(type);
                        }
                    } else {
                        ToolTextStickerFontEditLayout.this.setBubbleRange1(type);
                    }
                    // The insets are read here after the table method has set them. For example,
                    // type 27 reads bubbleRanges[104] to bubbleRanges[107].
                    ToolTextStickerFontEditLayout.this.currentSticker.setBitmapStyle(type, curBitmap, ToolTextStickerFontEditLayout.this.bubbleInsetLeft, ToolTextStickerFontEditLayout.this.bubbleInsetTop, ToolTextStickerFontEditLayout.this.bubbleInsetRight, ToolTextStickerFontEditLayout.this.bubbleInsetBottom);
                }
                // Picking a bubble clears any selection in the color panel's background list and
                // redraws it.
                ToolTextStickerFontEditLayout.this.colorLayout.backgroundAdapter.selectedIndex = -1;
                ToolTextStickerFontEditLayout.this.colorLayout.backgroundAdapter.notifyDataSetChanged();

                // 选择气泡后，内边距和字号恢复到默认值
                if(ToolTextStickerFontEditLayout.this.colorLayout.paddingSeekBar != null){
                    // The padding slider goes to 10 only when the screen width divided by the
                    // screen height lies between 1.92 and 1.93 inclusive, and to 14 otherwise. A
                    // ratio of 1.925 gives 10; 0.5625, from 1080 by 1920, gives 14.
                    if (!((1.0f * AppExitHelper.getScreenWidth() / AppExitHelper.getScreenHeight() *1.0f) < 1.92) && !((1.0f * AppExitHelper.getScreenWidth() / AppExitHelper.getScreenHeight() *1.0f) > 1.93)) {
                        ToolTextStickerFontEditLayout.this.colorLayout.paddingSeekBar.setProgress(10);
                    } else {
                        ToolTextStickerFontEditLayout.this.colorLayout.paddingSeekBar.setProgress(14);
                    }
                }
                // Only non-zero bubble types reset the text size; picking type 0 leaves the
                // current size as it is.
                if (type != 0){
                    if (!((1.0f * AppExitHelper.getScreenWidth() / AppExitHelper.getScreenHeight() *1.0f) < 1.92) && !((1.0f * AppExitHelper.getScreenWidth() / AppExitHelper.getScreenHeight() *1.0f) > 1.93)) {
                        // The same ratio test sets the size slider to 10 or 14. This updates the
                        // slider's position, and its own listener sets the size to progress plus 1
                        // whenever the position actually changes.
                        ToolTextStickerFontEditLayout.this.textSizeSeekBar.setProgress(10);
                    } else {
                        ToolTextStickerFontEditLayout.this.textSizeSeekBar.setProgress(14);
                    }
                    if (!((1.0f * AppExitHelper.getScreenWidth() / AppExitHelper.getScreenHeight() *1.0f) < 1.92) && !((1.0f * AppExitHelper.getScreenWidth() / AppExitHelper.getScreenHeight() *1.0f) > 1.93)) {
                        // The sticker is also given 11 or 15 directly, which matches progress plus
                        // 1 for the slider value above. This makes the size apply even when the
                        // slider was already at that value and its listener does not fire.
                        ToolTextStickerFontEditLayout.this.currentSticker.setTextSize(11);
                    } else {
                        ToolTextStickerFontEditLayout.this.currentSticker.setTextSize(15);
                    }
                }

            }
        });
        // The color panel receives the same bubble adapter instance used by this grid.
        this.colorLayout.setBubbleListAdapter(this.bubbleAdapter);

        // The art grid uses the same four-column staggered layout and the same 10dp spacing as the
        // bubble grid.
        this.artAdapter = new FontTextArtItemAdapter(getContext().getApplicationContext());
        this.artList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        this.artList.setAdapter(this.artAdapter);
        this.artList.addItemDecoration(new FontGridSpacingItemDecoration(4, spacing, false));
        this.artAdapter.setOnArtItemClickListener(new FontTextArtItemAdapter.OnArtItemClickListener() {
        });
    }

    /**
     * Gives all six tabs the unselected background, then gives the chosen tab the theme's selected
     * background. A tab that is not one of the six leaves them all unselected. activity must
     * already be set, because the theme check reads its package name.
     */
    public final void highlightTab(TextView tab) {
        this.colorTab.setBackgroundResource(R.drawable.font_item_tab_bg);
        this.fontTab.setBackgroundResource(R.drawable.font_item_tab_bg);
        this.bubbleTab.setBackgroundResource(R.drawable.font_item_tab_bg);
        this.artTab.setBackgroundResource(R.drawable.font_item_tab_bg);
        this.sizeTab.setBackgroundResource(R.drawable.font_item_tab_bg);
        this.keyboardTab.setBackgroundResource(R.drawable.font_item_tab_bg);
        // Tabs are matched with equals against the stored fields, so the argument must be one of
        // those same view objects.
        if (tab.equals(this.colorTab)) {
            if (ThemeUtils.isPosterTheme(this.activity.getPackageName())) {
                this.colorTab.setBackgroundResource(R.drawable.font_poster_item_tab_select_bg);
            } else {
                this.colorTab.setBackgroundResource(R.drawable.font_item_tab_select_bg);
            }
        } else if (tab.equals(this.fontTab)) {
            if (ThemeUtils.isPosterTheme(this.activity.getPackageName())) {
                this.fontTab.setBackgroundResource(R.drawable.font_poster_item_tab_select_bg);
            } else {
                this.fontTab.setBackgroundResource(R.drawable.font_item_tab_select_bg);
            }
        } else if (tab.equals(this.bubbleTab)) {
            if (ThemeUtils.isPosterTheme(this.activity.getPackageName())) {
                this.bubbleTab.setBackgroundResource(R.drawable.font_poster_item_tab_select_bg);
            } else {
                this.bubbleTab.setBackgroundResource(R.drawable.font_item_tab_select_bg);
            }
        } else if (tab.equals(this.artTab)) {
            if (ThemeUtils.isPosterTheme(this.activity.getPackageName())) {
                this.artTab.setBackgroundResource(R.drawable.font_poster_item_tab_select_bg);
            } else {
                this.artTab.setBackgroundResource(R.drawable.font_item_tab_select_bg);
            }
        } else if (tab.equals(this.sizeTab)) {
            if (ThemeUtils.isPosterTheme(this.activity.getPackageName())) {
                this.sizeTab.setBackgroundResource(R.drawable.font_poster_item_tab_select_bg);
            } else {
                this.sizeTab.setBackgroundResource(R.drawable.font_item_tab_select_bg);
            }
        } else if (tab.equals(this.keyboardTab)) {
            if (ThemeUtils.isPosterTheme(this.activity.getPackageName())) {
                this.keyboardTab.setBackgroundResource(R.drawable.font_poster_item_tab_select_bg);
            } else {
                this.keyboardTab.setBackgroundResource(R.drawable.font_item_tab_select_bg);
            }
        }
    }

    /**
     * Called both from the constructor and, through messageHandler, after loadFontList fills the
     * lists. It can therefore run more than once for the same grid.
     */
    public final void setupFontList() {   // 字体库列表
        this.fontList.setHasFixedSize(false);
        // A new three-column GridLayoutManager is set on every call, which replaces the previous
        // one.
        this.fontList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter is created only once, from the three list fields. loadFontList only clears
        // and adds to those same list objects and never replaces them, so re-attaching the adapter
        // below is enough to bind the new entries.
        if (this.fontAdapter == null) {
            this.fontAdapter = new FontListAdapter(this.context, this, this.fontLabels, this.fontNames, this.fontFiles, defaultIndex);
        }
        this.fontList.setAdapter(this.fontAdapter);
        // Without this guard, every call would stack one more spacing decoration and the gaps
        // would keep growing.
        if (this.fontList.getItemDecorationCount() == 0) {
            this.fontList.addItemDecoration(new FontGridSpacingItemDecoration(3, DimenUtils.dp(10.0F), false));
        }
    }

    /**
     * Closes the panel without sending the close broadcast that the confirm button sends.
     * Otherwise it resets the same tabs and panels as the confirm button.
     */
    public void hideEditor() {
        long delay;
        // When the keyboard is up, it is hidden first and the panel waits 300 ms; otherwise the
        // panel closes on the next pass of the message queue. The new Handler binds to the calling
        // thread's looper, so this must be called from a thread that has one, normally the UI
        // thread.
        if (KeyboardUtils.isKeyboardShown(this.activity)) {
            KeyboardUtils.hideKeyboard(this.activity);
            delay = 300L;
        } else {
            delay = 0L;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ToolTextStickerFontEditLayout.this.rootView.setVisibility(View.GONE);
                ToolTextStickerFontEditLayout.this.keyboardTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                ToolTextStickerFontEditLayout.this.colorTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                ToolTextStickerFontEditLayout.this.bubbleTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                ToolTextStickerFontEditLayout.this.fontTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                ToolTextStickerFontEditLayout.this.sizeTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                ToolTextStickerFontEditLayout.this.artTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                ToolTextStickerFontEditLayout.this.textSizeLayout.setVisibility(View.GONE);
                ToolTextStickerFontEditLayout.this.fontListLayout.setVisibility(View.GONE);
                ToolTextStickerFontEditLayout.this.bubbleListLayout.setVisibility(View.GONE);
                ToolTextStickerFontEditLayout.this.artListLayout.setVisibility(View.GONE);
                ToolTextStickerFontEditLayout.this.colorLayout.setVisibility(View.GONE);
            }
        }, delay);
    }

    /**
     * Maps a style number to a fixed set of arguments for setStyle. Number 0 clears the style,
     * numbers 1 to 23 each pass their own values, and any other number leaves the sticker
     * unchanged.
     */
    public void applyTextStyle(ToolTextStickerFont font, int styleIndex) {
        if (styleIndex == 0) {
            font.clearStyle();
        } else if (styleIndex == 1) {
            font.setStyle(styleIndex, -16777216, -1, -15204356, 0, 0);
        } else if (styleIndex == 2) {
            font.setStyle(styleIndex, -16777216, -1, -59401, 0, 0);
        } else if (styleIndex == 3) {
            font.setStyle(styleIndex, -16777216, -1, -3817, 0, 0);
        } else if (styleIndex == 4) {
            font.setStyle(styleIndex, -1, 0, -35494, 0, 0);
        } else if (styleIndex == 5) {
            font.setStyle(styleIndex, -1, 0, -434945, 0, 0);
        } else if (styleIndex == 6) {
            font.setStyle(styleIndex, -1, 0, -11056385, 0, 0);
        } else if (styleIndex == 7) {
            font.setStyle(styleIndex, -1, 0, -10682440, 0, 0);
        } else if (styleIndex == 8) {
            font.setStyle(styleIndex, -1, 0, -8092, -8947969, -5362447);
        } else if (styleIndex == 9) {
            font.setStyle(styleIndex, -1, 0, -1822465, -15872769, -12099329);
        } else if (styleIndex == 10) {
            font.setStyle(styleIndex, -1, 0, -13715201, -340958, -510464);
        } else if (styleIndex == 11) {
            font.setStyle(styleIndex, -1, 0, -11518209, -773548, -92021);
        } else if (styleIndex == 12) {
            font.setStyle(styleIndex, -1, -1, -13172749, -3611654, -1694576);
        } else if (styleIndex == 13) {
            font.setStyle(styleIndex, -1, -1, -51592, -13651069, -15161237);
        } else if (styleIndex == 14) {
            font.setStyle(styleIndex, -1, -1, -19900, -14028388, -16604679);
        } else if (styleIndex == 15) {
            font.setStyle(styleIndex, -1, -4447517, -14811198, -4063799, -11012703);
        } else if (styleIndex == 16) {
            font.setStyle(styleIndex, -1, -1, 0, -585729, -15542561);
        } else if (styleIndex == 17) {
            font.setStyle(styleIndex, -1, -1, 0, -3325809, -16166973);
        } else if (styleIndex == 18) {
            font.setStyle(styleIndex, -1, -1, 0, -27828, -47280);
        } else if (styleIndex == 19) {
            font.setStyle(styleIndex, -1, -1, 0, -35699, -33361);
        } else if (styleIndex == 20) {
            font.setStyle(styleIndex, -1, -49525, 0, -5639713, -17477);
        } else if (styleIndex == 21) {
            font.setStyle(styleIndex, -1, -50551, 0, -13062738, -3397286);
        } else if (styleIndex == 22) {
            font.setStyle(styleIndex, -1, -13919269, 0, -5730050, -1405555);
        } else if (styleIndex == 23) {
            font.setStyle(styleIndex, -1, -34642, 0, -2574849, -14766440);
        }
    }

    /**
     * Opens the color panel. Every tab listener follows the same pattern: hide the keyboard if it
     * is shown, make its own panel visible, hide the other four panels, then highlight its own
     * tab.
     */
    public final class ColorTabClickListener implements OnClickListener {
        public ColorTabClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (KeyboardUtils.isKeyboardShown(ToolTextStickerFontEditLayout.this.activity)) {
                KeyboardUtils.hideKeyboard(ToolTextStickerFontEditLayout.this.activity);
            }
            ToolTextStickerFontEditLayout.this.colorLayout.setVisibility(View.VISIBLE);
            ToolTextStickerFontEditLayout.this.fontListLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.textSizeLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.bubbleListLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.artListLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.highlightTab(ToolTextStickerFontEditLayout.this.colorTab);
        }
    }

    /**
     * Opens the font grid panel.
     */
    public final class FontTabClickListener implements OnClickListener {
        public FontTabClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (KeyboardUtils.isKeyboardShown(ToolTextStickerFontEditLayout.this.activity)) {
                KeyboardUtils.hideKeyboard(ToolTextStickerFontEditLayout.this.activity);
            }
            ToolTextStickerFontEditLayout.this.fontListLayout.setVisibility(View.VISIBLE);
            ToolTextStickerFontEditLayout.this.colorLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.textSizeLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.bubbleListLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.artListLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.highlightTab(ToolTextStickerFontEditLayout.this.fontTab);
        }
    }

    /**
     * Opens the bubble grid panel.
     */
    public final class BubbleTabClickListener implements OnClickListener {
        public BubbleTabClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (KeyboardUtils.isKeyboardShown(ToolTextStickerFontEditLayout.this.activity)) {
                KeyboardUtils.hideKeyboard(ToolTextStickerFontEditLayout.this.activity);
            }
            ToolTextStickerFontEditLayout.this.colorLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.fontListLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.textSizeLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.bubbleListLayout.setVisibility(View.VISIBLE);
            ToolTextStickerFontEditLayout.this.artListLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.highlightTab(ToolTextStickerFontEditLayout.this.bubbleTab);
        }
    }

    /**
     * Opens the art grid panel.
     */
    public final class ArtTabClickListener implements OnClickListener {
        public ArtTabClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (KeyboardUtils.isKeyboardShown(ToolTextStickerFontEditLayout.this.activity)) {
                KeyboardUtils.hideKeyboard(ToolTextStickerFontEditLayout.this.activity);
            }
            ToolTextStickerFontEditLayout.this.colorLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.fontListLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.textSizeLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.bubbleListLayout.setVisibility(View.GONE);
            ToolTextStickerFontEditLayout.this.artListLayout.setVisibility(View.VISIBLE);
            ToolTextStickerFontEditLayout.this.highlightTab(ToolTextStickerFontEditLayout.this.artTab);
        }
    }

    /**
     * Created in the constructor before initViews runs, and bound to the constructing thread.
     */
    public Handler messageHandler;

    // 加载字体配置：本地缓存不存在时从服务器下载
    public final void loadFontList(String fontConfigUrl) {
        // The cache lives at newfontJson.json inside the theme config directory. If that file
        // exists, the network is skipped entirely, and the file is read on the calling thread.
        File configFile = new File(ThemeUtils.getConfigDir(this.context) + File.separator + "newfontJson.json");
        if (configFile.exists()) {
            String txt = FileUtils.readFile(configFile, null);
            List<FontItem> fontItems = FontJsonParser.parse(txt);
            // A missing or empty parse result adds nothing, but the refresh message is still sent,
            // so the grid is re-attached either way.
            if (fontItems != null && fontItems.size() != 0) {
                // Entries are appended, not cleared first. Each entry's three fields are added
                // inside their own try, so one failing entry is skipped and the loop continues
                // with the next.
                for (int i = 0; i < fontItems.size(); i++) {
                    try {
                        this.fontLabels.add(fontItems.get(i).label);
                        this.fontNames.add(fontItems.get(i).name);
                        this.fontFiles.add(fontItems.get(i).file);
                    } catch (Exception e) {
                    }
                }
            }
            // The refresh goes through the handler even on this synchronous path, so setupFontList
            // runs on a later pass of the message queue, after the constructor has returned.
            Message msg = this.messageHandler.obtainMessage();
            msg.what = 1;
            this.messageHandler.sendMessage(msg);
        } else {
            // This runs only when nothing is cached. On failure the callback does nothing, so the
            // grid keeps the empty lists it was given in the constructor.
            HttpUtils.get(fontConfigUrl, null, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // This callback runs on an OkHttp worker thread. The list updates and the
                    // handler message run on the handler's thread.
                    try {
                        final String body = response.body().string();
                        // The body is written to the cache before it is parsed, only when the
                        // response succeeded and the body is not empty, so a later start reads
                        // that same content from disk. If writing throws, the catch below skips
                        // clearing, parsing and the refresh message, and the lists stay as they were.
                        if (response.isSuccessful() && !TextUtils.isEmpty(body)) {
                            writeTextToFile(body, ThemeUtils.getConfigDir(ToolTextStickerFontEditLayout.this.context), "newfontJson.json");
                        }
                        // The list updates are posted rather than done here, so the three lists
                        // are only changed on the handler's thread.
                        ToolTextStickerFontEditLayout.this.messageHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The lists are cleared before refilling, so a refresh replaces
                                // earlier entries instead of adding to them.
                                ToolTextStickerFontEditLayout.this.fontLabels.clear();
                                ToolTextStickerFontEditLayout.this.fontNames.clear();
                                ToolTextStickerFontEditLayout.this.fontFiles.clear();
                                // The body is parsed whenever it is non-empty, regardless of the
                                // response status. An unparseable body leaves the three lists
                                // empty.
                                if (!TextUtils.isEmpty(body)) {
                                    List<FontItem> fontItems = FontJsonParser.parse(body);
                                    if (fontItems != null && fontItems.size() != 0) {
                                        for (int i = 0; i < fontItems.size(); i++) {
                                            try {
                                                ToolTextStickerFontEditLayout.this.fontLabels.add(fontItems.get(i).label);
                                                ToolTextStickerFontEditLayout.this.fontNames.add(fontItems.get(i).name);
                                                ToolTextStickerFontEditLayout.this.fontFiles.add(fontItems.get(i).file);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                }
                                // Sending a second message instead of calling setupFontList
                                // directly defers the grid rebuild to a later pass of the message
                                // queue.
                                Message msg = ToolTextStickerFontEditLayout.this.messageHandler.obtainMessage();
                                msg.what = 1;
                                ToolTextStickerFontEditLayout.this.messageHandler.sendMessage(msg);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Switches the editor to another sticker while the panel is open. It does the same field and
     * toggle sync as showEditor, but it does not reset the color panel, open the keyboard or open
     * the color tab. If the panel is hidden, the call does nothing, and any exception is dropped.
     */
    public void bindStickerToEditor(ToolTextStickerFont sticker) {
        try {
            if (this.rootView.getVisibility() == View.VISIBLE){
                this.currentSticker = sticker;
                // The color panel gets the sticker before setText runs, because the text watcher
                // reads the panel's sticker as soon as the text changes.
                this.colorLayout.setCurrentTextSticker(sticker);
                // originalText is captured before setText, so the watcher's empty-field check
                // already compares against the new sticker's text.
                originalText = this.currentSticker.getText();
                // setText fires the watcher, so the listener receives this sticker's text right
                // away.
                this.contentEdit.setText(this.currentSticker.getText());
                this.contentEdit.setFocusable(true);
                this.contentEdit.setSelectAllOnFocus(true);
                this.contentEdit.selectAll();
                this.contentEdit.requestFocus();

                // The toggle, alignment, font and grid selections are synced 150 ms later on the
                // edit field's message queue. currentSticker is read when that runnable runs, so
                // if it changes in the meantime, the newer sticker is the one shown.
                this.contentEdit.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 字体加粗项：设置加粗项选择时的底色
                        if (!currentSticker.bold) {   // 返回是否是粗体
                            boldItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                        } else {
                            boldItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                        }

                        // 字体斜体项
                        //      float getSkewX()
                        //           返回字体倾斜度 返回此画笔的倾斜度系数。 所有文本都以此比例创建为倾斜
                        //      void setSkewX(float skewxValue)
                        //           设置字体倾斜度： 通过向该画笔的倾斜度系数添加倾斜。 所有文本都被创建为倾斜
                        if (currentSticker.getSkewX() == -0.0){
                            // This branch is taken whenever the skew compares equal to -0.0.
                            // Java's == treats 0.0 and -0.0 as equal, so any zero skew counts as
                            // not italic.
                            italicItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                        } else {
                            italicItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                        }

                        // 字体下划线
                        if (!currentSticker.underline) {   // 返回是否是下划线
                            underlineItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                        } else {
                            underlineItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                        }

                        // 字体中横线
                        if (!currentSticker.strikeThrough) {   // 返回是否有中横线
                            strikeItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                        } else {
                            strikeItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                        }

                        // 字体左右居中
                        if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_NORMAL) {
                            // The three alignment checks are independent ifs. A given alignment
                            // matches at most one of them, and an alignment matching none of them
                            // leaves the icons as they were.
                            alignLeftIcon.setImageResource(R.drawable.font_ic_align_left_selected);
                            alignCenterIcon.setImageResource(R.drawable.font_ic_align_center);
                            alignRightIcon.setImageResource(R.drawable.font_ic_align_right);
                            if (ThemeUtils.isPosterTheme(activity.getPackageName())) {
                                alignLeftIcon.setColorFilter(getResources().getColor(R.color.font_theme_poster_accent_color));
                                alignCenterIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                                alignRightIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            } else {
                                alignLeftIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_accent_color));
                                alignCenterIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                                alignRightIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            }
                        }

                        if (currentSticker.getAlignment() ==Layout.Alignment.ALIGN_CENTER){
                            alignLeftIcon.setImageResource(R.drawable.font_ic_align_left);
                            alignCenterIcon.setImageResource(R.drawable.font_ic_align_center_selected);
                            alignRightIcon.setImageResource(R.drawable.font_ic_align_right);
                            if (ThemeUtils.isPosterTheme(activity.getPackageName())) {
                                alignLeftIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                                alignCenterIcon.setColorFilter(getResources().getColor(R.color.font_theme_poster_accent_color));
                                alignRightIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            } else {
                                alignLeftIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                                alignCenterIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_accent_color));
                                alignRightIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            }
                        }

                        if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE){
                            alignLeftIcon.setImageResource(R.drawable.font_ic_align_left);
                            alignCenterIcon.setImageResource(R.drawable.font_ic_align_center);
                            alignRightIcon. setImageResource(R.drawable.font_ic_align_right_selected);
                            if (ThemeUtils.isPosterTheme(activity.getPackageName())) {
                            alignLeftIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            alignCenterIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            alignRightIcon.setColorFilter(getResources().getColor(R.color.font_theme_poster_accent_color));
                            } else {
                            alignLeftIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            alignCenterIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            alignRightIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_accent_color));
                             }
                        }

                        // 字体列表：选中当前字体
                        String fontPath ="";
                        // getFontPath must not return null here, because contains is called on its
                        // result.
                        fontPath =currentSticker.getFontPath();
                        // Any path containing the bundled Roboto asset name maps to grid position
                        // 0. Every other path is looked up in the adapter by its path.
                        if (fontPath.contains("fonts/Roboto-Regular.ttf")) {
                            fontAdapter.setSelectedPosition(0);
                            fontAdapter.notifyDataSetChanged();
                            fontList.scrollToPosition(0);
                        } else {
                            int targetPosition = fontAdapter.findPositionByPath(fontPath);
                            fontAdapter.setSelectedPosition(targetPosition);
                            fontAdapter.notifyDataSetChanged();
                            fontList.scrollToPosition(targetPosition);
                        }

                        // The art grid's selection is taken from the sticker's glowAlpha value.
                        // The bubble grid's selection is taken from the sticker's styleIndex.
                        ToolTextStickerFontEditLayout.this.artAdapter.selectedIndex = ToolTextStickerFontEditLayout.this.currentSticker.glowAlpha;
                        ToolTextStickerFontEditLayout.this.artAdapter.notifyDataSetChanged();
                        ToolTextStickerFontEditLayout.this.artAdapter.notifyDataSetChanged();

                        ToolTextStickerFontEditLayout.this.bubbleAdapter.selectedIndex = ToolTextStickerFontEditLayout.this.currentSticker.styleIndex;
                        ToolTextStickerFontEditLayout.this.bubbleAdapter.notifyDataSetChanged();
                        ToolTextStickerFontEditLayout.this.bubbleAdapter.notifyDataSetChanged();

                        // Lets the color panel update its own controls from the sticker it now
                        // holds.
                        ToolTextStickerFontEditLayout.this.colorLayout.refreshPanel();
                    }
                }, 150);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Writes body to the file fileName inside dir, creating the directory if needed.
     * FileOutputStream without the append flag truncates the file first, so an existing cache file
     * is fully replaced. Any failure, checked or not, propagates unchanged to the caller.
     */
    public static void writeTextToFile(String body, String dir, String fileName) {
        try {
            File destDir = new File(dir);
            // mkdirs creates any missing parent directories as well; its boolean result is not
            // checked.
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            String url = dir + "/" + fileName;
            File file = new File(url);
            if (!file.exists()) {
                file.createNewFile();
            }
            // getBytes with no argument uses the platform's default charset.
            byte[] bytes = body.getBytes();
            FileOutputStream os = new FileOutputStream(file);
            // The finally block closes the stream even when write or flush throws, and the
            // exception then reaches the outer catch.
            try {
                os.write(bytes);
                os.flush();
            } finally {
                os.close();
            }
        } catch (Throwable th) {
            // The throw keyword is there only for the compiler. rethrow always throws itself and
            // never returns.
            throw rethrow(th);
        }
    }

    // 原样抛出任意异常，调用方无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because generic types are erased at runtime, the cast to T does nothing, and the
        // original Throwable is thrown unchanged even when it is a checked exception. Callers
        // therefore need no throws clause. The RuntimeException return type lets a caller write
        // throw rethrow(th), so the compiler treats that path as ending.
        throw (T) thrown;
    }

    /**
     * Styles 1 to 25 read four consecutive entries of bubbleRanges in the order left, top, right,
     * bottom, starting at (styleIndex minus 1) times 4. Style 1 reads entries 0 to 3, and style 25
     * reads entries 96 to 99. Any other number leaves all four fields unchanged.
     */
    private void setBubbleRange1(int styleIndex) {
        if (styleIndex == 1) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[0];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[1];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[2];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[3];
        } else if (styleIndex == 2) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[4];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[5];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[6];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[7];
        } else if (styleIndex == 3) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[8];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[9];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[10];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[11];
        } else if (styleIndex == 4) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[12];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[13];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[14];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[15];
        } else if (styleIndex == 5) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[16];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[17];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[18];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[19];
        } else if (styleIndex == 6) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[20];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[21];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[22];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[23];
        } else if (styleIndex == 7) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[24];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[25];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[26];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[27];
        } else if (styleIndex == 8) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[28];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[29];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[30];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[31];
        } else if (styleIndex == 9) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[32];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[33];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[34];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[35];
        } else if (styleIndex == 10) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[36];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[37];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[38];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[39];
        } else if (styleIndex == 11) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[40];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[41];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[42];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[43];
        } else if (styleIndex == 12) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[44];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[45];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[46];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[47];
        } else if (styleIndex == 13) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[48];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[49];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[50];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[51];
        } else if (styleIndex == 14) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[52];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[53];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[54];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[55];
        } else if (styleIndex == 15) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[56];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[57];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[58];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[59];
        } else if (styleIndex == 16) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[60];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[61];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[62];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[63];
        } else if (styleIndex == 17) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[64];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[65];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[66];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[67];
        } else if (styleIndex == 18) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[68];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[69];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[70];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[71];
        } else if (styleIndex == 19) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[72];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[73];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[74];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[75];
        } else if (styleIndex == 20) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[76];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[77];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[78];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[79];
        } else if (styleIndex == 21) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[80];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[81];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[82];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[83];
        } else if (styleIndex == 22) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[84];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[85];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[86];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[87];
        } else if (styleIndex == 23) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[88];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[89];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[90];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[91];
        } else if (styleIndex == 24) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[92];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[93];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[94];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[95];
        } else if (styleIndex == 25) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[96];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[97];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[98];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[99];
        }
    }

    /**
     * Continues the same layout for styles 26 to 50. Style 26 starts at entry 100, and style 50
     * reads entries 196 to 199.
     */
    private void setBubbleRange2(int styleIndex) {
        if (styleIndex == 26) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[100];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[101];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[102];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[103];
        } else if (styleIndex == 27) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[104];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[105];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[106];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[107];
        } else if (styleIndex == 28) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[108];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[109];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[110];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[111];
        } else if (styleIndex == 29) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[112];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[113];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[114];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[115];
        } else if (styleIndex == 30) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[116];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[117];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[118];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[119];
        } else if (styleIndex == 31) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[120];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[121];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[122];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[123];
        } else if (styleIndex == 32) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[124];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[125];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[126];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[127];
        } else if (styleIndex == 33) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[128];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[129];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[130];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[131];
        } else if (styleIndex == 34) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[132];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[133];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[134];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[135];
        } else if (styleIndex == 35) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[136];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[137];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[138];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[139];
        } else if (styleIndex == 36) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[140];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[141];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[142];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[143];
        } else if (styleIndex == 37) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[144];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[145];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[146];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[147];
        } else if (styleIndex == 38) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[148];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[149];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[150];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[151];
        } else if (styleIndex == 39) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[152];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[153];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[154];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[155];
        } else if (styleIndex == 40) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[156];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[157];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[158];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[159];
        } else if (styleIndex == 41) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[160];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[161];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[162];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[163];
        } else if (styleIndex == 42) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[164];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[165];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[166];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[167];
        } else if (styleIndex == 43) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[168];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[169];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[170];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[171];
        } else if (styleIndex == 44) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[172];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[173];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[174];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[175];
        } else if (styleIndex == 45) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[176];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[177];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[178];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[179];
        } else if (styleIndex == 46) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[180];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[181];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[182];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[183];
        } else if (styleIndex == 47) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[184];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[185];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[186];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[187];
        } else if (styleIndex == 48) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[188];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[189];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[190];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[191];
        } else if (styleIndex == 49) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[192];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[193];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[194];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[195];
        } else if (styleIndex == 50) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[196];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[197];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[198];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[199];
        }
    }

    /**
     * Covers styles 51 to 74, reading entries 200 to 295 by the same (styleIndex minus 1) times 4
     * rule. Style 74 reads entries 292 to 295. A style of 75 or more reaches this method but
     * matches no branch, so the previous insets stay in place.
     */
    private void setBubbleRange3(int styleIndex) {
        if (styleIndex == 51) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[200];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[201];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[202];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[203];
        } else if (styleIndex == 52) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[204];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[205];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[206];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[207];
        } else if (styleIndex == 53) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[208];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[209];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[210];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[211];
        } else if (styleIndex == 54) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[212];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[213];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[214];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[215];
        } else if (styleIndex == 55) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[216];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[217];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[218];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[219];
        } else if (styleIndex == 56) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[220];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[221];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[222];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[223];
        } else if (styleIndex == 57) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[224];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[225];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[226];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[227];
        } else if (styleIndex == 58) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[228];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[229];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[230];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[231];
        } else if (styleIndex == 59) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[232];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[233];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[234];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[235];
        } else if (styleIndex == 60) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[236];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[237];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[238];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[239];
        } else if (styleIndex == 61) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[240];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[241];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[242];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[243];
        } else if (styleIndex == 62) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[244];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[245];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[246];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[247];
        } else if (styleIndex == 63) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[248];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[249];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[250];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[251];
        } else if (styleIndex == 64) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[252];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[253];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[254];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[255];
        } else if (styleIndex == 65) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[256];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[257];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[258];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[259];
        } else if (styleIndex == 66) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[260];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[261];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[262];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[263];
        } else if (styleIndex == 67) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[264];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[265];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[266];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[267];
        } else if (styleIndex == 68) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[268];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[269];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[270];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[271];
        } else if (styleIndex == 69) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[272];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[273];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[274];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[275];
        } else if (styleIndex == 70) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[276];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[277];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[278];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[279];
        } else if (styleIndex == 71) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[280];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[281];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[282];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[283];
        } else if (styleIndex == 72) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[284];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[285];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[286];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[287];
        } else if (styleIndex == 73) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[288];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[289];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[290];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[291];
        } else if (styleIndex == 74) {
            this.bubbleInsetLeft = FontTextBubbleItemAdapter.bubbleRanges[292];
            this.bubbleInsetTop = FontTextBubbleItemAdapter.bubbleRanges[293];
            this.bubbleInsetRight = FontTextBubbleItemAdapter.bubbleRanges[294];
            this.bubbleInsetBottom = FontTextBubbleItemAdapter.bubbleRanges[295];
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null stops the
     * text reports.
     */
    public void setOnTextSendListener(TextSendListener textSendListener) {
        this.textSendListener = textSendListener;
    }

    /**
     * Must be called before showEditor, any tab or toggle tap, or hideEditor, because all of them
     * read this activity. It also gives the font adapter the activity and a new non-cancelable
     * loading dialog, set to progress 0 with a fixed message. That step is skipped if the adapter
     * does not exist yet, which happens only if setup in the constructor failed.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        if (this.fontAdapter != null) {
            this.fontAdapter.activity = activity;
            this.fontAdapter.loadingDialog = new LoadingDialog(activity);
            this.fontAdapter.loadingDialog.setCancelable(false);
            if (this.fontAdapter.loadingDialog.messageView != null) {
                this.fontAdapter.loadingDialog.messageView.setText("Downloading, please wait ...");
            }
            this.fontAdapter.loadingDialog.setProgress(0);
        }
    }

    /**
     * Handles the confirm button first, matched by id. It then handles the toggles and the two
     * tabs, matched by identity, only while a sticker is attached. The confirm branch does not
     * return, but the confirm button matches none of the later views, so a tap on it does nothing
     * more.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_confirm) {
            long delayShowPaint = 0L;
            if (KeyboardUtils.isKeyboardShown(this.activity)) {
                KeyboardUtils.hideKeyboard(this.activity);
                delayShowPaint = 300L;
            }
            // The panel closes 300 ms later if the keyboard was shown, giving it time to go away
            // first; otherwise it closes on the next pass of the message queue.
            new Handler().postDelayed(new Runnable() {    // 键盘收起后再关闭编辑面板
                @Override
                public void run() {
                    // 1. 底部按钮组的视口区域
                    ToolTextStickerFontEditLayout.this.rootView.setVisibility(View.GONE);

                    // 按钮组不选中效果--起始状态
                    ToolTextStickerFontEditLayout.this.keyboardTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                    ToolTextStickerFontEditLayout.this.colorTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                    ToolTextStickerFontEditLayout.this.bubbleTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                    ToolTextStickerFontEditLayout.this.fontTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                    ToolTextStickerFontEditLayout.this.sizeTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                    ToolTextStickerFontEditLayout.this.artTab.setBackgroundResource(R.drawable.font_item_tab_bg);

                    ToolTextStickerFontEditLayout.this.textSizeLayout.setVisibility(View.GONE);   // 调整字体大小和间距
                    ToolTextStickerFontEditLayout.this.fontListLayout.setVisibility(View.GONE);  // 字体
                    ToolTextStickerFontEditLayout.this.bubbleListLayout.setVisibility(View.GONE); // 气泡
                    ToolTextStickerFontEditLayout.this.artListLayout.setVisibility(View.GONE); // 花体
                    ToolTextStickerFontEditLayout.this.colorLayout.setVisibility(View.GONE); // 颜色调色板
                    // setPackage limits delivery of the broadcast to receivers inside this app's
                    // own package.
                    ToolTextStickerFontEditLayout.this.activity.sendBroadcast(new Intent("close_edit_text_view").setPackage(ToolTextStickerFontEditLayout.this.activity.getPackageName()));  // 通知关闭文字编辑窗口
                }
            }, delayShowPaint);
        }

        if (this.currentSticker != null) {
            if (view == this.boldItem) {

                // Each toggle reads the sticker's current flag and flips it, then forces a redraw.
                // The selected background depends on the theme, while the unselected background is
                // the same for both themes.
                if (!this.currentSticker.bold) {   // 加粗
                    this.currentSticker.setBold(true);
                    this.currentSticker.invalidate();  // 告诉系统重新绘制控件
                    // 字体加粗项：设置加粗项选择时的底色
                    if (ThemeUtils.isPosterTheme(this.activity.getPackageName())) {
                        this.boldItem.setBackgroundResource(R.drawable.font_poster_shape_text_bold_selected);
                    } else {
                        this.boldItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                    }
                } else {   // 取消加粗
                    this.currentSticker.setBold(false);
                    this.currentSticker.invalidate();

                    // 字体加粗项：取消加粗项选择时的底色
                    this.boldItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                }

            } else if (view == this.italicItem) {
                // 字体斜体项
                //      float getSkewX()
                //           返回字体倾斜度 返回此画笔的倾斜度系数。 所有文本都以此比例创建为倾斜
                //      void setSkewX(float skewxValue)
                //           设置字体倾斜度： 通过向该画笔的倾斜度系数添加倾斜。 所有文本都被创建为倾斜

                if (this.currentSticker.getSkewX() == -0.0f) {  // 开启倾斜度
                    // Italic is a skew of -0.25 when turned on and -0.0 when turned off. Because
                    // == treats 0.0 and -0.0 as equal, a sticker whose skew is positive zero also
                    // counts as off, and a tap turns it on.
                    this.currentSticker.setSkewX(-0.25f);
                    this.currentSticker.invalidate();
                    if (ThemeUtils.isPosterTheme(this.activity.getPackageName())) {
                        this.italicItem.setBackgroundResource(R.drawable.font_poster_shape_text_bold_selected);
                    } else {
                        this.italicItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                    }
                } else {  // 取消倾斜度
                    // Any non-zero skew, not only -0.25, is treated as on, so a tap resets it to
                    // zero.
                    this.currentSticker.setSkewX(-0.0f);
                    this.currentSticker.invalidate();
                    this.italicItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                }
            } else if (view == this.underlineItem) {  // 设置或取消下划线属性
                if (!this.currentSticker.underline) {   // 设置下划线
                    this.currentSticker.setUnderLine(true);
                    this.currentSticker.invalidate();  // 告诉系统重新绘制控件
                    if (ThemeUtils.isPosterTheme(this.activity.getPackageName())) {
                        this.underlineItem.setBackgroundResource(R.drawable.font_poster_shape_text_bold_selected);
                    } else {
                        this.underlineItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                    }
                } else {  // 取消下划线
                    this.currentSticker.setUnderLine(false);
                    this.currentSticker.invalidate();
                    this.underlineItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                }
            } else if (view == this.strikeItem) {   // 设置或取消中横线属性
                if (!this.currentSticker.strikeThrough) {   // 设置中横线
                    this.currentSticker.setStrikeThru(true);
                    this.currentSticker.invalidate();  // 告诉系统重新绘制控件
                    if (ThemeUtils.isPosterTheme(this.activity.getPackageName())) {
                        this.strikeItem.setBackgroundResource(R.drawable.font_poster_shape_text_bold_selected);
                    } else {
                        this.strikeItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                    }
                } else {  // 取消中横线
                    this.currentSticker.setStrikeThru(false);
                    this.currentSticker.invalidate();
                    this.strikeItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                }
            } else if (view == this.alignLeftIcon) {  // 文字居左对齐
                // ALIGN_NORMAL is used for the left icon and ALIGN_OPPOSITE for the right icon.
                // bindStickerToEditor and showEditor use the same mapping when they restore the
                // icons.
                this.currentSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                this.alignLeftIcon.setImageResource(R.drawable.font_ic_align_left_selected);
                this.alignCenterIcon.setImageResource(R.drawable.font_ic_align_center);
                this.alignRightIcon.setImageResource(R.drawable.font_ic_align_right);
                if (ThemeUtils.isPosterTheme(this.activity.getPackageName())) {
                    this.alignLeftIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_poster_accent_color));
                    this.alignCenterIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_default_text_color));
                    this.alignRightIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_default_text_color));
                } else {
                    this.alignLeftIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_default_accent_color));
                    this.alignCenterIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_default_text_color));
                    this.alignRightIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_default_text_color));
                }
            } else if (view == this.alignCenterIcon) {
                // 文字居中对齐
                this.currentSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                this.alignLeftIcon.setImageResource(R.drawable.font_ic_align_left);
                this.alignCenterIcon.setImageResource(R.drawable.font_ic_align_center_selected);
                this.alignRightIcon.setImageResource(R.drawable.font_ic_align_right);
                if (ThemeUtils.isPosterTheme(this.activity.getPackageName())) {
                    this.alignLeftIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_default_text_color));
                    this.alignCenterIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_poster_accent_color));
                    this.alignRightIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_default_text_color));
                } else {
                    this.alignLeftIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_default_text_color));
                    this.alignCenterIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_default_accent_color));
                    this.alignRightIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_default_text_color));
                }
            } else if (view == this.alignRightIcon) {   // 居右对齐
                this.currentSticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                this.alignLeftIcon.setImageResource(R.drawable.font_ic_align_left);
                this.alignCenterIcon.setImageResource(R.drawable.font_ic_align_center);
                this.alignRightIcon.setImageResource(R.drawable.font_ic_align_right_selected);
                if (ThemeUtils.isPosterTheme(this.activity.getPackageName())) {
                    this.alignLeftIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_default_text_color));
                    this.alignCenterIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_default_text_color));
                    this.alignRightIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_poster_accent_color));
                } else {
                    this.alignLeftIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_default_text_color));
                    this.alignCenterIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_default_text_color));
                    this.alignRightIcon.setColorFilter(this.getResources().getColor(R.color.font_theme_default_accent_color));
                }
            } else if (view == this.keyboardTab) {   // 隐藏或展示键盘

                // Toggles the keyboard and shows its state on this tab. The keyboard takes the
                // place of the panels, so the other five tabs lose their highlight and all five
                // panels are hidden, whichever way the toggle went.
                if (KeyboardUtils.isKeyboardShown(this.activity)) {
                    KeyboardUtils.hideKeyboard(this.activity);
                    this.keyboardTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                } else {  // 弹出键盘并选中按钮
                    KeyboardUtils.showKeyboard(this.activity);
                    if (ThemeUtils.isPosterTheme(this.activity.getPackageName())) {
                        this.keyboardTab.setBackgroundResource(R.drawable.font_poster_item_tab_select_bg);
                    } else {
                        this.keyboardTab.setBackgroundResource(R.drawable.font_item_tab_select_bg);
                    }
                }
                this.colorTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                this.bubbleTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                this.fontTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                this.sizeTab.setBackgroundResource(R.drawable.font_item_tab_bg);
                this.artTab.setBackgroundResource(R.drawable.font_item_tab_bg);

                this.textSizeLayout.setVisibility(View.GONE);   // 调整字体大小和间距
                this.fontListLayout.setVisibility(View.GONE);  // 字体
                this.bubbleListLayout.setVisibility(View.GONE); // 气泡
                this.artListLayout.setVisibility(View.GONE); // 花体
                this.colorLayout.setVisibility(View.GONE); // 颜色调色板

            } else if (view == this.sizeTab) {  // 打开选择文字大小，文字和行间距布局面板
                // The size tab follows the same pattern as the tab listener classes, except that
                // it hides the keyboard after switching panels instead of before.
                this.textSizeLayout.setVisibility(View.VISIBLE);   // 调整字体大小和间距
                this.fontListLayout.setVisibility(View.GONE);  // 字体
                this.bubbleListLayout.setVisibility(View.GONE); // 气泡
                this.artListLayout.setVisibility(View.GONE); // 花体
                this.colorLayout.setVisibility(View.GONE); // 颜色调色板
                this.highlightTab(this.sizeTab);
                if (KeyboardUtils.isKeyboardShown(this.activity)) {
                    KeyboardUtils.hideKeyboard(this.activity);
                }
            }
        }
    }

    /**
     * The index argument is not used; the font is identified by ttfName, which must not be null.
     * Taps made while no sticker is attached do nothing.
     */
    @Override
    public void onFontSelected(int index, String ttfName) {
        ToolTextStickerFont toolTextStickerFont;
        if (this.currentSticker != null) {
            // The literal name system selects the bundled Roboto asset. This is also the path that
            // bindStickerToEditor and showEditor map back to grid position 0.
            if (ttfName.equals("system")) {  // 点击系统默认
                toolTextStickerFont = this.currentSticker;
                toolTextStickerFont.fontPath = "fonts/Roboto-Regular.ttf";
                try {
                    // If loading the asset throws, the sticker keeps its previous typeface, but
                    // fontPath has already been changed to the Roboto asset.
                    toolTextStickerFont.typeface = Typeface.createFromAsset(toolTextStickerFont.context.getAssets(), "fonts/Roboto-Regular.ttf");
                } catch (Exception ignored) {
                }
                toolTextStickerFont.refreshAll();
            } else {   // 点击其他字体
                // Any other name is treated as a file in the app's fonts directory, built as that
                // directory plus the separator plus the name.
                this.currentSticker.setFontPathFromFile(ThemeUtils.getFontsDir(this.context.getApplicationContext()) + File.separator + ttfName);
            }
            this.currentSticker.invalidate();  // 告诉系统重新绘制控件
        }
    }

    /**
     * Shows the panel for a sticker. It attaches the sticker, resets the color panel, loads the
     * sticker's text into the field with everything selected, then after 150 ms opens the
     * keyboard, syncs every toggle and grid to the sticker and opens the color tab. Any exception
     * is dropped, which can leave the panel visible but only partly set up.
     */
    public void showEditor(String text, ToolTextStickerFont sticker) {
        try {
            this.rootView.setVisibility(View.VISIBLE);
            this.currentSticker = sticker;
            this.colorLayout.setCurrentTextSticker(sticker);
            // 字体编辑框初始样式，重置
            this.colorLayout.resetPanel();
            // A non-null text other than the literal placeholder string is first put into the
            // field, with the cursor at its end when it is shorter than 40 characters. The lines
            // below then replace the field with the sticker's own text in every case.
            if (!text.equals("点击输入文字")) {
                this.contentEdit.setText(text);
                if (text.length() < 40) {
                    this.contentEdit.setSelection(text.length());
                }
            }

            // originalText is captured before setText runs, so the watcher's empty-field check
            // compares against this sticker's text.
            originalText = this.currentSticker.getText();
            this.contentEdit.setText(this.currentSticker.getText());

            this.contentEdit.setFocusable(true);
            this.contentEdit.setSelectAllOnFocus(true);
            // Selecting all the text right away means the first key typed replaces the whole text.
            this.contentEdit.selectAll();  // 默认选中文字，可按Backspace或Del键删除
            this.contentEdit.requestFocus();

            // The keyboard tab's label takes the theme's accent color every time the editor opens.
            if (ThemeUtils.isPosterTheme(this.activity.getPackageName())) {
                keyboardTab.setTextColor(getResources().getColor(R.color.font_theme_poster_accent_color));
            } else {
                keyboardTab.setTextColor(getResources().getColor(R.color.font_theme_default_accent_color));
            }

            // The keyboard check, the toggle and alignment sync, the font grid selection and the
            // art and bubble grid selections below match bindStickerToEditor. This runnable adds
            // opening the keyboard and opening the color tab.
            this.contentEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 键盘未弹出时自动弹出
                    if (!KeyboardUtils.isKeyboardShown(ToolTextStickerFontEditLayout.this.activity)) {
                        // The keyboard is requested only if it is not already reported as shown.
                        KeyboardUtils.showKeyboard(ToolTextStickerFontEditLayout.this.activity);
                    }

                    // 字体加粗项：设置加粗项选择时的底色
                    if (!currentSticker.bold) {   // 返回是否是粗体
                        boldItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                    } else {
                        boldItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                    }

                    // 字体斜体项
                    //      float getSkewX()
                    //           返回字体倾斜度 返回此画笔的倾斜度系数。 所有文本都以此比例创建为倾斜
                    //      void setSkewX(float skewxValue)
                    //           设置字体倾斜度： 通过向该画笔的倾斜度系数添加倾斜。 所有文本都被创建为倾斜
                    if (currentSticker.getSkewX() == -0.0){
                        italicItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                    } else {
                        italicItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                    }

                    // 字体下划线
                    if (!currentSticker.underline) {   // 返回是否是下划线
                        underlineItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                    } else {
                        underlineItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                    }

                    // 字体中横线
                    if (!currentSticker.strikeThrough) {   // 返回是否有中横线
                        strikeItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                    } else {
                        strikeItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                    }

                    // 字体左右居中
                    if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_NORMAL) {
                        alignLeftIcon.setImageResource(R.drawable.font_ic_align_left_selected);
                        alignCenterIcon.setImageResource(R.drawable.font_ic_align_center);
                        alignRightIcon.setImageResource(R.drawable.font_ic_align_right);
                        if (ThemeUtils.isPosterTheme(activity.getPackageName())) {
                            alignLeftIcon.setColorFilter(getResources().getColor(R.color.font_theme_poster_accent_color));
                            alignCenterIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            alignRightIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                        } else {
                            alignLeftIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_accent_color));
                            alignCenterIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            alignRightIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                        }
                    }

                    if (currentSticker.getAlignment() ==Layout.Alignment.ALIGN_CENTER){
                        alignLeftIcon.setImageResource(R.drawable.font_ic_align_left);
                        alignCenterIcon.setImageResource(R.drawable.font_ic_align_center_selected);
                        alignRightIcon.setImageResource(R.drawable.font_ic_align_right);
                        if (ThemeUtils.isPosterTheme(activity.getPackageName())) {
                            alignLeftIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            alignCenterIcon.setColorFilter(getResources().getColor(R.color.font_theme_poster_accent_color));
                            alignRightIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                        } else {
                            alignLeftIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            alignCenterIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_accent_color));
                            alignRightIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                        }
                    }

                    if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE){
                        alignLeftIcon.setImageResource(R.drawable.font_ic_align_left);
                        alignCenterIcon.setImageResource(R.drawable.font_ic_align_center);
                        alignRightIcon. setImageResource(R.drawable.font_ic_align_right_selected);
                        if (ThemeUtils.isPosterTheme(activity.getPackageName())) {
                            alignLeftIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            alignCenterIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            alignRightIcon.setColorFilter(getResources().getColor(R.color.font_theme_poster_accent_color));
                        } else {
                            alignLeftIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            alignCenterIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            alignRightIcon.setColorFilter(getResources().getColor(R.color.font_theme_default_accent_color));
                        }
                    }

                    // 字体列表：选中当前字体
                    String fontPath ="";
                    fontPath =currentSticker.getFontPath();
                    // Any path containing the bundled Roboto asset name selects grid position 0.
                    // Other paths are located by findPositionByPath, and the grid scrolls so that
                    // entry is in view.
                    if (fontPath.contains("fonts/Roboto-Regular.ttf")) {
                        fontAdapter.setSelectedPosition(0);
                        fontAdapter.notifyDataSetChanged();
                        fontList.scrollToPosition(0);
                    } else {
                        int targetPosition = fontAdapter.findPositionByPath(fontPath);
                        fontAdapter.setSelectedPosition(targetPosition);
                        fontAdapter.notifyDataSetChanged();
                        fontList.scrollToPosition(targetPosition);
                    }

                    // The art and bubble grids mark the entries stored on the sticker as glowAlpha
                    // and styleIndex, so each grid shows the sticker's current choice.
                    artAdapter.selectedIndex = currentSticker.glowAlpha;
                    artAdapter.notifyDataSetChanged();
                    artAdapter.notifyDataSetChanged();

                    bubbleAdapter.selectedIndex = currentSticker.styleIndex;
                    bubbleAdapter.notifyDataSetChanged();
                    bubbleAdapter.notifyDataSetChanged();

                    // After the color panel refreshes from the sticker, a simulated tap on the
                    // color tab runs ColorTabClickListener, the same path as a user tap. That
                    // listener shows the color panel, hides the other four panels, highlights the
                    // color tab and checks whether the keyboard is shown.
                    colorLayout.refreshPanel();

                    // 默认显示颜色面板
                    colorTab.performClick();

                }
            }, 150);
        } catch (Exception e) {
        }
    }

    /**
     * Receives the edit field's full text after every change, as sent by afterTextChanged.
     */
    public interface TextSendListener {
        void onTextSend(String text);
    }
}

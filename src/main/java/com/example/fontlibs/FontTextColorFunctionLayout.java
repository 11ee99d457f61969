/*
 * Builds and drives a tabbed editing panel for a text sticker, where six tabs (text, format,
 * label, stroke, shadow, bending) each reveal one function panel and hide the others.
 * onFinishInflate looks up every child view, sets up five horizontal lists with their color or
 * style adapters, gives the sliders their ranges, and wires the listeners. Tabs, the color and
 * style adapters, and most sliders call back into this class. The format, alignment, size, spacing
 * and bending-mode controls go to separate listener objects that receive this layout.
 * syncControlsWithSticker turns the values of currentSticker into slider positions and swatch
 * selections, and onProgressChanged turns user slider moves back into sticker setters, so both
 * mappings must stay in step. setCurrentTextSticker, and setBubbleListAdapter for background
 * colors, must be called before the color callbacks fire.
 */
package com.example.fontlibs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

import lib.app.core.config.AppConfigUtils;
import lib.ui.kit.display.DensityUtil;
import lib.poster.config.AppFlavorUtil;
import shared.font.listener.LineSpacingSeekBarListener;
import shared.font.listener.BendingNoneClickListener;
import shared.font.listener.BendingDefaultClickListener;
import shared.font.listener.ItalicClickListener;
import shared.font.listener.BoldClickListener;
import shared.font.listener.UnderlineClickListener;
import shared.font.listener.StrikethroughClickListener;
import shared.font.listener.AlignLeftClickListener;
import shared.font.listener.AlignCenterClickListener;
import shared.font.listener.AlignRightClickListener;
import shared.font.listener.TextSizeSeekBarListener;
import shared.font.listener.CharSpacingSeekBarListener;

/**********************************************************
 * 文字贴纸的功能按钮Layout
 */

public class FontTextColorFunctionLayout extends RelativeLayout implements View.OnClickListener, FontTextStickerColorAdapter.OnColorItemClickListener, FontTextBackgroundColorAdapter.OnColorItemClickListener, SeekBar.OnSeekBarChangeListener,
        FontTextStrokeColorAdapter.OnColorItemClickListener, FontTextShadowColorAdapter.OnColorItemClickListener, FontTextStyleAdapter.OnStyleItemClickListener
{
    /**
     * These lists are filled in onFinishInflate and each scrolls horizontally; each is paired with
     * the adapter of the same order in the next group.
     */
    public RecyclerView styleRecyclerView;
    public RecyclerView textColorRecyclerView;
    public RecyclerView labelColorRecyclerView;
    public RecyclerView strokeColorRecyclerView;
    public RecyclerView shadowColorRecyclerView;
    /**
     * The adapters' selectedPosition is set to the matching swatch, or -1 for none, in
     * syncControlsWithSticker, and their item clicks come back to the callbacks of this class.
     */
    public FontTextStyleAdapter styleAdapter;
    public FontTextStickerColorAdapter stickerColorAdapter;
    public FontTextBackgroundColorAdapter backgroundColorAdapter;
    public FontTextStrokeColorAdapter strokeColorAdapter;
    public FontTextShadowColorAdapter shadowColorAdapter;

    /**
     * These are tab headers, together with tabBending below; selectTab highlights one and
     * resetTabStyles returns all six to the plain style.
     */
    public TextView tabLabel;
    public TextView tabStroke;
    public TextView tabText;
    public TextView tabFormat;
    public TextView tabShadow;

    /**
     * These are panels switched by showFunctionLayout, together with formatLayout and
     * bendingFunctionLayout, so at most one of the six is visible after a switch.
     */
    public RelativeLayout labelFunctionLayout;
    public RelativeLayout strokeFunctionLayout;
    public RelativeLayout shadowFunctionLayout;
    public RelativeLayout textFunctionLayout;

    /**
     * This panel is a ScrollView rather than a RelativeLayout, which is why showFunctionLayout
     * takes a ViewGroup.
     */
    public ScrollView formatLayout;

    /**
     * These are format toggles whose background drawables flip between the selected and unselected
     * shapes in syncControlsWithSticker; their clicks are handled by separate listener objects.
     */
    public FrameLayout boldItem;
    public FrameLayout italicItem;
    public FrameLayout underlineItem;
    public FrameLayout strikethruItem;

    /**
     * These are alignment icons; after a sync, exactly one shows its selected image when the
     * sticker's alignment is normal, center or opposite.
     */
    public ImageView alignLeftView;
    public ImageView alignCenterView;
    public ImageView alignRightView;

    /**
     * These format sliders report to separate listener objects, not to onProgressChanged here;
     * their ranges are set in onFinishInflate.
     */
    public SeekBar textSizeSeekBar;
    public SeekBar charSpacingSeekBar;
    public SeekBar lineSpacingSeekBar;

    /**
     * One decoration instance is shared by all five lists, so changing its spacing affects each of
     * them.
     */
    public FontVideoThumbSpacingItemDecoration thumbSpacingDecoration;

    /**
     * These sliders report to onProgressChanged of this class. They run 0 to 100, except shadow X
     * and Y, which run 0 to 200 with 100 meaning no offset.
     */
    public SeekBar alphaSeekBar;
    public SeekBar backgroundAlphaSeekBar;
    public SeekBar backgroundCornerSeekBar;
    public SeekBar strokeSeekBar;
    public SeekBar shadowRadiusSeekBar;
    public SeekBar shadowXSeekBar;
    public SeekBar shadowYSeekBar;

    /**
     * These slider containers are shown when a nonzero background, stroke or shadow color is
     * chosen; the code here never hides them again.
     */
    public LinearLayout backgroundSeekBarLayout;
    public LinearLayout strokeSeekBarLayout;
    public LinearLayout shadowSeekBarLayout;

    /**
     * These labels are rewritten from slider progress in the second half of onProgressChanged,
     * whether or not the user moved the slider.
     */
    public TextView textSizePercentView;
    public TextView textAlphaPercentView;
    public TextView labelAlphaPercentView;
    public TextView backgroundCornerPercentView;
    public TextView strokePercentView;
    public TextView shadowPercentView;
    public TextView shadowXPercentView;
    public TextView shadowYPercentView;

    /**
     * This stays null until setCurrentTextSticker is called; the color and style callbacks use it
     * without a null check, so it must be set first.
     */
    public FontTextSticker currentSticker;      //当前文字贴纸
    /**
     * Every constructor stores this context, and it is used for color resources and for the
     * package name checks.
     */
    public Context context;

    /**
     * This starts false and is set only by onStrokeColorSelected; it decides whether a new stroke
     * color also resets the width to the default 12.5.
     */
    public boolean hasStroke;      //当前文字贴纸是否有描边
    /**
     * This works the same way for shadows: it decides whether a new shadow color also resets the
     * radius to the default 5.0.
     */
    public boolean hasShadow;      //当前文字贴纸是否有阴影

    /**
     * This adapter is supplied from outside through setBubbleListAdapter;
     * onBackgroundColorSelected resets its selection to position 0 and would throw if it were
     * still null.
     */
    public FontTextBubbleItemAdapter bubbleListAdapter;

    /**
     * These are the bending controls. The main slider runs 0 to 200 with 100 meaning no bend, the
     * offset sliders run 0 to 100, and the two selection views mark the None and Default choices.
     */
    public RelativeLayout bendingFunctionLayout;
    public TextView tabBending;
    public TextView bendingPercentView;
    public TextView bendingOffsetXPercentView;
    public TextView bendingOffsetYPercentView;
    public SeekBar bendingSeekBar;
    public SeekBar bendingOffsetXSeekBar;
    public SeekBar bendingOffsetYSeekBar;
    public ImageView bendingNoneView;
    public ImageView bendingDefaultView;
    public View bendingNoneSelView;
    public View bendingDefaultSelView;

    /**
     * All three standard view constructors only store the context; child views stay null until
     * onFinishInflate has run.
     */
    public FontTextColorFunctionLayout(Context context)
    {
        super(context);
        String name = this.getClass().getName();
        this.context = context;
    }

    public FontTextColorFunctionLayout(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        String name = this.getClass().getName();
        this.context = context;
    }

    public FontTextColorFunctionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        String name = this.getClass().getName();
        this.context = context;
    }

    //设置默认值
    public void resetDefaults()
    {
        // Resets the sliders handled by this class to neutral: text fully opaque, no background
        // alpha, corner, stroke or shadow radius, shadow offsets centered at 100, and bending at
        // 100, which means flat. Progress set from code reaches onProgressChanged with fromUser
        // false, so only the percent labels change and the sticker is left as it is. The format
        // sliders are not touched. This must run after inflation.
        alphaSeekBar.setProgress(100);
        backgroundAlphaSeekBar.setProgress(0);
        backgroundCornerSeekBar.setProgress(0);
        strokeSeekBar.setProgress(0);
        shadowRadiusSeekBar.setProgress(0);
        shadowXSeekBar.setProgress(100);
        shadowYSeekBar.setProgress(100);
        bendingSeekBar.setProgress(100);
        bendingOffsetXSeekBar.setProgress(0);
        bendingOffsetYSeekBar.setProgress(0);
        // The text tab and its panel are always the starting view after a reset.
        selectTab(R.id.tab_text);
        showFunctionLayout(textFunctionLayout);
    }

    /**
     * Runs once the XML children exist, so every field lookup and listener wiring happens here. An
     * id missing from the layout leaves its field null, and the first call on that field will
     * throw.
     */
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();

        // Each adapter gets the application context, while the layout managers below use the view
        // context.
        styleRecyclerView = (RecyclerView) findViewById(R.id.rv_textstyle);
        styleAdapter = new FontTextStyleAdapter(getContext().getApplicationContext());
        styleRecyclerView.setAdapter(styleAdapter);

        textColorRecyclerView = (RecyclerView) findViewById(R.id.rv_textcolor);
        stickerColorAdapter = new FontTextStickerColorAdapter(getContext().getApplicationContext());
        textColorRecyclerView.setAdapter(stickerColorAdapter);

        labelColorRecyclerView = (RecyclerView) findViewById(R.id.rv_labelcolor);
        backgroundColorAdapter = new FontTextBackgroundColorAdapter(getContext().getApplicationContext());
        labelColorRecyclerView.setAdapter(backgroundColorAdapter);

        strokeColorRecyclerView = (RecyclerView) findViewById(R.id.rv_strokecolor);
        strokeColorAdapter = new FontTextStrokeColorAdapter(getContext().getApplicationContext());
        strokeColorRecyclerView.setAdapter(strokeColorAdapter);

        shadowColorRecyclerView = (RecyclerView) findViewById(R.id.rv_shadowcolor);
        shadowColorAdapter = new FontTextShadowColorAdapter(getContext().getApplicationContext());
        shadowColorRecyclerView.setAdapter(shadowColorAdapter);

        // Items and list edges both get 12dp of spacing, converted to pixels once for the current
        // density.
        thumbSpacingDecoration = new FontVideoThumbSpacingItemDecoration();
        thumbSpacingDecoration.spacing = DensityUtil.dp2px(12.0F);
        thumbSpacingDecoration.edgeSpacing = DensityUtil.dp2px(12.0F);

        //styleRecyclerView滑动方向是水平
        LinearLayoutManager styleManager = new LinearLayoutManager(getContext());
        styleManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        styleRecyclerView.setLayoutManager(styleManager);
        styleRecyclerView.addItemDecoration(thumbSpacingDecoration);

        //textColorRecyclerView滑动方向是水平
        LinearLayoutManager stickerColorManager = new LinearLayoutManager(getContext());
        stickerColorManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textColorRecyclerView.setLayoutManager(stickerColorManager);
        textColorRecyclerView.addItemDecoration(thumbSpacingDecoration);

        //labelColorRecyclerView滑动方向是水平
        LinearLayoutManager backgroundManager = new LinearLayoutManager(getContext());
        backgroundManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        labelColorRecyclerView.setLayoutManager(backgroundManager);
        labelColorRecyclerView.addItemDecoration(thumbSpacingDecoration);

        //strokeColorRecyclerView滑动方向是水平
        LinearLayoutManager strokeManager = new LinearLayoutManager(getContext());
        strokeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        strokeColorRecyclerView.setLayoutManager(strokeManager);
        strokeColorRecyclerView.addItemDecoration(thumbSpacingDecoration);

        //shadowColorRecyclerView滑动方向是水平
        LinearLayoutManager shadowManager = new LinearLayoutManager(getContext());
        shadowManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shadowColorRecyclerView.setLayoutManager(shadowManager);
        shadowColorRecyclerView.addItemDecoration(thumbSpacingDecoration);

        // The ids looked up here are the same ids that selectTab and onClick compare against.
        tabText = (TextView) findViewById(R.id.tab_text);
        tabFormat = (TextView) findViewById(R.id.tab_format);
        tabLabel = (TextView) findViewById(R.id.tab_label);
        tabStroke = (TextView) findViewById(R.id.tab_stroke);
        tabShadow = (TextView) findViewById(R.id.tab_shadow);
        tabBending = (TextView) findViewById(R.id.tab_bending);

        textFunctionLayout = (RelativeLayout) findViewById(R.id.text_function_layout);
        formatLayout = (ScrollView) findViewById(R.id.text_format_layout);

        boldItem = (FrameLayout) findViewById(R.id.text_bold_item);
        italicItem = (FrameLayout) findViewById(R.id.text_italic_item);
        underlineItem = (FrameLayout) findViewById(R.id.text_underline_item);
        strikethruItem = (FrameLayout) findViewById(R.id.text_strikethru_item);

        alignLeftView = (ImageView) findViewById(R.id.text_align_left);
        alignCenterView = (ImageView) findViewById(R.id.text_align_center);
        alignRightView = (ImageView) findViewById(R.id.text_align_right);

        // The range is 0 to 40, and the starting value is 28. syncControlsWithSticker later writes
        // textSize - 1 here, so a sticker size of 29 lands on 28.
        textSizeSeekBar = (SeekBar) findViewById(R.id.text_size_seekbar);
        textSizeSeekBar.setMax(40);
        textSizeSeekBar.setProgress(28);

        // The range is 0 to 10. Sync writes charSpacing * 10, so this covers charSpacing 0.0 to
        // 1.0 in steps of 0.1.
        charSpacingSeekBar = (SeekBar) findViewById(R.id.text_charspac_seekbar);
        charSpacingSeekBar.setMax(10);
        charSpacingSeekBar.setProgress(0);

        // Sync writes lineSpacing * 10, so the range 0 to 100 maps to 0.0 to 10.0, and the
        // starting value of 10 matches lineSpacing 1.0.
        lineSpacingSeekBar = (SeekBar) findViewById(R.id.text_linespac_seekbar);
        lineSpacingSeekBar.setMax(100);
        lineSpacingSeekBar.setProgress(10);

        labelFunctionLayout = (RelativeLayout)findViewById(R.id.label_function_layout);
        strokeFunctionLayout = (RelativeLayout)findViewById(R.id.stroke_function_layout);
        shadowFunctionLayout = (RelativeLayout)findViewById(R.id.shadow_function_layout);

        // Each of these sliders is a percentage from 0 to 100. Alpha values are converted to the 0
        // to 255 range with a factor of 2.55 in both directions.
        alphaSeekBar = (SeekBar) findViewById(R.id.text_alpha_seekbar);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        alphaSeekBar.setMax(100);
        backgroundAlphaSeekBar = (SeekBar) findViewById(R.id.text_bg_alpha_seekbar);
        backgroundAlphaSeekBar.setOnSeekBarChangeListener(this);
        backgroundAlphaSeekBar.setMax(100);
        backgroundCornerSeekBar = (SeekBar) findViewById(R.id.text_bg_corner_seekbar);
        backgroundCornerSeekBar.setOnSeekBarChangeListener(this);
        backgroundCornerSeekBar.setMax(100);
        strokeSeekBar = (SeekBar) findViewById(R.id.text_stroke_seekbar);
        strokeSeekBar.setOnSeekBarChangeListener(this);
        strokeSeekBar.setMax(100);
        shadowRadiusSeekBar = (SeekBar) findViewById(R.id.shadow_distance_seekbar);
        shadowRadiusSeekBar.setOnSeekBarChangeListener(this);
        shadowRadiusSeekBar.setMax(100);
        // With a maximum of 200 and a midpoint of 100, sync writes 100 + offset * 10, so the
        // offset spans -10.0 to +10.0 in steps of 0.1.
        shadowXSeekBar = (SeekBar) findViewById(R.id.shadow_x_seekbar);
        shadowXSeekBar.setMax(200);
        shadowXSeekBar.setOnSeekBarChangeListener(this);
        shadowYSeekBar = (SeekBar) findViewById(R.id.shadow_y_seekbar);
        shadowYSeekBar.setMax(200);
        shadowYSeekBar.setOnSeekBarChangeListener(this);

        backgroundSeekBarLayout = (LinearLayout) findViewById(R.id.background_seekbar_layout);
        strokeSeekBarLayout = (LinearLayout) findViewById(R.id.stroke_seekbar_layout);
        shadowSeekBarLayout = (LinearLayout) findViewById(R.id.shadow_seekbar_layout);

        textSizePercentView = (TextView)findViewById(R.id.tv_text_size_precent);
        textAlphaPercentView = (TextView)findViewById(R.id.tv_text_alpha_precent);
        backgroundCornerPercentView = (TextView)findViewById(R.id.tv_bg_corner_precent);
        strokePercentView = (TextView)findViewById(R.id.tv_stroke_precent);
        labelAlphaPercentView = (TextView)findViewById(R.id.tv_label_alpha_precent);
        shadowPercentView = (TextView)findViewById(R.id.tv_shadow_precent);
        shadowXPercentView = (TextView)findViewById(R.id.shadow_x_precent);
        shadowYPercentView = (TextView)findViewById(R.id.shadow_y_precent);

        // The bending slider spans 0 to 200; onProgressChanged passes progress - 100, so the
        // sticker receives values from -100 to +100.
        bendingFunctionLayout = (RelativeLayout) findViewById(R.id.bending_function_layout);
        bendingPercentView = (TextView) findViewById(R.id.tv_bending_precent);
        bendingOffsetXPercentView = (TextView) findViewById(R.id.tv_bending_offsetx_precent);
        bendingOffsetYPercentView = (TextView) findViewById(R.id.tv_bending_offsety_precent);
        bendingSeekBar = (SeekBar) findViewById(R.id.text_bending_seekbar);
        bendingSeekBar.setOnSeekBarChangeListener(this);
        bendingSeekBar.setMax(200);
        bendingOffsetXSeekBar = (SeekBar) findViewById(R.id.text_bending_offsetx_seekbar);
        bendingOffsetXSeekBar.setOnSeekBarChangeListener(this);
        bendingOffsetXSeekBar.setMax(100);
        bendingOffsetYSeekBar = (SeekBar) findViewById(R.id.text_bending_offsety_seekbar);
        bendingOffsetYSeekBar.setOnSeekBarChangeListener(this);
        bendingOffsetYSeekBar.setMax(100);
        bendingNoneView = (ImageView) findViewById(R.id.bending_none);
        bendingDefaultView = (ImageView) findViewById(R.id.bending_default);
        bendingNoneSelView = (View) findViewById(R.id.bending_none_sel);
        bendingDefaultSelView = (View) findViewById(R.id.bending_default_sel);

        // All six tabs share onClick of this class, which tells them apart by view id.
        tabText.setOnClickListener(this);
        tabFormat.setOnClickListener(this);
        tabLabel.setOnClickListener(this);
        tabStroke.setOnClickListener(this);
        tabShadow.setOnClickListener(this);
        tabBending.setOnClickListener(this);

        // These controls get their own listener objects, built with this layout so they can reach
        // its public fields and currentSticker.
        italicItem.setOnClickListener(new ItalicClickListener(this));

        boldItem.setOnClickListener(new BoldClickListener(this));

        underlineItem.setOnClickListener(new UnderlineClickListener(this));

        strikethruItem.setOnClickListener(new StrikethroughClickListener(this));

        alignLeftView.setOnClickListener(new AlignLeftClickListener(this));

        alignCenterView.setOnClickListener(new AlignCenterClickListener(this));

        alignRightView.setOnClickListener(new AlignRightClickListener(this));

        textSizeSeekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this));

        charSpacingSeekBar.setOnSeekBarChangeListener(new CharSpacingSeekBarListener(this));

        lineSpacingSeekBar.setOnSeekBarChangeListener(new LineSpacingSeekBarListener(this));

        bendingNoneView.setOnClickListener(new BendingNoneClickListener(this));
        bendingDefaultView.setOnClickListener(new BendingDefaultClickListener(this));

        // Style and color picks from the lists come back into the callbacks implemented below.
        styleAdapter.setOnStyleItemClickListener(this);

        stickerColorAdapter.setOnColorItemClickListener(this);

        backgroundColorAdapter.setOnColorItemClickListener(this);

        strokeColorAdapter.setOnColorItemClickListener(this);

        shadowColorAdapter.setOnColorItemClickListener(this);
    }
    /**
     * 切换到相应的菜单栏目
     * @param id tab控件的Id
     */
    public final void selectTab(int id)
    {
        // Each branch first clears every tab's highlight, then bolds the chosen tab and gives it
        // the poster accent or the default accent, depending on the package name. An id that
        // matches no tab leaves all tab styles as they were.
        if(id == R.id.tab_text)
        {
            resetTabStyles();
            tabText.setTypeface(Typeface.DEFAULT_BOLD);
            // The accent is picked again on every selection because the flavor check is made
            // against the context's package name at call time.
            if (AppFlavorUtil.isPosterApp(context.getPackageName())) {
                tabText.setTextColor(context.getResources().getColor(R.color.font_theme_poster_accent_color));
            } else {
                tabText.setTextColor(context.getResources().getColor(R.color.font_theme_default_accent_color));
            }
        }
        else if(id == R.id.tab_format)
        {
            resetTabStyles();
            tabFormat.setTypeface(Typeface.DEFAULT_BOLD);
            if (AppFlavorUtil.isPosterApp(context.getPackageName())) {
                tabFormat.setTextColor(context.getResources().getColor(R.color.font_theme_poster_accent_color));
            } else {
                tabFormat.setTextColor(context.getResources().getColor(R.color.font_theme_default_accent_color));
            }
        }
        else if(id == R.id.tab_label)
        {
            resetTabStyles();
            tabLabel.setTypeface(Typeface.DEFAULT_BOLD);
            if (AppFlavorUtil.isPosterApp(context.getPackageName())) {
                tabLabel.setTextColor(context.getResources().getColor(R.color.font_theme_poster_accent_color));
            } else {
                tabLabel.setTextColor(context.getResources().getColor(R.color.font_theme_default_accent_color));
            }
        }
        else if(id == R.id.tab_stroke)
        {
            resetTabStyles();
            tabStroke.setTypeface(Typeface.DEFAULT_BOLD);
            if (AppFlavorUtil.isPosterApp(context.getPackageName())) {
                tabStroke.setTextColor(context.getResources().getColor(R.color.font_theme_poster_accent_color));
            } else {
                tabStroke.setTextColor(context.getResources().getColor(R.color.font_theme_default_accent_color));
            }
        }
        else if(id == R.id.tab_shadow)
        {
            resetTabStyles();
            tabShadow.setTypeface(Typeface.DEFAULT_BOLD);
            if (AppFlavorUtil.isPosterApp(context.getPackageName())) {
                tabShadow.setTextColor(context.getResources().getColor(R.color.font_theme_poster_accent_color));
            } else {
                tabShadow.setTextColor(context.getResources().getColor(R.color.font_theme_default_accent_color));
            }
        }
        else if (id == R.id.tab_bending)
        {
            resetTabStyles();
            tabBending.setTypeface(Typeface.DEFAULT_BOLD);
            if (AppFlavorUtil.isPosterApp(context.getPackageName())) {
                tabBending.setTextColor(context.getResources().getColor(R.color.font_theme_poster_accent_color));
            } else {
                tabBending.setTextColor(context.getResources().getColor(R.color.font_theme_default_accent_color));
            }
        }
    }

    //获取当前文字贴纸
    public FontTextSticker getmCurrentTextSticker()
    {
        // Returns the same reference held in currentSticker, which may be null before a sticker is
        // set.
        return currentSticker;
    }

    //重置tabs的样式
    public final void resetTabStyles()
    {
        // Sets all six tabs to the plain typeface and the summary color. selectTab calls this
        // first so that only one tab stays highlighted.
        tabLabel.setTypeface(Typeface.DEFAULT);
        tabStroke.setTypeface(Typeface.DEFAULT);
        tabText.setTypeface(Typeface.DEFAULT);
        tabFormat.setTypeface(Typeface.DEFAULT);
        tabShadow.setTypeface(Typeface.DEFAULT);
        tabBending.setTypeface(Typeface.DEFAULT);

        tabLabel.setTextColor(context.getResources().getColor(R.color.font_theme_default_summary_text_color));
        tabStroke.setTextColor(context.getResources().getColor(R.color.font_theme_default_summary_text_color));
        tabText.setTextColor(context.getResources().getColor(R.color.font_theme_default_summary_text_color));
        tabFormat.setTextColor(context.getResources().getColor(R.color.font_theme_default_summary_text_color));
        tabShadow.setTextColor(context.getResources().getColor(R.color.font_theme_default_summary_text_color));
        tabBending.setTextColor(context.getResources().getColor(R.color.font_theme_default_summary_text_color));
    }

    /**
     * 把当前文字贴纸的字体、格式、颜色等状态同步到各控件
     */
    public void syncControlsWithSticker()
    {
        // Any exception stops the sync at the point where it occurs and is swallowed. A null
        // currentSticker therefore changes nothing, and a color string that Color.parseColor
        // rejects leaves the later controls holding their old values.
        try
        {
            // Italic is recognized only by a skew of exactly -0.25; any other skew shows as
            // unselected. The toggle reuses the bold selected and unselected shapes.
            if (currentSticker.getSkewX() == -0.25F)
            {
                italicItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
            }
            else
            {
                italicItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
            }

            if (currentSticker.bold)
            {
                boldItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
            }
            else
            {
                boldItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
            }

            if (currentSticker.underLine)
            {
                underlineItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
            }
            else
            {
                underlineItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
            }

            if (currentSticker.strikeThru)
            {
                strikethruItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
            }
            else
            {
                strikethruItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
            }

            // An alignment other than these three leaves all three icons as they were.
            if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_NORMAL)
            {
                alignLeftView.setImageResource(R.drawable.font_ic_align_left_selected);
                alignCenterView.setImageResource(R.drawable.font_ic_align_center);
                alignRightView.setImageResource(R.drawable.font_ic_align_right);
            }
            else if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_CENTER)
            {
                alignLeftView.setImageResource(R.drawable.font_ic_align_left);
                alignCenterView.setImageResource(R.drawable.font_ic_align_center_selected);
                alignRightView.setImageResource(R.drawable.font_ic_align_right);
            }
            else if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE)
            {
                alignLeftView.setImageResource(R.drawable.font_ic_align_left);
                alignCenterView.setImageResource(R.drawable.font_ic_align_center);
                alignRightView.setImageResource(R.drawable.font_ic_align_right_selected);
            }

            // For example, textSize 29 gives progress 28 on the 0 to 40 scale.
            int seekBarProgress = currentSticker.textSize - 1;
            textSizeSeekBar.setProgress(seekBarProgress);
            // The casts truncate, so charSpacing 0.55 gives 5 and lineSpacing 1.25 gives 12.
            charSpacingSeekBar.setProgress((int)(currentSticker.charSpacing * 10.0F));
            lineSpacingSeekBar.setProgress((int)(currentSticker.lineSpacing * 10.0F));
            // This converts 0 to 255 into a percentage: 255 / 2.55 gives 100, and 128 gives 50.19,
            // which truncates to 50.
            alphaSeekBar.setProgress((int)(currentSticker.getTextAlpha() / 2.55f));

            // The selection is cleared first, so when no entry equals the sticker's color, no
            // swatch stays highlighted. Entries are hex strings without '#' and are compared as
            // full color ints, and the first match wins.
            stickerColorAdapter.selectedPosition = -1;
            stickerColorAdapter.notifyDataSetChanged();
            for (int i = 0; i < stickerColorAdapter.colors.length; i++)
            {
                if (currentSticker.getTextColor() == Color.parseColor("#" + stickerColorAdapter.colors[i]))
                {
                    stickerColorAdapter.selectedPosition = i;
                    stickerColorAdapter.notifyDataSetChanged();
                    break;
                }
            }

            backgroundColorAdapter.selectedPosition = -1;
            backgroundColorAdapter.notifyDataSetChanged();
            // This search starts at index 1, so background entry 0 is never selected by a sync;
            // the stroke and shadow searches below do the same.
            for (int i = 1; i < backgroundColorAdapter.colors.length; i++)
            {
                if (currentSticker.getBackgroundColor() == Color.parseColor("#" + backgroundColorAdapter.colors[i]))
                {
                    backgroundColorAdapter.selectedPosition = i;
                    backgroundColorAdapter.notifyDataSetChanged();
                    break;
                }
            }

            // The slider shows the alpha the sticker remembers, read through
            // getLastBackgroundAlpha, on the same 2.55 scale used when writing it.
            backgroundAlphaSeekBar.setProgress((int)(currentSticker.getLastBackgroundAlpha() / 2.55f));
            // The corner radius is expressed as a share of 10dp on a 0 to 100 scale, the same
            // scale onProgressChanged uses when it writes the radius back.
            backgroundCornerSeekBar.setProgress((int)(currentSticker.getBgCornerRadius() / DensityUtil.dp2px(10.0F) * 100.0F));

            strokeColorAdapter.selectedPosition = -1;
            strokeColorAdapter.notifyDataSetChanged();
            for (int i = 1; i < strokeColorAdapter.colors.length; i++)
            {
                if ((currentSticker.strokeColor == Color.parseColor("#" + strokeColorAdapter.colors[i])))
                {
                    strokeColorAdapter.selectedPosition = i;
                    strokeColorAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // This is the inverse of the progress / 2 used in onProgressChanged: a stroke size of
            // 12.5 gives progress 25.
            strokeSeekBar.setProgress((int)(currentSticker.strokeSize * 2.0F));

            shadowColorAdapter.selectedPosition = -1;
            shadowColorAdapter.notifyDataSetChanged();
            for (int i = 1; i < shadowColorAdapter.colors.length; i++)
            {
                if (currentSticker.shadowColor == Color.parseColor("#" + shadowColorAdapter.colors[i]))
                {
                    shadowColorAdapter.selectedPosition = i;
                    shadowColorAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // A radius of 5.0 gives 50, which matches the progress / 10 used when writing the
            // radius.
            shadowRadiusSeekBar.setProgress((int)(currentSticker.getShadowRadius() * 10.f));
            // For example, shadowX -2.5 gives 100 - 25 = 75. Fractions truncate after the
            // addition, so -2.55 gives 74.5, which becomes 74.
            shadowXSeekBar.setProgress((int)(100 + currentSticker.getShadowX() * 10));
            shadowYSeekBar.setProgress((int)(100 + currentSticker.getShadowY() * 10));

            // A nonzero value is halved with integer division before being added to 100; for
            // example, bendingValue 60 gives 130 and -61 gives 70.
            int progress = currentSticker.bendingValue;
            if (progress == 0)
            {
                bendingSeekBar.setProgress(100);
            }
            else
            {
                bendingSeekBar.setProgress(100 + progress / 2);
            }
            // The X offset is divided by 6 with integer division, so 54 gives 9, while the Y
            // offset is used as it is.
            bendingOffsetXSeekBar.setProgress(currentSticker.bendingOffsetX / 6);
            bendingOffsetYSeekBar.setProgress(currentSticker.bendingOffsetY);
        }
        catch (Exception ignored)
        {

        }
    }

    /**
     * Tabs监听器
     */
    @Override
    public void onClick(View v) {
        // Each tab highlights itself and shows its own panel. Clicks on views with any other id do
        // nothing here.
        if(v.getId() == R.id.tab_text)
        {
            selectTab(v.getId());
            showFunctionLayout(textFunctionLayout);
        }
        else if(v.getId() == R.id.tab_format){
            selectTab(v.getId());
            showFunctionLayout(formatLayout);
        }
        else if(v.getId() == R.id.tab_label){
            selectTab(v.getId());
            showFunctionLayout(labelFunctionLayout);
        }
        else if(v.getId() == R.id.tab_stroke)
        {
            selectTab(v.getId());
            showFunctionLayout(strokeFunctionLayout);
        }
        else if(v.getId() == R.id.tab_shadow)
        {
            selectTab(v.getId());
            showFunctionLayout(shadowFunctionLayout);
        }
        else if(v.getId() == R.id.tab_bending) {
            selectTab(v.getId());
            showFunctionLayout(bendingFunctionLayout);
        }
    }

    //显示相应的菜单栏目
    public final void showFunctionLayout(ViewGroup viewGroup)
    {
        // Views do not override equals, so these checks compare identity with the six panel
        // fields. An unmatched argument changes no visibility, and a null argument throws.
        if(viewGroup.equals(textFunctionLayout))
        {
            textFunctionLayout.setVisibility(VISIBLE);
            formatLayout.setVisibility(GONE);
            labelFunctionLayout.setVisibility(GONE);
            strokeFunctionLayout.setVisibility(GONE);
            shadowFunctionLayout.setVisibility(GONE);
            bendingFunctionLayout.setVisibility(GONE);
        }
        else if(viewGroup.equals(formatLayout)){
            textFunctionLayout.setVisibility(GONE);
            formatLayout.setVisibility(VISIBLE);
            labelFunctionLayout.setVisibility(GONE);
            strokeFunctionLayout.setVisibility(GONE);
            shadowFunctionLayout.setVisibility(GONE);
            bendingFunctionLayout.setVisibility(GONE);
        }
        else if(viewGroup.equals(labelFunctionLayout)){
            textFunctionLayout.setVisibility(GONE);
            formatLayout.setVisibility(GONE);
            labelFunctionLayout.setVisibility(VISIBLE);
            strokeFunctionLayout.setVisibility(GONE);
            shadowFunctionLayout.setVisibility(GONE);
            bendingFunctionLayout.setVisibility(GONE);
        }
        else if(viewGroup.equals(strokeFunctionLayout))
        {
            textFunctionLayout.setVisibility(GONE);
            formatLayout.setVisibility(GONE);
            labelFunctionLayout.setVisibility(GONE);
            strokeFunctionLayout.setVisibility(VISIBLE);
            shadowFunctionLayout.setVisibility(GONE);
            bendingFunctionLayout.setVisibility(GONE);
        }
        else if(viewGroup.equals(shadowFunctionLayout))
        {
            textFunctionLayout.setVisibility(GONE);
            formatLayout.setVisibility(GONE);
            labelFunctionLayout.setVisibility(GONE);
            strokeFunctionLayout.setVisibility(GONE);
            shadowFunctionLayout.setVisibility(VISIBLE);
            bendingFunctionLayout.setVisibility(GONE);
        }
        else if (viewGroup.equals(bendingFunctionLayout)) {
            textFunctionLayout.setVisibility(GONE);
            formatLayout.setVisibility(GONE);
            labelFunctionLayout.setVisibility(GONE);
            strokeFunctionLayout.setVisibility(GONE);
            shadowFunctionLayout.setVisibility(GONE);
            bendingFunctionLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * The picked color goes straight to the sticker; no slider changes, and currentSticker must
     * already be set.
     */
    @Override
    public void onTextColorSelected(int color) {
        currentSticker.setTextColor(color);
    }

    /**
     * The preset index is handed to a static helper together with the sticker. The controls here
     * are not re-synced afterwards, so a caller wanting matching sliders must call
     * syncControlsWithSticker.
     */
    @Override
    public void onStyleSelected(int index) {
        FontTextStickerEditLayout.applyColorPreset(currentSticker, index);
    }

    //点击BackgroundColorAdapter中的颜色色块，对当前文字贴纸进行修改
    @Override
    public void onBackgroundColorSelected(int color) {
        // Both branches set the color, reapply the remembered background alpha, move the alpha
        // slider to match, and reset the bubble list selection to position 0. Only a nonzero color
        // also shows the background slider row; color 0 leaves the row's visibility as it was.
        if(color == 0)
        {
            currentSticker.setBackgroundColor(color);
            // The second argument is true only for colour 0. The slider is then resynced from the
            // sticker's remembered alpha so it matches what setBackgroundAlpha kept.
            currentSticker.setBackgroundAlpha(currentSticker.getLastBackgroundAlpha(), true);
            backgroundAlphaSeekBar.setProgress((int)(currentSticker.getLastBackgroundAlpha()/2.55f));
            bubbleListAdapter.selectedPosition = 0;
            bubbleListAdapter.notifyDataSetChanged();
        }
        else
        {
            // The false flag here matches the one used when the alpha slider is moved by the user.
            currentSticker.setBackgroundColor(color);
            currentSticker.setBackgroundAlpha(currentSticker.getLastBackgroundAlpha(), false);
            backgroundAlphaSeekBar.setProgress((int)(currentSticker.getLastBackgroundAlpha()/2.55f));
            bubbleListAdapter.selectedPosition = 0;
            bubbleListAdapter.notifyDataSetChanged();
            backgroundSeekBarLayout.setVisibility(VISIBLE);
        }
    }

    //点击StrokeColorAdapter中的颜色色块，对当前文字贴纸进行修改
    @Override
    public void onStrokeColorSelected(int color) {
        // Color 0 clears both the stroke color and the stroke width on the sticker. The slider set
        // from code reports fromUser false, so only the stroke label updates from it. hasStroke
        // goes false so that the next nonzero color restores the default width.
        if(color == 0)
        {
            strokeSeekBar.setProgress(0);
            currentSticker.setStrokeColor(color);
            currentSticker.setStrokeSize(0);
            hasStroke = false;
        }
        else
        {
            currentSticker.setStrokeColor(color);
            // Only the first nonzero color after none sets a width: progress 25 matches 12.5 under
            // the progress / 2 mapping. Later color changes keep whatever width the user chose.
            if(!hasStroke)
            {
                hasStroke = true;
                strokeSeekBarLayout.setVisibility(VISIBLE);
                strokeSeekBar.setProgress(25);
                currentSticker.setStrokeSize(12.5f);
            }
        }
        // The style list selection is reset to 0 after any stroke color pick, including color 0.
        styleAdapter.selectedPosition = 0;
        styleAdapter.notifyDataSetChanged();
    }

    //点击ShadowColorAdapter中的颜色色块，对当前文字贴纸进行修改
    @Override
    public void onShadowColorSelected(int color)
    {
        // Color 0 moves the offset sliders back to center and the radius slider to 0, then clears
        // the sticker's shadow color and radius, and hasShadow goes false.
        if(color == 0)
        {
            shadowXSeekBar.setProgress(100);
            shadowYSeekBar.setProgress(100);
            shadowRadiusSeekBar.setProgress(0);
            currentSticker.setShadowColor(color);
            currentSticker.setShadowRadius(0);
            hasShadow = false;
        }
        else
        {
            currentSticker.setShadowColor(color);
            // Only the first nonzero color after none shows the shadow sliders and sets radius
            // 5.0, which matches progress 50 under the progress / 10 mapping; later picks change
            // only the color.
            if(!hasShadow)
            {
                hasShadow = true;
                shadowSeekBarLayout.setVisibility(VISIBLE);
                shadowRadiusSeekBar.setProgress(50);
                currentSticker.setShadowRadius(5.0f);
            }
        }
    }

    /**
     * 文字功能Layout上进度条的监听器，对currentSticker文字贴纸进行对应修改
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Only user moves edit the sticker, and each branch skips the edit while currentSticker is
        // null. Progress set from code, as in sync, reset or the color callbacks, does not write
        // back.
        if(fromUser)
        {
            if (currentSticker != null && seekBar.equals(alphaSeekBar))
            {
                // For example, 50 percent gives 2.55 * 50 = 127.5, which truncates to 127.
                currentSticker.setTextAlpha((int)(2.55f * progress));
            }
            else if (currentSticker != null &&  seekBar.equals(backgroundAlphaSeekBar))
            {
                currentSticker.setBackgroundAlpha((int)(2.55f * progress), false);
            }
            else if (currentSticker != null &&  seekBar.equals(backgroundCornerSeekBar))
            {
                // Progress is a share of 10dp in pixels: 100 gives the full 10dp and 50 gives half
                // of it, truncated to an int.
                currentSticker.setBgCornerRadius((int)(progress / 100.0F * DensityUtil.dp2px(10.0F)));
            }
            else if (currentSticker != null &&  seekBar.equals(shadowRadiusSeekBar))
            {
                // The range 0 to 100 maps to a radius of 0.0 to 10.0, so 50 gives 5.0.
                currentSticker.setShadowRadius(progress / 10.f);
            }
            else if (currentSticker != null && seekBar.equals(shadowXSeekBar))
            {
                // The range 0 to 200 maps to -10.0 to +10.0, so 75 gives -2.5 and 130 gives 3.0;
                // the Y branch below works the same way.
                currentSticker.setShadowX((progress - 100) / 10.f);
            }
            else if (currentSticker != null && seekBar.equals(shadowYSeekBar))
            {
                currentSticker.setShadowY((progress - 100) / 10.f);
            }
            else if (currentSticker != null &&  seekBar.equals(strokeSeekBar))
            {
                // The range 0 to 100 maps to a width of 0 to 50, so 25 gives 12.5.
                currentSticker.setStrokeSize(progress * 1.f / 2);
            }
            else if (currentSticker != null && seekBar.equals(bendingSeekBar))
            {
                // The slider's 0 to 200 range is centered to -100 to +100 before being passed on,
                // so 160 gives 60.
                currentSticker.setBendingValue(progress - 100);
                // An X offset is derived only when the measured text is wider than the bending
                // arc.
                if (currentSticker.textWidth > currentSticker.bendingArcWidth)
                {
                    float s = currentSticker.textWidth - currentSticker.bendingArcWidth;
                    // Derives an X offset from how far the text is wider than the arc. For
                    // example, textWidth 500 and bendingArcWidth 380 give s = 120, and
                    // round(60 / 6) - 1 = 9. Only the slider value is capped at 100; the sticker
                    // receives the uncapped value.
                    int value = Math.round((s / 2) / 6) - 1;
                    bendingOffsetXSeekBar.setProgress(value > 100 ? 100: value);
                    currentSticker.setBendingOffsetXValue(value);
                }
                // A slider back at center forces the X offset to 0 on both the slider and the
                // sticker. This runs after the width check, so it overrides any derived value.
                if (progress == 100) {
                    bendingOffsetXSeekBar.setProgress(0);
                    currentSticker.setBendingOffsetXValue(0);
                }
                // Any bending change made by the user switches the indicator from None to Default.
                updateBendingBackground();
            }
            else if (currentSticker != null && seekBar.equals(bendingOffsetXSeekBar))
            {
                // Offset progress is passed to the sticker unchanged, from 0 to 100.
                currentSticker.setBendingOffsetXValue(progress);
                updateBendingBackground();
            }
            else if (currentSticker != null && seekBar.equals(bendingOffsetYSeekBar))
            {
                currentSticker.setBendingOffsetYValue(progress);
                updateBendingBackground();
            }
        }

        // This half runs for every progress change, programmatic ones included, so the labels
        // follow sync, reset and the color callbacks too.
        if (textAlphaPercentView != null && seekBar.equals(alphaSeekBar))
        {
            textAlphaPercentView.setText(alphaSeekBar.getProgress() + "%");
        }
        else if (labelAlphaPercentView != null && seekBar.equals(backgroundAlphaSeekBar))
        {
            labelAlphaPercentView.setText(backgroundAlphaSeekBar.getProgress() + "%");
        }
        else if (backgroundCornerPercentView != null && seekBar.equals(backgroundCornerSeekBar))
        {
            backgroundCornerPercentView.setText(backgroundCornerSeekBar.getProgress() + "%");
        }
        else if (shadowPercentView != null && seekBar.equals(shadowRadiusSeekBar))
        {
            shadowPercentView.setText(shadowRadiusSeekBar.getProgress() + "%");
        }
        else if (strokePercentView != null && seekBar.equals(strokeSeekBar))
        {
            strokePercentView.setText(strokeSeekBar.getProgress() + "%");
        }
        else if (shadowXPercentView != null && seekBar.equals(shadowXSeekBar))
        {
            // All three branches show p - 100 as a signed percentage: 75 shows "-25%", 130 shows
            // "30%", and 100 shows "0%". The Y label below works the same way.
            int p = shadowXSeekBar.getProgress();
            if (p == 100)
            {
                shadowXPercentView.setText("0%");
            }
            else if (p > 100)
            {
                shadowXPercentView.setText((p - 100) + "%");
            }
            else if (p < 100)
            {
                shadowXPercentView.setText(-(100 - p) + "%");
            }
        }
        else if (shadowYPercentView != null && seekBar.equals(shadowYSeekBar))
        {
            int p = shadowYSeekBar.getProgress();
            if (p == 100)
            {
                shadowYPercentView.setText("0%");
            }
            else if (p > 100)
            {
                shadowYPercentView.setText((p - 100) + "%");
            }
            else if (p < 100)
            {
                shadowYPercentView.setText(-(100 - p) + "%");
            }
        }
        else if (bendingPercentView != null && seekBar.equals(bendingSeekBar))
        {
            // The label shows progress centered on 100, so 60 shows "-40%" and 200 shows "100%".
            bendingPercentView.setText((bendingSeekBar.getProgress() - 100) + "%");
        }
        else if (bendingOffsetXPercentView != null && seekBar.equals(bendingOffsetXSeekBar))
        {
            bendingOffsetXPercentView.setText(bendingOffsetXSeekBar.getProgress() + "%");
        }
        else if (bendingOffsetYPercentView != null && seekBar.equals(bendingOffsetYSeekBar))
        {
            bendingOffsetYPercentView.setText(bendingOffsetYSeekBar.getProgress() + "%");
        }
    }

    /**
     * Touch start and stop need no handling; all work is done in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * This only stores the reference; the controls keep their old values until
     * syncControlsWithSticker is called.
     */
    public void setCurrentTextSticker(FontTextSticker currentTextSticker)
    {
        this.currentSticker = currentTextSticker;
    }

    /**
     * This must be called before any background color pick, because that callback resets this
     * adapter's selection.
     */
    public void setBubbleListAdapter(FontTextBubbleItemAdapter bubbleListAdapter)
    {
        this.bubbleListAdapter = bubbleListAdapter;
    }

    /**
     * Clears the None indicator and gives the Default indicator a poster or regular selection
     * drawable, depending on the package name. Null indicator views are skipped, and any exception
     * is swallowed so that a slider drag cannot fail here.
     */
    public final void updateBendingBackground() {
        try {
            if (bendingNoneSelView != null) {
                bendingNoneSelView.setBackgroundResource(0);
            }
            if (AppConfigUtils.isPosterPackage(context.getPackageName())) {
                if (bendingDefaultSelView != null) {
                    bendingDefaultSelView.setBackgroundResource(R.drawable.font_poster_bending_item_sel);
                }
            } else {
                if (bendingDefaultSelView != null) {
                    bendingDefaultSelView.setBackgroundResource(R.drawable.font_bending_item_sel);
                }
            }
        } catch (Exception ignored) {

        }
    }
}

/*
 * Builds a text-sticker editing panel and runs it: an inflated root view holds a text field, a row
 * of tabs and five panels, of which the tabs show one at a time (colour, font list, text size and
 * spacing, bubble grid, art grid). showEditor binds a FontTextSticker, fills the field and, after
 * a short delay, opens the keyboard and copies the sticker's state into every toggle and list.
 * Each control then writes straight back to that sticker, and text edits go to a TextSendListener.
 * Font entries come from a cached JSON file or a first-run network request and reach the main
 * thread through the handler before the grid is rebuilt.
 */
package com.example.fontlibs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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

import app.display.util.ScreenUtil;
import lib.ui.kit.display.DensityUtil;
import lib.common.util.helper.FileReadUtil;
import lib.ui.kit.utils.EditPanelState;
import lib.poster.config.AppFlavorUtil;
import lib.poster.font.DownloadDialog;
import lib.poster.font.FontEntry;
import lib.poster.font.FontJsonParser;
import lib.poster.font.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Serves as View.OnClickListener for the style toggles, alignment icons, keyboard tab, size tab
 * and confirm button. It also implements FontListAdapter.OnFontSelectedListener, so a tapped font
 * arrives in applyFont. The colour, font, bubble and art tabs use their own inner listener classes
 * instead. Every handler acts on currentSticker, so no sticker changes until showEditor or
 * refreshEditor has bound one.
 */
public class FontTextStickerEditLayout extends LinearLayout implements View.OnClickListener, FontListAdapter.OnFontSelectedListener {
   public View rootView;
   public EditText contentEditText; // 内容编辑框
   public ImageView confirmImage; // 确认按钮
   public TextView colorTab;// 颜色切换按钮
   public FontTextColorFunctionLayout colorFunctionLayout; // 颜色功能布局
   public LinearLayout fontListLayout; // 字体列表layout
   public TextView fontTab; // 字体切换面板
   public RecyclerView fontList; // 字体RecyclerView
   public FontListAdapter fontListAdapter; // 字体列表adapter,
   /**
    * Set by showEditor and refreshEditor and read by every handler. onClick returns before its
    * style branches while it is null, and the three seekbar listeners skip their sticker call
    * while it is null.
    */
   public FontTextSticker currentSticker;  // 当前指向的TextSticker
   public Context context;
   public FrameLayout boldItem; // 字体加粗
   public FrameLayout italicItem; // 字体倾斜
   public TextView textSizeTab; // 文字大小标签
   public FrameLayout underlineItem; // 添加下划线item
   public FrameLayout strikethruItem; // 添加删除线Item
   public ImageView alignLeftImage; // 左对齐按钮
   public ImageView alignCenterImage; // 居中对齐按钮
   public ImageView alignRightImage; // 右对齐按钮
   public TextView keyboardTab; // 输入面板键盘按钮
   public TextView bubbleTab; // 气泡面板
   public LinearLayout bubbleListLayout;//气泡列表Layout
   public FontTextBubbleItemAdapter bubbleAdapter; // 气泡列表适配器
   public RecyclerView bubbleList; // 气泡列表
   public TextView artTab; // 字帖面板
   public LinearLayout artListLayout;//字帖列表Layout
   public FontTextArtItemAdapter artAdapter; // 字帖列表适配器
   public RecyclerView artList; // 字帖列表

   /**
    * Receives the field's text from afterTextChanged. While it is null, edits stay in the field
    * and are not forwarded. It is assigned through setOnTextSendListener.
    */
   public TextSendListener textSendListener;
   /**
    * Assigned by setActivity. Every flavour check reads its package name, and every keyboard query
    * or toggle is made against it, so it must be set before the panel is shown or any tab is
    * tapped.
    */
   public Activity activity;
   /**
    * Holds the sticker's text as it stood when showEditor or refreshEditor bound the sticker.
    * afterTextChanged compares against this copy, not against the live field.
    */
   public String currentText;
   /**
    * Initial selected row given to the font adapter when initFontList first creates it.
    */
   public static final int defaultIndex = 0;
    /**
     * The panel's own text-size slider. The colour panel has a separate textSizeSeekBar, and the
     * bubble click handler sets both.
     */
    public SeekBar textSizeSeekBar;
    public LinearLayout textSizeLayout;
    public SeekBar charSpacingSeekBar;
    public SeekBar lineSpacingSeekBar;
    //读取url链接的缓存json-字体
    public List<String>fontNames = new ArrayList<String>();
    public List<String>fontRemarks = new ArrayList<String>();
    public List<String>fontUrls = new ArrayList<String>();
    /**
     * Requested only when the cached config file is missing. The constructor passes it to
     * loadFontConfig.
     */
    public String configUrl = "https://cdn.example/posterMake/new_fonts/fonts_cfg.txt";

    /**
     * The four bubble text bounds that the applyBubbleRange methods fill and onBubbleItemClick
     * passes to setBubble. They keep their values between clicks, so a position that no range
     * method matches reuses the previous bounds.
     */
    public int bubbleLeft = 0;
    public int bubbleTop = 0;
    public int bubbleRight = 0;
    public int bubbleBottom = 0;
    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the view. loadFontConfig uses it to move results onto that thread and then asks
     * it to rebuild the font grid.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is acted on. Both loadFontConfig paths send exactly that value, and
            // any other message is ignored.
            if (msg.what == 1) {
                initFontList();
            }
        }
    };

    /**
     * The order matters: initViews must run first, because initFontList uses fontList and
     * loadFontConfig may queue a rebuild of it. Any exception in the whole sequence is caught and
     * dropped, which can leave the view partly built with rootView never added.
     */
    public FontTextStickerEditLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        try {
            this.context = ctx;
            // Inflates rootView and assigns every child field; nothing below works until this has
            // returned.
            initViews();
            // The first pass runs with empty lists so that the grid, adapter and spacing exist.
            // loadFontConfig later fills the lists, and a second pass runs through the handler.
            initFontList();
            //读取字体json配置
            loadFontConfig(configUrl);

            // The panel spans the full width; only its height depends on the screen shape.
            int layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            // 键盘区域展示的高度
            int layoutHeight = -1;
            int keyboardHeight = ScreenUtil.getScreenHeight() / 2;
            //pixel
            int toolsbarHeight = DensityUtil.dp2px(50.0f);
            // go into or not go into the full screen notch shape.
            float title = (ScreenUtil.getRealScreenHeight() * 1.0f / ScreenUtil.getRealScreenWidth()) * 1.0f;
            // Height is half the screen plus 30dp on tall screens (real height / width above 1.9)
            // and half plus 50dp otherwise. A 1080 x 2340 real screen gives about 2.17; with a
            // 2200 px usable height and 3 px per dp that is 1100 + 90 = 1190 px. A 1080 x 1920
            // screen gives about 1.78 and takes the 50dp branch.
            if (title > 1.9f) {
                int padding = DensityUtil.dp2px(30);
                layoutHeight = ScreenUtil.getScreenHeight() / 2 + padding;
            } else {
                layoutHeight = ScreenUtil.getScreenHeight() / 2 + toolsbarHeight;
            }
            // layoutHeight is assigned in both branches above, so the -1 starting value never
            // reaches these params.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(layoutWidth, layoutHeight);
            // rootView becomes this layout's only child. Showing and hiding toggle rootView's
            // visibility, not this layout's.
            this.addView(rootView, lp);

            // Returning true consumes every touch that reaches this layout, so taps on empty panel
            // space do not fall through to views beneath it. Child views that handle a touch still
            // get it first, because the view group dispatches to children before its own listener.
            setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // 阻止向下传递
                    return true;
                }
            });
        } catch (Exception e) {
        }
    }

    //从本地的固定位置读取字体json文件，不存在时从网络获取
    public final void loadFontConfig(String fontCfgUrl)
    {

        // The cache file has a fixed name inside the flavour's font config directory. When it
        // exists, no request is made at all and the file's content alone decides the list.
        File jsonFile = new File(AppFlavorUtil.getFontConfigDir(context)+File.separator+"newfontJson.json");
        if (jsonFile.exists())
        {
            // The file is read on the calling thread, which is the constructor's thread when this
            // runs from the constructor.
            String jsonString = FileReadUtil.readToString(jsonFile,null);
            List<FontEntry> fontEntryList = FontJsonParser.parse(jsonString);
            // A null or empty parse adds nothing, but the rebuild message below is still sent.
            // Entries are appended without clearing the lists first; from the constructor the
            // lists start empty.
            if (null != fontEntryList&&fontEntryList.size()!=0)
            {
                // One index fills all three lists, which keeps names, remarks and URLs aligned by
                // position. A failure inside one entry is swallowed and the loop carries on.
                for (int i=0;i<fontEntryList.size();i++) {

                    try {
                        fontUrls.add(fontEntryList.get(i).urlPath);
                        fontNames.add(fontEntryList.get(i).name);
                        fontRemarks.add(fontEntryList.get(i).remark);

                    } catch (Exception e) {

                    }
                }
            }

            // The rebuild goes through the handler rather than a direct call, so it runs after the
            // constructor has returned, on the next pass of the looper.
            Message msg = handler.obtainMessage();
            msg.what=1;
            handler.sendMessage(msg);
        }else {
            //第一次以来,，发起网络请求
            HttpUtil.sendGet(fontCfgUrl, null, new Callback() {
                // A failed request is ignored: no cache file is written, the lists stay empty and
                // the grid keeps the state from the first initFontList pass. The next
                // loadFontConfig call sends the request again.
                @Override
                public void onFailure(Call call, IOException e) {

                }
                @Override
                public void onResponse(Call call, Response response) {
                    // OkHttp calls this on a background thread, so only the body read, the file
                    // write and the parse happen here. Every change to the shared lists is posted
                    // to the handler.
                    try
                    {
                        // The body is written to the cache file before it is parsed, but only
                        // for a successful, non-empty response; otherwise no cache is kept and
                        // the next load sends the request again.
                        String jsonData = response.body().string();
                        if (response.isSuccessful() && !TextUtils.isEmpty(jsonData))
                            FontTextStickerEditLayout.writeStringToFile(jsonData,AppFlavorUtil.getFontConfigDir(context),"newfontJson.json");
                        // An empty body gives a null list, which the Runnable treats like a parse
                        // with no entries. A non-empty body is parsed even when the response is
                        // not successful; it is only kept out of the cache.
                        final List<FontEntry> fontEntryList = TextUtils.isEmpty(jsonData) ? null : FontJsonParser.parse(jsonData);
                        // Runs on the handler's looper, the same thread that reads the lists when
                        // the grid binds its rows.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing first means this path replaces the lists instead of
                                // appending, unlike the cached-file path above.
                                fontUrls.clear();
                                fontNames.clear();
                                fontRemarks.clear();
                                // The null check covers both an empty body and a parser that
                                // returned nothing.
                                if (null != fontEntryList && fontEntryList.size() != 0) {
                                    for (int i = 0; i < fontEntryList.size(); i++) {

                                        try {
                                            fontUrls.add(fontEntryList.get(i).urlPath);
                                            fontNames.add(fontEntryList.get(i).name);
                                            fontRemarks.add(fontEntryList.get(i).remark);

                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }
                        });

                        // Sent after the post above into the same handler queue, which handles
                        // them in order, so initFontList runs only after the Runnable has refilled
                        // the lists. An exception before this point skips both the refill and the
                        // rebuild.
                        Message msg = handler.obtainMessage();
                        msg.what=1;
                        handler.sendMessage(msg);
                    }catch (Exception e)
                    {

                    }

                }
            });
        }
    }

    @SneakyThrows
    public static void writeStringToFile(String jsonData, String fileDirPath, String jsonFileName) {
        // mkdirs also creates any missing parent directories. Its result is not checked, so a
        // directory that cannot be made shows up as an IOException from the file calls below.
        File fileDir = new File(fileDirPath);
        if(!fileDir.exists()){
            fileDir.mkdirs();
        }

        // The path is joined with "/" here, while loadFontConfig builds the same path with
        // File.separator; both give the same path on Android.
        File jsonFile = new File(fileDirPath+"/"+jsonFileName);
        if(!jsonFile.exists()){
            jsonFile.createNewFile();
        }
        // getBytes() uses the platform default charset, which is UTF-8 on Android.
        byte[] stringInBytes = jsonData.getBytes();
        // FileOutputStream without the append flag truncates the file, so each write replaces the
        // whole cache. The finally block closes the stream even when write throws.
        OutputStream os = new FileOutputStream(jsonFile);
        try {
            os.write(stringInBytes);
            os.flush();
        } finally {
            os.close();
        }
    }

    /**
     * Called from the constructor and again on each handler message, so it has to cope with
     * repeated calls. The layout manager is replaced each time, the adapter is created only on the
     * first call and re-attached on later ones, and the spacing decoration is added only while
     * none exists.
     */
    public final void initFontList() {
        //字体切换面板布局，RecyclerView 以3列网格展现字体列表
        this.fontList.setHasFixedSize(false);
        // A three-column grid; the spacing decoration below is given the same column count.
        fontList.setLayoutManager(new GridLayoutManager(getContext(),3));
        // The first call creates the adapter from the three shared list objects and defaultIndex.
        // Later calls keep the same instance, so setActivity's dialog and activity stay attached
        // to it.
        if (null==fontListAdapter)
            fontListAdapter = new FontListAdapter(context,this,fontUrls,fontNames,fontRemarks, defaultIndex);
       	fontList.setAdapter(fontListAdapter);
        // 添加分割条
        int space = DensityUtil.dp2px(10);
        // Three columns with 10dp gaps. The third argument is false in all three grids in this
        // class.
        FontGridSpacingItemDecoration itemDecoration = new FontGridSpacingItemDecoration(3, space, false);
        // Offsets from several decorations add up, so a second copy would double every gap. The
        // guard checks for any decoration at all, not just this type.
        if (fontList.getItemDecorationCount() == 0)
            fontList.addItemDecoration(itemDecoration);
    }

    /**
     * Inflates one of two layouts chosen by app flavour, then finds every child view and wires the
     * listeners. Both layouts must contain every id used here, because each findViewById result is
     * cast and used without a null check.
     */
    public void initViews(){

	    // This check uses the context's package name, while later flavour checks use the
	    // activity's package name.
	    if(AppFlavorUtil.isPosterFlavor(context.getPackageName())){
		    rootView = LayoutInflater.from(context).inflate(R.layout.font_poster_pop_textsticker_edit_view, null);
	    }else {
		    rootView = LayoutInflater.from(context).inflate(R.layout.font_pop_textsticker_edit_view, null);
	    }
        // Returning false lets rootView's own touch handling and its children work normally.
        // Anything rootView leaves unhandled is still swallowed by the outer listener set in the
        // constructor.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // rootView stays hidden until showEditor runs; refreshEditor acts only while it is
        // visible.
        rootView.setVisibility(View.GONE);
        // The colour panel is a custom view that many handlers here reach into: its sliders,
        // labels, tabs and background colour adapter.
        colorFunctionLayout = (FontTextColorFunctionLayout) rootView.findViewById(R.id.textcolor_layout);
        contentEditText = (EditText) rootView.findViewById(R.id.ed_content);
        confirmImage = (ImageView) rootView.findViewById(R.id.iv_confirm);
        colorTab = (TextView) rootView.findViewById(R.id.text_color);
        // Each of the four panel tabs gets its own inner listener; the keyboard and size tabs go
        // through this class's onClick.
        colorTab.setOnClickListener(new TextColorClickListener());

        fontListLayout = (LinearLayout) rootView.findViewById(R.id.fontlist_layout);
        fontTab = (TextView) rootView.findViewById(R.id.text_font);
        fontTab.setOnClickListener(new FontClickListener());
        fontList = (RecyclerView) rootView.findViewById(R.id.paint_font_list);
        boldItem = (FrameLayout) rootView.findViewById(R.id.text_bold_item);
        italicItem = (FrameLayout) rootView.findViewById(R.id.text_italic_item);
        underlineItem = (FrameLayout) rootView.findViewById(R.id.text_underline_item);
        strikethruItem = (FrameLayout) rootView.findViewById(R.id.text_strikethru_item);
        keyboardTab = (TextView) rootView.findViewById(R.id.text_keyboard);
        alignLeftImage = (ImageView) rootView.findViewById(R.id.text_align_left);
        alignCenterImage = (ImageView) rootView.findViewById(R.id.text_align_center);
        alignRightImage = (ImageView) rootView.findViewById(R.id.text_align_right);
        textSizeTab=(TextView) rootView.findViewById(R.id.text_size);
        bubbleTab=(TextView) rootView.findViewById(R.id.text_bubble);
        bubbleTab.setOnClickListener(new BubbleClickListener());
        bubbleListLayout=(LinearLayout) rootView.findViewById(R.id.bubblelist_layout);
        bubbleList=(RecyclerView) rootView.findViewById(R.id.bubble_list);
        artTab=(TextView) rootView.findViewById(R.id.text_art);
        artTab.setOnClickListener(new ArtClickListener());
        artListLayout=(LinearLayout) rootView.findViewById(R.id.artlist_layout);
        artList=(RecyclerView) rootView.findViewById(R.id.art_list);
        textSizeLayout=(LinearLayout) rootView.findViewById(R.id.text_size_layout);

        textSizeSeekBar=(SeekBar) rootView.findViewById(R.id.text_size_seekbar);
        // Text size uses progress 0..40 with a default of 28. The default is set before the
        // listener is attached, so it triggers no callback and touches no sticker.
        textSizeSeekBar.setMax(40);
        textSizeSeekBar.setProgress(28);
        //设置进度条拖动监听
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The sticker size is progress + 1, so the range is 1..41 and the slider at 0
                // never gives size 0.
                if (null!=currentSticker) {
                    currentSticker.setTextSize(progress + 1);
                }
                // The label beside the colour panel shows progress × 2.5, rounded: 28 gives 70%,
                // 40 gives 100%, and 13 gives 32.5, which rounds to 33%.
                int percent = Math.round(progress * 2.5f);
                if (null != colorFunctionLayout.textSizePercentView)
                    colorFunctionLayout.textSizePercentView.setText(percent + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        lineSpacingSeekBar=(SeekBar) rootView.findViewById(R.id.text_linespac_seekbar);
        // Line spacing uses progress 0..100 with a default of 10, which maps to 1.0 below.
        lineSpacingSeekBar.setMax(100);
        lineSpacingSeekBar.setProgress(10);
        //设置进度条拖动监听
        lineSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (null!=currentSticker) {
                    // Progress / 10 gives a multiplier from 0.1 to 10.0, for example 15 → 1.5.
                    // Progress 0 is mapped to 0.1 as well, so 0 and 1 give the same spacing and
                    // the sticker never receives 0.
                    if(progress==0)
                        currentSticker.setLineSpacing(0.1f);
                    else
                        currentSticker.setLineSpacing(progress*1.0f/10);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        charSpacingSeekBar=(SeekBar) rootView.findViewById(R.id.text_charspac_seekbar);
        // Character spacing uses progress 0..10 and starts at 0.
        charSpacingSeekBar.setMax(10);
        charSpacingSeekBar.setProgress(0);
        //设置进度条拖动监听
        charSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (null!=currentSticker) {

                    // Progress / 10 gives 0.0 to 1.0 in steps of 0.1; progress 3 sends 0.3.
                    currentSticker.setCharSpacing(progress*1.0f/10);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // All these views share this class's onClick. It identifies the confirm button by id and
        // the rest by reference; a tap on contentEditText reaches no branch and has no effect
        // there.
        contentEditText.setOnClickListener(this);
        confirmImage.setOnClickListener(this);
        italicItem.setOnClickListener(this);
        boldItem.setOnClickListener(this);
        underlineItem.setOnClickListener(this);
        strikethruItem.setOnClickListener(this);
        keyboardTab.setOnClickListener(this);
        alignLeftImage.setOnClickListener(this);
        alignCenterImage.setOnClickListener(this);
        alignRightImage.setOnClickListener(this);
        textSizeTab.setOnClickListener(this);
        // textWatcher is a field initialised before the constructor body runs, so it already
        // exists here.
        contentEditText.addTextChangedListener(textWatcher);

        // Built with the application context. The bubble grid uses four staggered columns with
        // 10dp gaps.
        bubbleAdapter=new FontTextBubbleItemAdapter(getContext().getApplicationContext());
        bubbleList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));//创建布局管理
        bubbleList.setAdapter(bubbleAdapter);
        int ItemOffestSpace = DensityUtil.dp2px(10.f);
        FontGridSpacingItemDecoration itemDecoration = new FontGridSpacingItemDecoration(4, ItemOffestSpace, false);
        bubbleList.addItemDecoration(itemDecoration);
        // Position 0 removes the bubble. Any other position clears the bend effect and its
        // controls, looks up text bounds for that position and applies the bubble. In both cases
        // the background colour selection is then cleared and the colour panel's size slider
        // reset; a non-zero position also resets this panel's size slider and the sticker's size.
        bubbleAdapter.setOnBubbleItemClickListener(new FontTextBubbleItemAdapter.OnBubbleItemClickListener() {
            @Override
            public void onBubbleItemClick(int positon, int resourceId) {
                //加载气泡图片
                Bitmap img= BitmapFactory.decodeResource(getResources(),resourceId);
                if(positon==0)//默认
                {
                    //移除气泡效果
                    Objects.requireNonNull(colorFunctionLayout);
                    // Position 0 passes zero bounds instead of the bubble fields, so the bounds
                    // left by the last real bubble are not applied.
                    currentSticker.setBubble(positon,resourceId,img,0,0,0,0);
                }
                else {
                    Objects.requireNonNull(colorFunctionLayout);
                    // A bubble is not combined with a bend. Bending is set to 0 on the sticker,
                    // and the colour panel's bend slider goes to 100, the X and Y offsets to 0 and
                    // their labels to "0%". Each control is checked for null separately.
                    currentSticker.setBendingValue(0);//弧线效果改为0
                    if (null!=colorFunctionLayout&&null!=colorFunctionLayout.bendingSeekBar)
                        colorFunctionLayout.bendingSeekBar.setProgress(100);
                    if (null!= colorFunctionLayout&&null != colorFunctionLayout.bendingOffsetXSeekBar)
                        colorFunctionLayout.bendingOffsetXSeekBar.setProgress(0);
                    if (null!= colorFunctionLayout&&null != colorFunctionLayout.bendingOffsetYSeekBar)
                        colorFunctionLayout.bendingOffsetYSeekBar.setProgress(0);
                    if (null!=colorFunctionLayout&&null != colorFunctionLayout.bendingPercentView)
                        colorFunctionLayout.bendingPercentView.setText("0%");
                    if (null!=colorFunctionLayout&&null != colorFunctionLayout.bendingOffsetXPercentView)
                        colorFunctionLayout.bendingOffsetXPercentView.setText("0%");
                    if (null!=colorFunctionLayout&&null != colorFunctionLayout.bendingOffsetYPercentView)
                        colorFunctionLayout.bendingOffsetYPercentView.setText("0%");
                    // performClick runs the text tab's own listener, which returns the colour
                    // panel to its first page.
                    if (null!=colorFunctionLayout&&null != colorFunctionLayout.tabText)
                        colorFunctionLayout.tabText.performClick();//切换回画笔初始界面
                    // Each range method reads the four BOUNDS entries starting at 4 × (p − 1) as
                    // left, top, right and bottom. Position 27 reads indices 104 to 107, and
                    // position 102 reads 404 to 407. Positions above 102 match no branch, so the
                    // previous bounds stay.
                    if(positon>=1&&positon<=25)//前25个气泡
                    {
                        applyBubbleRange1(positon);
                    }
                    else if(positon>=26&&positon<=50)//26-50
                    {
                        applyBubbleRange2(positon);
                    }else if (positon>=51&&positon<=75)//51-75
                    {
                        applyBubbleRange3(positon);
                    }else if (positon>=76&&positon<=100)//76-100
                    {
                        applyBubbleRange4(positon);
                    }else if (positon>=101)//101起
                    {
                        applyBubbleRange5(positon);
                    }
                    // Uses the four bounds fields just set by the matching range method.
                    currentSticker.setBubble(positon,resourceId,img,bubbleLeft,bubbleTop,bubbleRight,bubbleBottom);
                }
                //还原背景文字颜色颜色状态
                colorFunctionLayout.backgroundColorAdapter.selectedPosition=-1;
                colorFunctionLayout.backgroundColorAdapter.notifyDataSetChanged();

                // This resets the colour panel's own size slider after every bubble click,
                // including position 0.
                if (null!=colorFunctionLayout&&null!=colorFunctionLayout.textSizeSeekBar) {
                    // The usable screen's height / width chooses the default: anything outside
                    // 1.92..1.93 uses 14 and only that narrow band uses 10. A 1080 x 2160 screen
                    // gives 2.0 → 14, and 1080 x 2080 gives about 1.926 → 10.
                    if (ScreenUtil.getScreenHeight() * 1f / ScreenUtil.getScreenWidth() * 1f < 1.92 || ScreenUtil.getScreenHeight() * 1f / ScreenUtil.getScreenWidth() * 1f > 1.93){
                        colorFunctionLayout.textSizeSeekBar.setProgress(14);
                    }
                    else
                        colorFunctionLayout.textSizeSeekBar.setProgress(10);
                }

                // setProgress(14) reaches onProgressChanged, which sets size 15 = 14 + 1 and the
                // 35% label. SeekBar does not notify when the value is unchanged, so the explicit
                // setTextSize keeps the sticker matching the slider either way. The same pairing
                // holds for 10 and 11.
                if(positon!=0)
                {
                    //进行默认设置
                    if (ScreenUtil.getScreenHeight() * 1f / ScreenUtil.getScreenWidth() * 1f < 1.92 || ScreenUtil.getScreenHeight() * 1f / ScreenUtil.getScreenWidth() * 1f > 1.93){
                        // The same ratio test as above runs again, so this panel's slider and the
                        // colour panel's slider always get the same default.
                        textSizeSeekBar.setProgress(14);
                    }
                    else
                        textSizeSeekBar.setProgress(10);

                    if (ScreenUtil.getScreenHeight() * 1f / ScreenUtil.getScreenWidth() * 1f < 1.92 || ScreenUtil.getScreenHeight() * 1f / ScreenUtil.getScreenWidth() * 1f > 1.93){
                        // These values are progress + 1 for the chosen progress, as in the size
                        // slider's listener.
                        currentSticker.setTextSize(15);
                    }
                    else
                        currentSticker.setTextSize(11);
                }
            }

        });

        // The colour panel receives this same adapter object, so both see one selection state.
        colorFunctionLayout.setBubbleListAdapter(bubbleAdapter);

        // The art grid uses the same four-column layout and 10dp gaps as the bubble grid.
        artAdapter=new FontTextArtItemAdapter(getContext().getApplicationContext());
        artList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));//创建布局管理
        artList.setAdapter(artAdapter);
        artList.addItemDecoration(new FontGridSpacingItemDecoration(4, ItemOffestSpace, false));
        // The listener has no overrides in this class. Art selection is only read back from
        // currentSticker.colorPreset when the editor syncs.
        artAdapter.setOnArtItemClickListener(new FontTextArtItemAdapter.OnArtItemClickListener() {
        });
    }

    /**
     * Resets all six tabs to the plain background, then gives the matching tab the flavour's
     * selected background. The match uses equals on view objects, so any other view leaves every
     * tab plain. activity is read here, so setActivity must already have run.
     */
    public final void highlightTab(TextView tab) {
        keyboardTab.setBackgroundResource(R.drawable.font_item_tab_bg);
        colorTab.setBackgroundResource(R.drawable.font_item_tab_bg);
        bubbleTab.setBackgroundResource(R.drawable.font_item_tab_bg);
        fontTab.setBackgroundResource(R.drawable.font_item_tab_bg);
        textSizeTab.setBackgroundResource(R.drawable.font_item_tab_bg);
        artTab.setBackgroundResource(R.drawable.font_item_tab_bg);

        // Each branch picks the poster drawable for the poster flavour and the default one
        // otherwise.
        if (tab.equals(keyboardTab)) {
	        if(AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
	        {
		        keyboardTab.setBackgroundResource(R.drawable.font_poster_item_tab_select_bg);
	        }else {
		        keyboardTab.setBackgroundResource(R.drawable.font_item_tab_select_bg);
	        }

        } else if (tab.equals(colorTab)) {
	        if(AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
	        {
		        colorTab.setBackgroundResource(R.drawable.font_poster_item_tab_select_bg);
	        }else {
		        colorTab.setBackgroundResource(R.drawable.font_item_tab_select_bg);
	        }

        } else if (tab.equals(bubbleTab)) {
	        if(AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
	        {
		        bubbleTab.setBackgroundResource(R.drawable.font_poster_item_tab_select_bg);
	        }else {
		        bubbleTab.setBackgroundResource(R.drawable.font_item_tab_select_bg);
	        }

        } else if (tab.equals(fontTab)) {
	        if(AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
	        {
		        fontTab.setBackgroundResource(R.drawable.font_poster_item_tab_select_bg);
	        }else {
		        fontTab.setBackgroundResource(R.drawable.font_item_tab_select_bg);
	        }

        } else if (tab.equals(textSizeTab)) {
	        if(AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
	        {
		        textSizeTab.setBackgroundResource(R.drawable.font_poster_item_tab_select_bg);
	        }else {
		        textSizeTab.setBackgroundResource(R.drawable.font_item_tab_select_bg);
	        }

        }else if (tab.equals(artTab)) {
		if(AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
		{
			artTab.setBackgroundResource(R.drawable.font_poster_item_tab_select_bg);
		}else {
			artTab.setBackgroundResource(R.drawable.font_item_tab_select_bg);
		}

        }
    }

    /*
     * 颜色面板切换
     */
    public final class TextColorClickListener implements OnClickListener {

        /**
         * The four panel listeners follow one pattern: hide the keyboard if it is up, show one of
         * the five panels, hide the other four, then highlight the tab. The size tab does the same
         * inside onClick. A new panel would need hiding in all five places and in both hide paths.
         */
        @Override
        public void onClick(View v) {
	        // Hiding the keyboard first keeps it from covering the panel about to be shown.
	        if(EditPanelState.isKeyboardShown(activity))//如果键盘显示，则隐藏键盘
	        {
		        EditPanelState.hideKeyboard(activity);
	        }
	        // Colour panel shown; the font, size, bubble and art panels hidden.
	        colorFunctionLayout.setVisibility(View.VISIBLE);
	        fontListLayout.setVisibility(View.GONE);
	        textSizeLayout.setVisibility(View.GONE);
            bubbleListLayout.setVisibility(View.GONE);
		    artListLayout.setVisibility(View.GONE);
            highlightTab(colorTab);
        }
    }
    
    /*
     * 字体面板切换
     */
    public final class FontClickListener implements OnClickListener {

        /**
         * Same pattern for the font grid, whose selected row is kept in step with the sticker by
         * the sync code in showEditor and refreshEditor.
         */
        @Override
        public void onClick(View v) {
	        if(EditPanelState.isKeyboardShown(activity))//如果键盘显示，则隐藏键盘
	        {
		        EditPanelState.hideKeyboard(activity);
	        }
            fontListLayout.setVisibility(View.VISIBLE);
            colorFunctionLayout.setVisibility(View.GONE);
            textSizeLayout.setVisibility(View.GONE);
            bubbleListLayout.setVisibility(View.GONE);
		    artListLayout.setVisibility(View.GONE);
            highlightTab(fontTab);
        }

    }
    /*
     *气泡面板切换
     */
    public final class BubbleClickListener implements View.OnClickListener {

        /**
         * Same pattern for the bubble grid. Picking a bubble is handled by onBubbleItemClick in
         * initViews, not here.
         */
        @Override
        public void onClick(View v) {
            if(EditPanelState.isKeyboardShown(activity))//如果键盘显示，则隐藏键盘
            {
                EditPanelState.hideKeyboard(activity);
            }
            colorFunctionLayout.setVisibility(View.GONE);
            fontListLayout.setVisibility(View.GONE);
            textSizeLayout.setVisibility(View.GONE);
            bubbleListLayout.setVisibility(View.VISIBLE);
	        artListLayout.setVisibility(View.GONE);
            highlightTab(bubbleTab);
        }
    }
	/*
	 *字帖面板切换
	 */
	public final class ArtClickListener implements View.OnClickListener {

		/**
		 * Same pattern for the art grid, the last of the five panels.
		 */
		@Override
		public void onClick(View v) {
			if(EditPanelState.isKeyboardShown(activity))//如果键盘显示，则隐藏键盘
			{
				EditPanelState.hideKeyboard(activity);
			}
			colorFunctionLayout.setVisibility(View.GONE);
			fontListLayout.setVisibility(View.GONE);
			textSizeLayout.setVisibility(View.GONE);
			bubbleListLayout.setVisibility(View.GONE);
			artListLayout.setVisibility(View.VISIBLE);
			highlightTab(artTab);
		}
	}

    /*
	 * 文字变化时同步弧线偏移并通知监听者
	 */
    public TextWatcher textWatcher = new TextWatcher() {
        // These callbacks also fire for setText, so showEditor and refreshEditor send the
        // sticker's text to textSendListener as they fill the field.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
	        try{
	        	// The adjustment uses the sticker held by the colour panel, which showEditor and
	        	// refreshEditor set to the same sticker as currentSticker.
	        	if(null!=colorFunctionLayout)
	        	{
                    // This runs on every edit, and only when the current sticker's text is already
                    // wider than its bendingArcWidth (the arc length). Any exception in this block is caught below and
                    // ignored, and the text is still forwarded in afterTextChanged.
                    if(null!=colorFunctionLayout.getmCurrentTextSticker()&&colorFunctionLayout.getmCurrentTextSticker().textWidth > colorFunctionLayout.getmCurrentTextSticker().bendingArcWidth)
                    {
                        // The offset is half the overflow past bendingArcWidth, divided by 6,
                        // rounded, minus 1. For textWidth 1300 and bendingArcWidth 100 the overflow
                        // is 1200, which gives 1200 / 2 / 6 = 100, so offsetY is 99. The slider is
                        // capped at 100 but the sticker gets offsetY unclamped. An overflow of
                        // 1500 gives 124 on the sticker and 100 on the slider.
                        int offsetY = Math.round((colorFunctionLayout.getmCurrentTextSticker().textWidth - colorFunctionLayout.getmCurrentTextSticker().bendingArcWidth)/2f/6.0f)-1;
                        colorFunctionLayout.bendingOffsetXSeekBar.setProgress(offsetY>100 ? 100 : offsetY);
                        colorFunctionLayout.getmCurrentTextSticker().setBendingOffsetXValue(offsetY);
                    }
                }
	        }catch (Exception e) {
	        	
	        }
        }

        @Override
        public void afterTextChanged(Editable s) {
	        try{
	            // The local currentText hides the field of the same name, which is reached through
	            // FontTextStickerEditLayout.this. Both branches forward the field's content: a
	            // non-empty edit is sent as it is, and an empty edit sends an empty string
	            // whichever branch runs.
	            if (null!=textSendListener) {
	            	String currentText = s.toString();
                    // 如果为空则返回为空,可以设置初始值
	            	if (!TextUtils.isEmpty(currentText) || TextUtils.isEmpty(FontTextStickerEditLayout.this.currentText))
                        textSendListener.onTextSend(currentText);
                    else
                        textSendListener.onTextSend("");//强制为空了
	            }
	        } catch (Exception e) {
	
	        }
        }
    };

    /**
     * Hides the panel without the confirm broadcast. Hiding waits 300 ms only when the keyboard is
     * up, so the keyboard closes first; otherwise the Runnable runs on the next pass of the
     * looper. new Handler() binds to the calling thread's looper, so call this on the main thread.
     */
    public void hideEditPanel() {
	    long times = 0l;
	    // activity must be set, because the keyboard query reads it.
	    if (EditPanelState.isKeyboardShown(activity)){
		    times = 300l;
		    EditPanelState.hideKeyboard(activity);
	    }else {
		    times = 0l;
	    }
	    new Handler().postDelayed(new Runnable() {
		    @Override
		    public void run() {
			    // Every tab goes back to the plain background and every panel is hidden, so the
			    // next showEditor starts without a highlighted tab.
			    rootView.setVisibility(View.GONE);
			    keyboardTab.setBackgroundResource(R.drawable.font_item_tab_bg);
			    colorTab.setBackgroundResource(R.drawable.font_item_tab_bg);
			    bubbleTab.setBackgroundResource(R.drawable.font_item_tab_bg);
			    fontTab.setBackgroundResource(R.drawable.font_item_tab_bg);
			    textSizeTab.setBackgroundResource(R.drawable.font_item_tab_bg);
			    artTab.setBackgroundResource(R.drawable.font_item_tab_bg);
			    textSizeLayout.setVisibility(View.GONE);
			    fontListLayout.setVisibility(View.GONE);
			    bubbleListLayout.setVisibility(View.GONE);
			    artListLayout.setVisibility(View.GONE);
			    colorFunctionLayout.setVisibility(View.GONE);
		    }
	    }, times);
    }

    // 面板可见时切换到另一个TextSticker并刷新面板状态
    public void refreshEditor(final FontTextSticker fontTextSticker) {
        try {
            // Does nothing while the panel is hidden. Unlike showEditor it does not call
            // resetDefaults on the colour panel, open the keyboard or switch tabs.
            if (rootView.getVisibility() == VISIBLE) {
                // Both references are replaced together: this class edits currentSticker, and the
                // colour panel edits the sticker it is given here.
                currentSticker = fontTextSticker;
                this.colorFunctionLayout.setCurrentTextSticker(fontTextSticker);
                // currentText is set before setText, so the afterTextChanged fired by setText
                // compares against the new sticker's text.
                currentText = currentSticker.getText();
                contentEditText.setText(currentSticker.getText());
                contentEditText.setFocusable(true);
                // Selecting all the text means the next keystroke replaces it.
                contentEditText.setSelectAllOnFocus(true);// 设置焦点的时候选中所有的字符串
                contentEditText.selectAll();
                contentEditText.requestFocus();

                // The Runnable reads currentSticker when it runs, not when it is posted, so if
                // another sticker is bound within the 150 ms the controls show the newer one.
                contentEditText.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // Each style item takes the selected or unselected background from the
                        // matching sticker flag.
                        if (!currentSticker.bold) {
                            boldItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                        } else {
                            boldItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                        }

                        // Java's == treats 0.0f and -0.0f as equal, so any zero skew shows italic
                        // as off; onClick turns it on with exactly -0.25f.
                        if (currentSticker.getSkewX() == -0.f) { // 如果倾斜角度为0
                            italicItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                        } else {
                            italicItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                        }

                        if (!currentSticker.underLine) {
                            underlineItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                        } else {
                            underlineItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                        }

                        if (!currentSticker.strikeThru) {
                            strikethruItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                        } else {
                            strikethruItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                        }

                        // The alignment tests are separate ifs, so each of the three
                        // Layout.Alignment values lights one icon. The selected icon is tinted
                        // with the flavour's accent colour and the other two with the default text
                        // colour.
                        if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_NORMAL) {
                            alignLeftImage.setImageResource(R.drawable.font_ic_align_left_selected);
                            alignCenterImage.setImageResource(R.drawable.font_ic_align_center);
                            alignRightImage.setImageResource(R.drawable.font_ic_align_right);
                            if(AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
                            {
                                alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_poster_accent_color));
                                alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                                alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            }else {
                                alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_default_accent_color));
                                alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                                alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            }

                        }
                        if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_CENTER) {
                            alignLeftImage.setImageResource(R.drawable.font_ic_align_left);
                            alignCenterImage.setImageResource(R.drawable.font_ic_align_center_selected);
                            alignRightImage.setImageResource(R.drawable.font_ic_align_right);
                            if(AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
                            {
                                alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                                alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_poster_accent_color));
                                alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            }else {
                                alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                                alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_default_accent_color));
                                alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                            }
                        }
                        if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
                            alignLeftImage.setImageResource(R.drawable.font_ic_align_left);
                            alignCenterImage.setImageResource(R.drawable.font_ic_align_center);
                            alignRightImage.setImageResource(R.drawable.font_ic_align_right_selected);
                            if (AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
                            {
                                alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                                alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                                alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_poster_accent_color));
                            }else {
                                alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                                alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
                                alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_default_accent_color));
                            }
                        }

                        // 同步字体列表选中项
                        String currentFontPath = currentSticker.getFontPath();
                        // The bundled default font is matched by substring and mapped to row 0.
                        // Any other path is looked up with indexOfFont, and that row is selected
                        // and scrolled into view.
                        if (currentFontPath.contains("fonts/Roboto-Regular.ttf")) {
                            fontListAdapter.setSelectedPosition(0);
                            fontListAdapter.notifyDataSetChanged();
                            fontList.scrollToPosition(0);
                        } else{
                            // indexOfFont's result is used as given for both the selection and the
                            // scroll.
                            int positon = fontListAdapter.indexOfFont(currentFontPath);
                            fontListAdapter.setSelectedPosition(positon);
                            fontListAdapter.notifyDataSetChanged();
                            fontList.scrollToPosition(positon);
                        }
                        // The sticker's colorPreset and bubbleIndex become the selected items in the
                        // two grids.
                        artAdapter.selectedPosition=currentSticker.colorPreset;
                        artAdapter.notifyDataSetChanged();
                        artAdapter.notifyDataSetChanged();
                        bubbleAdapter.selectedPosition=currentSticker.bubbleIndex;
                        bubbleAdapter.notifyDataSetChanged();
                        bubbleAdapter.notifyDataSetChanged();
                        // 同步颜色功能面板
                        colorFunctionLayout.syncControlsWithSticker();
                    }
                }, 150);
            }
        } catch (Exception e) {

        }
    }

	/**
	 * Makes the panel visible and binds the sticker at once. After 150 ms it opens the keyboard,
	 * syncs every toggle and list from the sticker and finally opens the colour panel. Exceptions
	 * in the immediate part are swallowed, and the delayed part runs outside that try.
	 */
	public void showEditor(final String text, final FontTextSticker fontTextSticker) {
        try {
            // rootView is made visible first, so later refreshEditor calls pass their visibility
            // check.
            rootView.setVisibility(VISIBLE);
            currentSticker = fontTextSticker;
            this.colorFunctionLayout.setCurrentTextSticker(fontTextSticker);
            // resetDefaults runs after the colour panel has been given the new sticker.
            this.colorFunctionLayout.resetDefaults();
            // The placeholder string is never copied into the field; other text is, with the
            // cursor at the end when it is shorter than 40 characters. The field is overwritten
            // with the sticker's text just below, so the sticker's text is what remains.
            if (!text.equals("点击输入文字")) {
                contentEditText.setText(text);
                if (text.length() < 40) {
                    contentEditText.setSelection(text.length());
                }
            }
            // As in refreshEditor, currentText is set before setText so afterTextChanged sees this
            // sticker's text.
            currentText = currentSticker.getText();
            contentEditText.setText(currentSticker.getText());
            contentEditText.setFocusable(true);
            contentEditText.setSelectAllOnFocus(true);// 设置焦点的时候选中所有的字符串
            contentEditText.selectAll();
            contentEditText.requestFocus();

            // Only the keyboard tab's text colour changes here; its background is left as the hide
            // paths left it.
            if(AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
            {
                keyboardTab.setTextColor(getResources().getColor(R.color.font_theme_poster_accent_color));
            }else {
                keyboardTab.setTextColor(getResources().getColor(R.color.font_theme_default_accent_color));
            }

            // 延时弹出键盘
            contentEditText.postDelayed(new Runnable() {

                // The delay also puts the keyboard request after the panel has been made visible.
                @Override
                public void run() {

                    // The keyboard is requested only when it is not already reported as shown, so
                    // showEditor called while typing does not toggle it.
                    if (!EditPanelState.isKeyboardShown(activity)) {
                        EditPanelState.showKeyboard(activity);
                    }

                    // The sync below matches refreshEditor's step for step: style toggles,
                    // alignment icons, font row, art and bubble selections, then the colour panel.
                    if (!currentSticker.bold) {
                        boldItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                    } else {
                        boldItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                    }

                    if (currentSticker.getSkewX() == -0.f) { // 如果倾斜角度为0
                        italicItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                    } else {
                        italicItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                    }

                    if (!currentSticker.underLine) {
                        underlineItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                    } else {
                        underlineItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                    }

                    if (!currentSticker.strikeThru) {
                        strikethruItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
                    } else {
                        strikethruItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
                    }

                    if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_NORMAL) {
                        alignLeftImage.setImageResource(R.drawable.font_ic_align_left_selected);
                        alignCenterImage.setImageResource(R.drawable.font_ic_align_center);
                        alignRightImage.setImageResource(R.drawable.font_ic_align_right);
                       	if(AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
			            {
				            alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_poster_accent_color));
				            alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
				            alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
			            }else {
				            alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_default_accent_color));
				            alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
				            alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
			            }

                    }
                    if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_CENTER) {
                        alignLeftImage.setImageResource(R.drawable.font_ic_align_left);
                        alignCenterImage.setImageResource(R.drawable.font_ic_align_center_selected);
                        alignRightImage.setImageResource(R.drawable.font_ic_align_right);
	                    if(AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
	                    {
		                    alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
		                    alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_poster_accent_color));
		                    alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
	                    }else {
		                    alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
		                    alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_default_accent_color));
		                    alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
	                    }
                    }
                    if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
                        alignLeftImage.setImageResource(R.drawable.font_ic_align_left);
                        alignCenterImage.setImageResource(R.drawable.font_ic_align_center);
                        alignRightImage.setImageResource(R.drawable.font_ic_align_right_selected);
	                    if (AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
                        {
		                    alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
		                    alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
		                    alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_poster_accent_color));
	                    }else {
		                    alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
		                    alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
		                    alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_default_accent_color));
	                    }
                    }

                    // 同步字体列表选中项
                    String currentFontPath = currentSticker.getFontPath();
                    if (currentFontPath.contains("fonts/Roboto-Regular.ttf")) {
                        fontListAdapter.setSelectedPosition(0);
                        fontListAdapter.notifyDataSetChanged();
                        fontList.scrollToPosition(0);
                    } else{
                        int positon = fontListAdapter.indexOfFont(currentFontPath);
                        fontListAdapter.setSelectedPosition(positon);
                        fontListAdapter.notifyDataSetChanged();
                        fontList.scrollToPosition(positon);
                    }
                    // colorPreset and bubbleIndex are used directly as adapter positions.
                    artAdapter.selectedPosition=currentSticker.colorPreset;
                    artAdapter.notifyDataSetChanged();
                    artAdapter.notifyDataSetChanged();
                    bubbleAdapter.selectedPosition=currentSticker.bubbleIndex;
                    bubbleAdapter.notifyDataSetChanged();
                    bubbleAdapter.notifyDataSetChanged();
                    // 同步颜色功能面板
                    colorFunctionLayout.syncControlsWithSticker();
                    // performClick goes through TextColorClickListener, so the colour panel is
                    // what shows after the delay. That listener hides the keyboard if it is
                    // reported as shown at that moment.
                    colorTab.performClick();
                }
            }, 150);
        } catch (Exception e) {

        }

    }

    /**
     * Confirm is matched by id and the other views by reference. The style, alignment and tab
     * branches all need currentSticker.
     */
    @Override
    public void onClick(View v) {

        // Confirm is handled before the null check, so the panel can close even with no sticker
        // bound. It waits like hideEditPanel, then hides everything and sends a broadcast.
        if(v.getId() == R.id.iv_confirm){
	        long times = 0l;
	        if(EditPanelState.isKeyboardShown(activity)){
		        times = 300l;
		        EditPanelState.hideKeyboard(activity);
	        }else {
		        times = 0l;
	        }
	        // The Runnable runs 300 ms later when the keyboard was up, otherwise on the next pass
	        // of the looper.
	        new Handler().postDelayed(new Runnable() {
		        @Override
		        public void run() {
			        rootView.setVisibility(View.GONE);
			        keyboardTab.setBackgroundResource(R.drawable.font_item_tab_bg);
			        colorTab.setBackgroundResource(R.drawable.font_item_tab_bg);
			        bubbleTab.setBackgroundResource(R.drawable.font_item_tab_bg);
			        fontTab.setBackgroundResource(R.drawable.font_item_tab_bg);
			        textSizeTab.setBackgroundResource(R.drawable.font_item_tab_bg);
			        artTab.setBackgroundResource(R.drawable.font_item_tab_bg);
			        textSizeLayout.setVisibility(View.GONE);
			        fontListLayout.setVisibility(View.GONE);
			        bubbleListLayout.setVisibility(View.GONE);
			        artListLayout.setVisibility(View.GONE);
			        colorFunctionLayout.setVisibility(View.GONE);
			        // setPackage limits the broadcast to receivers in this app's own package.
			        activity.sendBroadcast(new Intent("close_edit_text_view").setPackage(activity.getPackageName()));
		        }
	        }, times);
        }

        // After confirm, a missing sticker ends the call; a confirm tap also falls through to here
        // and matches none of the branches below.
        if (currentSticker == null)
            return;

        // Each style toggle flips one sticker flag, invalidates the sticker so it redraws, and
        // swaps the item's background. The selected background depends on the flavour; the
        // unselected one is shared.
        if (v == boldItem) {
            if (!currentSticker.bold) {
                currentSticker.setBold(true);
                currentSticker.invalidate();
	            if(AppFlavorUtil.isPosterFlavor(activity.getPackageName())){
		            boldItem.setBackgroundResource(R.drawable.font_poster_shape_text_bold_selected);
	            }else {
		            boldItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
	            }
            } else {
                currentSticker.setBold(false);
                currentSticker.invalidate();
                boldItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
            }
        } else if (v == italicItem) {
            //when initing, the skewX will be -0.0f
            if (currentSticker.getSkewX()==-0.0f) { // 如果倾斜角度为0
                // Italic on means a skewX of -0.25f; turning it off writes -0.0f, which the ==
                // check above treats as zero.
                currentSticker.setSkewX(-0.25f);// 设置倾斜角度为0.25
                currentSticker.invalidate();
	            if(AppFlavorUtil.isPosterFlavor(activity.getPackageName())){
		            italicItem.setBackgroundResource(R.drawable.font_poster_shape_text_bold_selected);
	            }else {
		            italicItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
	            }
            } else {
                // Negative zero is written to match the value a fresh sticker starts with; either
                // zero reads as off.
                currentSticker.setSkewX(-0.0f);// 设置倾斜角度为0
                currentSticker.invalidate();
                italicItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
            }
        } else if (v == underlineItem) {
            // Underline follows the same toggle pattern as bold, using the sticker's underLine
            // flag.
            if (!currentSticker.underLine) {
                currentSticker.setUnderLine(true);
                currentSticker.invalidate();
	            if(AppFlavorUtil.isPosterFlavor(activity.getPackageName())){
		            underlineItem.setBackgroundResource(R.drawable.font_poster_shape_text_bold_selected);
	            }else {
		            underlineItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
	            }
            } else {
                currentSticker.setUnderLine(false);
                currentSticker.invalidate();
                underlineItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
            }
        } else if (v == strikethruItem) {
            // Strike-through follows the same pattern, using the strikeThru flag.
            if (!currentSticker.strikeThru) {
                currentSticker.setStrikeThru(true);
                currentSticker.invalidate();
	            if(AppFlavorUtil.isPosterFlavor(activity.getPackageName())){
		            strikethruItem.setBackgroundResource(R.drawable.font_poster_shape_text_bold_selected);
	            }else {
		            strikethruItem.setBackgroundResource(R.drawable.font_shape_text_bold_selected);
	            }
            } else {
                currentSticker.setStrikeThru(false);
                currentSticker.invalidate();
                strikethruItem.setBackgroundResource(R.drawable.font_shape_text_bold_unselected);
            }
        } else if (v == alignLeftImage) {
            // ALIGN_NORMAL puts the text at the start of the line, which is the left for
            // left-to-right text. Each alignment branch sets the sticker, then swaps and tints all
            // three icons the same way the sync code does.
            currentSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
            alignLeftImage.setImageResource(R.drawable.font_ic_align_left_selected);
            alignCenterImage.setImageResource(R.drawable.font_ic_align_center);
            alignRightImage.setImageResource(R.drawable.font_ic_align_right);
	        if (AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
            {
		        alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_poster_accent_color));
		        alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
		        alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
	        }else {
		        alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_default_accent_color));
		        alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
		        alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
	        }
        } else if (v == alignCenterImage) {
            // Centre alignment: only the middle icon gets the selected image and the accent tint.
            currentSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
            alignLeftImage.setImageResource(R.drawable.font_ic_align_left);
            alignCenterImage.setImageResource(R.drawable.font_ic_align_center_selected);
            alignRightImage.setImageResource(R.drawable.font_ic_align_right);
	        if (AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
            {
		        alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
		        alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_poster_accent_color));
		        alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
	        }else {
		        alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
		        alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_default_accent_color));
		        alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
	        }
        } else if (v == alignRightImage) {
            // ALIGN_OPPOSITE puts the text at the end of the line, which is the right for
            // left-to-right text.
            currentSticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
            alignLeftImage.setImageResource(R.drawable.font_ic_align_left);
            alignCenterImage.setImageResource(R.drawable.font_ic_align_center);
            alignRightImage.setImageResource(R.drawable.font_ic_align_right_selected);
	        if (AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
	        {
		        alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
		        alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
		        alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_poster_accent_color));
	        }else {
		        alignLeftImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
		        alignCenterImage.setColorFilter(getResources().getColor(R.color.font_theme_default_text_color));
		        alignRightImage.setColorFilter(getResources().getColor(R.color.font_theme_default_accent_color));
	        }
        } else if (v == keyboardTab) {
            // The keyboard tab toggles the keyboard and highlights only itself while the keyboard
            // is open. In both cases every other tab goes plain and all five panels are hidden,
            // leaving the field and keyboard.
            if(EditPanelState.isKeyboardShown(activity)){
                EditPanelState.hideKeyboard(activity);
	            keyboardTab.setBackgroundResource(R.drawable.font_item_tab_bg);
            }else{
                EditPanelState.showKeyboard(activity);
	            if (AppFlavorUtil.isPosterFlavor(activity.getPackageName()))
	            {
		            keyboardTab.setBackgroundResource(R.drawable.font_poster_item_tab_select_bg);
	            }else {
		            keyboardTab.setBackgroundResource(R.drawable.font_item_tab_select_bg);
	            }
            }

            // Every other tab is reset directly instead of through highlightTab, which would also
            // override the keyboard tab's own state set just above.
            colorTab.setBackgroundResource(R.drawable.font_item_tab_bg);
            bubbleTab.setBackgroundResource(R.drawable.font_item_tab_bg);
            textSizeTab.setBackgroundResource(R.drawable.font_item_tab_bg);
            fontTab.setBackgroundResource(R.drawable.font_item_tab_bg);
            artTab.setBackgroundResource(R.drawable.font_item_tab_bg);
            textSizeLayout.setVisibility(View.GONE);
            fontListLayout.setVisibility(View.GONE);
            bubbleListLayout.setVisibility(View.GONE);
	        artListLayout.setVisibility(View.GONE);
            colorFunctionLayout.setVisibility(View.GONE);
        } else if (v == textSizeTab) {
            // The size tab shows the panel with the size, line spacing and character spacing
            // sliders.
            textSizeLayout.setVisibility(View.VISIBLE);
            fontListLayout.setVisibility(View.GONE);
            bubbleListLayout.setVisibility(View.GONE);
            artListLayout.setVisibility(View.GONE);
            colorFunctionLayout.setVisibility(View.GONE);
            highlightTab(textSizeTab);
            // Unlike the four inner listeners, the keyboard is hidden after the panel switch, not
            // before it.
            if(EditPanelState.isKeyboardShown(activity)){ //隐藏键盘
                EditPanelState.hideKeyboard(activity);
            }
        }
    }

    /**
     * Besides storing the activity, this gives the font adapter the activity and a new download
     * dialog that cannot be cancelled, with a fixed message and progress 0. Each call replaces the
     * dialog.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        // The adapter exists once initFontList has run in the constructor; if construction threw
        // before then, only the activity is stored.
        if (null!=fontListAdapter) {
            fontListAdapter.activity = activity;
            // The dialog is created with the activity rather than the view's context, so it
            // belongs to that activity's window.
            fontListAdapter.downloadDialog = new DownloadDialog(activity);
            fontListAdapter.downloadDialog.setCancelable(false);
            if (null != fontListAdapter.downloadDialog.messageView)
                fontListAdapter.downloadDialog.messageView.setText("Downloading, please wait ...");
            fontListAdapter.downloadDialog.updateProgress(0);
        }
    }

    /**
     * 点击字体的通知
     */
    @Override
    public void applyFont(int index, String key){
        // With no sticker bound, a font tap only changes the adapter's own state.
        if (null!=currentSticker)
        {
            //对于系统默认字体，是从asset加载，需要特定处理。而其他字体是从外部存储卡加载，是需要特定的路径处理
            //系统默认字体
	        if(key.equals("system"))
	        {
		        // The key "system" selects the bundled asset font, loaded through the sticker's
		        // context.
		        currentSticker.fontPath = "fonts/Roboto-Regular.ttf";
		        String fontPath = currentSticker.fontPath;
		        // If the asset cannot be loaded, the exception is swallowed and the sticker keeps
		        // its previous typeface while fontPath already names the asset.
		        try {
			        currentSticker.typeface = Typeface.createFromAsset(currentSticker.context.getAssets(), fontPath); // 从assets中加载字体文件
		        } catch (Exception e) {

		        }
		        // Only the asset branch calls resetTextLayout here; the file branch leaves that to
		        // setFontPathFromFile.
		        currentSticker.resetTextLayout();
	        }else
	        {
                // Any other key is a file name inside the flavour's font directory: key "a.ttf"
                // becomes that directory, File.separator and "a.ttf".
                String fontRealPath = AppFlavorUtil.getFontDir(context.getApplicationContext())+File.separator+key;
		        // The file is not checked for existence here; setFontPathFromFile receives the
		        // built path as it is.
		        currentSticker.setFontPathFromFile(fontRealPath);
	        }
	        // Both branches end with a redraw so the new font shows at once.
	        currentSticker.invalidate();
        }
    }

    /**
     * Passing null stops text forwarding, because afterTextChanged checks for a listener first.
     */
    public void setOnTextSendListener(TextSendListener textSendListener) {
        this.textSendListener = textSendListener;
    }

    /**
     * Called with the field's full text after every edit, including edits made by setText.
     */
    public interface TextSendListener {
        void onTextSend(String text);
    }

    //气泡
    private void applyBubbleRange1(int position){
        // Positions 1..25 read BOUNDS indices 0..99, four per position in the order left, top,
        // right, bottom. For example, position 1 reads 0 to 3 and position 25 reads 96 to 99.
        if(position==1)//1
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[0];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[1];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[2];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[3];
        }
        else if(position==2)//2
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[4];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[5];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[6];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[7];
        }
        else if(position==3)//3
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[8];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[9];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[10];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[11];
        }
        else if(position==4)//4
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[12];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[13];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[14];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[15];
        }
        else if(position==5)//5
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[16];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[17];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[18];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[19];
        }
        else if(position==6)//6
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[20];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[21];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[22];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[23];
        }
        else if(position==7)//7
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[24];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[25];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[26];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[27];
        }
        else if(position==8)//8
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[28];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[29];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[30];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[31];
        }
        else if(position==9)//9
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[32];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[33];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[34];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[35];
        }
        else if(position==10)//10
        {
            // Position 10 starts at 4 × 9 = 36, following the same rule as every branch.
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[36];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[37];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[38];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[39];
        }
        else if(position==11)//11
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[40];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[41];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[42];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[43];
        }
        else if(position==12)//12
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[44];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[45];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[46];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[47];
        }
        else if(position==13)//13
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[48];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[49];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[50];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[51];
        }
        else if(position==14)//14
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[52];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[53];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[54];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[55];
        }
        else if(position==15)//15
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[56];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[57];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[58];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[59];
        }
        else if(position==16)//16
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[60];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[61];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[62];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[63];
        }
        else if(position==17)//17
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[64];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[65];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[66];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[67];
        }
        else if(position==18)//18
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[68];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[69];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[70];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[71];
        }
        else if(position==19)//19
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[72];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[73];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[74];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[75];
        }
        else if(position==20)//20
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[76];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[77];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[78];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[79];
        }
        else if(position==21)//21
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[80];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[81];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[82];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[83];
        }
        else if(position==22)//22
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[84];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[85];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[86];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[87];
        }
        else if(position==23)//23
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[88];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[89];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[90];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[91];
        }
        else if(position==24)//24
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[92];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[93];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[94];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[95];
        }
        else if(position==25)//25
        {
            // The last branch of this range: position 25 starts at 4 × 24 = 96.
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[96];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[97];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[98];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[99];
        }
    }
    /**
     * Positions 26..50 read indices 100..199 by the same rule: the start index is 4 × (position −
     * 1).
     */
    private void applyBubbleRange2(int position)
    {
        // 26 gives 4 × 25 = 100, the first index after the previous range.
        if(position==26)//26
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[100];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[101];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[102];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[103];
        }
        else if(position==27)//27
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[104];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[105];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[106];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[107];
        }
        else if(position==28)//28
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[108];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[109];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[110];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[111];
        }
        else if(position==29)//29
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[112];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[113];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[114];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[115];
        }
        else if(position==30)//30
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[116];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[117];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[118];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[119];
        }
        else if(position==31)//31
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[120];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[121];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[122];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[123];
        }
        else if(position==32)//32
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[124];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[125];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[126];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[127];
        }
        else if(position==33)//33
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[128];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[129];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[130];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[131];
        }
        else if(position==34)//34
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[132];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[133];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[134];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[135];
        }
        else if(position==35)//35
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[136];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[137];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[138];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[139];
        }
        else if(position==36)//36
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[140];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[141];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[142];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[143];
        }
        else if(position==37)//37
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[144];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[145];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[146];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[147];
        }
        else if(position==38)//38
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[148];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[149];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[150];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[151];
        }
        else if(position==39)//39
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[152];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[153];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[154];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[155];
        }
        else if(position==40)//40
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[156];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[157];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[158];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[159];
        }
        else if(position==41)//41
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[160];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[161];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[162];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[163];
        }
        else if(position==42)//42
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[164];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[165];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[166];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[167];
        }
        else if(position==43)//43
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[168];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[169];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[170];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[171];
        }
        else if(position==44)//44
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[172];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[173];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[174];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[175];
        }
        else if(position==45)//45
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[176];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[177];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[178];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[179];
        }
        else if(position==46)//46
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[180];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[181];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[182];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[183];
        }
        else if(position==47)//47
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[184];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[185];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[186];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[187];
        }
        else if(position==48)//48
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[188];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[189];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[190];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[191];
        }
        else if(position==49)//49
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[192];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[193];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[194];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[195];
        }
        else if(position==50)//50
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[196];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[197];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[198];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[199];
        }
    }
    /**
     * Positions 51..75 read indices 200..299; 51 starts at 200 and 75 at 296.
     */
    private void applyBubbleRange3(int position)
    {
        if(position==51)//51
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[200];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[201];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[202];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[203];
        }
        else if(position==52)//52
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[204];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[205];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[206];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[207];
        }
        else if(position==53)//53
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[208];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[209];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[210];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[211];
        }
        else if(position==54)//54
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[212];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[213];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[214];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[215];
        }
        else if(position==55)//55
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[216];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[217];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[218];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[219];
        }
        else if(position==56)//56
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[220];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[221];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[222];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[223];
        }
        else if(position==57)//57
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[224];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[225];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[226];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[227];
        }
        else if(position==58)//58
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[228];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[229];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[230];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[231];
        }
        else if(position==59)//59
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[232];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[233];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[234];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[235];
        }
        else if(position==60)//60
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[236];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[237];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[238];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[239];
        }
        else if(position==61)//61
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[240];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[241];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[242];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[243];
        }
        else if(position==62)//62
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[244];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[245];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[246];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[247];
        }
        else if(position==63)//63
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[248];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[249];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[250];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[251];
        }
        else if(position==64)//64
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[252];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[253];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[254];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[255];
        }
        else if(position==65)//65
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[256];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[257];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[258];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[259];
        }
        else if(position==66)//66
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[260];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[261];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[262];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[263];
        }
        else if(position==67)//67
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[264];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[265];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[266];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[267];
        }
        else if(position==68)//68
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[268];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[269];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[270];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[271];
        }
        else if(position==69)//69
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[272];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[273];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[274];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[275];
        }
        else if(position==70)//70
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[276];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[277];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[278];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[279];
        }
        else if(position==71)//71
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[280];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[281];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[282];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[283];
        }
        else if(position==72)//72
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[284];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[285];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[286];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[287];
        }
        else if(position==73)//73
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[288];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[289];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[290];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[291];
        }
        else if(position==74)//74
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[292];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[293];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[294];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[295];
        }
        else if(position==75)//75
        {
            // Position 75 reads 296 to 299, the end of this range.
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[296];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[297];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[298];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[299];
        }
    }
    /**
     * Positions 76..100 read indices 300..399; 76 starts at 300 and 100 at 396.
     */
    private void applyBubbleRange4(int position){
        if(position==76)//76
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[300];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[301];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[302];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[303];
        }
        else if(position==77)//77
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[304];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[305];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[306];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[307];
        }
        else if(position==78)//78
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[308];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[309];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[310];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[311];
        }
        else if(position==79)//79
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[312];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[313];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[314];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[315];
        }
        else if(position==80)//80
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[316];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[317];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[318];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[319];
        }
        else if(position==81)//81
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[320];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[321];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[322];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[323];
        }
        else if(position==82)//82
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[324];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[325];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[326];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[327];
        }
        else if(position==83)//83
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[328];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[329];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[330];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[331];
        }
        else if(position==84)//84
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[332];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[333];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[334];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[335];
        }
        else if(position==85)//85
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[336];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[337];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[338];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[339];
        }
        else if(position==86)//86
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[340];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[341];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[342];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[343];
        }
        else if(position==87)//87
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[344];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[345];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[346];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[347];
        }
        else if(position==88)//88
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[348];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[349];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[350];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[351];
        }
        else if(position==89)//89
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[352];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[353];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[354];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[355];
        }
        else if(position==90)//90
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[356];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[357];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[358];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[359];
        }
        else if(position==91)//91
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[360];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[361];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[362];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[363];
        }
        else if(position==92)//92
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[364];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[365];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[366];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[367];
        }
        else if(position==93)//93
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[368];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[369];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[370];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[371];
        }
        else if(position==94)//94
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[372];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[373];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[374];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[375];
        }
        else if(position==95)//95
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[376];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[377];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[378];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[379];
        }
        else if(position==96)//96
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[380];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[381];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[382];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[383];
        }
        else if(position==97)//97
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[384];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[385];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[386];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[387];
        }
        else if(position==98)//98
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[388];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[389];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[390];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[391];
        }
        else if(position==99)//99
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[392];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[393];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[394];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[395];
        }
        else if(position==100)//100
        {
            // Position 100 reads 396 to 399.
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[396];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[397];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[398];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[399];
        }
    }
    /**
     * Only positions 101 and 102 are handled, reading indices 400..407. onBubbleItemClick sends
     * every position from 101 upward here, so higher positions change no bound.
     */
    private void applyBubbleRange5(int position){
        if(position==101)//101
        {
            bubbleLeft=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[400];
            bubbleTop=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[401];
            bubbleRight=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[402];
            bubbleBottom=FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[403];
        }
        else if(position==102)//102
        {
            // 102 gives 4 × 101 = 404, the last group read by any range method.
            bubbleLeft = FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[404];
            bubbleTop = FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[405];
            bubbleRight = FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[406];
            bubbleBottom = FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[407];
        }
    }

    /**
     * Static, so it needs the sticker passed in. Index 0 clears the preset, 1..23 pass fixed
     * colour arguments to setColorPreset together with the index, and any other index changes
     * nothing.
     */
    public static void applyColorPreset(FontTextSticker currentSticker, int index){
        // The index is also the first argument in every setColorPreset call, so the sticker
        // receives the preset number along with its colours.
        if(index==0)
        {
            currentSticker.clearColorPreset();
        }
        else if (index == 1) {
            // Indices 1..3 pass BLACK and WHITE, one further colour and two zeros; only that third
            // colour differs between them.
            currentSticker.setColorPreset(index, Color.BLACK, Color.WHITE, -15204356, 0, 0);
        } else if (index == 2) {
            currentSticker.setColorPreset(index, Color.BLACK, Color.WHITE, -59401, 0, 0);
        } else if (index == 3) {
            currentSticker.setColorPreset(index, Color.BLACK, Color.WHITE, 0xFFFFF117, 0, 0);
        } else if (index == 4) {
            // Indices 4..7 pass WHITE, 0, one colour and two zeros.
            currentSticker.setColorPreset(index, Color.WHITE, 0, -35494, 0, 0);
        } else if (index == 5) {
            currentSticker.setColorPreset(index, Color.WHITE, 0, -434945, 0, 0);
        } else if (index == 6) {
            currentSticker.setColorPreset(index, Color.WHITE, 0, -11056385, 0, 0);
        } else if (index == 7) {
            currentSticker.setColorPreset(index, Color.WHITE, 0, -10682440, 0, 0);
        }
        else if (index == 8) {
            // Indices 8..11 pass WHITE, 0 and three colours.
            currentSticker.setColorPreset(index, Color.WHITE, 0, -8092, -8947969, -5362447);
        } else if (index == 9) {
            currentSticker.setColorPreset(index, Color.WHITE, 0, -1822465, -15872769, -12099329);
        } else if (index == 10) {
            currentSticker.setColorPreset(index, Color.WHITE, 0, -13715201, -340958, -510464);
        } else if (index == 11) {
            currentSticker.setColorPreset(index, Color.WHITE, 0, -11518209, -773548, -92021);
        } else if (index == 12) {
            // Indices 12..14 pass WHITE twice followed by three colours.
            currentSticker.setColorPreset(index, Color.WHITE, Color.WHITE, -13172749, -3611654, -1694576);
        } else if (index == 13) {
            currentSticker.setColorPreset(index, Color.WHITE, Color.WHITE, -51592, -13651069, -15161237);
        } else if (index == 14) {
            currentSticker.setColorPreset(index, Color.WHITE, Color.WHITE, -19900, -14028388, -16604679);
        } else if (index == 15) {
            // Index 15 is the only preset whose last four arguments are all non-zero.
            currentSticker.setColorPreset(index, Color.WHITE, -4447517, -14811198, -4063799, -11012703);
        }
        else if (index == 16) {
            // Indices 16..19 pass WHITE twice, 0 in the third colour slot and two colours in the
            // last two.
            currentSticker.setColorPreset(index, Color.WHITE, Color.WHITE, 0, -585729, -15542561);
        } else if (index == 17) {
            currentSticker.setColorPreset(index, Color.WHITE, Color.WHITE, 0, -3325809, -16166973);

        } else if (index == 18) {
            currentSticker.setColorPreset(index, Color.WHITE, Color.WHITE, 0, -27828, -47280);
        } else if (index == 19) {
            currentSticker.setColorPreset(index, Color.WHITE, Color.WHITE, 0, -35699, -33361);
        } else if (index == 20) {
            // Indices 20..23 pass WHITE, one colour, 0 and two colours; index 23 is the last value
            // handled.
            currentSticker.setColorPreset(index, Color.WHITE, -49525, 0, -5639713, -17477);
        } else if (index == 21) {
            currentSticker.setColorPreset(index, Color.WHITE, -50551, 0, -13062738, -3397286);
        } else if (index == 22) {
            currentSticker.setColorPreset(index, Color.WHITE, -13919269, 0, -5730050, -1405555);
        } else if (index == 23) {
            currentSticker.setColorPreset(index, Color.WHITE, -34642, 0, -2574849, -14766440);
        }
    }
}

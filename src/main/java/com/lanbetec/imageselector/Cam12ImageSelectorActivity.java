/*
 * Lets the user pick images from folder-based grids, shows the picks in a horizontal strip, and
 * returns the chosen file paths to the caller. The selection lives in three lists: the static
 * selectedImages shared by every instance in the process, the instance selectedList that backs the
 * preview strip, and imageAdapter.selectedImages, which finishWithResult reads. onCreate reads the
 * limits from the intent, then builds views, listeners and adapters in that order, then copies the
 * static list into the other two; onResume repeats that copy after starting a folder scan on a new
 * thread. Leaving through back broadcasts "finish_activity" and sets no result, while confirm and
 * collage return "select_result".
 */
package com.lanbetec.imageselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.camera12.iphone12.R;
import com.common.code.util.PermissionUtils;
import com.lanbetec.imageselector.adapter.ImageAdapter;
import com.lanbetec.imageselector.entry.Image;

import d.e.a.b_2;
import d.e.a.f_2;
import d.e.a.j.i.i_2;
import d.e.a.n.d_2;
import app.base.config.AppFlags;
import lib.app.core.config.AppConfigUtils;
import lib.common.core.toast.ToastUtils;
import lib.gallery.selector.FolderAnimatorListener;
import lib.gallery.selector.FolderScanner;
import lib.gallery.selector.PreviewClickListener;
import lib.gallery.selector.ShowFirstFolderTask;
import lib.gallery.selector.model.FolderItem;
import lib.gallery.selector.task.ScanRunnable;
import lib.ui.kit.display.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class Cam12ImageSelectorActivity extends AppCompatActivity {
    /**
     * Shared by every instance in the process; onCreate and onResume copy it into selectedList and
     * the adapter's list, so picks added here by an earlier instance show up again.
     */
    public static ArrayList<Image> selectedImages = new ArrayList();
    public RecyclerView previewRecycler;
    public ImagePreViewAdapter previewAdapter;
    public RelativeLayout bottomBar;
    public RelativeLayout imageLayout;
    public ImageView zoomInButton;
    public ImageView imageShowButton;
    public ImageView detailButton;
    public TextView selectButton;
    /**
     * Set by ActivityZoomListener when the large preview opens; the close, select and back paths
     * act on it.
     */
    public Image currentImage;
    public int currentPosition;
    /**
     * This field and the five below are filled by the detail dialog: the size fields from
     * previewBitmap, the rest from a MediaStore row whose DATA matches the current image path.
     */
    public String displayName;
    public String dateTaken;
    public String imageWidth;
    public String imageHeight;
    public String fileSize;
    public String filePath;
    public SimpleDateFormat dateFormat;

    /**
     * Full-size decode of the zoomed image, made by ActivityZoomListener; it feeds the detail
     * dialog's width and height and is recycled in onDestroy.
     */
    public Bitmap previewBitmap;

    public RelativeLayout topBar;
    public ImageView backIcon;
    public TextView titleText;
    public RecyclerView imageRecycler;
    public RecyclerView folderRecycler;
    public View maskingView;
    public View bottomDivider;
    public LinearLayout confirmButton;
    public TextView folderNameText;
    public TextView timeText;
    public TextView confirmText;
    public TextView selectHintText;
    public TextView countText;
    public TextView goToCollageText;
    public ImageAdapter imageAdapter;
    public GridLayoutManager gridLayoutManager;
    public ArrayList<FolderItem> folders;
    public FolderItem currentFolder;
    /**
     * Set true as soon as the show animation starts, not when it ends, so a second click during
     * the slide-in already hides the list.
     */
    public boolean folderVisible;
    /**
     * The folder button ignores clicks while this is false, and a boolean field starts false.
     */
    public boolean folderToggleEnabled;

    public boolean singleMode;
    /**
     * Read from the intent, 0 when the extra is absent; used by the hint text, the confirm label
     * and the adapter.
     */
    public int maxSelectCount;
    public final Handler handler = new Handler();
    /**
     * Backing list of the preview strip; its size is the count shown in countText.
     */
    public ArrayList<Image> selectedList = new ArrayList();

    /**
     * Configured once in onCreate and applied to every preview load in ImagePreViewAdapter.
     */
    public d_2 requestOptions = new d_2();
    /**
     * Message 0 resets the count and collage background; message 1 scrolls the preview strip. Both
     * select paths send 1 with a 100 ms delay, which gives the strip time to lay out the item just
     * added before it scrolls.
     */
    public Handler handler2 = new Handler() {

        @Override // android.os.Handler
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                ArrayList<Image> arrayList = Cam12ImageSelectorActivity.this.selectedList;
                // Continues only when the list exists and is empty; a null list or any picks leave
                // the UI alone.
                if (arrayList == null || arrayList.size() != 0) {
                    return;
                }
                Cam12ImageSelectorActivity.this.countText.setText("(0)");
                Cam12ImageSelectorActivity.this.goToCollageText.setBackgroundResource(R.drawable.btn_collage_default_start_bg);
            } else if (message.what == 1) {
                // Scrolls right by the strip's own width; RecyclerView stops at the last item, so
                // a strip 1080 px wide moves at most 1080 px toward its end.
                Cam12ImageSelectorActivity.this.previewRecycler.scrollBy(Cam12ImageSelectorActivity.this.previewRecycler.getWidth(), 0);
            }
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The whole setup runs inside one try, so an OutOfMemoryError at any step finishes the
        // activity and shows the error toast.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.multi_activity_image_select);

            Intent intent = getIntent();
            // These two must be read before initViews and setupRecyclerViews, which use them for
            // the hint text and the adapter.
            maxSelectCount = intent.getIntExtra("max_select_count", 0);
            singleMode = intent.getBooleanExtra("is_single", false);

            requestOptions.i(1000L).s(true).e(i_2.b).f().g();

            // Order matters: initViews finds the views that bindListeners attaches to, and
            // setupRecyclerViews creates imageAdapter and previewAdapter, which the restore block
            // below uses.
            initViews();

            bindListeners();

            setupRecyclerViews();

            requestStoragePermission();

            // post queues the task on the UI thread, so it runs after onCreate returns and the
            // views are attached.
            folderRecycler.post(new ShowFirstFolderTask(Cam12ImageSelectorActivity.this));
            // Starts in the disabled, zero-count state. Restored selections below update it again.
            updateConfirmButton(0);

            // Leaves the window without a background, so only the layout's own backgrounds are
            // drawn.
            getWindow().setBackgroundDrawable(null);

            // Both lists are cleared before copying, so the restore never adds duplicates; with
            // two images in the static list, both lists end up holding those two and the button
            // shows a count of 2.
            int sSize = selectedImages.size();
            if (sSize > 0) {
                imageAdapter.selectedImages.clear();
                selectedList.clear();

                for (int imageIdx = 0; imageIdx < sSize; imageIdx++) {
                    Image imgObj = selectedImages.get(imageIdx);
                    selectedList.add(imgObj);
                    imageAdapter.selectedImages.add(imgObj);
                }
                previewAdapter.notifyDataSetChanged();
                updateConfirmButton(imageAdapter.selectedImages.size());

            }
        } catch (final OutOfMemoryError unused) {
            // Finishes first, then shows the toast, which outlives the activity.
            finish();
            int toastMode = ToastUtils.toastMode;
            ToastUtils.create(Cam12ImageSelectorActivity.this, getResources().getText(R.string.error), 0).show();
        }
    }

    public final void initViews() {
        // Used only to format DATE_TAKEN milliseconds in the detail dialog.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        topBar = findViewById(R.id.rl_top_bar);
        backIcon = findViewById(R.id.btn_back_icon);
        titleText = findViewById(R.id.title_bar_text);
        imageRecycler = findViewById(R.id.rv_image);
        folderRecycler = findViewById(R.id.rv_folder);
        confirmText = findViewById(R.id.tv_confirm);
        confirmButton = findViewById(R.id.btn_confirm);
        folderNameText = findViewById(R.id.tv_folder_name);
        timeText = findViewById(R.id.tv_time);
        maskingView = findViewById(R.id.masking);

        selectHintText = findViewById(R.id.tv_image_select_text);
        countText = findViewById(R.id.image_count);
        previewRecycler = findViewById(R.id.image_preview);
        goToCollageText = findViewById(R.id.go_to_collage);

        // Uses maxSelectCount, so it must run after the intent is read; with a limit of 9 the hint
        // reads "Select 1-9 pictures".
        StringBuilder sb = new StringBuilder();
        sb.append("Select 1-");
        sb.append(maxSelectCount);
        sb.append(" pictures");
        selectHintText.setText(sb.toString());
        countText.setText("(0)");


        bottomBar = (RelativeLayout) findViewById(R.id.image_bottom_bar);
        imageLayout = (RelativeLayout) findViewById(R.id.image_layout);
        zoomInButton = (ImageView) findViewById(R.id.image_zoom_in);
        imageShowButton = (ImageView) findViewById(R.id.image_show);
        detailButton = (ImageView) findViewById(R.id.image_detail);
        selectButton = (TextView) findViewById(R.id.image_select);
        bottomDivider = (View) findViewById(R.id.bottom_divider);
        // The same preference key, defaulting to true, is read again when the zoom preview closes,
        // to bring back the light system bars.
        boolean booleanExtra = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true);
        if (booleanExtra) {
            AppConfigUtils.setLightSystemBar(this, Color.WHITE);
            backIcon.setImageResource(R.drawable.ic_activity_dark_back);
            titleText.setTextColor(getResources().getColor(R.color.dark_text_color));
            folderNameText.setTextColor(getResources().getColor(R.color.dark_text_color));
            selectHintText.setTextColor(getResources().getColor(R.color.dark_text_color));
            countText.setTextColor(getResources().getColor(R.color.dark_text_color));
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.white_divider_color));
            topBar.setBackgroundColor(Color.WHITE);
            bottomBar.setBackgroundColor(Color.WHITE);
            folderRecycler.setBackgroundColor(Color.WHITE);
            imageRecycler.setBackgroundColor(Color.WHITE);
        } else {
            AppConfigUtils.setDarkSystemBar(this, Color.BLACK);
            backIcon.setImageResource(R.drawable.dark_back_icon);
            titleText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
            folderNameText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
            selectHintText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
            countText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.dark_theme_divider_color));
            topBar.setBackgroundColor(Color.BLACK);
            bottomBar.setBackgroundColor(Color.BLACK);
            folderRecycler.setBackgroundColor(Color.BLACK);
            imageRecycler.setBackgroundColor(Color.BLACK);
        }
        // The first matching package check picks the branded select-button background; when none
        // matches, the layout's background stays.
        if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
            selectButton.setBackgroundResource(R.drawable.cool_mi_btn_collage_select_start_bg);
        } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
            selectButton.setBackgroundResource(R.drawable.cool_s20_btn_collage_select_start_bg);
        } else if (AppConfigUtils.isOs13Package(getPackageName())) {
            selectButton.setBackgroundResource(R.drawable.os13_btn_collage_select_start_bg);
        } else if (AppConfigUtils.isHwPackage(getPackageName())) {
            selectButton.setBackgroundResource(R.drawable.hw_btn_collage_select_start_bg);
        } else if (AppConfigUtils.isS10Package(getPackageName())) {
            selectButton.setBackgroundResource(R.drawable.s10_btn_collage_select_start_bg);
        } else if (AppConfigUtils.isS20Package(getPackageName())) {
            selectButton.setBackgroundResource(R.drawable.s20_btn_collage_select_start_bg);
        } else if (AppConfigUtils.isS2Package(getPackageName())) {
            selectButton.setBackgroundResource(R.drawable.s2_btn_collage_select_start_bg);
        } else if (AppConfigUtils.isMixPackage(getPackageName())) {
            selectButton.setBackgroundResource(R.drawable.mix_btn_collage_select_start_bg);
        } else if (AppConfigUtils.isOs14Package(getPackageName())) {
            selectButton.setBackgroundResource(R.drawable.os14_btn_collage_select_start_bg);
        }
    }

    /**
     * On API 34 and up, the request broadcast goes out only when full image access is missing but
     * partial user-selected access is granted. On 33 it goes out when READ_MEDIA_IMAGES is
     * missing, and below that when READ_EXTERNAL_STORAGE is missing. setPackage limits delivery to
     * this app.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= 34) {
            if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES") && PermissionUtils.isGranted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                sendBroadcast(new Intent("request_storage_permission").setPackage(getPackageName()));
            }
        } else if (Build.VERSION.SDK_INT >= 33) {
            if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_IMAGES")) {
                sendBroadcast(new Intent("request_storage_permission").setPackage(getPackageName()));
            }
        } else if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
            sendBroadcast(new Intent("request_storage_permission").setPackage(getPackageName()));
        }
    }

    /**
     * Needs the views from initViews. imageAdapter and previewAdapter are only read inside the
     * lambdas at click time, so creating them later in setupRecyclerViews is fine.
     */
    public final void bindListeners() {
        // 返回键逻辑：发送关闭广播并结束页面，执行退出转场动画
        findViewById(R.id.btn_back).setOnClickListener(v -> {
            // No setResult call, so the caller receives RESULT_CANCELED; the onKeyDown exit path
            // does the same.
            Intent closeSelfIntent = new Intent("finish_activity");
            closeSelfIntent.setPackage(getPackageName());
            sendBroadcast(closeSelfIntent);
            finish();
            overridePendingTransition(0, R.anim.activity_out);
        });

        // 确认按钮逻辑
        confirmButton.setOnClickListener(v -> {
            finishWithResult();
        });

        // 文件夹列表弹出/收起逻辑
        findViewById(R.id.btn_folder).setOnClickListener(v -> {
            // When hidden, the mask appears and the list slides from its own height up to 0 over
            // 300 ms; when shown, hideFolderList reverses it.
            if (folderToggleEnabled) {
                if (folderVisible) {
                    hideFolderList();
                } else if (!folderVisible) {
                    // 显示遮罩层
                    maskingView.setVisibility(View.VISIBLE);
                    // 执行 ObjectAnimator 动画
                    ObjectAnimator animator = ObjectAnimator.ofFloat(folderRecycler, "translationY", folderRecycler.getHeight(), 0.0f).setDuration(300L);
                    animator.addListener(new FolderAnimatorListener(this));
                    animator.start();
                    folderVisible = true;
                }
            }
        });

        // 点击遮罩层也能关闭
        maskingView.setOnClickListener(v -> {
            hideFolderList();
        });

        // 列表滑动逻辑
        imageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
            }
        });

        // 进入拼图：有选中图片时返回结果，否则提示
        goToCollageText.setOnClickListener(v -> {
            // Proceeds only when the strip has picks, but the returned paths come from
            // imageAdapter.selectedImages.
            ArrayList<Image> arrayList = selectedList;
            if (arrayList != null && arrayList.size() > 0) {
                finishWithResult();
            } else {
                ToastUtils.makeText(this, R.string.no_select_image_toast, Toast.LENGTH_SHORT).show();
            }
        });

        // 拦截底部栏点击事件，防止穿透到下方列表
        bottomBar.setOnTouchListener((v, event) -> true);

        // 拦截图片预览层点击事件
        imageLayout.setOnTouchListener((v, event) -> true);

        // 关闭大图预览并取消当前图片的选中
        zoomInButton.setOnClickListener(v -> {
            // Hides the preview and removes the image that ActivityZoomListener added on open, so
            // closing cancels the pick.
            imageLayout.setVisibility(View.GONE);
            imageAdapter.selectedImages.remove(currentImage);

            // The dark theme already uses black bars, the same color the preview set, so only the
            // default theme needs restoring.
            boolean isDefault = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true);
            if (isDefault) {
                AppConfigUtils.setLightSystemBar(this, Color.WHITE);
            }
        });

        // 图片选中按钮
        selectButton.setOnClickListener(v -> {
            // The adapter's list already holds currentImage from the zoom listener, so the count
            // includes it: two earlier picks plus this one gives 3.
            updateConfirmButton(imageAdapter.selectedImages.size());
            // Only the strip list and the static list are added to here; the adapter's list got
            // the image when the preview opened.
            selectedList.add(currentImage);
            selectedImages.add(currentImage);
            previewAdapter.notifyDataSetChanged();
            // 预览图自动滚动到最右边
            previewRecycler.setNestedScrollingEnabled(false);
            // Turns off nested scrolling on the strip, then queues the delayed scroll to the end.
            handler2.sendEmptyMessageDelayed(1, 100);

            imageLayout.setVisibility(View.GONE);

            // Redraws the grid so the newly kept image shows as selected.
            imageAdapter.notifyDataSetChanged();

            boolean isDefault = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true);
            if (isDefault) {
                AppConfigUtils.setLightSystemBar(this, Color.WHITE);
            }
        });

        // 图片详细信息
        detailButton.setOnClickListener(v -> {
            // Any exception, such as no matching MediaStore row (moveToFirst fails and getString
            // throws) or a null date or size, is swallowed and no dialog appears.
            try {

                // Width and height come from the bitmap decoded when the preview opened; if it is
                // null, the values from the previous dialog remain.
                if (previewBitmap != null) {
                    // get image width and height
                    imageWidth = String.valueOf(previewBitmap.getWidth());
                    imageHeight = String.valueOf(previewBitmap.getHeight());
                }

                // get image title, date taken, size and path
                String[] projection = new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.DATE_TAKEN
                };

                ContentResolver contentResolver = getApplicationContext().getContentResolver();
                // If several rows share the path, moveToFirst takes the one with the newest
                // DATE_TAKEN.
                String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";

                Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=?", new String[]{currentImage.path}, sortOrder);

                // When the query returns null, the four text fields keep the values from the
                // previous dialog; the finally block closes the cursor even when a column read
                // throws.
                if (cursor != null) {
                    try {
                        cursor.moveToFirst();
                        displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                        dateTaken = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                        fileSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                        filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    } finally {
                        cursor.close();
                    }
                }

                View inflate2 = View.inflate(Cam12ImageSelectorActivity.this, R.layout.dialog_single_image_detail, (ViewGroup) null);
                TextView textView5 = (TextView) inflate2.findViewById(R.id.title);
                TextView textView6 = (TextView) inflate2.findViewById(R.id.time);
                TextView textView7 = (TextView) inflate2.findViewById(R.id.width);
                TextView textView8 = (TextView) inflate2.findViewById(R.id.height);
                TextView textView9 = (TextView) inflate2.findViewById(R.id.size);
                TextView textView11 = (TextView) inflate2.findViewById(R.id.path);
                LinearLayout linearLayout2 = (LinearLayout) inflate2.findViewById(R.id.ok);
                TextView textView12 = (TextView) inflate2.findViewById(R.id.ok_text);

                // Remove file extension
                int dotIndex = displayName.lastIndexOf(".");
                if (dotIndex >= 0) {
                    displayName = displayName.substring(0, dotIndex);
                }
                textView5.setText((getResources().getString(R.string.image_title) + " : " + displayName));
                // DATE_TAKEN is a millisecond string; it is parsed to Long before formatting, and
                // a non-numeric value throws into the outer catch.
                textView6.setText((getResources().getString(R.string.image_time) + " : " + dateFormat.format(Long.valueOf(dateTaken))));
                textView7.setText((getResources().getString(R.string.image_width) + " : " + imageWidth));
                textView8.setText((getResources().getString(R.string.image_height) + " : " + imageHeight));
                // Bytes divided by 1024 give whole KB; above 1024 KB the value is divided again,
                // e.g. 3,500,000 bytes gives 3417 KB and then "3 MB", while 500,000 gives "488 KB"
                // and exactly 1,048,576 gives "1024 KB".
                if (Long.valueOf(fileSize) / 1024 > 1024) {
                    textView9.setText((getResources().getString(R.string.image_size) + " : " + (Long.valueOf(fileSize) / 1024) / 1024 + " MB"));
                } else {
                    textView9.setText((getResources().getString(R.string.image_size) + " : " + (Long.valueOf(fileSize) / 1024) + " KB"));
                }
                textView11.setText((getResources().getString(R.string.image_path) + " : " + filePath));

                // Same package chain as the select button; it picks the accent color for the OK
                // text, and with no match the layout's color stays.
                if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                    textView12.setTextColor(getResources().getColor(R.color.cool_mi_accent_color));
                } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                    textView12.setTextColor(getResources().getColor(R.color.cool_s20_accent_color));
                } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                    textView12.setTextColor(getResources().getColor(R.color.os13_accent_color));
                } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                    textView12.setTextColor(getResources().getColor(R.color.hw_accent_color));
                } else if (AppConfigUtils.isS10Package(getPackageName())) {
                    textView12.setTextColor(getResources().getColor(R.color.s10_accent_color));
                } else if (AppConfigUtils.isS20Package(getPackageName())) {
                    textView12.setTextColor(getResources().getColor(R.color.s20_accent_color));
                } else if (AppConfigUtils.isS2Package(getPackageName())) {
                    textView12.setTextColor(getResources().getColor(R.color.s2_accent_color));
                } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                    textView12.setTextColor(getResources().getColor(R.color.mix_accent_color));
                } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                    textView12.setTextColor(getResources().getColor(R.color.os14_accent_color));
                }

                final Dialog show = new Dialog(Cam12ImageSelectorActivity.this);
                show.setContentView(inflate2);
                show.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                // Looks up the platform title divider by name; if one is found in the dialog, it
                // is made transparent.
                int titleId = getResources().getIdentifier("android:id/titleDivider", null, null);

                View titleDivider = show.findViewById(titleId);

                if (titleDivider != null) {
                    titleDivider.setBackgroundColor(0);
                }

                linearLayout2.setOnClickListener(it -> {
                    show.dismiss();
                });

                show.show();
                // The attributes are applied after show(): the width is 305 dp converted to
                // pixels, and the dialog is centered vertically. Back dismisses it, but a touch
                // outside does not.
                final WindowManager.LayoutParams attributes = show.getWindow().getAttributes();
                attributes.width = Math.round(DensityUtil.dpToPx(305.0f));
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER_VERTICAL;
                show.setCancelable(true);
                show.setCanceledOnTouchOutside(false);
                show.getWindow().setAttributes(attributes);
            } catch (Exception ignored) {
            }
        });
    }

    public final void setupRecyclerViews() {
        // Configuration orientation 1 is portrait: 3 columns in portrait, 5 otherwise.
        if (getResources().getConfiguration().orientation == 1) {
            gridLayoutManager = new GridLayoutManager(this, 3);
        } else {
            gridLayoutManager = new GridLayoutManager(this, 5);
        }
        imageRecycler.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageAdapter(this, maxSelectCount, singleMode);
        imageRecycler.setAdapter(imageAdapter);
        ((SimpleItemAnimator) imageRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

        // Runs showFolder only when folders are already loaded at this point; otherwise the first
        // folder is shown by the posted ShowFirstFolderTask.
        if (folders != null && !folders.isEmpty()) {
            showFolder(folders.get(0));
        }

        imageAdapter.setOnImageSelectListener(new ImageAdapter.OnImageSelectListener() {
            @Override
            public void onImageSelect(Image image, int selectCount) {
                // The adapter supplies selectCount; this callback keeps the strip list and the
                // static list in step with it and scrolls the strip to the new item.
                selectedList.add(image);
                selectedImages.add(image);
                previewAdapter.notifyDataSetChanged();
                updateConfirmButton(selectCount);
                handler2.sendEmptyMessageDelayed(1, 100);
            }
        });

        imageAdapter.setOnImageUnSelectListener(new ImageAdapter.OnImageUnSelectListener() {
            @Override
            public void onImageUnSelect(Image image, int selectCount) {
                // remove drops the first equal entry from each list, and the label takes the
                // adapter's new count.
                selectedList.remove(image);
                selectedImages.remove(image);
                previewAdapter.notifyDataSetChanged();
                updateConfirmButton(selectCount);
            }
        });

        imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {});

        imageAdapter.setOnImageZoomListener(new ActivityZoomListener(this));

        // Created after the grid listeners are set; those listeners only run on later user input,
        // when previewAdapter already exists.
        previewAdapter = new ImagePreViewAdapter();
        previewRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        previewRecycler.setAdapter(previewAdapter);
    }

    /**
     * 收回底部文件夹列表
     */
    public final void hideFolderList() {
        // Does nothing when already hidden. The mask goes at once, the list slides down by its own
        // height over 300 ms, and it is only set GONE when the animation ends.
        if (folderVisible) {
            maskingView.setVisibility(View.GONE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(folderRecycler, "translationY", 0.0f, folderRecycler.getHeight()).setDuration(300L);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    folderRecycler.setVisibility(View.GONE);
                }
            });
            animator.start();
            folderVisible = false;
        }
    }

    public final void showFolder(FolderItem folderItem) {
        // Also returns before setupRecyclerViews has created the adapter.
        if (folderItem == null || imageAdapter == null) {
            return;
        }
        // Picking the folder already shown changes nothing, so the grid keeps its scroll position.
        if (folderItem.equals(currentFolder)) {
            return;
        }
        currentFolder = folderItem;
        folderNameText.setText(folderItem.folderName);
        imageRecycler.scrollToPosition(0); // 切换时列表滚动到顶部

        // 替换适配器的数据源并刷新
        imageAdapter.folderImages = folderItem.images;
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * The parameter is the current selection count. Zero disables the button and resets the count
     * and collage background; a nonzero count enables it, and the count text is then set by the
     * strip's bind.
     */
    public final void updateConfirmButton(int changedPos) {
        if (changedPos == 0) {
            confirmButton.setEnabled(false);
            confirmText.setText(getResources().getString(R.string.confirm));
            confirmText.setTextColor(-8882056);
            countText.setText("(0)");
            goToCollageText.setBackgroundResource(R.drawable.btn_collage_default_start_bg);
        } else {
            confirmButton.setEnabled(true);
            // Single mode shows no count; with a limit, 3 picks of 9 show "(3/9)" after the label;
            // without a limit, just "(3)".
            if (singleMode) {
                confirmText.setText(getResources().getString(R.string.confirm));
                confirmText.setTextColor(getResources().getColor(R.color.accent_color));
            } else if (maxSelectCount > 0) {
                TextView textView = confirmText;
                StringBuilder sb = new StringBuilder();
                sb.append(getResources().getString(R.string.confirm));
                sb.append("(");
                sb.append(changedPos);
                sb.append("/");
                sb.append(maxSelectCount);
                sb.append(")");
                textView.setText(sb.toString());
                confirmText.setTextColor(getResources().getColor(R.color.accent_color));
            } else {
                confirmText.setText(getResources().getString(R.string.confirm) + "(" + changedPos + ")");
                confirmText.setTextColor(getResources().getColor(R.color.accent_color));
            }
        }
    }

    /**
     * Preview adapter
     */
    public class ImagePreViewAdapter extends RecyclerView.Adapter<ImagePreViewHolder> {
        public final Cam12ImageSelectorActivity activity = Cam12ImageSelectorActivity.this;

        @Override
        public int getItemCount() {
            return selectedList.size();
        }

        public ImagePreViewHolder createViewHolder(ViewGroup viewGroup) {
            return new ImagePreViewHolder(LayoutInflater.from(Cam12ImageSelectorActivity.this).inflate(R.layout.image_preview_item, viewGroup, false));
        }

        @Override
        public ImagePreViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createViewHolder(viewGroup);
        }

        @Override
        public void onBindViewHolder(ImagePreViewHolder imagePreViewHolder, int position) {
            try {
                ArrayList<Image> arrayList = selectedList;
                // The empty check sits inside the try, so any error while binding leaves the row
                // blank instead of crashing.
                if (arrayList != null && arrayList.size() > 0) {
                    String sb = "(" + selectedList.size() + ")";
                    countText.setText(sb);
                    final Image imgData = selectedList.get(position);
                    try {
                        // On API 29 and up, images load through a content URI (video or image, by
                        // path); below that, straight from the file path. A failed load leaves the
                        // view empty.
                        if (Build.VERSION.SDK_INT >= 29) {
                            if (AppConfigUtils.isVideoPath(imgData.path)) {
                                f_2 requestManager = b_2.g(Cam12ImageSelectorActivity.this);
                                requestManager.n(requestOptions);
                                requestManager.k(AppConfigUtils.getVideoContentUri(Cam12ImageSelectorActivity.this, imgData.path)).e(imagePreViewHolder.imageView);
                            } else {
                                f_2 requestManager = b_2.g(Cam12ImageSelectorActivity.this);
                                requestManager.n(requestOptions);
                                requestManager.k(AppConfigUtils.getImageContentUri(Cam12ImageSelectorActivity.this, imgData.path)).e(imagePreViewHolder.imageView);
                            }
                        } else {
                            f_2 requestManager = b_2.g(Cam12ImageSelectorActivity.this);
                            requestManager.n(requestOptions);
                            requestManager.m(imgData.path).e(imagePreViewHolder.imageView);
                        }
                    } catch (Exception unused) {
                    }

                    // Each row gets its own click listener with its bound position.
                    imagePreViewHolder.itemContainer.setOnClickListener(new PreviewClickListener(this, position));

                    // Sets the generic active background first; a matching package check below
                    // then replaces it with the branded one.
                    goToCollageText.setBackgroundResource(R.drawable.btn_collage_select_start_bg);

                    if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                        goToCollageText.setBackgroundResource(R.drawable.cool_mi_btn_collage_select_start_bg);
                    } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                        goToCollageText.setBackgroundResource(R.drawable.cool_s20_btn_collage_select_start_bg);
                    } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                        goToCollageText.setBackgroundResource(R.drawable.os13_btn_collage_select_start_bg);
                    } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                        goToCollageText.setBackgroundResource(R.drawable.hw_btn_collage_select_start_bg);
                    } else if (AppConfigUtils.isS10Package(getPackageName())) {
                        goToCollageText.setBackgroundResource(R.drawable.s10_btn_collage_select_start_bg);
                    } else if (AppConfigUtils.isS20Package(getPackageName())) {
                        goToCollageText.setBackgroundResource(R.drawable.s20_btn_collage_select_start_bg);
                    } else if (AppConfigUtils.isS2Package(getPackageName())) {
                        goToCollageText.setBackgroundResource(R.drawable.s2_btn_collage_select_start_bg);
                    } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                        goToCollageText.setBackgroundResource(R.drawable.mix_btn_collage_select_start_bg);
                    } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                        goToCollageText.setBackgroundResource(R.drawable.os14_btn_collage_select_start_bg);
                    }
                }
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * Holds the tap target and image view of one strip row.
     */
    public static class ImagePreViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout itemContainer;
        public ImageView imageView;

        public ImagePreViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.item);
            imageView = itemView.findViewById(R.id.image);
        }
    }

    public final void finishWithResult() {
        // Returns without a result when the adapter was never created, e.g. after an
        // OutOfMemoryError in onCreate.
        if (this.imageAdapter == null) {
            return;
        }
        ArrayList<Image> selectedImages = this.imageAdapter.selectedImages;

        ArrayList<String> list = new ArrayList<>();
        // The paths follow the adapter's selection order; duplicate entries would give duplicate
        // paths.
        Iterator<Image> it = selectedImages.iterator();
        while (it.hasNext()) {
            list.add(it.next().path);
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select_result", list);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, R.anim.activity_out);

    }

    @Override // android.app.Activity
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        super.onActivityResult(i, i2, intent);
        // For request code 18, a result without "is_confirm" true refreshes the grid and button
        // from the adapter's selection; with it, this screen finishes and returns the selection at
        // once.
        if (i == 18) {
            if (intent == null || !intent.getBooleanExtra("is_confirm", false)) {
                imageAdapter.notifyDataSetChanged();
                updateConfirmButton(imageAdapter.selectedImages.size());
                return;
            }
            finishWithResult();
        }
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        // Frees the last decoded preview; it is set to null after recycle so no later access
        // reuses the freed bitmap.
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }

    @Override // android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean z = AppFlags.enabled;
    }

    @Override
    public void onResume() {
        // Each resume starts a fresh folder scan on a new thread, so returning to the screen
        // reloads the folders.
        super.onResume();
        boolean z = AppFlags.enabled;
        FolderScanner folderScanner = new FolderScanner(this);
        new Thread(new ScanRunnable(this, folderScanner)).start();

        // Same clear-and-copy as onCreate, which yields identical lists on first launch. Unlike
        // onCreate, it does not refresh the confirm button.
        int size = selectedImages.size();
        if (size > 0) {
            imageAdapter.selectedImages.clear();

            selectedList.clear();

            for (int i = 0; i < size; i++) {
                Image image = selectedImages.get(i);
                selectedList.add(image);
                imageAdapter.selectedImages.add(image);
            }
            previewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the innermost layer first: the folder list, then the zoom preview (dropping
        // its image like the close button), and otherwise it leaves the screen without a result.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (folderVisible) {
                hideFolderList();
            } else if (imageLayout != null && imageLayout.getVisibility() == View.VISIBLE) {
                imageLayout.setVisibility(View.GONE);
                imageAdapter.selectedImages.remove(currentImage);

                boolean isDefault = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true);
                if (isDefault) {
                    AppConfigUtils.setLightSystemBar(this, Color.WHITE);
                }
            } else {
                // 执行退出动画和广播
                Intent closeSelfIntent = new Intent("finish_activity");
                closeSelfIntent.setPackage(getPackageName());
                sendBroadcast(closeSelfIntent);
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
            // The back press is always consumed, so the default finish never runs on top of these
            // paths.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

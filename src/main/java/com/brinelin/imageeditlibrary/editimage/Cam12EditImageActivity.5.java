package com.brinelin.imageeditlibrary.editimage;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.UI.AbsorbColorView;
import com.base.common.imageanim.MySeekBarView;
import com.base.common.imagezoom.ImageViewTouch;
import com.base.common.loading.RotateLoading;
import com.camera12.iphone12.R;
import com.jalrevik.Cam12CutOutEditActivity;
import com.jalrevik.gesture.views.GestureFrameLayout;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.BorderFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.ColorMatrixFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.CoolS20StickerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.CropFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.DoodleFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.EditStickerBorderFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FlareFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FrameFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.MainMenuFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.MirrorFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.Os13StickerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.RotateFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.StirckerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.TiltShiftFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.VignetteFragment;
import com.brinelin.imageeditlibrary.editimage.ui.AddTextFragment;
import com.brinelin.imageeditlibrary.editimage.ui.TextStickerView;
import com.brinelin.imageeditlibrary.editimage.view.BackgroundView;
import com.brinelin.imageeditlibrary.editimage.view.BorderView;
import com.brinelin.imageeditlibrary.editimage.view.ColorMatrixImageView;
import com.brinelin.imageeditlibrary.editimage.view.CropImageView;
import com.brinelin.imageeditlibrary.editimage.view.CustomViewPager;
import com.brinelin.imageeditlibrary.editimage.view.DoodleView;
import com.brinelin.imageeditlibrary.editimage.view.FlareView;
import com.brinelin.imageeditlibrary.editimage.view.FrameView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorBottomLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorBottomRightView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorRightView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorTopLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorTopRightView;
import com.brinelin.imageeditlibrary.editimage.view.RotateImageView;
import com.brinelin.imageeditlibrary.editimage.view.TiltShiftImageView;
import com.brinelin.imageeditlibrary.editimage.view.VignetteImageView;
import com.brinelin.imageeditlibrary.editimage.view.tag.TagStickerView;
import com.brinelin.imageeditlibrary.tiltshift.SquareRelativeLayout;
import com.example.fontlibs.FontStickerContentLayout;
import com.example.fontlibs.FontTextStickerEditLayout;
import com.lanvatro.clipboard.CamCam12ClipboardShapeActivity;
import com.lanvatro.clipboard.ClipboardColorView;
import com.bramerel.sticker.StickerView;

import lib.app.core.config.AppConfigUtils;
import app.base.common.flags.AppFlags;
import app.base.common.toast.ToastUtils;
import app.density.util.convert.DensityUtil;
import app.screen.util.display.ScreenUtils;
import app.sticker.core.CopyIconEvent;
import app.sticker.core.DeleteIconEvent;
import app.sticker.core.FlipIconEvent;
import app.sticker.core.Sticker;
import app.sticker.core.StickerIcon;
import app.sticker.core.ZoomIconEvent;
import app.sticker.item.StickerItem;
import java.text.SimpleDateFormat;
import java.util.Arrays;

/**
 * Editing screen: bindViews looks up the layout's views, builds the tool fragments and wires the
 * sticker tool bar (border, shape, cutout, mix, layer order). The static sticker-border fields
 * belong to the class, not one screen, so their values outlive this instance and carry over to any
 * later one in the same process.
 */
public class Cam12EditImageActivity extends BaseCommonActivity {
	public static Cam12EditImageActivity instance;
	/**
	 * 0 here and in stickerBorderAlpha means "not chosen yet". The pick-colour commit handler
	 * replaces 0 with 25 and 150 before applying a colour, so a first colour pick never draws a
	 * zero-width or fully transparent border.
	 */
	public static int stickerBorderWidth;
	public static int stickerBorderAlpha;
	public static boolean stickerBorderUseBitmap;
	public static Bitmap stickerBorderBitmap;
	public FilterListFragment filterListFragment;
	public CropFragment cropFragment;
	public RotateLoading loadingView;
	public RotateFragment rotateFragment;
	public AddTextFragment addTextFragment;
	public AddTagFragment addTagFragment;
	public FrameFragment frameFragment;
	public FrameLayout borderFragmentLayout;
	public DoodleFragment doodleFragment;
	public EditStickerBorderFragment editStickerBorderFragment;
	public ColorMatrixFragment colorMatrixFragment;
	public RelativeLayout pickColorLayout;
	public TiltShiftFragment tiltShiftFragment;
	public ImageView pickColorCancel;
	public VignetteFragment vignetteFragment;
	public ImageView pickColorCommit;
	public BackgroundFragment backgroundFragment;
	public ClipboardColorView clipboardColorView;
	public BorderFragment borderFragment;
	public HorizontalScrollView borderMenuLayout;
	public MirrorFragment mirrorFragment;
	public ImageView menuBack;
	public FlareFragment flareFragment;
	public LinearLayout menuBorder;
	public Os13StickerFragment os13StickerFragment;
	public LinearLayout menuShape;
	public CoolS20StickerFragment coolS20StickerFragment;
	public LinearLayout menuCutout;
	public LinearLayout menuMix;
	public LinearLayout vignetteSeekbarLayout;
	public LinearLayout menuStickerUp;
	public FrameLayout vignetteSeekbarTouchLayout;
	public LinearLayout menuStickerDown;
	public View vignetteBackToType;
	public ImageView menuBorderIcon;
	public SeekBar vignetteSeekBar;
	public ImageView menuShapeIcon;
	public LinearLayout adjustSeekbarLayout;
	public ImageView menuCutoutIcon;
	public FrameLayout adjustSeekbarTouchLayout;
	public ImageView menuMixIcon;
	public View adjustBackToType;
	public ImageView stickerUpIcon;
	public SeekBar adjustSeekBar;
	public ImageView stickerDownIcon;
	public int halfScreenWidth;
	public LinearLayout rotateSeekbarLayout;
	public TextView menuBorderText;
	public int halfScreenHeight;
	public FrameLayout rotateSeekbarTouchLayout;
	public TextView menuShapeText;
	public View rotateBackToType;
	public TextView menuCutoutText;
	public ImageView backBtn;
	public SeekBar rotateSeekBar;
	public TextView menuMixText;
	public CropImageView cropImageView;
	public TextView rotateDegreeText;
	public TextView stickerUpText;
	public LinearLayout mirrorLayout;
	public LinearLayout borderBgLayout;
	public TextView stickerDownText;
	public MirrorLeftView mirrorLeftView;
	public RecyclerView borderBgList;
	public HorizontalScrollView stickerMixLayout;
	public MirrorRightView mirrorRightView;
	public LinearLayout tiltShiftBlurSeekbarLayout;
	public FrameLayout mixNormal;
	public LinearLayout mirrorSquareLayout;
	public FrameLayout tiltShiftBlurSeekbarTouchLayout;
	public FrameLayout mixLighten;
	public LinearLayout mirrorSquareTopLayout;
	public TextView tiltShiftBlurText;
	public FrameLayout mixDarken;
	public LinearLayout mirrorSquareBottomLayout;
	public SeekBar tiltShiftBlurSeekBar;
	public FrameLayout mixAdd;
	public MirrorTopLeftView mirrorTopLeftView;
	public TextView adjustProgressText;
	public FrameLayout mixMultiply;
	public MirrorTopRightView mirrorTopRightView;
	public LinearLayout frameSeekbarLayout;
	public FrameLayout mixOverlay;
	public MirrorBottomLeftView mirrorBottomLeftView;
	public FrameLayout frameSeekbarTouchLayout;
	public FrameLayout mixScreen;
	public MirrorBottomRightView mirrorBottomRightView;
	public TextView frameAlphaText;
	public TextView mixNormalText;
	public RotateImageView rotateImageView;
	public SeekBar frameSeekBar;
	public TextView mixLightenText;
	public FrameView frameView;
	public TextView flareAlphaText;
	public TextView mixDarkenText;
	public DoodleView doodleView;
	public FontStickerContentLayout fontStickerContainer;
	public TextView mixAddText;
	public ColorMatrixImageView colorMatrixImageView;
	public FontTextStickerEditLayout fontTextEditLayout;
	public TextView mixMultiplyText;
	public SquareRelativeLayout squareLayout;
	public TextView mixOverlayText;
	public TiltShiftImageView tiltShiftImageView;
	public TextView mixScreenText;
	public VignetteImageView vignetteImageView;
	public FrameLayout originalCompareBtn;
	public AbsorbColorView absorbColorView;
	public BorderView borderView;
	public ImageView originalCompareIcon;
	public FlareView flareView;
	public EditPagerAdapter pagerAdapter;
	public MainMenuFragment mainMenuFragment;
	public StirckerFragment stickerFragment;
	/**
	 * The pattern yields a 15-character stamp: 8 date digits, an underscore, then 6 time digits.
	 * SimpleDateFormat keeps mutable state, so this shared instance must only be used from one
	 * thread at a time.
	 */
	@SuppressLint("SimpleDateFormat")
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

	/**
	 * Must run after the content view is set, because every lookup here uses findViewById. Several
	 * listeners below read fields assigned further down, such as fontStickerContainer and
	 * editStickerBorderFragment. They only work because they fire after this method has finished.
	 */
	public final void bindViews() {
		loadingView = (RotateLoading) findViewById(R.id.loading_image);
		DisplayMetrics mMetrics = getResources().getDisplayMetrics();
		// Integer division drops the odd pixel. For example, a width of 1081 px gives 540.
		halfScreenWidth = mMetrics.widthPixels / 2;
		halfScreenHeight = mMetrics.heightPixels / 2;
		workSpace = (FrameLayout) findViewById(R.id.work_space);
		saveBtn = (TextView) findViewById(R.id.save_btn);
		// A missing "is_from_template" key reads as false, so the default label is "save" unless
		// the app is a poster maker.
		if (AppConfigUtils.isPosterMaker(getPackageName()) || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_from_template", false))
			saveBtn.setText(getResources().getString(R.string.base_next));
		else
			saveBtn.setText(getResources().getString(R.string.save));

		saveBtn.setOnClickListener(new SaveClickListener());

		mainImage = (ImageViewTouch) findViewById(R.id.main_image);
		compareImage = (ImageViewTouch)findViewById(R.id.compare_image);
		compareView = findViewById(R.id.compare_view);
		backBtn = (ImageView) findViewById(R.id.back_btn);
		resetBtn = (ImageView) findViewById(R.id.reset_btn);
		dividerView = findViewById(R.id.divider);

		stickerPanel = (StickerView) findViewById(R.id.sticker_panel);
		cropImageView = (CropImageView) findViewById(R.id.crop_panel);

		mirrorLayout = (LinearLayout) findViewById(R.id.mirror_layout);
		mirrorLeftView = (MirrorLeftView) findViewById(R.id.mirror_left);
		mirrorRightView = (MirrorRightView) findViewById(R.id.mirror_right);
		mirrorSquareLayout = (LinearLayout) findViewById(R.id.mirror_square_layout);
		mirrorSquareTopLayout = (LinearLayout) findViewById(R.id.mirror_square_top_layout);
		mirrorSquareBottomLayout = (LinearLayout) findViewById(R.id.mirror_square_bottom_layout);
		mirrorTopLeftView = (MirrorTopLeftView) findViewById(R.id.mirror_top_left);
		mirrorTopRightView = (MirrorTopRightView) findViewById(R.id.mirror_top_right);
		mirrorBottomLeftView = (MirrorBottomLeftView) findViewById(R.id.mirror_bottom_left);
		mirrorBottomRightView = (MirrorBottomRightView) findViewById(R.id.mirror_bottom_right);
		rotateImageView = (RotateImageView) findViewById(R.id.rotate_panel);
		textStickerPanel = (TextStickerView) findViewById(R.id.text_sticker_panel);
		tagStickerPanel = (TagStickerView) findViewById(R.id.tag_sticker_panel);
		frameView = (FrameView) findViewById(R.id.frame_panel);
		GestureFrameLayout paintGestureLayout = (GestureFrameLayout) findViewById(R.id.paint_gestureView);
		doodleView = (DoodleView) findViewById(R.id.custom_paint_view);
		colorMatrixImageView = (ColorMatrixImageView) findViewById(R.id.color_matrix_panel);
		squareLayout = (SquareRelativeLayout) findViewById(R.id.tilt_shift_panel_layout);
		tiltShiftImageView = (TiltShiftImageView) findViewById(R.id.tilt_shift_panel);
		vignetteImageView = (VignetteImageView) findViewById(R.id.vignette_panel);
		backgroundView = (BackgroundView) findViewById(R.id.background_panel);
		borderView = (BorderView) findViewById(R.id.border_panel);
		flareView = (FlareView) findViewById(R.id.flare_panel);
		bottomGallery = (CustomViewPager) findViewById(R.id.bottom_gallery);
		mainMenuFragment = new MainMenuFragment();
		pagerAdapter = new EditPagerAdapter(getSupportFragmentManager());
		stickerFragment = new StirckerFragment();
		filterListFragment = new FilterListFragment();
		cropFragment = new CropFragment();
		mirrorFragment = new MirrorFragment();
		rotateFragment = new RotateFragment();
		addTextFragment = new AddTextFragment();
		addTagFragment = new AddTagFragment();
		tagStickerPanel.setController(addTagFragment);
		frameFragment = new FrameFragment();
		colorMatrixFragment = new ColorMatrixFragment();
		tiltShiftFragment = new TiltShiftFragment();
		vignetteFragment = new VignetteFragment();
		backgroundFragment = new BackgroundFragment();
		borderFragment = new BorderFragment();
		doodleFragment = new DoodleFragment();
		flareFragment = new FlareFragment();

		bottomGallery.setAdapter(pagerAdapter);

		// Each fragment gets a direct back-reference to this activity right after it is
		// constructed. A fragment added to the list must get the same assignment, or it will see a
		// null activity.
		mainMenuFragment.activity = this;
		stickerFragment.activity = this;
		cropFragment.activity = this;
		mirrorFragment.activity = this;
		rotateFragment.activity = this;
		addTextFragment.activity = this;
		textStickerPanel.setAddTextFragment(addTextFragment);
		frameFragment.activity = this;
		colorMatrixFragment.activity = this;
		tiltShiftFragment.activity = this;
		vignetteFragment.activity = this;
		borderFragment.activity = this;
		doodleFragment.activity = this;
		flareFragment.activity = this;
		os13StickerFragment = new Os13StickerFragment();
		os13StickerFragment.activity = this;
		coolS20StickerFragment = new CoolS20StickerFragment();
		coolS20StickerFragment.activity = this;

		LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		bottomBtnLayout = (RelativeLayout) findViewById(R.id.bottom_btn_layout);
		exitBtn = (ImageView) findViewById(R.id.btn_exit);
		commitBtn = (ImageView) findViewById(R.id.btn_commit);
		editNameText = (TextView) findViewById(R.id.current_edit_name);
		compareBtn = (FrameLayout) findViewById(R.id.compare_btn);
		compareIcon = (ImageView) findViewById(R.id.compare_icon);

		originalCompareBtn = (FrameLayout) findViewById(R.id.original_compare_btn);
		originalCompareIcon = (ImageView) findViewById(R.id.original_compare_icon);

		mainImage.setFlingListener(new ImageViewTouch.FlingListener() {

});

		vignetteSeekbarLayout = (LinearLayout) findViewById(R.id.vignette_seekbar_layout);
		vignetteSeekbarTouchLayout = (FrameLayout) findViewById(R.id.vignette_seekbar_touch_layout);
		vignetteBackToType = findViewById(R.id.vignette_back_to_type);
		vignetteSeekBar = (SeekBar) findViewById(R.id.vignette_seekbar);

		adjustSeekbarLayout = (LinearLayout) findViewById(R.id.adjust_seekbar_layout);
		adjustSeekbarTouchLayout = (FrameLayout) findViewById(R.id.adjust_seekbar_touch_layout);
		adjustBackToType = findViewById(R.id.adjust_back_to_type);
		adjustSeekBar = (SeekBar) findViewById(R.id.adjust_seekbar);

		rotateSeekbarLayout = (LinearLayout) findViewById(R.id.rotate_seekbar_layout);
		rotateSeekbarTouchLayout = (FrameLayout) findViewById(R.id.rotate_seekbar_touch_layout);
		rotateBackToType = findViewById(R.id.rotate_back_to_type);
		rotateSeekBar = (SeekBar) findViewById(R.id.rotate_seekbar);
		rotateDegreeText = (TextView) findViewById(R.id.rotate_degree_text);

		borderBgLayout = (LinearLayout) findViewById(R.id.border_bg_layout);
		borderBgList = (RecyclerView) findViewById(R.id.border_bg_list);
		filterSeekbarLayout = (LinearLayout) findViewById(R.id.filter_seekbar_layout);
		filterAlphaTouchLayout = (FrameLayout) findViewById(R.id.filter_alpha_seekbar_touch_layout);
		filterAlphaText = (TextView) findViewById(R.id.filter_alpha_text);
		filterAlphaSeekBar = (SeekBar) findViewById(R.id.filter_alpha_seekbar);

		tiltShiftBlurSeekbarLayout = (LinearLayout) findViewById(R.id.tilt_shift_blur_seekbar_layout);
		tiltShiftBlurSeekbarTouchLayout = (FrameLayout) findViewById(R.id.tilt_shift_blur_seekbar_touch_layout);
		tiltShiftBlurText = (TextView) findViewById(R.id.tilt_shift_blur_text);
		tiltShiftBlurSeekBar = (SeekBar) findViewById(R.id.tilt_shift_blur_seekbar);

		LinearLayout strokeSeekbarLayout = (LinearLayout) findViewById(R.id.paint_stokewidth_seekbar_layout);
		FrameLayout strokeSeekbarTouchLayout = (FrameLayout) findViewById(R.id.paint_stokewidth_seekbar_touch_layout);
		MySeekBarView strokeSeekBarView = (MySeekBarView) findViewById(R.id.paint_stokewidth_seekbar);
		adjustProgressText = (TextView) findViewById(R.id.adjust_progress_text);
		frameSeekbarLayout = (LinearLayout) findViewById(R.id.frame_seekbar_layout);
		frameSeekbarTouchLayout = (FrameLayout) findViewById(R.id.frame_seekbar_touch_layout);
		frameAlphaText = (TextView) findViewById(R.id.frame_alpha_text);
		frameSeekBar = (SeekBar) findViewById(R.id.frame_seekbar);

		flareAlphaText = (TextView) findViewById(R.id.flare_alpha_text);
		// The prime entry only exists when one of the two checks passes. Otherwise mPrimeLayout is
		// never looked up here.
		if (AppConfigUtils.hasPrimeFeature(getPackageName()) || AppConfigUtils.hasPrimeSubscription(getPackageName())) {
			mPrimeLayout = (LinearLayout) findViewById(R.id.prime);
			mPrimeLayout.setVisibility(View.VISIBLE);
			mPrimeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent("show_prime_view");
					// setPackage limits the broadcast to receivers inside this app's own package.
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					boolean isPrime = AppFlags.isPrime;
				}
			});
		}
		// The coin entry is wired but starts GONE. Something outside this method must make it
		// visible.
		if (AppConfigUtils.hasCoinSystem(getPackageName())) {
			mCoinLayout = (LinearLayout) findViewById(R.id.coin_layout);
			mCoinText = (TextView) findViewById(R.id.coin_text);
			mCoinLayout.setVisibility(View.GONE);
			mCoinLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent("show_coin_system_view");
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
				}
			});
		}
		compareView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				// Returning true consumes every touch on compareView, so no touch reaches the
				// views underneath it.
				return true;
			}
		});

		// While pressed, shows the original image and hides the sticker overlays.
		originalCompareBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				try {
					switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (originalCompareIcon != null)
							originalCompareIcon.setImageResource(R.drawable.ic_edit_compare_pressed);
						// Shows a bitmap made from originalBitmap while pressed. mainBitmap is
						// left untouched and is put back on ACTION_UP.
						if (mainImage != null && originalBitmap != null) {
							mainImage.setImageBitmap(Bitmap.createBitmap(originalBitmap));
						}
							// The overlays are hidden on press and made VISIBLE on release
							// whatever state they had before. An overlay that was GONE before the
							// press comes back visible.
							if (addTextFragment != null && addTextFragment.overlayLayout != null) {
								addTextFragment.overlayLayout.setVisibility(View.GONE);
							}
							if (addTagFragment != null && addTagFragment.overlayLayout != null) {
								addTagFragment.overlayLayout.setVisibility(View.GONE);
							}
							if (stickerPanel != null) {
								stickerPanel.setVisibility(View.GONE);
							}
							if (fontStickerContainer != null) {
								fontStickerContainer.setVisibility(View.GONE);
							}
							break;
					// Only DOWN and UP are handled. Any other action, CANCEL included, falls to
					// default and leaves the pressed state on screen.
					case MotionEvent.ACTION_UP:
						if (originalCompareIcon != null)
							originalCompareIcon.setImageResource(R.drawable.ic_edit_compare);
						if (mainImage != null && mainBitmap != null) {
							mainImage.setImageBitmap(mainBitmap);
						}
							if (addTextFragment != null && addTextFragment.overlayLayout != null) {
								addTextFragment.overlayLayout.setVisibility(View.VISIBLE);
							}
							if (addTagFragment != null && addTagFragment.overlayLayout != null) {
								addTagFragment.overlayLayout.setVisibility(View.VISIBLE);
							}
							if (stickerPanel != null) {
								stickerPanel.setVisibility(View.VISIBLE);
							}
							if (fontStickerContainer != null) {
								fontStickerContainer.setVisibility(View.VISIBLE);
							}
							break;
					default:
						break;
					}
				} catch (Exception e) {
				} catch (OutOfMemoryError out) {
				}

				// Returning true keeps this view as the touch target, so it goes on to receive the
				// matching ACTION_UP.
				return true;
			}
		});

		// The work space takes the full screen width and the screen height less 125 dp, and less
		// the status bar when needsStatusBarOffset is true. For example, a 2400 px screen at 3x
		// density with a 72 px status bar gives 2400 - 375 - 72 = 1953 px.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) workSpace.getLayoutParams();
		params.width = ScreenUtils.getScreenWidth();
		if (AppConfigUtils.needsStatusBarOffset()) {
			params.height = ScreenUtils.getScreenHeight() - DensityUtil.dp2px(125f) - ScreenUtils.getStatusBarHeight();
		} else {
			params.height = ScreenUtils.getScreenHeight() - DensityUtil.dp2px(125f);
		}
		workSpace.setLayoutParams(params);
		fontTextEditLayout = (FontTextStickerEditLayout) findViewById(R.id.text_sticker_edit_layout);
		fontTextEditLayout.setActivity(this);
		// Created in code and added after the layout's own children, so the font sticker layer
		// draws above everything else in the work space. Until this line fontStickerContainer is
		// null, which is why the compare handler null-checks it.
		fontStickerContainer = new FontStickerContentLayout(this);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		frameLayoutParams.gravity = Gravity.CENTER;
		workSpace.addView(fontStickerContainer, frameLayoutParams);

		editStickerBorderFragment = new EditStickerBorderFragment();
		editStickerBorderFragment.activity = this;
		borderFragmentLayout = (FrameLayout) findViewById(R.id.border_fragment_layout);
		pickColorLayout = (RelativeLayout) findViewById(R.id.pick_color_layout);
		pickColorCancel = (ImageView) findViewById(R.id.pick_color_cancel);
		pickColorCommit = (ImageView) findViewById(R.id.pick_color_commit);
		clipboardColorView = (ClipboardColorView) findViewById(R.id.clipboard_color_view);

		borderMenuLayout = (HorizontalScrollView) findViewById(R.id.border_menu_layout);
		menuBack = (ImageView) findViewById(R.id.menu_back);

		menuBorder = (LinearLayout) findViewById(R.id.menu_border);
		menuShape = (LinearLayout) findViewById(R.id.menu_shape);
		menuCutout = (LinearLayout) findViewById(R.id.menu_cutout);
		menuMix = (LinearLayout) findViewById(R.id.menu_mix);

		menuBorderIcon = (ImageView) findViewById(R.id.menu_border_icon);
		menuShapeIcon = (ImageView) findViewById(R.id.menu_shape_icon);
		menuCutoutIcon = (ImageView) findViewById(R.id.menu_cutout_icon);
		menuMixIcon = (ImageView) findViewById(R.id.menu_mix_icon);

		menuBorderText = (TextView) findViewById(R.id.menu_border_text);
		menuShapeText = (TextView) findViewById(R.id.menu_shape_text);
		menuCutoutText = (TextView) findViewById(R.id.menu_cutout_text);
		menuMixText = (TextView) findViewById(R.id.menu_mix_text);

		menuStickerUp = (LinearLayout) findViewById(R.id.menu_sticker_up);
		menuStickerDown = (LinearLayout) findViewById(R.id.menu_sticker_down);
		stickerUpIcon = (ImageView) findViewById(R.id.sticker_up_icon);
		stickerDownIcon = (ImageView) findViewById(R.id.sticker_down_icon);

		stickerUpText = (TextView) findViewById(R.id.sticker_up_text);
		stickerDownText = (TextView) findViewById(R.id.sticker_down_text);

		stickerMixLayout = (HorizontalScrollView) findViewById(R.id.sticker_mix_layout);
		mixNormal = (FrameLayout) findViewById(R.id.mix_normal);
		mixLighten = (FrameLayout) findViewById(R.id.mix_lighten);
		mixDarken = (FrameLayout) findViewById(R.id.mix_darken);
		mixAdd = (FrameLayout) findViewById(R.id.mix_add);
		mixMultiply = (FrameLayout) findViewById(R.id.mix_multiply);
		mixOverlay = (FrameLayout) findViewById(R.id.mix_overlay);
		mixScreen = (FrameLayout) findViewById(R.id.mix_screen);

		mixNormalText = (TextView) findViewById(R.id.mix_normal_text);
		mixLightenText = (TextView) findViewById(R.id.mix_lighten_text);
		mixDarkenText = (TextView) findViewById(R.id.mix_darken_text);
		mixAddText = (TextView) findViewById(R.id.mix_add_text);
		mixMultiplyText = (TextView) findViewById(R.id.mix_multiply_text);
		mixOverlayText = (TextView) findViewById(R.id.mix_overlay_text);
		mixScreenText = (TextView) findViewById(R.id.mix_screen_text);
		// Resets every mix label, then marks "normal" as the initially highlighted mix mode.
		whitenToolLabels();
		if (AppConfigUtils.isArtCamEditor(getPackageName())) {
			mixNormalText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
		} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
			mixNormalText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
		} else
			mixNormalText.setTextColor(getResources().getColor(R.color.accent_color));

		StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(this,
				R.drawable.sticker_ic_close_white_18dp), 0);
		deleteIcon.event = new DeleteIconEvent();
		StickerIcon zoomIcon = new StickerIcon(ContextCompat.getDrawable(this,
				R.drawable.sticker_ic_scale_white_18dp), 3);
		zoomIcon.event = new ZoomIconEvent();
		StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(this,
				R.drawable.sticker_ic_flip_white_18dp), 2);
		flipIcon.event = new FlipIconEvent();
		StickerIcon copyIcon = new StickerIcon(ContextCompat.getDrawable(this,
				R.drawable.sticker_ic_copy_white_18dp), 1);
		copyIcon.event = new CopyIconEvent();

		// The list order (delete, zoom, flip, copy) is what setIcons receives. The integer passed
		// to each StickerIcon is set separately from this order.
		stickerPanel.setIcons(Arrays.asList(new StickerIcon[]{deleteIcon, zoomIcon, flipIcon, copyIcon}));
		stickerPanel.applyIcons();
		stickerPanel.stickerListener = new StickerView.StickerListener() {
			@Override
			public void onStickerAdded(@NonNull Sticker sticker) {
			}

			@Override
			public void onStickerDragFinished(@NonNull Sticker sticker) {
			}

			// When the last sticker goes away, the border and handles are turned off. An open tool
			// bar is closed through menuBack, so all closing steps stay in that one handler.
			@Override
			public void onStickerCleared() {
				try {
					stickerPanel.setShowBorder(false);
					stickerPanel.setShowIcons(false);
					if (borderMenuLayout.getVisibility() == View.VISIBLE) {
						menuBack.performClick();
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onStickerZoomFinished(@NonNull Sticker sticker) {
			}

			@Override
			public void onStickerFlipped(@NonNull Sticker sticker) {
			}

			@Override
			public void onStickerDoubleTapped(@NonNull Sticker sticker) {
			}

			@Override
			public void onStickerSelected(@NonNull Sticker sticker) {
				try {
					stickerPanel.setShowBorder(true);
					stickerPanel.setShowIcons(true);
					// The sticker tool bar only opens when currentMenuIndex is 0. For any other
					// index, selecting a sticker only shows its border and handles.
					if (currentMenuIndex == 0) {
						borderMenuLayout.setVisibility(View.VISIBLE);
						if (originalCompareBtn != null) {
							// The compare button stays hidden while the sticker tool bar is open.
							// menuBack shows it again.
							originalCompareBtn.setVisibility(View.GONE);
						}
						if (borderFragmentLayout.getVisibility() == View.VISIBLE) {
							// Assumes the sticker's data is a StickerItem. Any other type throws
							// here and is swallowed by the outer catch, so the border controls are
							// simply not refreshed.
							StickerItem stickerItem = (StickerItem) sticker.getData();
							if (stickerItem != null) {
								if (editStickerBorderFragment != null) {
									editStickerBorderFragment.setBorderWidth(stickerItem.borderWidth);
									editStickerBorderFragment.setBorderAlpha(stickerItem.borderAlpha);
								}
								if (stickerItem.useBitmapBorder) {
									if (editStickerBorderFragment != null) {
										editStickerBorderFragment.selectBitmapBorder();
									}
								} else {
									if (editStickerBorderFragment != null) {
										editStickerBorderFragment.selectColorBorder();
									}
								}
							}
						}
					}
					// With the mix bar open, the button matching the selected sticker's stored
					// mode is clicked. This moves the highlight to that mode and writes the same
					// mode back to the sticker. The mode comes from getCurrentSticker(), not from
					// the sticker argument.
					if (stickerMixLayout.getVisibility() == View.VISIBLE) {
						StickerItem stickerItem = (StickerItem) stickerPanel.getCurrentSticker().getData();
						// Modes 0 to 6 map to normal, lighten, darken, add, multiply, overlay and
						// screen. These numbers must match the setMixMode values in the mix button
						// handlers. Any other value leaves the highlight as it was.
						switch (stickerItem.mixMode) {
						case 0:
							mixNormal.performClick();
							break;
						case 1:
							mixLighten.performClick();
							break;
						case 2:
							mixDarken.performClick();
							break;
						case 3:
							mixAdd.performClick();
							break;
						case 4:
							mixMultiply.performClick();
							break;
						case 5:
							mixOverlay.performClick();
							break;
						case 6:
							mixScreen.performClick();
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onStickerTouchedDown(@NonNull Sticker sticker) {
			}

			@Override
			public void onStickerMoved(@NonNull Sticker sticker) {
			}

			@Override
			public void onStickerDeleted(@NonNull Sticker sticker) {
				try {
					// Deleting a sticker closes the open tool bar through the same menuBack path.
					if (borderMenuLayout.getVisibility() == View.VISIBLE) {
						menuBack.performClick();
					}
				} catch (Exception e) {
				}
			}
		};

		pickColorCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancelling drops the picked colour and changes nothing on the sticker.
				clipboardColorView.setVisibility(View.GONE);
				pickColorLayout.setVisibility(View.GONE);
				tintToolIconsWhite(Cam12EditImageActivity.this);
			}
		});

		pickColorCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The colour is read before the try, so a failure while applying it still closes
				// the picker below.
				int selectedColor = clipboardColorView.getColor();
				try {
					if (stickerBorderWidth == 0) {
						stickerBorderWidth = 25;
						if (editStickerBorderFragment != null) {
							editStickerBorderFragment.setBorderWidth(25);
						}
					}
					if (stickerBorderAlpha == 0) {
						stickerBorderAlpha = 150;
						if (editStickerBorderFragment != null) {
							editStickerBorderFragment.setBorderAlpha(150);
						}
					}
					// The picked colour is applied together with the current static width, alpha,
					// bitmap flag and bitmap, so all four border settings change as a unit.
					updateStickerAdjustments(stickerBorderWidth, stickerBorderAlpha, stickerBorderUseBitmap, selectedColor, stickerBorderBitmap);
				} catch (Exception e) {
				}
				// The picker closes whether or not the update succeeded.
				clipboardColorView.setVisibility(View.GONE);
				pickColorLayout.setVisibility(View.GONE);
				tintToolIconsWhite(Cam12EditImageActivity.this);
			}
		});

		menuBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Single close path for the sticker tool bar. It hides the border panel, the
					// mix bar and the bar itself, turns off the border and handles, resets the
					// tints and shows the compare button again.
					borderFragmentLayout.setVisibility(View.GONE);
					stickerMixLayout.setVisibility(View.GONE);
					borderMenuLayout.setVisibility(View.GONE);
					stickerPanel.setShowBorder(false);
					stickerPanel.setShowIcons(false);
					tintToolIconsWhite(Cam12EditImageActivity.this);
					if (originalCompareBtn != null) {
						originalCompareBtn.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {

				}
			}
		});
		menuBorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// A second tap on Border closes its panel instead of reopening it. The border
					// panel and the mix bar are never open together.
					if (borderFragmentLayout.getVisibility() == View.VISIBLE) {
						borderFragmentLayout.setVisibility(View.GONE);
						tintToolIconsWhite(Cam12EditImageActivity.this);
						return;
					}
					if (stickerMixLayout.getVisibility() == View.VISIBLE) {
						stickerMixLayout.setVisibility(View.GONE);
					}
					borderFragmentLayout.setVisibility(View.VISIBLE);
					// The border fragment is added at most once. Each check covers a different way
					// it could already be present: something already in the container, the
					// fragment already added, or the "Border" tag already registered.
					if (getSupportFragmentManager().findFragmentById(R.id.border_fragment_layout) == null
							&& !editStickerBorderFragment.isAdded()
							&& getSupportFragmentManager().findFragmentByTag("Border") == null) {
						try {
							// Pending transactions are flushed before the add is queued, so an
							// earlier queued add has already run.
							getSupportFragmentManager().executePendingTransactions();
							getSupportFragmentManager().beginTransaction()
									.add(R.id.border_fragment_layout, editStickerBorderFragment, "Border")
									.commitAllowingStateLoss();
						} catch (Exception e) {
						}
					}
					tintToolIconsWhite(Cam12EditImageActivity.this);
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						menuBorderIcon.setColorFilter(getResources().getColor(R.color.art_cam_editor_accent_color));
						menuBorderText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					}
					else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						menuBorderIcon.setColorFilter(getResources().getColor(R.color.poster_maker_accent_color));
						menuBorderText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						menuBorderIcon.setColorFilter(getResources().getColor(R.color.accent_color));
						menuBorderText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					// A commit runs asynchronously, so the fragment's views may not exist yet. The
					// fixed 200 ms wait gives the add time to run before its controls are filled
					// from the sticker. It is a delay, not a callback, so nothing guarantees the
					// views are ready.
					getWindow().getDecorView().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (stickerPanel != null) {
								StickerItem stickerItem = (StickerItem) stickerPanel.getCurrentSticker().getData();
								if (stickerItem != null) {
									if (editStickerBorderFragment != null) {
										editStickerBorderFragment.setBorderWidth(stickerItem.borderWidth);
										editStickerBorderFragment.setBorderAlpha(stickerItem.borderAlpha);
									}
									if (stickerItem.useBitmapBorder) {
										if (editStickerBorderFragment != null) {
											editStickerBorderFragment.selectBitmapBorder();
										}
									} else {
										if (editStickerBorderFragment != null) {
											editStickerBorderFragment.selectColorBorder();
										}
									}
								}
							}
							if (editStickerBorderFragment != null) {
								LinearLayout linearLayout = editStickerBorderFragment.contentLayout;
								if (linearLayout != null) {
									linearLayout.setVisibility(View.VISIBLE);
								}
							}
						}
					}, 200);
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		menuShape.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if (borderFragmentLayout.getVisibility() == View.VISIBLE) {
						borderFragmentLayout.setVisibility(View.GONE);
					}
					if (stickerMixLayout.getVisibility() == View.VISIBLE) {
						stickerMixLayout.setVisibility(View.GONE);
					}
					tintToolIconsWhite(Cam12EditImageActivity.this);
					// Bitmaps go to the shape screen through its static fields; only the shape
					// position travels in the intent. If either bitmap cannot be obtained, null is
					// passed and the screen still starts.
					Bitmap stickerBitmap = null;
					Bitmap backgroundCopy = null;
					try {
						// The copy is mutable, so the shape screen can draw on it without touching
						// originalBitmap.
						backgroundCopy = originalBitmap.copy(originalBitmap.getConfig(), true);
					} catch (Exception | OutOfMemoryError e) {
					}
					CamCam12ClipboardShapeActivity.setBackgroundBitmap(backgroundCopy);
					try {
						stickerBitmap = ((StickerItem) stickerPanel.getCurrentSticker().getData()).originalBitmap;
					} catch (Exception | OutOfMemoryError e) {
					}
					CamCam12ClipboardShapeActivity.stickerBitmap = stickerBitmap;
					Intent intent = new Intent(Cam12EditImageActivity.this, CamCam12ClipboardShapeActivity.class);
					intent.putExtra("select_position", stickerPanel.getShapeItemSelectPosition());
					startActivity(intent);
					overridePendingTransition(R.anim.clipboard_scale_in, 0);
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		menuCutout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if (borderFragmentLayout.getVisibility() == View.VISIBLE) {
						borderFragmentLayout.setVisibility(View.GONE);
					}
					if (stickerMixLayout.getVisibility() == View.VISIBLE) {
						stickerMixLayout.setVisibility(View.GONE);
					}
					tintToolIconsWhite(Cam12EditImageActivity.this);
					// Marks this cutout as not entered from the sticker path before the cutout
					// screen reads it.
					PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).edit()
							.putBoolean("is_enter_from_sticker", false).apply();
					StickerItem stickerItem = (StickerItem) stickerPanel.getCurrentSticker().getData();
					// The cutout screen receives bitmaps made from both the sticker's source and
					// its displayed bitmap, with rotation reset to 0 and the home-entry flag
					// cleared. An OutOfMemoryError while making them is caught and shown as the
					// generic error toast.
					Cam12CutOutEditActivity.sourceBitmap = Bitmap.createBitmap(stickerItem.originalBitmap);
					Cam12CutOutEditActivity.resultBitmap = Bitmap.createBitmap(stickerItem.displayBitmap);
					Cam12CutOutEditActivity.rotationDegrees = 0;
					AppFlags.cutoutFromHome = false;
					Intent intent = new Intent(Cam12EditImageActivity.this, Cam12CutOutEditActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_in, 0);
				} catch (Exception | OutOfMemoryError e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		menuMix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Mix toggles like Border: a second tap closes the bar. Opening it closes the
					// border panel.
					if (stickerMixLayout.getVisibility() == View.VISIBLE) {
						stickerMixLayout.setVisibility(View.GONE);
						tintToolIconsWhite(Cam12EditImageActivity.this);
						return;
					}
					if (borderFragmentLayout.getVisibility() == View.VISIBLE) {
						borderFragmentLayout.setVisibility(View.GONE);
					}
					tintToolIconsWhite(Cam12EditImageActivity.this);
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						menuMixIcon.setColorFilter(getResources().getColor(R.color.art_cam_editor_accent_color));
						menuMixText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						menuMixIcon.setColorFilter(getResources().getColor(R.color.poster_maker_accent_color));
						menuMixText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						menuMixIcon.setColorFilter(getResources().getColor(R.color.accent_color));
						menuMixText.setTextColor(getResources().getColor(R.color.accent_color));
					}

					// The bar is made visible before the mode button is clicked, so the click
					// highlights a label that is already on screen.
					stickerMixLayout.setVisibility(View.VISIBLE);
					StickerItem stickerItem = (StickerItem) stickerPanel.getCurrentSticker().getData();
					switch (stickerItem.mixMode) {
					case 0:
						mixNormal.performClick();
						break;
					case 1:
						mixLighten.performClick();
						break;
					case 2:
						mixDarken.performClick();
						break;
					case 3:
						mixAdd.performClick();
						break;
					case 4:
						mixMultiply.performClick();
						break;
					case 5:
						mixOverlay.performClick();
						break;
					case 6:
						mixScreen.performClick();
						break;
					default:
						break;
					}
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		menuStickerUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					tintToolIconsWhite(Cam12EditImageActivity.this);
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						stickerUpIcon.setColorFilter(getResources().getColor(R.color.art_cam_editor_accent_color));
						stickerUpText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						stickerUpIcon.setColorFilter(getResources().getColor(R.color.poster_maker_accent_color));
						stickerUpText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						stickerUpIcon.setColorFilter(getResources().getColor(R.color.accent_color));
						stickerUpText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					// Stickers later in the list are higher layers: the last index is the top, and
					// 0 is the bottom. Moving up swaps the sticker with its next neighbour.
					int currPos = stickerPanel.stickers.indexOf(stickerPanel.getCurrentSticker());
					if (currPos == stickerPanel.stickers.size() - 1) {
						ToastUtils.makeStringToast(Cam12EditImageActivity.this, "Already at the top", Toast.LENGTH_SHORT).show();
					} else {
						stickerPanel.swapLayers(currPos, currPos + 1);
					}
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		menuStickerDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					tintToolIconsWhite(Cam12EditImageActivity.this);
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						stickerDownIcon.setColorFilter(getResources().getColor(R.color.art_cam_editor_accent_color));
						stickerDownText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						stickerDownIcon.setColorFilter(getResources().getColor(R.color.poster_maker_accent_color));
						stickerDownText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						stickerDownIcon.setColorFilter(getResources().getColor(R.color.accent_color));
						stickerDownText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					// Index 0 is the bottom layer, so only stickers above it can move down.
					int currPos = stickerPanel.stickers.indexOf(stickerPanel.getCurrentSticker());
					if (currPos == 0) {
						ToastUtils.makeStringToast(Cam12EditImageActivity.this, "Already at the bottom", Toast.LENGTH_SHORT).show();
					} else {
						stickerPanel.swapLayers(currPos, currPos - 1);
					}
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});

		absorbColorView = (AbsorbColorView) findViewById(R.id.absorb_color_view);
		absorbColorView.setAbsorColorListener(new AbsorbColorView.AbsorbColorListener() {
		});

		// Each mix button whitens all labels, highlights its own and stores its mode number on the
		// current sticker. invalidate() redraws the panel with the new mode. The mode numbers must
		// stay in step with the switches that replay them.
		mixNormal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					whitenToolLabels();
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						mixNormalText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						mixNormalText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						mixNormalText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					((StickerItem) stickerPanel.getCurrentSticker().getData()).setMixMode(0);
					stickerPanel.invalidate();
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		mixLighten.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					whitenToolLabels();
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						mixLightenText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						mixLightenText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						mixLightenText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					((StickerItem) stickerPanel.getCurrentSticker().getData()).setMixMode(1);
					stickerPanel.invalidate();
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		mixDarken.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					whitenToolLabels();
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						mixDarkenText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						mixDarkenText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						mixDarkenText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					((StickerItem) stickerPanel.getCurrentSticker().getData()).setMixMode(2);
					stickerPanel.invalidate();
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		mixAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					whitenToolLabels();
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						mixAddText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						mixAddText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						mixAddText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					((StickerItem) stickerPanel.getCurrentSticker().getData()).setMixMode(3);
					stickerPanel.invalidate();
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		mixMultiply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					whitenToolLabels();
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						mixMultiplyText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						mixMultiplyText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						mixMultiplyText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					((StickerItem) stickerPanel.getCurrentSticker().getData()).setMixMode(4);
					stickerPanel.invalidate();
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		mixOverlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					whitenToolLabels();
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						mixOverlayText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						mixOverlayText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						mixOverlayText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					((StickerItem) stickerPanel.getCurrentSticker().getData()).setMixMode(5);
					stickerPanel.invalidate();
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		mixScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					whitenToolLabels();
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						mixScreenText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						mixScreenText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						mixScreenText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					((StickerItem) stickerPanel.getCurrentSticker().getData()).setMixMode(6);
					stickerPanel.invalidate();
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}

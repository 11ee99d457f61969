/*
 * Runs the background tool of the image editor: the current picture is laid over a fill that is
 * either a solid colour or a pattern image, picked from nine tab categories. prepareBackgroundEdit
 * saves a copy of the activity's preview bitmap, hides the sticker layers and opens the colour
 * tab. Each tab lazily builds its adapter, puts it on the one shared RecyclerView and calls
 * applyBitmapRect, which moves the picture from the zoomable image view into the BackgroundView.
 * Adapters report picks back through onColorSelected and onImageSelected, which push the fill into
 * that view. Eight tabs need a downloaded asset pack first, and backToMain undoes the whole setup,
 * frees the view's bitmaps and drops the adapters.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.helper.SpeedLinearLayoutManager;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.brinelin.imageeditlibrary.editimage.adapter.background.BgTypeEightAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.background.BgTypeFiveAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.background.BgTypeFourAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.background.BgTypeNineAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.background.BgTypeOneAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.background.BgTypeSevenAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.background.BgTypeSixAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.background.BgTypeThreeAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.background.BgTypeTwoAdapter;
import com.brinelin.imageeditlibrary.editimage.view.BackgroundView;

import app.base.ui.ViewTints;
import lib.common.core.toast.ToastUtils;
import app.base.config.AppFlags;
import lib.ui.kit.display.DensityUtil;
import app.main.edit.image.listener.BackgroundSelectListener;
import app.main.edit.image.listener.DreamListener;
import app.main.edit.image.listener.LightListener;
import app.main.edit.image.listener.GraphicListener;
import app.main.edit.image.listener.FlowerListener;
import app.main.edit.image.listener.FruitListener;
import app.main.edit.image.listener.GeometryListener;
import app.main.edit.image.listener.MorandiListener;
import app.main.edit.image.listener.OrnamentationListener;
import app.main.edit.image.store.background.BackgroundAssets;

/**
 * Acts both as the click handler for the nine tab frames and as the BackgroundSelectListener given
 * to every adapter, so all tab taps and item picks land in this one object; activity and isApplied
 * are used here without being declared, so they come from BaseCommonFragment.
 */
public class BackgroundFragment
  extends BaseCommonFragment
  implements View.OnClickListener, BackgroundSelectListener
{
  /**
   * Tab frames; onClick tells them apart by reference, and colorLayout is also clicked from code
   * to open the default tab.
   */
  public FrameLayout colorLayout;
  public FrameLayout dreamLayout;
  /**
   * Download badge for a pack; onActivityCreated hides it when the pack is already on disk.
   */
  public ImageView downloadDream;
  public FrameLayout flowerLayout;
  public TextView flowerText;
  public FrameLayout fruitLayout;
  public TextView fruitText;
  public FrameLayout geometryLayout;
  public TextView geometryText;
  public FrameLayout graphicLayout;
  public ImageView downloadGraphic;
  public ImageView downloadLight;
  public ImageView downloadFlower;
  public ImageView downloadFruit;
  public ImageView downloadGeometry;
  public ImageView downloadMorandi;
  public ImageView downloadOrnamentation;

  public FrameLayout lightLayout;
  public FrameLayout morandiLayout;
  public FrameLayout ornamentationLayout;
  /**
   * One adapter per category, created on first use by the matching show*Category method (onClick
   * for twoAdapter) and set back to null in releaseAdapters, so the next session builds fresh
   * ones.
   */
  public BgTypeOneAdapter oneAdapter;
  public BgTypeThreeAdapter threeAdapter;
  public BgTypeFourAdapter fourAdapter;
  public BgTypeFiveAdapter fiveAdapter;
  public BgTypeSixAdapter sixAdapter;
  public BgTypeSevenAdapter sevenAdapter;
  public BgTypeTwoAdapter twoAdapter;
  public BgTypeEightAdapter eightAdapter;
  public BgTypeNineAdapter nineAdapter;
  /**
   * Inflated once and reused by onCreateView until onDestroyView clears it.
   */
  public View rootView;
  public TextView colorText;
  public TextView dreamText;

  public TextView graphicText;
  public TextView lightText;
  public TextView morandiText;
  public TextView ornamentationText;

  // recycleview
  public RecyclerView recyclerView;
  /**
   * Horizontal layout shared by every category; switching tabs only swaps the adapter on the same
   * RecyclerView.
   */
  public LinearLayoutManager layoutManager;
  /**
   * Spinners per pack, numbered in layout order rather than by adapter number: 1 dream, 2 graphic,
   * 3 light, 4 flower, 5 fruit, 6 geometry, 7 morandi, 8 ornamentation. onClick reads isLoading so
   * a second tap does not start another download of the same pack.
   */
  public RotateLoading loadingDream1, loadingDream2, loadingDream3, loadingDream4, loadingDream5, loadingDream6, loadingDream7, loadingDream8;
  /**
   * Taken from the activity in onActivityCreated; this fragment writes the picture geometry,
   * source bitmap and fill straight into its public fields.
   */
  public BackgroundView backgroundView;

  /**
   * Mutable copy of the activity's preview taken in prepareBackgroundEdit; resetEditState hands it
   * back to the activity when the tool is left without applying.
   */
  public Bitmap originalBitmap;
  /**
   * Set from isApplied by backToMain just before resetEditState reads it; true keeps what the
   * activity now shows, false reloads originalBitmap. It is cleared again right after use.
   */
  public boolean useOriginalBitmap;

  /**
   * Decode settings for pattern files, built in onActivityCreated; onImageSelected relies on them
   * being set first.
   */
  public BitmapFactory.Options decodeOptions;

  /** Leaves the tool; an applied background stays, else the picture as it was comes back. */
  @Override
  public void backToMain()
  {
    // The applied flag must be copied before it is cleared, because resetEditState, reached
    // through restoreEditViews, decides from useOriginalBitmap whether to reload the saved copy.
    useOriginalBitmap = isApplied;
    isApplied = false;
    restoreEditViews();
  }

  /**
   * Reverses prepareBackgroundEdit: each sticker layer that holds at least one item is shown
   * again, then the editor layout is reset and the adapters dropped. Null or empty layers are left
   * as they are.
   */
  public void restoreEditViews()
  {
    // Any exception while showing the sticker layers is swallowed so the reset below still runs.
    try
    {
      if (activity.stickerPanel != null && activity.stickerPanel.getStickerCount() > 0)
      {
        activity.stickerPanel.setVisibility(View.VISIBLE);
      }
      if (activity.textStickerPanel != null && activity.textStickerPanel.getChildCount() > 0)
      {
        activity.textStickerPanel.setVisibility(View.VISIBLE);
      }
      if (activity.tagStickerPanel != null && activity.tagStickerPanel.getChildCount() > 0)
      {
        activity.tagStickerPanel.setVisibility(View.VISIBLE);
      }
    }
    catch (Exception e)
    {

    }
    // The layout and bitmaps are reset first, then the adapters are dropped so no selection
    // carries over into the next opening of the tool.
    resetEditState();
    releaseAdapters();
  }

  /**
   * Puts the activity back into its normal editing layout: repairText back to 0
   * (prepareBackgroundEdit set it to 12), gallery on its first page, filter list hidden,
   * BackgroundView emptied and hidden, main image shown with scaling off, compare controls hidden
   * and the bottom gallery back from 100dp to 70dp.
   */
  public void resetEditState()
  {
    activity.repairText = 0;
    activity.bottomGallery.setCurrentItem(0);
    activity.filterRecycler.setVisibility(View.GONE);
    activity.autoBtn.setText("");
    if (backgroundView != null)
    {
      // free the bitmaps held by the background view
      try
      {
        // Recycling frees the scaled copy made in applyBitmapRect, and the field is nulled so
        // later code finds no bitmap rather than a recycled one; a bitmap that is already recycled
        // is skipped and keeps its reference.
        if (backgroundView.sourceBitmap != null && !backgroundView.sourceBitmap.isRecycled())
        {
          backgroundView.sourceBitmap.recycle();
          backgroundView.sourceBitmap = null;
        }
        // The view's cache bitmap follows the same rule.
        if (backgroundView.cacheBitmap != null && !backgroundView.cacheBitmap.isRecycled())
        {
          backgroundView.cacheBitmap.recycle();
          backgroundView.cacheBitmap = null;
        }
      }
      catch (Exception e)
      {
      }
      backgroundView.setVisibility(View.GONE);
    }
    // Both branches show drawViewLayout with scaling off; only the not-applied branch first hands
    // originalBitmap back to the activity, so the picture returns to its state when the tool
    // opened.
    if (useOriginalBitmap){
      activity.drawViewLayout.setVisibility(View.VISIBLE);
      activity.drawViewLayout.setScaleEnabled(false);
    }else{
      activity.onBitmapLoaded(originalBitmap);
      activity.drawViewLayout.setVisibility(View.VISIBLE);
      activity.drawViewLayout.setScaleEnabled(false);
    }
    useOriginalBitmap = false;
    activity.compareImage.setVisibility(View.GONE);
    activity.compareBtn.setVisibility(View.GONE);
    // The cast requires bottomGallery to sit in a LinearLayout; the height goes back to 70dp, 30dp
    // less than the 100dp used while the tool is open.
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.bottomGallery.getLayoutParams();
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
    lp.height = DensityUtil.dpToPx(70.0F);
    activity.bottomGallery.setLayoutParams(lp);
  }

  /**
   * Entry point when the tool opens: non-empty sticker layers are hidden so they do not sit over
   * the background preview, the compare and main image views are set up from
   * activity.previewState, and the colour tab is opened.
   */
  public void prepareBackgroundEdit()
  {
    try
    {
      if (activity.stickerPanel != null && activity.stickerPanel.getStickerCount() > 0)
      {
        activity.stickerPanel.setVisibility(View.GONE);
      }
      if (activity.textStickerPanel != null && activity.textStickerPanel.getChildCount() > 0)
      {
        activity.textStickerPanel.setVisibility(View.GONE);
      }
      if (activity.tagStickerPanel != null && activity.tagStickerPanel.getChildCount() > 0)
      {
        activity.tagStickerPanel.setVisibility(View.GONE);
      }
    }
    catch (Exception e)
    {
    }
    // Any exception during this setup is caught and ignored.
    try
    {
      if (activity != null)
      {
        // resetEditState writes 0 back into repairText on exit.
        activity.repairText = 12;
        // The compare view gets the same preview but stays hidden; compareBtn only reappears once
        // onColorSelected or onImageSelected applies a non-default fill.
        activity.compareImage.setImageBitmap(activity.previewState);
        activity.compareImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        activity.compareImage.setScaleEnabled(false);
        activity.compareImage.setVisibility(View.GONE);
        // copy with true gives a mutable bitmap of the same config, kept so the picture can be
        // restored if the tool is left without applying; with a null preview no copy is made and
        // originalBitmap keeps its previous value.
        if (activity.previewState != null)
          originalBitmap = activity.previewState.copy(activity.previewState.getConfig(), true);
        activity.drawViewLayout.setImageBitmap(activity.previewState);
        activity.drawViewLayout.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        activity.drawViewLayout.setScaleEnabled(false);
        activity.zoomLayout.setVisibility(View.GONE);
        activity.compareBtn.setVisibility(View.GONE);
        // The bottom panel grows to 100dp while the tool is open; resetEditState shrinks it to
        // 70dp.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.bottomGallery.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtil.dpToPx(100.0F);
        activity.bottomGallery.setLayoutParams(lp);
        // Posted 200 ms later on the decor view so the click runs on the UI thread after this
        // setup; it goes through onClick into the colour branch, which calls applyBitmapRect on
        // the drawViewLayout just set up.
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
          @Override
          public void run() {
            colorLayout.performClick();
          }
        }, 200L);

      }
    }
    catch (Exception e)
    {

    }
  }

  /**
   * Each showType method first moves the picture into the BackgroundView through applyBitmapRect
   * and then leaves the default selection to its adapter; a null adapter here throws, so the
   * show*Category caller must create it first.
   */
  public void showTypeEight()
  {
    applyBitmapRect();
    eightAdapter.selectDefault();
  }


  public void showTypeFive()
  {
    applyBitmapRect();
    fiveAdapter.selectDefault();
  }

  public void showTypeFour()
  {
    applyBitmapRect();
    fourAdapter.selectDefault();
  }


  public void showTypeNine()
  {
    applyBitmapRect();
    nineAdapter.selectDefault();
  }

  public void showTypeOne()
  {
    applyBitmapRect();
    oneAdapter.selectDefault();
  }

  public void showTypeSeven()
  {
    applyBitmapRect();
    sevenAdapter.selectDefault();
  }

  public void showTypeSix()
  {
    applyBitmapRect();
    sixAdapter.selectDefault();
  }

  public void showTypeThree()
  {
    applyBitmapRect();
    threeAdapter.selectDefault();
  }

  /**
   * The colour tab is handled inline: position 2 is marked selected, the list rebinds, and the
   * listener is called with colors[2], so opening the tab fills with the third colour rather than
   * the white used for position 0.
   */
  public void showTypeTwo()
  {
    applyBitmapRect();
    twoAdapter.selectedPosition = 2;
    twoAdapter.notifyDataSetChanged();
    // The listener can be null once releaseAdapters has cleared it.
    if (twoAdapter.listener != null)
      twoAdapter.listener.onColorSelected(2, twoAdapter.colors[2]);
  }

  /**
   * Each non-null adapter is released and its field nulled, so the lazy checks in show*Category
   * and onClick build new ones next time. twoAdapter has no release method call here; instead its
   * selection goes back to 0 and its listener and colour array are cleared by hand.
   */
  public void releaseAdapters()
  {
    if(oneAdapter != null){
      oneAdapter.release();
      oneAdapter = null;
    }
    if(twoAdapter != null){
      twoAdapter.selectedPosition = 0;
      twoAdapter.notifyDataSetChanged();
      twoAdapter.listener = null;
      twoAdapter.colors = null;
      twoAdapter = null;
    }
    if(threeAdapter != null){
      threeAdapter.release();
      threeAdapter = null;
    }
    if(fourAdapter != null){
      fourAdapter.release();
      fourAdapter = null;
    }
    if(fiveAdapter != null){
      fiveAdapter.release();
      fiveAdapter = null;
    }
    if(sixAdapter != null){
      sixAdapter.release();
      sixAdapter = null;
    }
    if(sevenAdapter != null){
      sevenAdapter.release();
      sevenAdapter = null;
    }
    if(eightAdapter != null){
      eightAdapter.release();
      eightAdapter = null;
    }

    if(nineAdapter != null) {
      nineAdapter.release();
      nineAdapter = null;
    }
  }

  /**
   * Hands the picture from the zoomable drawViewLayout to the BackgroundView: the image's
   * on-screen rectangle is copied into the view, and previewState is scaled to that rectangle's
   * size so the view can draw it at the same place and size. The fill starts as the white text
   * colour. With no rectangle, or on an exception, drawViewLayout is made visible again.
   */
  public final void applyBitmapRect()
  {
    try
    {
      RectF bitmapRect = activity.drawViewLayout.getBitmapRect();
      activity.drawViewLayout.setVisibility(View.GONE);
      if (bitmapRect != null)
      {
        backgroundView.bitmapRect = bitmapRect;
        backgroundView.rectLeft = bitmapRect.left;
        backgroundView.rectTop = bitmapRect.top;
        backgroundView.rectRight = bitmapRect.right;
        backgroundView.rectBottom = bitmapRect.bottom;
        // Sizes are rounded to whole pixels; a rect 1079.6 wide and 1439.4 high gives a 1080 x
        // 1439 bitmap. A null previewState or a rect that rounds to zero width or height makes
        // this call throw, and the catch below shows drawViewLayout again.
        backgroundView.sourceBitmap = Bitmap.createScaledBitmap(activity.previewState, Math.round(bitmapRect.width()), Math.round(backgroundView.bitmapRect.height()), true);
        backgroundView.bitmapWidth = backgroundView.sourceBitmap.getWidth();
        backgroundView.bitmapHeight = backgroundView.sourceBitmap.getHeight();
        backgroundView.setVisibility(View.VISIBLE);
        backgroundView.redraw();
        backgroundView.setIsFillColor(true);
        backgroundView.setFillColor(getResources().getColor(R.color.white_text_color));
      }
      else
      {
        activity.drawViewLayout.setVisibility(View.VISIBLE);
      }
    }
    catch (Exception e)
    {
      if (activity.drawViewLayout != null)
      {
        activity.drawViewLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Morandi tab: lazily creates the eighth adapter with this fragment as its listener, puts it on
   * the shared list, moves the picture into the BackgroundView with its default pick, and
   * highlights only morandiText while every other tab gets the plain background.
   */
  public final void showEightCategory()
  {
    if (eightAdapter == null)
      eightAdapter = new BgTypeEightAdapter(getContext(), this);
    recyclerView.setAdapter(eightAdapter);
    showTypeEight();
    colorText.setBackgroundResource(R.drawable.item_tab_bg);
    dreamText.setBackgroundResource(R.drawable.item_tab_bg);
    graphicText.setBackgroundResource(R.drawable.item_tab_bg);
    lightText.setBackgroundResource(R.drawable.item_tab_bg);
    flowerText.setBackgroundResource(R.drawable.item_tab_bg);
    fruitText.setBackgroundResource(R.drawable.item_tab_bg);
    geometryText.setBackgroundResource(R.drawable.item_tab_bg);
    morandiText.setBackgroundResource(R.drawable.item_tab_select_bg);
    ornamentationText.setBackgroundResource(R.drawable.item_tab_bg);
  }

  /**
   * Flower tab with the fifth adapter; same steps as showEightCategory.
   */
  public final void showFiveCategory()
  {
    if (fiveAdapter == null)
      fiveAdapter = new BgTypeFiveAdapter(getContext(), this);
    recyclerView.setAdapter(fiveAdapter);
    showTypeFive();
    colorText.setBackgroundResource(R.drawable.item_tab_bg);
    dreamText.setBackgroundResource(R.drawable.item_tab_bg);
    graphicText.setBackgroundResource(R.drawable.item_tab_bg);
    lightText.setBackgroundResource(R.drawable.item_tab_bg);
    flowerText.setBackgroundResource(R.drawable.item_tab_select_bg);
    fruitText.setBackgroundResource(R.drawable.item_tab_bg);
    geometryText.setBackgroundResource(R.drawable.item_tab_bg);
    morandiText.setBackgroundResource(R.drawable.item_tab_bg);
    ornamentationText.setBackgroundResource(R.drawable.item_tab_bg);
  }

  /**
   * Graphic tab with the fourth adapter; same steps as showEightCategory.
   */
  public final void showFourCategory()
  {
    if (fourAdapter == null)
      fourAdapter = new BgTypeFourAdapter(getContext(), this);
    recyclerView.setAdapter(fourAdapter);
    showTypeFour();
    colorText.setBackgroundResource(R.drawable.item_tab_bg);
    dreamText.setBackgroundResource(R.drawable.item_tab_bg);
    graphicText.setBackgroundResource(R.drawable.item_tab_select_bg);
    lightText.setBackgroundResource(R.drawable.item_tab_bg);
    flowerText.setBackgroundResource(R.drawable.item_tab_bg);
    fruitText.setBackgroundResource(R.drawable.item_tab_bg);
    geometryText.setBackgroundResource(R.drawable.item_tab_bg);
    morandiText.setBackgroundResource(R.drawable.item_tab_bg);
    ornamentationText.setBackgroundResource(R.drawable.item_tab_bg);
  }


  /**
   * Ornamentation tab with the ninth adapter; same steps as showEightCategory.
   */
  public final void showNineCategory()
  {
    if (nineAdapter == null)
      nineAdapter = new BgTypeNineAdapter(getContext(), this);
    recyclerView.setAdapter(nineAdapter);
    showTypeNine();
    colorText.setBackgroundResource(R.drawable.item_tab_bg);
    dreamText.setBackgroundResource(R.drawable.item_tab_bg);
    graphicText.setBackgroundResource(R.drawable.item_tab_bg);
    lightText.setBackgroundResource(R.drawable.item_tab_bg);
    flowerText.setBackgroundResource(R.drawable.item_tab_bg);
    fruitText.setBackgroundResource(R.drawable.item_tab_bg);
    geometryText.setBackgroundResource(R.drawable.item_tab_bg);
    morandiText.setBackgroundResource(R.drawable.item_tab_bg);
    ornamentationText.setBackgroundResource(R.drawable.item_tab_select_bg);
  }

  /**
   * Dream tab with the first adapter; same steps as showEightCategory.
   */
  public final void showOneCategory()
  {
    if (oneAdapter == null)
      oneAdapter = new BgTypeOneAdapter(getContext(), this);
    recyclerView.setAdapter(oneAdapter);
    showTypeOne();
    colorText.setBackgroundResource(R.drawable.item_tab_bg);
    dreamText.setBackgroundResource(R.drawable.item_tab_select_bg);
    graphicText.setBackgroundResource(R.drawable.item_tab_bg);
    lightText.setBackgroundResource(R.drawable.item_tab_bg);
    flowerText.setBackgroundResource(R.drawable.item_tab_bg);
    fruitText.setBackgroundResource(R.drawable.item_tab_bg);
    geometryText.setBackgroundResource(R.drawable.item_tab_bg);
    morandiText.setBackgroundResource(R.drawable.item_tab_bg);
    ornamentationText.setBackgroundResource(R.drawable.item_tab_bg);
  }

  /**
   * Geometry tab with the seventh adapter; same steps as showEightCategory.
   */
  public final void showSevenCategory()
  {
    if (sevenAdapter == null)
      sevenAdapter = new BgTypeSevenAdapter(getContext(), this);
    recyclerView.setAdapter(sevenAdapter);
    showTypeSeven();
    colorText.setBackgroundResource(R.drawable.item_tab_bg);
    dreamText.setBackgroundResource(R.drawable.item_tab_bg);
    graphicText.setBackgroundResource(R.drawable.item_tab_bg);
    lightText.setBackgroundResource(R.drawable.item_tab_bg);
    flowerText.setBackgroundResource(R.drawable.item_tab_bg);
    fruitText.setBackgroundResource(R.drawable.item_tab_bg);
    geometryText.setBackgroundResource(R.drawable.item_tab_select_bg);
    morandiText.setBackgroundResource(R.drawable.item_tab_bg);
    ornamentationText.setBackgroundResource(R.drawable.item_tab_bg);
  }

  /**
   * Fruit tab with the sixth adapter; same steps as showEightCategory.
   */
  public final void showSixCategory()
  {
    if (sixAdapter == null)
      sixAdapter = new BgTypeSixAdapter(getContext(), this);
    recyclerView.setAdapter(sixAdapter);
    showTypeSix();
    colorText.setBackgroundResource(R.drawable.item_tab_bg);
    dreamText.setBackgroundResource(R.drawable.item_tab_bg);
    graphicText.setBackgroundResource(R.drawable.item_tab_bg);
    lightText.setBackgroundResource(R.drawable.item_tab_bg);
    flowerText.setBackgroundResource(R.drawable.item_tab_bg);
    fruitText.setBackgroundResource(R.drawable.item_tab_select_bg);
    geometryText.setBackgroundResource(R.drawable.item_tab_bg);
    morandiText.setBackgroundResource(R.drawable.item_tab_bg);
    ornamentationText.setBackgroundResource(R.drawable.item_tab_bg);
  }

  /**
   * Light tab with the third adapter; same steps as showEightCategory.
   */
  public final void showThreeCategory()
  {
    if (threeAdapter == null)
      threeAdapter = new BgTypeThreeAdapter(getContext(), this);
    recyclerView.setAdapter(threeAdapter);
    showTypeThree();
    colorText.setBackgroundResource(R.drawable.item_tab_bg);
    dreamText.setBackgroundResource(R.drawable.item_tab_bg);
    graphicText.setBackgroundResource(R.drawable.item_tab_bg);
    lightText.setBackgroundResource(R.drawable.item_tab_select_bg);
    flowerText.setBackgroundResource(R.drawable.item_tab_bg);
    fruitText.setBackgroundResource(R.drawable.item_tab_bg);
    geometryText.setBackgroundResource(R.drawable.item_tab_bg);
    morandiText.setBackgroundResource(R.drawable.item_tab_bg);
    ornamentationText.setBackgroundResource(R.drawable.item_tab_bg);
  }

  /**
   * Called by the colour adapter with a colour string that has no leading '#'. Position 0 means
   * white, the same default applyBitmapRect sets, and leaves the list, zoom and compare controls
   * untouched; any other position scrolls to the item, parses the colour and redraws.
   */
  @Override
  public void onColorSelected(int position, String color)
  {
    if (position == 0)
    {
      backgroundView.setIsFillColor(true);
      backgroundView.setFillColor(getResources().getColor(R.color.white_text_color));
    }
    else
    {
      ViewTints.scrollToPosition(recyclerView, position);
      backgroundView.setIsFillColor(true);
      // Color.parseColor accepts '#' followed by 6 or 8 hex digits (RRGGBB or AARRGGBB) and a few
      // colour names; any other string throws IllegalArgumentException.
      int i_color = Color.parseColor("#" + color);
      backgroundView.setFillColor(i_color);
      backgroundView.redraw();
      // zoomLayout and compareBtn first become visible here, once a non-default fill is chosen;
      // prepareBackgroundEdit hid them.
      activity.zoomLayout.setVisibility(View.VISIBLE);
      activity.compareBtn.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Pattern adapters call this with the path of the chosen image file. Position 0 falls back to
   * the white fill; any other position scrolls to the item, decodes the file and sets it as a
   * bitmap fill.
   */
  @Override
  public void onImageSelected(int position, String localPath)
  {
    if (position == 0)
    {
      backgroundView.setIsFillColor(true);
      backgroundView.setFillColor(getResources().getColor(R.color.white_text_color));
    }
    else
    {
      ViewTints.scrollToPosition(recyclerView, position);
      try
      {
        // decodeFile returns null for a missing or undecodable file, and that null goes on to
        // setFillBitmap; a large file decoded at full size can raise OutOfMemoryError, which is
        // caught below.
        Bitmap bitmap = BitmapFactory.decodeFile(localPath, decodeOptions);
        backgroundView.setIsFillColor(false);
        backgroundView.setFillBitmap(bitmap);
        backgroundView.redraw();
        activity.zoomLayout.setVisibility(View.VISIBLE);
        activity.compareBtn.setVisibility(View.VISIBLE);
      }
      catch (Exception | OutOfMemoryError e)
      {
      	// Catching OutOfMemoryError alongside Exception keeps a failed decode from ending the app;
      	// the error toast is shown only while the fragment is still attached, and a failing toast
      	// is ignored.
      	if (getActivity() != null)
      	{
      	  try
      	  {
        	ToastUtils.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT).show();
      	  }
      	  catch (Exception e1)
      	  {
      	  }
      	}
      }
    }
  }


  /**
   * Binds views and listeners once the activity exists; it needs rootView from onCreateView and
   * activity.backgroundView, and must run before any tab tap or item pick, since those use the
   * fields set here.
   */
  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);

    // Shared with the activity, not created here; every fill change in this fragment lands on that
    // one view.
    backgroundView = activity.backgroundView;

    colorLayout = (FrameLayout) this.rootView.findViewById(R.id.bg_color);
    dreamLayout = (FrameLayout) this.rootView.findViewById(R.id.bg_dream);
    graphicLayout = (FrameLayout) this.rootView.findViewById(R.id.bg_graphic);
    lightLayout = (FrameLayout) this.rootView.findViewById(R.id.bg_light);
    flowerLayout = (FrameLayout) this.rootView.findViewById(R.id.bg_flower);
    fruitLayout = (FrameLayout) this.rootView.findViewById(R.id.bg_fruit);
    geometryLayout = (FrameLayout) this.rootView.findViewById(R.id.bg_geometry);
    morandiLayout = (FrameLayout) this.rootView.findViewById(R.id.bg_morandi);
    ornamentationLayout = (FrameLayout) this.rootView.findViewById(R.id.bg_ornamentation);


    colorText = (TextView) this.rootView.findViewById(R.id.bg_color_text);
    dreamText = (TextView) this.rootView.findViewById(R.id.bg_dream_text);
    graphicText = (TextView) this.rootView.findViewById(R.id.bg_graphic_text);
    lightText = (TextView) this.rootView.findViewById(R.id.bg_light_text);
    flowerText = (TextView) this.rootView.findViewById(R.id.bg_flower_text);
    fruitText = (TextView) this.rootView.findViewById(R.id.bg_fruit_text);
    geometryText = (TextView) this.rootView.findViewById(R.id.bg_geometry_text);
    morandiText = (TextView) this.rootView.findViewById(R.id.bg_morandi_text);
    ornamentationText = (TextView) this.rootView.findViewById(R.id.bg_ornamentation_text);
    // is downloading loading container

    loadingDream1= (RotateLoading) this.rootView.findViewById(R.id.loading_dream);
    // Each spinner matches its tab by layout id; see the field comment for the numbering.
    loadingDream2 = (RotateLoading) this.rootView.findViewById(R.id.loading_graphic);
    loadingDream3 = (RotateLoading) this.rootView.findViewById(R.id.loading_light);
    loadingDream4= (RotateLoading) this.rootView.findViewById(R.id.loading_flower);
    loadingDream5 = (RotateLoading) this.rootView.findViewById(R.id.loading_fruit);
    loadingDream6 = (RotateLoading) this.rootView.findViewById(R.id.loading_geometry);
    loadingDream7= (RotateLoading) this.rootView.findViewById(R.id.loading_morandi);
    loadingDream8 = (RotateLoading) this.rootView.findViewById(R.id.loading_ornamentation);

    // does the resource need to download
    downloadDream = (ImageView) this.rootView.findViewById(R.id.download_dream);
    // Badge views per pack, hidden below for packs already on disk.
    downloadGraphic = (ImageView) this.rootView.findViewById(R.id.download_graphic);
    downloadLight = (ImageView) this.rootView.findViewById(R.id.download_light);
    downloadFlower = (ImageView) this.rootView.findViewById(R.id.download_flower);
    downloadFruit = (ImageView) this.rootView.findViewById(R.id.download_fruit);
    downloadGeometry = (ImageView) this.rootView.findViewById(R.id.download_geometry);
    downloadMorandi = (ImageView) this.rootView.findViewById(R.id.download_morandi);
    downloadOrnamentation = (ImageView) this.rootView.findViewById(R.id.download_ornamentation);

    // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888 and has no alpha: a 1080 x 1920
    // pattern takes 4,147,200 bytes instead of 8,294,400. inSampleSize 1 keeps the full
    // resolution.
    decodeOptions = new BitmapFactory.Options();
    decodeOptions.inSampleSize = 1;
    decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

    // All nine tabs route to onClick below.
    colorLayout.setOnClickListener(this);
    dreamLayout.setOnClickListener(this);
    graphicLayout.setOnClickListener(this);
    lightLayout.setOnClickListener(this);

    flowerLayout.setOnClickListener(this);
    fruitLayout.setOnClickListener(this);
    geometryLayout.setOnClickListener(this);
    morandiLayout.setOnClickListener(this);
    ornamentationLayout.setOnClickListener(this);

    recyclerView = (RecyclerView) this.rootView.findViewById(R.id.background_list);
    // The SpeedLinearLayoutManager is kept in a LinearLayoutManager field, so setOrientation here
    // is the base-class method.
    layoutManager = new SpeedLinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(layoutManager);

    // BackgroundAssets.init runs before any of the download checks below.
    if (getContext() != null)
      BackgroundAssets.init(getContext());
    // A badge stays visible only for a pack not yet on disk.
    if (BackgroundAssets.isDreamDownloaded(getContext().getApplicationContext()))
      downloadDream.setVisibility(View.GONE);
    if (BackgroundAssets.isLightDownloaded(getContext().getApplicationContext()))
      downloadLight.setVisibility(View.GONE);

    if (BackgroundAssets.isGraphicDownloaded(getContext().getApplicationContext()))
      downloadGraphic.setVisibility(View.GONE);

    if (BackgroundAssets.isFlowerDownloaded(getContext().getApplicationContext()))
      downloadFlower.setVisibility(View.GONE);

    if (BackgroundAssets.isFruitDownloaded(getContext().getApplicationContext()))
      downloadFruit.setVisibility(View.GONE);

    if (BackgroundAssets.isGeometryDownloaded(getContext().getApplicationContext()))
      downloadGeometry.setVisibility(View.GONE);

    if (BackgroundAssets.isMorandiDownloaded(getContext().getApplicationContext()))
      downloadMorandi.setVisibility(View.GONE);

    if (BackgroundAssets.isOrnamentationDownloaded(getContext().getApplicationContext()))
      downloadOrnamentation.setVisibility(View.GONE);


  }

  /**
   * category conversions
   */
  @Override
  public void onClick(View v)
  {
    // Each pack tab makes the same three-way choice: open it if the pack is on disk; otherwise
    // show a no-network toast when offline; otherwise start a download unless that pack's spinner
    // reports one running. Index order in downloadUrls and targetNames is dream 0, light 1,
    // graphic 2, flower 3, fruit 4, geometry 5, morandi 6, ornamentation 7, which differs from the
    // adapter numbering (dream One, light Three, graphic Four and so on).
    if (v == dreamLayout)
    {
      if (BackgroundAssets.isDreamDownloaded(getContext().getApplicationContext()))
        showOneCategory();
      else if (!AppFlags.isNetworkAvailable(getContext().getApplicationContext()))
      {
      	if (getActivity() != null)
      	{
      	  try
      	  {
        	ToastUtils.makeText(getActivity(), R.string.no_network_tip, Toast.LENGTH_SHORT).show();
      	  }
      	  catch (Exception e)
      	  {
      	  }
      	}
      }
      else if (!loadingDream1.isLoading)
      {
        // A fresh two-slot progress array is made on every tap and handed to the listener together
        // with this fragment, so progress is never shared between packs or taps.
        long progress[] = new long[2];
       // Arguments are the pack URL, the pack's local folder, the zip file name, the pack's target
       // name, the listener and the host activity; what follows completion is left to
       // DreamListener.
       FilterShop.download(getContext().getApplicationContext(), BackgroundAssets.downloadUrls[0],
          BackgroundAssets.getDreamPath(getContext().getApplicationContext()), "ByTypeOne.zip", BackgroundAssets.targetNames[0], new DreamListener(this, progress), this.getActivity());
      }
    }
    else if (v == colorLayout)
    {
      // The colour tab needs no download, so it always opens directly; this is also the branch the
      // delayed click in prepareBackgroundEdit reaches.
      if (twoAdapter == null)
        twoAdapter = new BgTypeTwoAdapter(getContext(), this);
      recyclerView.setAdapter(twoAdapter);
      showTypeTwo();
      colorText.setBackgroundResource(R.drawable.item_tab_select_bg);
      dreamText.setBackgroundResource(R.drawable.item_tab_bg);
      graphicText.setBackgroundResource(R.drawable.item_tab_bg);
      lightText.setBackgroundResource(R.drawable.item_tab_bg);
      flowerText.setBackgroundResource(R.drawable.item_tab_bg);
      fruitText.setBackgroundResource(R.drawable.item_tab_bg);
      geometryText.setBackgroundResource(R.drawable.item_tab_bg);
      morandiText.setBackgroundResource(R.drawable.item_tab_bg);
      ornamentationText.setBackgroundResource(R.drawable.item_tab_bg);
    }
    else if (v == lightLayout)
    {
      // Light pack: index 1, third adapter, spinner loadingDream3.
      if (BackgroundAssets.isLightDownloaded(getContext().getApplicationContext()))
        showThreeCategory();
      else if (!AppFlags.isNetworkAvailable(getContext().getApplicationContext()))
      {
      	if (getActivity() != null)
      	{
      	  try
      	  {
        	ToastUtils.makeText(getActivity(), R.string.no_network_tip, Toast.LENGTH_SHORT).show();
      	  }
      	  catch (Exception e)
      	  {
      	  }
      	}
      }
      else if (!loadingDream3.isLoading)
      {
        long progress[] = new long[2];
        FilterShop.download(getContext().getApplicationContext(), BackgroundAssets.downloadUrls[1],
          BackgroundAssets.getLightPath(getContext().getApplicationContext()), "ByTypeThree.zip", BackgroundAssets.targetNames[1],new LightListener(this, progress), this.getActivity());
      }
    }
    else if (v == graphicLayout)
    {
       // Graphic pack: index 2, fourth adapter, spinner loadingDream2.
       if(BackgroundAssets.isGraphicDownloaded(getContext().getApplicationContext()))
        showFourCategory();
      else if (!AppFlags.isNetworkAvailable(getContext().getApplicationContext()))
      {
      	if (getActivity() != null)
      	{
      	  try
      	  {
        	ToastUtils.makeText(getActivity(), R.string.no_network_tip, Toast.LENGTH_SHORT).show();
      	  }
      	  catch (Exception e)
      	  {
      	  }
      	}
      }
      else if (!loadingDream2.isLoading)
      {
        long progress[] = new long[2];
        FilterShop.download(getContext().getApplicationContext(), BackgroundAssets.downloadUrls[2],
          BackgroundAssets.getGraphicPath(getContext().getApplicationContext()), "ByTypeFour.zip", BackgroundAssets.targetNames[2],new GraphicListener(this, progress), this.getActivity());
      }
    }
    else if (v == flowerLayout)
    {
       // Flower pack: index 3, fifth adapter, spinner loadingDream4.
       if(BackgroundAssets.isFlowerDownloaded(getContext().getApplicationContext()))
        showFiveCategory();
      else if (!AppFlags.isNetworkAvailable(getContext().getApplicationContext()))
      {
      	if (getActivity() != null)
      	{
      	  try
      	  {
        	ToastUtils.makeText(getActivity(), R.string.no_network_tip, Toast.LENGTH_SHORT).show();
      	  }
      	  catch (Exception e)
      	  {
      	  }
      	}
      }
      else if (!loadingDream4.isLoading)
      {
        long progress[] = new long[2];
        FilterShop.download(getContext().getApplicationContext(), BackgroundAssets.downloadUrls[3],
          BackgroundAssets.getFlowerPath(getContext().getApplicationContext()), "flower.zip", BackgroundAssets.targetNames[3], new FlowerListener(this, progress), this.getActivity());
      }
    }
    else if (v == fruitLayout)
    {
       // Fruit pack: index 4, sixth adapter, spinner loadingDream5.
       if(BackgroundAssets.isFruitDownloaded(getContext().getApplicationContext()))
        showSixCategory();
      else if (!AppFlags.isNetworkAvailable(getContext().getApplicationContext()))
      {
      	if (getActivity() != null)
      	{
      	  try
      	  {
        	ToastUtils.makeText(getActivity(), R.string.no_network_tip, Toast.LENGTH_SHORT).show();
      	  }
      	  catch (Exception e)
      	  {
      	  }
      	}
      }
      else if (!loadingDream5.isLoading)
      {
        long progress[] = new long[2];
        FilterShop.download(getContext().getApplicationContext(), BackgroundAssets.downloadUrls[4],
          BackgroundAssets.getFruitPath(getContext().getApplicationContext()), "fruit.zip", BackgroundAssets.targetNames[4],new FruitListener(this, progress), this.getActivity());
      }
    }
    else if (v == geometryLayout)
    {
       // Geometry pack: index 5, seventh adapter, spinner loadingDream6.
       if(BackgroundAssets.isGeometryDownloaded(getContext().getApplicationContext()))
        showSevenCategory();
      else if (!AppFlags.isNetworkAvailable(getContext().getApplicationContext()))
      {
      	if (getActivity() != null)
      	{
      	  try
      	  {
        	ToastUtils.makeText(getActivity(), R.string.no_network_tip, Toast.LENGTH_SHORT).show();
      	  }
      	  catch (Exception e)
      	  {
      	  }
      	}
      }
      else if (!loadingDream6.isLoading)
      {
        long progress[] = new long[2];
        FilterShop.download(getContext().getApplicationContext(), BackgroundAssets.downloadUrls[5],
          BackgroundAssets.getGeometryPath(getContext().getApplicationContext()), "geometry.zip", BackgroundAssets.targetNames[5],new GeometryListener(this, progress), this.getActivity());
      }
    }
    else if (v == morandiLayout)
    {
       // Morandi pack: index 6, eighth adapter, spinner loadingDream7.
       if(BackgroundAssets.isMorandiDownloaded(getContext().getApplicationContext()))
        showEightCategory();
      else if (!AppFlags.isNetworkAvailable(getContext().getApplicationContext()))
      {
      	if (getActivity() != null)
      	{
      	  try
      	  {
        	ToastUtils.makeText(getActivity(), R.string.no_network_tip, Toast.LENGTH_SHORT).show();
      	  }
      	  catch (Exception e)
      	  {
      	  }
      	}
      }
      else if (!loadingDream7.isLoading)
      {
        long progress[] = new long[2];
        FilterShop.download(getContext().getApplicationContext(), BackgroundAssets.downloadUrls[6],
          BackgroundAssets.getMorandiPath(getContext().getApplicationContext()), "morandi.zip", BackgroundAssets.targetNames[6],new MorandiListener(this, progress), this.getActivity());
      }
    }
    else if (v == ornamentationLayout)
    {
       // Ornamentation pack: index 7, ninth adapter, spinner loadingDream8.
       if(BackgroundAssets.isOrnamentationDownloaded(getContext().getApplicationContext()))
        showNineCategory();
      else if (!AppFlags.isNetworkAvailable(getContext().getApplicationContext()))
      {
      	if (getActivity() != null)
      	{
      	  try
      	  {
        	ToastUtils.makeText(getActivity(), R.string.no_network_tip, Toast.LENGTH_SHORT).show();
      	  }
      	  catch (Exception e)
      	  {
      	  }
      	}
      }
      else if (!loadingDream8.isLoading)
      {
        long progress[] = new long[2];
        FilterShop.download(getContext().getApplicationContext(), BackgroundAssets.downloadUrls[7],
          BackgroundAssets.getOrnamentationPath(getContext().getApplicationContext()), "ornamentation.zip", BackgroundAssets.targetNames[7],new OrnamentationListener(this, progress), this.getActivity());
      }
    }
  }

  /**
   * No setup here; views and listeners are bound in onActivityCreated.
   */
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    // The layout is inflated only while rootView is null, so a repeated call before onDestroyView
    // returns the same tree. With a null parent, the layout_* attributes on the layout's root are
    // not applied.
    if (rootView == null)
    {
      rootView = inflater.inflate(R.layout.fragment_edit_image_background, null);
    }

    return rootView;
  }

  /**
   * Drops every view reference after the view is destroyed; since rootView becomes null, the next
   * onCreateView inflates a fresh layout and onActivityCreated has to bind every field again.
   * Adapters, backgroundView, originalBitmap and decodeOptions are not touched here;
   * releaseAdapters and resetEditState deal with the first ones.
   */
  @Override
  public void onDestroyView()
  {
    super.onDestroyView();



    if (rootView != null)
    {
      rootView = null;
    }
    if (recyclerView != null)
    {
      recyclerView = null;
    }

    if (colorLayout != null)
    {
      colorLayout = null;
    }
    if (dreamLayout != null)
    {
      dreamLayout = null;
    }

    if (graphicLayout != null)
    {
      graphicLayout = null;
    }
    if (lightLayout != null)
    {
      lightLayout = null;
    }
    if (flowerLayout != null)
    {
      flowerLayout = null;
    }
    if (fruitLayout != null)
    {
      fruitLayout = null;
    }
    if (geometryLayout != null)
    {
      geometryLayout = null;
    }
    if (morandiLayout != null)
    {
      morandiLayout = null;
    }
    if (ornamentationLayout != null)
    {
      ornamentationLayout = null;
    }
    if (layoutManager != null)
    {
      layoutManager = null;
    }
    if (colorText != null)
    {
      colorText = null;
    }
    if (dreamText != null)
    {
      dreamText = null;
    }
    if (graphicText != null)
    {
      graphicText = null;
    }
    if (lightText != null)
    {
      lightText = null;
    }
    if (flowerText != null)
    {
      flowerText = null;
    }
    if (fruitText != null)
    {
      fruitText = null;
    }
    if (geometryText != null)
    {
      geometryText = null;
    }
    if (morandiText != null)
    {
      morandiText = null;
    }
    if (ornamentationText != null)
    {
      ornamentationText = null;
    }
    //resource indicator
    if (downloadDream != null)
    {
      downloadDream = null;
    }
    if (downloadGraphic != null)
    {
      downloadGraphic = null;
    }
    if (downloadLight != null)
    {
      downloadLight = null;
    }
    if (downloadFlower != null)
    {
      downloadFlower = null;
    }
    if (downloadFruit != null)
    {
      downloadFruit = null;
    }
    if (downloadGeometry != null)
    {
      downloadGeometry = null;
    }
    if (downloadMorandi != null)
    {
      downloadMorandi = null;
    }
    if (downloadOrnamentation != null)
    {
      downloadOrnamentation = null;
    }
    //loading
    if (loadingDream1 != null)
    {
      loadingDream1= null;
    }
    if (loadingDream2 != null)
    {
      loadingDream2 = null;
    }
    if (loadingDream3 != null)
    {
      loadingDream3 = null;
    }
    if (loadingDream4 != null)
    {
      loadingDream4= null;
    }
    if (loadingDream5 != null)
    {
      loadingDream5 = null;
    }
    if (loadingDream6 != null)
    {
      loadingDream6 = null;
    }
    if (loadingDream7 != null)
    {
      loadingDream7= null;
    }
    if (loadingDream8 != null)
    {
      loadingDream8= null;
    }
  }
}

/*
 * Robolectric tests cover the solid colour art screen. It lays a colour, gradient or light texture
 * over a photo, masks that layer by shape or brush, and saves the composite. A plain Activity acts
 * as the gallery: openImage starts the screen from it, and the test builds the activity from the
 * recorded intent. The layer is rendered off the main thread, so settle() waits for a display
 * bitmap and a hidden spinner before layer() and maskAlpha() sample the layer and mask at
 * fractional positions. Replacement photos, light photos and remembered save choices pass through
 * default SharedPreferences and are read on resume. Saves are checked through the shadow
 * ContentResolver's inserts.
 */
package com.bramerel.solidcolorart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;
import com.garbetix.singleselector.Cam12ImageProductionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cam12SolidColorArtActivityTest {
    /**
     * Colours of the test photos, compared with a tolerance of 4 per channel.
     */
    static final int BLUE = 0xFF2050C0;
    static final int RED = 0xFFD02020;
    Activity gallery;
    SharedPreferences prefs;
    String photoPath;
    ActivityController<Cam12SolidColorArtActivity> controller;
    Cam12SolidColorArtActivity art;

    @Before
    public void setUp() throws Exception {
        // The plain Activity gives a context whose started activities and broadcasts the shadows
        // record.
        gallery = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(gallery);
        // A 200x300 blue photo, whose 2:3 ratio the first test checks on workBitmap.
        photoPath = png("photo.png", BLUE, 200, 300);
    }

    String png(String name, int color, int w, int h) throws Exception {
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        String path = new File(gallery.getFilesDir(), name).getPath();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the photo's colour decodes back exactly.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return path;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like the clipboard poller, it allows 20 s, but it throws an AssertionError when time runs
     * out.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            SystemClock.sleep(10);
        }
    }

    /** Opens the screen as the gallery does and waits until the default colour lies over the photo. */
    Cam12SolidColorArtActivity open() {
        Cam12SolidColorArtActivity.openImage(gallery, photoPath);
        // getNextStartedActivity takes the intent openImage started, so the screen is built with
        // the same extras.
        controller = Robolectric.buildActivity(Cam12SolidColorArtActivity.class, shadowOf(gallery).getNextStartedActivity()).setup();
        art = controller.get();
        settle();
        return art;
    }

    /** Waits for the art layer's change to be shown. */
    void settle() {
        SystemClock.sleep(20);
        // Ready means the view has a display bitmap and the spinner is hidden.
        waitFor(() -> art.solidColorArtView.display != null && art.loadingView.getVisibility() == View.GONE);
        idle();
    }

    void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** Clicks item pos of a strip and waits for the layer. */
    void item(RecyclerView strip, int pos) {
        // getChildAt counts only laid-out children, so pos must be among the items currently
        // bound.
        click(strip.getChildAt(pos).findViewById(R.id.item));
        settle();
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        art.mainImage.dispatchTouchEvent(event);
        event.recycle();
    }

    int layer(float fx, float fy) {
        Bitmap layer = art.solidColorArtView.layer;
        // fx and fy from 0 to 1 map onto pixels 0..size-1; for example, 0.5 on a width of 200
        // gives x 99, and 1 gives the last pixel.
        return layer.getPixel((int) (fx * (layer.getWidth() - 1)), (int) (fy * (layer.getHeight() - 1)));
    }

    int maskAlpha(float fx, float fy) {
        Bitmap mask = art.solidColorArtView.mask;
        return Color.alpha(mask.getPixel((int) (fx * (mask.getWidth() - 1)), (int) (fy * (mask.getHeight() - 1))));
    }

    static void assertColor(int expected, int actual) {
        // Checks each of the four bytes (shifts 0, 8, 16 and 24) and allows a difference of at
        // most 4.
        for (int shift = 0; shift <= 24; shift += 8) {
            assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected),
                    Math.abs((expected >>> shift & 0xFF) - (actual >>> shift & 0xFF)) <= 4);
        }
    }

    @Test
    public void openedPhotoGetsTheDefaultColourOverIt() {
        open();
        Intent intent = art.getIntent();
        // The intent's action is the literal text "null".
        assertEquals("null", intent.getAction());
        assertEquals(photoPath, intent.getStringExtra("file_path"));
        // The 200x300 photo keeps its 2:3 ratio, so width × 3 equals height × 2.
        assertEquals(art.workBitmap.getWidth() * 3, art.workBitmap.getHeight() * 2);
        // The layer itself is opaque; the layer's opacity is held separately in transparency,
        // which starts at 178.
        assertColor(art.defaultColor | 0xFF000000, layer(0.5F, 0.5F));
        assertEquals(178, art.solidColorArtView.transparency);
        assertEquals(View.VISIBLE, art.transparencyLayout.getVisibility());
    }

    @Test
    public void paletteCustomPickerAndColourPickedFromThePhotoColourTheLayer() {
        open();
        // Palette position 5 corresponds to colorPalette[5].
        item(art.singleColorRecycler, 5);
        assertColor(art.colorPalette[5] | 0xFF000000, layer(0.2F, 0.8F));
        assertEquals(5, art.selectedColorIndex);

        item(art.singleColorRecycler, 0);
        // Position 0 opens the colour picker. Hue 120 with saturation and value at 100 gives pure
        // green.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.SeekBar) picker.findViewById(R.id.solid_picker_hue)).setProgress(120);
        ((android.widget.SeekBar) picker.findViewById(R.id.solid_picker_saturation)).setProgress(100);
        ((android.widget.SeekBar) picker.findViewById(R.id.solid_picker_value)).setProgress(100);
        click(picker.findViewById(R.id.solid_picker_ok));
        settle();
        assertColor(Color.GREEN, layer(0.5F, 0.5F));

        // Position 1 turns on picking, and touching the photo's centre samples its blue.
        item(art.singleColorRecycler, 1);
        assertEquals(View.VISIBLE, art.pickColorLayout.getVisibility());
        android.graphics.RectF rect = art.cropRect;
        touch(MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        assertColor(BLUE, art.pickColorView.getColor());
        click(art.pickColorCommit);
        settle();
        assertEquals(View.GONE, art.pickColorLayout.getVisibility());
        assertColor(BLUE, layer(0.5F, 0.5F));
    }

    @Test
    public void gradientPresetRandomStyleAndCustomTwoColours() {
        open();
        click(art.gradientButton);
        assertEquals(View.VISIBLE, art.gradientRecycler.getVisibility());
        assertEquals(View.GONE, art.singleColorRecycler.getVisibility());
        // Preset 3 runs from its first colour at the top to its second at the bottom.
        item(art.gradientRecycler, 3);
        assertColor(-1341828363 | 0xFF000000, layer(0.5F, 0));
        assertColor(-1325730226 | 0xFF000000, layer(0.5F, 1));

        // The random button switches to style 1, which lays the same two colours from left to
        // right.
        click(art.gradientRecycler.getChildAt(3).findViewById(R.id.gradient_random));
        settle();
        assertEquals(1, art.gradientStyle);
        assertColor(-1341828363 | 0xFF000000, layer(0, 0.5F));
        assertColor(-1325730226 | 0xFF000000, layer(1, 0.5F));

        item(art.gradientRecycler, 0);
        assertEquals(View.VISIBLE, art.customGradientLayout.getVisibility());
        click(art.customLeft);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.SeekBar) picker.findViewById(R.id.solid_picker_hue)).setProgress(60);
        click(picker.findViewById(R.id.solid_picker_ok));
        click(art.customCommit);
        settle();
        assertEquals(0, art.selectedGradientIndex);
        assertColor(Color.YELLOW, layer(0, 0.5F));
        // The right end keeps whatever colour the custom view holds.
        assertColor(art.customGradientView.rightColor, layer(1, 0.5F));
    }

    @Test
    public void lightTexturesAndShapes() {
        open();
        click(art.lightButton);
        item(art.lightRecycler, 1);
        int first = layer(0.3F, 0.3F);
        // Two different textures give a different pixel at the same spot.
        item(art.lightRecycler, 20);
        assertEquals(20, art.selectedLightIndex);
        assertNotEquals(first, layer(0.3F, 0.3F));
        assertEquals(21, art.shapeAdapter.getItemCount());

        click(art.shapeButton);
        // Shape 0 clears the mask in the centre and leaves it opaque near the corners; the anti
        // button inverts it.
        item(art.shapeRecycler, 0);
        assertEquals(View.VISIBLE, art.shapeView.getVisibility());
        assertEquals(0, maskAlpha(0.5F, 0.5F));
        assertEquals(255, maskAlpha(0.02F, 0.02F));
        click(art.antiButton);
        assertEquals(255, maskAlpha(0.5F, 0.5F));
        assertEquals(0, maskAlpha(0.02F, 0.02F));
    }

    @Test
    public void eraseAndRestoreBrushWorkAboveTheFingerWithTheChosenSize() {
        open();
        // Brush radius 20 and an offset of 50 put the brush 50 px above the finger.
        art.paintSizeSeekBar.setProgress(20);
        art.paintOffsetSeekBar.setProgress(50);
        click(art.eraseButton);
        android.graphics.RectF rect = art.cropRect;
        // The stroke is drawn 50 px below the centre, so with the offset it clears the middle row
        // and leaves higher rows intact.
        float y = rect.centerY() + 50;
        touch(MotionEvent.ACTION_DOWN, rect.left + 5, y);
        touch(MotionEvent.ACTION_MOVE, rect.right - 5, y);
        touch(MotionEvent.ACTION_UP, rect.right - 5, y);
        assertEquals(0, maskAlpha(0.5F, 0.5F));
        assertEquals(255, maskAlpha(0.5F, 0.2F));
        assertEquals(20, art.solidColorArtView.paintRadius, 0.01);

        // Restore refills the mask along the same line; a down and an up alone are enough.
        click(art.restoreButton);
        touch(MotionEvent.ACTION_DOWN, rect.left + 5, y);
        touch(MotionEvent.ACTION_UP, rect.right - 5, y);
        assertEquals(255, maskAlpha(0.5F, 0.5F));

        // The transparency bar writes straight through to the view.
        art.transparencySeekBar.setProgress(40);
        assertEquals(40, art.solidColorArtView.transparency);
    }

    @Test
    public void clickPositionPreAppliesItsPreset() {
        // Each pair gives a click_position and the preset index it should select; positions 1 and
        // 2 pick a light, 3 and 4 a gradient.
        int[][] expected = {{1, 5}, {2, 14}, {3, 3}, {4, 15}};
        for (int[] e : expected) {
            prefs.edit().putInt("click_position", e[0]).apply();
            open();
            SystemClock.sleep(20);
            // The preset is applied after opening, so the test waits for either index to reach the
            // expected value.
            waitFor(() -> art.selectedLightIndex == e[1] || art.selectedGradientIndex == e[1]);
            settle();
            RecyclerView strip = e[0] <= 2 ? art.lightRecycler : art.gradientRecycler;
            assertEquals(View.VISIBLE, strip.getVisibility());
        }
        // Checked only after the last pass, position 4, which selects gradient 15.
        assertColor(-1326437703 | 0xFF000000, layer(0.5F, 0));
    }

    @Test
    public void replaceAndLightPhotoAreAskedForAndReadBackOnResume() throws Exception {
        open();
        click(art.replaceButton);
        click(art.lightButton);
        item(art.lightRecycler, 0);
        // Replace sends its broadcast first and light item 0 second; the light broadcast is
        // limited to the app's package.
        assertEquals("solidcolorart_replace_photo", shadowOf(gallery.getApplication()).getBroadcastIntents().get(0).getAction());
        Intent light = shadowOf(gallery.getApplication()).getBroadcastIntents().get(1);
        assertEquals("solidcolorart_light_photo", light.getAction());
        assertEquals(art.getPackageName(), light.getPackage());

        prefs.edit().putString("solidcolorart_replace_photo_path", png("red.png", RED, 100, 100)).apply();
        // The stored path is read on resume and its key removed afterwards.
        controller.pause().resume();
        // Also requires the view to show the very same bitmap object as sourceBitmap.
        waitFor(() -> art.sourceBitmap.getPixel(0, 0) == RED && art.solidColorArtView.bitmap == art.sourceBitmap);
        settle();
        assertNull(prefs.getString("solidcolorart_replace_photo_path", null));

        prefs.edit().putString("solidcolorart_light_photo_path", png("green.png", Color.GREEN, 50, 50)).apply();
        controller.pause().resume();
        waitFor(() -> layer(0.5F, 0.5F) == Color.GREEN);
        assertNull(prefs.getString("solidcolorart_light_photo_path", null));
    }

    @Test
    public void aReplacedPhotoIsSavedAtItsOwnOriginalSize() throws Exception {
        open();
        // The replacement photo is 100x100.
        prefs.edit().putString("solidcolorart_replace_photo_path", png("red.png", RED, 100, 100)).apply();
        controller.pause().resume();
        waitFor(() -> art.sourceBitmap.getPixel(0, 0) == RED && art.solidColorArtView.bitmap == art.sourceBitmap);
        settle();
        click(art.saveButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.save_sizes)).getChildAt(0)).setChecked(true);
        click(dialog.findViewById(R.id.save_ok));
        // Done means one MediaStore insert and a hidden spinner.
        waitFor(() -> shadowOf(art.getContentResolver()).getInsertStatements().size() == 1 && art.loadingView.getVisibility() == View.GONE);
        assertEquals(100, art.editedBitmap.getWidth());
        assertEquals(100, art.editedBitmap.getHeight());
    }

    @Test
    public void saveDialogScalesTheCompositeAndWritesItToDcimThenRemembersTheChoice() {
        open();
        item(art.singleColorRecycler, 5);
        click(art.saveButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup sizes = dialog.findViewById(R.id.save_sizes);
        ((RadioButton) sizes.getChildAt(1)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.save_dont_ask)).setChecked(true);
        click(dialog.findViewById(R.id.save_ok));
        waitFor(() -> shadowOf(art.getContentResolver()).getInsertStatements().size() == 1 && art.loadingView.getVisibility() == View.GONE);
        ContentValues row = shadowOf(art.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The row goes to DCIM/Camera, named IMG_ followed by 8 digits, an underscore, 6 digits
        // and .png.
        assertEquals("DCIM/Camera", row.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        assertTrue(row.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("IMG_\\d{8}_\\d{6}\\.png"));
        // Option 1 keeps the working bitmap's size.
        assertEquals(art.workBitmap.getWidth(), art.editedBitmap.getWidth());
        assertEquals(art.workBitmap.getHeight(), art.editedBitmap.getHeight());
        int c = art.colorPalette[5];
        // The expected pixel blends the palette colour at a = 178/255 ≈ 0.698 over the blue photo
        // at 1 − a, channel by channel.
        float a = 178 / 255F;
        int expected = Color.rgb(Math.round(Color.red(c) * a + Color.red(BLUE) * (1 - a)),
                Math.round(Color.green(c) * a + Color.green(BLUE) * (1 - a)), Math.round(Color.blue(c) * a + Color.blue(BLUE) * (1 - a)));
        assertColor(expected, art.editedBitmap.getPixel(art.editedBitmap.getWidth() / 2, art.editedBitmap.getHeight() / 2));
        assertEquals(art.getString(R.string.solid_saved), ShadowToast.getTextOfLatestToast());
        // Ticking "don't ask" stores need_show false, quality "High" and format ".png".
        assertFalse(prefs.getBoolean("solidcolorart_save_dialog_need_show", true));
        assertEquals("High", prefs.getString("solidcolorart_save_quality_without_show_save_dialog", null));
        assertEquals(".png", prefs.getString("solidcolorart_save_format_without_show_save_dialog", null));
    }

    @Test
    public void rememberedChoiceSavesWithoutTheDialogAndBefore29ToTheSavePath() {
        // With remembered "Low" and ".jpg", a save skips the dialog, writes image/jpeg and uses a
        // quarter of the working width.
        prefs.edit().putBoolean("solidcolorart_save_dialog_need_show", false)
                .putString("solidcolorart_save_quality_without_show_save_dialog", "Low")
                .putString("solidcolorart_save_format_without_show_save_dialog", ".jpg").apply();
        open();
        // The last dialog is kept so that no new dialog can be checked by identity.
        Dialog before = ShadowDialog.getLatestDialog();
        click(art.saveButton);
        waitFor(() -> shadowOf(art.getContentResolver()).getInsertStatements().size() == 1 && art.loadingView.getVisibility() == View.GONE);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals("image/jpeg", shadowOf(art.getContentResolver()).getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(art.workBitmap.getWidth() / 4, art.editedBitmap.getWidth());

        int sdk = android.os.Build.VERSION.SDK_INT;
        // SDK_INT is forced to 28 to reach the pre-29 file path, and restored in finally so later
        // tests see the real value.
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 28);
        try {
            // Cleared so the wait can tell when the second save has produced a bitmap.
            art.editedBitmap = null;
            click(art.saveButton);
            waitFor(() -> art.editedBitmap != null && art.loadingView.getVisibility() == View.GONE);
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(art.savePath, art.savePath.endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(art.savePath);
        assertEquals(art.workBitmap.getWidth() / 4, saved.getWidth());
    }

    @Test
    public void backAsksBeforeLeavingAndReceiverFinishCloses() {
        open();
        // The back key shows the exit_or_save dialog; cancel keeps the screen open.
        assertTrue(art.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(art.getString(R.string.exit_or_save), ((TextView) dialog.findViewById(R.id.exit_msg)).getText().toString());
        click(dialog.findViewById(R.id.cancel));
        assertFalse(art.isFinishing());
        click(art.backButton);
        // Exit closes the screen and sets from_homepage_solidcolorart.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.exit));
        assertTrue(art.isFinishing());
        assertTrue(prefs.getBoolean("from_homepage_solidcolorart", false));

        open();
        // A package-scoped receiver_finish broadcast also closes an open screen.
        gallery.sendBroadcast(new Intent("receiver_finish").setPackage(gallery.getPackageName()));
        idle();
        assertTrue(art.isFinishing());
    }

    @Test
    public void galleryTileOpensTheScreenAndAnEmptyPathOnlyToasts() {
        prefs.edit().putBoolean("from_homepage_solidcolorart", true).apply();
        Cam12ImageProductionActivity picker = Robolectric.buildActivity(Cam12ImageProductionActivity.class).setup().get();
        // With from_homepage_solidcolorart set, openPicked starts the art screen with the path and
        // finishes the picker.
        picker.openPicked(photoPath);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(Cam12SolidColorArtActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photoPath, next.getStringExtra("file_path"));
        assertTrue(picker.isFinishing());

        // An empty path starts nothing and shows the no_choose toast.
        Cam12SolidColorArtActivity.openImage(gallery, "");
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals(gallery.getString(R.string.no_choose), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadablePhotoShowsTheErrorToast() {
        // Points at a file that was never written.
        photoPath = new File(gallery.getFilesDir(), "missing.png").getPath();
        Cam12SolidColorArtActivity.openImage(gallery, photoPath);
        art = Robolectric.buildActivity(Cam12SolidColorArtActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(art.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        // Decoding fails, so sourceBitmap stays null.
        assertNull(art.sourceBitmap);
    }
}

/*
 * Robolectric tests for FontTextStickerEditLayout, the text panel bound to a FontTextSticker,
 * mostly inside a plain host activity and once inside Cam12EditImageActivity. open() wires them as
 * the editor does: both views share one FrameLayout, a listener copies edited text back to the
 * sticker, and showEditor opens the panel. Tabs, style items, colour lists and sliders are driven
 * with clicks and real touch events. Results are read from the sticker's paints, text layout and
 * rendered bitmap. The font tests start a loopback HttpServer and set "okgo.base" to its address,
 * and tearDown undoes both.
 */
package com.example.fontlibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.brinelin.imageeditlibrary.editimage.Cam12EditImageActivity;
import com.camera12.iphone12.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import lib.poster.config.AppFlavorUtil;
import lib.poster.font.FontJsonParser;
import lib.ui.kit.display.DensityUtil;
import lib.ui.kit.utils.EditPanelState;

/** The text panel as the image editor uses it: a view of a host activity with a sticker bound. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FontTextStickerEditLayoutTest {
    /**
     * Three fonts: "system" with an empty urlPath, Medium, whose file the test server returns, and
     * Gone, whose file the server answers with 404.
     */
    private static final String CONFIG = "[{\"urlPath\":\"\",\"name\":\"system\",\"remark\":\"Default\"},"
            + "{\"urlPath\":\"https://cdn.example/posterMake/new_fonts/Medium.ttf\",\"name\":\"Medium.ttf\",\"remark\":\"Medium\"},"
            + "{\"urlPath\":\"https://cdn.example/posterMake/new_fonts/Gone.ttf\",\"name\":\"Gone.ttf\",\"remark\":\"Gone\"}]";
    private HttpServer server;
    /**
     * Counts config fetches so the caching check can show that a second panel makes none.
     */
    private final AtomicInteger configRequests = new AtomicInteger();
    private Activity activity;
    private FontTextSticker sticker;
    private FontTextStickerEditLayout panel;

    @Before
    public void setUp() throws Exception {
        // The keyboard flag is static and would otherwise carry over from the previous test.
        EditPanelState.keyboardShown = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("okgo.base");
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Port 0 lets the system choose a free port on the loopback address. The handler answers by
     * the end of the path: fonts_cfg.txt gets CONFIG and is counted, Medium.ttf gets the bytes of
     * the bundled Roboto-Medium, and anything else gets a 404.
     */
    private void serve() throws Exception {
        byte[] font = Files.readAllBytes(new File("src/main/assets/fonts/Roboto-Medium.ttf").toPath());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.endsWith("fonts_cfg.txt") ? CONFIG.getBytes(StandardCharsets.UTF_8) : path.endsWith("Medium.ttf") ? font : null;
            if (path.endsWith("fonts_cfg.txt")) {
                configRequests.incrementAndGet();
            }
            // A length of -1 sends a response with no body, as used for the 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            // Each exchange is closed so the client sees the response end.
            exchange.close();
        });
        server.start();
        // The base URL can only be set after the server starts, because the port is known only
        // then.
        System.setProperty("okgo.base", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** The editor's way: sticker and panel in its layout, text sent back to the sticker, panel opened. */
    private void open() {
        FrameLayout root = new FrameLayout(activity);
        sticker = new FontTextSticker(activity, "Hello", 300, 300);
        panel = new FontTextStickerEditLayout(activity, Robolectric.buildAttributeSet().build());
        root.addView(sticker);
        root.addView(panel);
        activity.setContentView(root);
        panel.setActivity(activity);
        panel.setOnTextSendListener(text -> sticker.setText(text));
        panel.showEditor(sticker.getText(), sticker);
        // Gives the panel 200 ms of fake time to finish showing before the test reads its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Up to 2000 rounds of a 10 ms real sleep, about 20 seconds, each followed by running the main
     * looper so that download and parse results posted to it take effect. The final assert fails
     * the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A finger put down and lifted at the slider's place for progress (moved over until it lands there). */
    private static void drag(SeekBar bar, int progress) {
        // Runs pending layout first so the bar has a width to measure.
        shadowOf(Looper.getMainLooper()).idle();
        float step = (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / (float) bar.getMax();
        float x = bar.getPaddingLeft() + step * progress;
        for (int i = 0; i < 5 && (i == 0 || bar.getProgress() != progress); i++) {
            x += step * (progress - (i == 0 ? progress : bar.getProgress()));
            long now = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        }
        assertEquals(progress, bar.getProgress());
    }

    @Test
    public void typingEditsTheStickerAndConfirmHidesKeyboardAndPanel() {
        open();
        // The panel opens on the colour functions. The keyboard tab hides them and marks the
        // keyboard as shown.
        assertEquals(View.VISIBLE, panel.rootView.getVisibility());
        assertEquals(View.VISIBLE, panel.colorFunctionLayout.getVisibility());
        panel.keyboardTab.performClick();
        assertTrue(EditPanelState.isKeyboardShown(activity));
        assertEquals(View.GONE, panel.colorFunctionLayout.getVisibility());
        int width = sticker.bitmap.getWidth();

        // Setting the text goes through the send listener to the sticker, and the longer text
        // widens the sticker's bitmap.
        panel.contentEditText.setText("Hello there, world");
        assertEquals("Hello there, world", sticker.getText());
        assertTrue(sticker.bitmap.getWidth() > width);

        // Confirm hides the keyboard at once, but the panel hides only after a delay. It also
        // sends close_edit_text_view as the first broadcast of the test.
        panel.confirmImage.performClick();
        assertFalse(EditPanelState.isKeyboardShown(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, panel.rootView.getVisibility());
        Intent sent = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("close_edit_text_view", sent.getAction());
    }

    @Test
    public void hidingWithoutKeyboardIsAtOnceAndSendsNothing() {
        open();
        // With no keyboard up, hiding takes effect on the next looper run and sends no broadcast.
        assertFalse(EditPanelState.isKeyboardShown(activity));
        panel.hideEditPanel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.rootView.getVisibility());
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void styleItemsToggleBoldItalicUnderlineStrikeAndAlign() {
        open();
        // The bold, italic, underline, strike and align items are on the text-size tab.
        panel.textSizeTab.performClick();
        assertEquals(View.VISIBLE, panel.textSizeLayout.getVisibility());

        panel.boldItem.performClick();
        panel.italicItem.performClick();
        panel.underlineItem.performClick();
        panel.strikethruItem.performClick();
        panel.alignRightImage.performClick();
        // Italic is a skew of -0.25, strike-through is set on the stroke paint, and right
        // alignment maps to ALIGN_OPPOSITE.
        assertTrue(sticker.bold && sticker.fillPaint.isFakeBoldText());
        assertEquals(-0.25f, sticker.fillPaint.getTextSkewX(), 0f);
        assertTrue(sticker.underLine && sticker.fillPaint.isUnderlineText());
        assertTrue(sticker.strikeThru && sticker.strokePaint.isStrikeThruText());
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, sticker.textLayout.getAlignment());

        // A second click on bold and italic turns each one off.
        panel.boldItem.performClick();
        panel.italicItem.performClick();
        assertFalse(sticker.fillPaint.isFakeBoldText());
        assertEquals(0f, sticker.getSkewX(), 0f);
    }

    @Test
    public void slidersSetSizeLineAndLetterSpacing() {
        open();
        panel.textSizeTab.performClick();
        int width = sticker.bitmap.getWidth();
        // Progress 5 gives a letter spacing of 0.5, a tenth per step, and the wider spacing widens
        // the bitmap.
        drag(panel.charSpacingSeekBar, 5);
        assertEquals(0.5f, sticker.fillPaint.getLetterSpacing(), 0f);
        assertTrue(sticker.bitmap.getWidth() > width);

        // Progress 10 gives a size of 11, one more than the progress; the paint gets it converted
        // from dp.
        drag(panel.textSizeSeekBar, 10);
        assertEquals(11, sticker.textSize);
        assertEquals(DensityUtil.dpToPx(11), sticker.fillPaint.getTextSize(), 0f);
        assertEquals("25%", panel.colorFunctionLayout.textSizePercentView.getText().toString());

        // Progress 20 gives a spacing multiplier of 2.0, a tenth per step, while 0 gives 0.1, so
        // the multiplier is not zero at the bottom of the slider.
        drag(panel.lineSpacingSeekBar, 20);
        assertEquals(2.0f, sticker.textLayout.getSpacingMultiplier(), 0f);
        drag(panel.lineSpacingSeekBar, 0);
        assertEquals(0.1f, sticker.lineSpacing, 0f);
    }

    @Test
    public void fontsComeFromTheRemoteConfigAndAreDownloadedThenApplied() throws Exception {
        serve();
        open();
        // The list fills from the server and the config is cached word for word in
        // newfontJson.json.
        await(() -> panel.fontListAdapter.getItemCount() == 3);
        File cache = new File(AppFlavorUtil.getFontConfigDir(activity), "newfontJson.json");
        assertEquals(CONFIG, new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
        panel.fontTab.performClick();
        assertEquals(View.VISIBLE, panel.fontListLayout.getVisibility());

        // Tapping Medium downloads it into the font dir, then applies it: the sticker's path
        // becomes that file, the file's size matches the bundled font, the typeface reaches the
        // paint and the download dialog closes.
        panel.fontList.getChildAt(1).performClick();
        File font = new File(AppFlavorUtil.getFontDir(activity), "Medium.ttf");
        await(() -> sticker.getFontPath().equals(font.getPath()));
        assertEquals(new File("src/main/assets/fonts/Roboto-Medium.ttf").length(), font.length());
        assertEquals(sticker.typeface, sticker.fillPaint.getTypeface());
        assertFalse(panel.fontListAdapter.downloadDialog.isShowing());

        // The 404 for Gone closes the dialog, leaves no file behind and keeps Medium on the
        // sticker.
        panel.fontList.getChildAt(2).performClick();
        await(() -> !panel.fontListAdapter.downloadDialog.isShowing());
        assertEquals(font.getPath(), sticker.getFontPath());
        assertFalse(new File(AppFlavorUtil.getFontDir(activity), "Gone.ttf").exists());

        // The "system" entry applies at once from the bundled asset path, with no wait.
        panel.fontList.getChildAt(0).performClick();
        assertEquals("fonts/Roboto-Regular.ttf", sticker.getFontPath());
        assertEquals(sticker.typeface, sticker.fillPaint.getTypeface());

        // a second panel reads the cached config and asks for nothing
        FontTextStickerEditLayout second = new FontTextStickerEditLayout(activity, Robolectric.buildAttributeSet().build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, second.fontListAdapter.getItemCount());
        assertEquals(1, configRequests.get());
        assertEquals(1, second.fontListAdapter.indexOfFont(font.getPath()));
    }

    @Test
    public void fontConfigThatIsNoListGivesNoFonts() {
        // Text that is not a JSON array parses to null, while an entry with only a name still
        // counts as a font.
        assertNull(FontJsonParser.parse("<html>busy</html>"));
        List<?> one = FontJsonParser.parse("[{\"name\":\"system\"}]");
        assertEquals(1, one.size());
    }

    @Test
    public void bubblesPutTheTextInsideTheirBounds() {
        open();
        panel.bubbleTab.performClick();
        // Bubble 4 sets a background bitmap, a 240×150 bitmap size, its arc height taken from
        // BUBBLE_TEXT_BOUNDS[15], and a text size of 15. Bubble 0 removes the background again.
        panel.bubbleList.getChildAt(4).performClick();
        assertEquals(4, sticker.bubbleIndex);
        assertNotNull(sticker.backgroundBitmap);
        assertEquals(240, sticker.bitmapWidth);
        assertEquals(150, sticker.bitmapHeight);
        assertEquals(FontTextBubbleItemAdapter.BUBBLE_TEXT_BOUNDS[15], sticker.arcHeight);
        assertEquals(15, sticker.textSize);

        panel.bubbleList.getChildAt(0).performClick();
        assertEquals(0, sticker.bubbleIndex);
        assertNull(sticker.backgroundBitmap);
    }

    @Test
    public void colourPanelSetsTextAlphaAndLabel() {
        open();
        FontTextColorFunctionLayout colors = panel.colorFunctionLayout;
        assertEquals(View.VISIBLE, colors.getVisibility());
        // Alpha progress 50 gives 127: 50 × 255 / 100 = 127.5, cut to an int.
        drag(colors.alphaSeekBar, 50);
        assertEquals(127, sticker.getTextAlpha());
        assertEquals(127, sticker.fillPaint.getAlpha());

        colors.tabLabel.performClick();
        assertEquals(View.VISIBLE, colors.labelFunctionLayout.getVisibility());
        // The label colour fills the background behind the text. Full background alpha gives 255,
        // and corner progress 50 gives half of 10 dp. The pixel 3 dp below the top in the middle
        // of the bitmap must then be exactly that red.
        colors.labelColorRecyclerView.getChildAt(4).performClick();
        int red = Color.parseColor("#" + colors.backgroundColorAdapter.colors[4]);
        assertEquals(red, sticker.getBackgroundColor());
        drag(colors.backgroundAlphaSeekBar, 100);
        drag(colors.backgroundCornerSeekBar, 50);
        assertEquals(255, sticker.getBackgroundAlpha());
        assertEquals(DensityUtil.dpToPx(10) / 2, sticker.getBgCornerRadius());
        assertEquals(red, sticker.bitmap.getPixel(sticker.bitmap.getWidth() / 2, DensityUtil.dpToPx(3)));
    }

    @Test
    public void colourPanelTextColourAndStylePresetColourTheText() {
        open();
        FontTextColorFunctionLayout colors = panel.colorFunctionLayout;
        // A text colour sets both the sticker's colour and the fill paint. Style preset 4 then
        // turns the fill white.
        colors.textColorRecyclerView.getChildAt(3).performClick();
        int red = Color.parseColor("#" + colors.stickerColorAdapter.colors[3]);
        assertEquals(red, sticker.getTextColor());
        assertEquals(red, sticker.fillPaint.getColor());

        colors.styleRecyclerView.getChildAt(4).performClick();
        assertEquals(4, sticker.colorPreset);
        assertEquals(Color.WHITE, sticker.fillPaint.getColor());
    }

    @Test
    public void colourPanelSetsStrokeShadowAndBending() {
        open();
        FontTextColorFunctionLayout colors = panel.colorFunctionLayout;
        // Choosing a stroke colour gives a width of 12.5. Progress 40 gives 20, half the progress.
        // Item 0 of the colour list clears the stroke size.
        colors.tabStroke.performClick();
        colors.strokeColorRecyclerView.getChildAt(4).performClick();
        int red = Color.parseColor("#" + colors.strokeColorAdapter.colors[4]);
        assertEquals(red, sticker.strokePaint.getColor());
        assertEquals(12.5f, sticker.strokePaint.getStrokeWidth(), 0f);
        drag(colors.strokeSeekBar, 40);
        assertEquals(20f, sticker.strokePaint.getStrokeWidth(), 0f);
        colors.strokeColorRecyclerView.getChildAt(0).performClick();
        assertEquals(0f, sticker.strokeSize, 0f);

        colors.tabShadow.performClick();
        // Choosing a shadow colour gives a radius of 5. Dx 150 gives 5 and Dy 70 gives -3, both
        // matching (progress - 100) / 10, and radius 20 gives 2.
        colors.shadowColorRecyclerView.getChildAt(2).performClick();
        assertEquals(5f, sticker.fillPaint.getShadowLayerRadius(), 0f);
        drag(colors.shadowXSeekBar, 150);
        drag(colors.shadowYSeekBar, 70);
        drag(colors.shadowRadiusSeekBar, 20);
        assertEquals(5f, sticker.fillPaint.getShadowLayerDx(), 0f);
        assertEquals(-3f, sticker.fillPaint.getShadowLayerDy(), 0f);
        assertEquals(2f, sticker.fillPaint.getShadowLayerRadius(), 0f);
        assertEquals(Color.parseColor("#" + colors.shadowColorAdapter.colors[2]), sticker.fillPaint.getShadowLayerColor());

        colors.tabBending.performClick();
        // Bending progress 150 gives a value of 100 and a non-zero arc width. The none view sets
        // the value to 0 and moves the slider back to 100.
        drag(colors.bendingSeekBar, 150);
        drag(colors.bendingOffsetYSeekBar, 30);
        assertEquals(100, sticker.bendingValue);
        assertEquals(30, sticker.bendingOffsetY);
        assertTrue(sticker.bendingArcWidth > 0);
        colors.bendingNoneView.performClick();
        assertEquals(0, sticker.bendingValue);
        assertEquals(100, colors.bendingSeekBar.getProgress());
    }

    /** A finger tap on the screen where the view is, through the window as a user's tap goes. */
    private static void tap(Activity host, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        host.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        host.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void inTheEditorThePanelOpensAtTheBottomAndLeavesTheScreenToTapWhenClosed() throws Exception {
        // The editor is started with a 200×100 red PNG and built from the intent that
        // startEditImage launched.
        File photo = new File(activity.getFilesDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Cam12EditImageActivity.startEditImage(activity, photo.getAbsolutePath(), "", 2, "single_image_to_edit");
        Cam12EditImageActivity editor = Robolectric.buildActivity(Cam12EditImageActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // previewState is set once the editor has loaded the picture.
        await(() -> editor.previewState != null);
        View textMenu = editor.findViewById(R.id.editor_menu_text);
        // Each tap on the text menu adds one sticker.
        tap(editor, textMenu);
        assertEquals(1, editor.fontTextStickers.size());
        FontTextStickerEditLayout editPanel = editor.fontTextEditLayout;
        int[] at = new int[2];
        editPanel.rootView.getLocationInWindow(at);
        // The panel's bottom edge sits at the bottom of the window.
        assertEquals(editor.getWindow().getDecorView().getHeight(), at[1] + editPanel.rootView.getHeight());
        tap(editor, editPanel.bubbleTab);
        assertEquals(View.VISIBLE, editPanel.bubbleListLayout.getVisibility());

        // After confirm, the hidden panel no longer takes touches, so a second tap reaches the
        // text menu and adds a second sticker.
        tap(editor, editPanel.confirmImage);
        assertEquals(View.GONE, editPanel.rootView.getVisibility());
        tap(editor, textMenu);
        assertEquals(2, editor.fontTextStickers.size());
    }
}

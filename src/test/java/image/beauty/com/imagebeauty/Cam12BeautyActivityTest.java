/*
 * Robolectric tests that drive Cam12BeautyActivity end to end. setUp writes a 200×300 PNG whose
 * top half is SKIN and bottom half BLUE, and open() launches the screen through its static start()
 * from a bare host Activity, then waits for the picture to load. Each test opens a tool with
 * tool(), feeds it synthetic touches with touch(), presses commit, exit, undo or back with
 * click(), and compares previewState pixels with originalBitmap or with earlier snapshots from
 * pixels(). Results are read back from the files dir, default SharedPreferences, recorded
 * broadcasts, the activity result and MediaStore insert statements.
 */
package image.beauty.com.imagebeauty;

import static com.bramerel.clipboard.Cam12ClipboardScaleActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.camera12.iphone12.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import lib.app.core.config.AppConfigUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Cam12BeautyActivityTest {
    /**
     * Colour of the top 150 rows of the test photo, so a pixel near the top such as (10, 10) or
     * (5, 5) samples this colour.
     */
    static final int SKIN = 0xFFE0AC8A;
    /**
     * Colour of the bottom half; a pixel ten rows above the bottom stays well inside it.
     */
    static final int BLUE = 0xFF2050C0;
    /**
     * Plain host Activity that plays the gallery: start() is called on it, its shadow records the
     * started intent, and its context registers receivers and sends broadcasts.
     */
    Activity gallery;
    SharedPreferences prefs;
    String photoPath;
    /**
     * Kept from the last open() so a test can drive the lifecycle later, as the body-shape test
     * does with pause().resume().
     */
    ActivityController<Cam12BeautyActivity> controller;
    /**
     * Reassigned by every open(), so after a second open() the helpers act on the newest screen.
     */
    Cam12BeautyActivity beauty;

    @Before
    public void setUp() throws Exception {
        // setup() moves the host through create, start and resume, so it can start activities and
        // give out its files dir.
        gallery = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(gallery);
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BLUE);
        // Overwrites rows 0 to 149, putting the skin/blue edge exactly at row 150, the middle of
        // the 300-row picture.
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 200; x++) {
                photo.setPixel(x, y, SKIN);
            }
        }
        photoPath = new File(gallery.getFilesDir(), "photo.png").getPath();
        try (FileOutputStream out = new FileOutputStream(photoPath)) {
            // PNG is lossless, so the quality argument has no effect and every pixel is read back
            // exactly.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @After
    public void tearDown() {
        // flavor is static and two tests change it, so it is reset after every test to keep it
        // from leaking into later ones.
        AppConfigUtils.flavor = "";
    }


    /** Opens the screen the way the gallery does, and waits for the picture. */
    Cam12BeautyActivity open(String fromWhere) {
        // start() is expected to start the screen with an intent rather than launch it directly;
        // the next line takes that intent from the host's shadow so the built activity gets the
        // same extras.
        Cam12BeautyActivity.start(gallery, photoPath, "/unused/out.jpg", 7, fromWhere);
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        controller = Robolectric.buildActivity(Cam12BeautyActivity.class, intent).setup();
        beauty = controller.get();
        // originalBitmap is still null when setup() returns, so this polls until the load sets it,
        // then idles the main looper to run whatever the load posted.
        waitFor(() -> beauty.originalBitmap != null);
        shadowOf(Looper.getMainLooper()).idle();
        return beauty;
    }

    void click(int id) {
        // performClick() returns true only when a click listener ran, so this also proves the
        // button is wired.
        assertTrue(beauty.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    void tool(int id) {
        // The tool buttons live in mainFragment's view, not the activity layout; unlike click()
        // this does not assert that a listener ran.
        beauty.mainFragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same moment, which is enough for single-step gestures.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // dispatchTouchEvent routes through any touch listener and then onTouchEvent, as a real
        // touch would.
        view.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once dispatch is done with it.
        event.recycle();
    }

    @Test
    public void hairBrushPaintsUndoesRedoesAndCommitBakesIntoBeautyJpg() {
        open("single_image_to_beauty");
        tool(R.id.tool_hair);
        // The test expects repairText to hold 1 while the hair tool is open and 0 once it is
        // committed.
        assertEquals(1, beauty.repairText);
        View brush = beauty.hairAndLipView;
        assertEquals(View.VISIBLE, brush.getVisibility());
        // A quarter of the view's height lands in the skin half for a picture centred in the view.
        float y = brush.getHeight() / 4F;
        touch(brush, MotionEvent.ACTION_DOWN, 20, y);
        touch(brush, MotionEvent.ACTION_MOVE, brush.getWidth() - 20, y);
        touch(brush, MotionEvent.ACTION_UP, brush.getWidth() - 20, y);
        // One down/move/up sequence is expected to record exactly one path.
        assertEquals(1, beauty.hairAndLipView.paths.size());
        assertTrue(beauty.zoomText.isEnabled());
        click(R.id.undo);
        assertEquals(0, beauty.hairAndLipView.paths.size());
        assertTrue(beauty.autoExcludeLayout.isEnabled());
        click(R.id.redo);
        assertEquals(1, beauty.hairAndLipView.paths.size());
        click(R.id.btn_commit);
        assertEquals(0, beauty.repairText);
        File result = new File(beauty.getFilesDir(), "beauty.jpg");
        assertEquals(result.getPath(), prefs.getString("beauty_result_file_path", null));
        Bitmap saved = BitmapFactory.decodeFile(result.getPath());
        assertEquals(beauty.previewState.getWidth(), saved.getWidth());
        // Maps the stroke's view y back to a bitmap row, assuming a fit-centre layout. For
        // example, a 400×900 view showing a 200×300 bitmap gives scale min(2, 3) = 2, vertical
        // margin (900 − 600) / 2 = 150, and y = 225 maps to row round((225 − 150) / 2) = 38.
        float scale = Math.min((float) brush.getWidth() / saved.getWidth(), (float) brush.getHeight() / saved.getHeight());
        int cx = saved.getWidth() / 2;
        int cy = Math.round((y - (brush.getHeight() - saved.getHeight() * scale) / 2) / scale);
        assertNotEquals("the stroke is baked in", beauty.originalBitmap.getPixel(cx, cy), beauty.previewState.getPixel(cx, cy));
        // Five rows above the bottom lies in the blue half, far below a stroke drawn a quarter of
        // the way down.
        assertEquals("away from the stroke nothing changed", beauty.originalBitmap.getPixel(cx, saved.getHeight() - 5),
                beauty.previewState.getPixel(cx, saved.getHeight() - 5));
    }

    int countBroadcasts(String action) {
        // Counts every broadcast the application has sent with this action so far; the shadow
        // keeps them across the whole test.
        return (int) shadowOf(gallery.getApplication()).getBroadcastIntents().stream()
                .filter(i -> action.equals(i.getAction())).count();
    }

    @Test
    public void lipstickPastTheThirdColourAsksFreeUsersForPrime() {
        AppConfigUtils.flavor = "premium";
        open(null);
        tool(R.id.tool_lip);
        // Index 3 is the fourth colour in the adapter, the first one past three.
        beauty.lipFragment.colorAdapter.select(3);
        click(R.id.btn_commit);
        // A non-prime user gets one show_prime_view broadcast and the commit is refused.
        assertEquals(1, countBroadcasts("show_prime_view"));
        assertEquals("the lipstick tool stays open", 2, beauty.repairText);
        prefs.edit().putBoolean("is_prime_month", true).apply();
        click(R.id.btn_commit);
        // With is_prime_month set, a second commit adds no broadcast, so the count stays at 1, and
        // the tool closes.
        assertEquals(1, countBroadcasts("show_prime_view"));
        assertEquals(0, beauty.repairText);
    }

    @Test
    public void skinToolsBakeOnCommitAndExitDiscards() {
        open(null);
        Bitmap before = beauty.previewState;
        int skinBefore = before.getPixel(10, 10);
        int blueBefore = before.getPixel(10, before.getHeight() - 10);
        tool(R.id.tool_skin_color);
        assertNotNull(beauty.skinColorFragment.resultBitmap);
        // Exit leaves the skin-colour result out of previewState and writes no beauty.jpg.
        click(R.id.btn_exit);
        assertEquals(0, beauty.repairText);
        assertEquals(skinBefore, beauty.previewState.getPixel(10, 10));
        assertFalse(new File(beauty.getFilesDir(), "beauty.jpg").exists());

        tool(R.id.tool_bright_skin);
        click(R.id.btn_commit);
        int skinAfter = beauty.previewState.getPixel(10, 10);
        // Compares red plus blue before and after, so a lighter skin pixel must raise the sum.
        assertTrue("skin is lighter", android.graphics.Color.red(skinAfter) + android.graphics.Color.blue(skinAfter)
                > android.graphics.Color.red(skinBefore) + android.graphics.Color.blue(skinBefore));
        assertEquals("what isn't skin stays", blueBefore, beauty.previewState.getPixel(10, before.getHeight() - 10));

        tool(R.id.tool_smoother);
        beauty.smootherFragment.seekBar.setProgress(80);
        // Changing the progress starts a task; the test waits until it clears itself to null
        // before checking the buttons.
        waitFor(() -> beauty.smootherFragment.task == null);
        assertEquals(View.VISIBLE, beauty.undoBtn.getVisibility());
        click(R.id.btn_commit);
        assertEquals(0, beauty.repairText);
        assertEquals("the value text goes with the tool", View.GONE, beauty.undoBtn.getVisibility());
        assertEquals(View.GONE, beauty.redoBtn.getVisibility());
        assertTrue(new File(beauty.getFilesDir(), "beauty.jpg").exists());
    }

    @Test
    public void eyeAndFaceToolsWarpUndoAndLeave() {
        open(null);
        int[] original = pixels(beauty.previewState);
        tool(R.id.tool_big_eyes);
        View eyes = beauty.bigEyesView;
        // Down at a quarter height and up at half height makes one enlargement step in the
        // history.
        touch(eyes, MotionEvent.ACTION_DOWN, eyes.getWidth() / 2F, eyes.getHeight() / 4F);
        touch(eyes, MotionEvent.ACTION_UP, eyes.getWidth() / 2F, eyes.getHeight() / 2F);
        assertEquals(1, beauty.bigEyesView.history.size());
        click(R.id.undo);
        assertEquals(0, beauty.bigEyesView.history.size());
        // Undoing the only step leaves zoomText disabled.
        assertFalse(beauty.zoomText.isEnabled());
        // A tap five pixels above the centre sits just inside the skin half, so the warp moves the
        // skin/blue edge.
        touch(eyes, MotionEvent.ACTION_DOWN, eyes.getWidth() / 2F, eyes.getHeight() / 2F - 5);
        touch(eyes, MotionEvent.ACTION_UP, eyes.getWidth() / 2F, eyes.getHeight() / 2F - 5);
        beauty.bigEyesFragment.seekBar.setProgress(60);
        click(R.id.btn_commit);
        // LoadImageTask is expected to be hidden once the commit finishes.
        assertEquals(View.GONE, beauty.LoadImageTask.getVisibility());
        int[] enlarged = pixels(beauty.previewState);
        assertFalse("the skin edge moved", java.util.Arrays.equals(original, enlarged));

        tool(R.id.tool_bright_eyes);
        View bright = beauty.brightEyesView;
        touch(bright, MotionEvent.ACTION_DOWN, bright.getWidth() / 2F, bright.getHeight() / 2F);
        touch(bright, MotionEvent.ACTION_UP, bright.getWidth() / 2F, bright.getHeight() / 2F);
        // Back closes the bright-eyes tool without baking it, so previewState keeps the enlarged
        // pixels.
        beauty.onBackPressed();
        assertEquals("back leaves bright eyes", 0, beauty.repairText);
        assertEquals(View.GONE, bright.getVisibility());
        assertTrue(java.util.Arrays.equals(enlarged, pixels(beauty.previewState)));

        tool(R.id.tool_slim_face);
        View slim = beauty.slimFaceView;
        // The drag runs from 8 pixels above to 8 below the centre, across the skin/blue edge, so
        // the slimming warp changes visible pixels.
        touch(slim, MotionEvent.ACTION_DOWN, slim.getWidth() / 2F, slim.getHeight() / 2F - 8);
        touch(slim, MotionEvent.ACTION_MOVE, slim.getWidth() / 2F, slim.getHeight() / 2F);
        touch(slim, MotionEvent.ACTION_UP, slim.getWidth() / 2F, slim.getHeight() / 2F + 8);
        // Runs any work the gesture posted before the seek bar change and the commit.
        shadowOf(Looper.getMainLooper()).idle();
        beauty.slimFaceFragment.seekBar.setProgress(10);
        click(R.id.btn_commit);
        assertFalse(java.util.Arrays.equals(enlarged, pixels(beauty.previewState)));
        assertEquals(View.GONE, beauty.flashManager.getVisibility());
    }

    static int[] pixels(Bitmap bitmap) {
        // Copies pixels row-major with stride equal to the width, so two arrays are equal only
        // when the sizes and every pixel match.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void decorAsksTheHomePageForFacePointsAndPlacesBlushOnTheFace() {
        open(null);
        final float[] asked = new float[4];
        // Plays the home page: answers the screen's face-detect broadcast by storing two face
        // points through setFacePoints.
        gallery.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                // Records the width the screen sent; the test later checks that it equals the
                // width of the picture's shown rect.
                asked[0] = intent.getFloatExtra("beauty_face_detect_image_width", -1);
                asked[1] = intent.getFloatExtra("beauty_face_detect_image_top", -1);
                assertEquals(photoPath, intent.getStringExtra("beauty_face_detect_file_path"));
                java.util.ArrayList<beauty.face.model.data.point.FacePoint> points = new java.util.ArrayList<>();
                // Two points spanning x 100 to 200 and y 20 to 120, from which the blush is
                // placed.
                points.add(new beauty.face.model.data.point.FacePoint(100, 20));
                points.add(new beauty.face.model.data.point.FacePoint(200, 120));
                Cam12BeautyActivity.setFacePoints(points);
            }
        }, new android.content.IntentFilter("beauty_function_face_detect_points"), android.content.Context.RECEIVER_NOT_EXPORTED);
        tool(R.id.tool_decor);
        android.view.ViewGroup items = (android.view.ViewGroup) ((android.view.ViewGroup) beauty.beautyDecorFragment.getView()).getChildAt(0);
        // The fifth decor item is the one that asks for face points.
        items.getChildAt(4).performClick();
        waitFor(() -> beauty.beautyDecorFragment.faceDetected);
        assertEquals(beauty.drawViewLayout.getBitmapRect().width(), asked[0], 0.01);
        com.base.common.shapeview.ScaleRotateView blush = (com.base.common.shapeview.ScaleRotateView) beauty.decorLayout.getChildAt(1);
        // 150 is the midpoint of the points' x values 100 and 200.
        assertEquals(150, blush.centerX, 0.01);
        // The top y of 20 plus 62% of the 100-pixel face height gives 82.
        assertEquals(20 + 100 * 0.62F, blush.centerY, 0.01);
        android.graphics.RectF shown = beauty.decorImage.getBitmapRect();
        click(R.id.btn_commit);
        // Subtracting the shown rect's top-left turns view coordinates into bitmap coordinates
        // with no scaling; y 82 is the blush centre.
        int cheek = beauty.previewState.getPixel(Math.round(127 - shown.left), Math.round(82 - shown.top));
        // Blush is expected to pull the green channel more than 10 below the skin colour's green.
        assertTrue("blush is baked into the cheek", android.graphics.Color.green(cheek) < android.graphics.Color.green(SKIN) - 10);
        assertEquals(0, beauty.repairText);
        // After commit the stickers are baked in and removed, leaving a single child in
        // decorLayout.
        assertEquals(1, beauty.decorLayout.getChildCount());
        assertTrue(new File(beauty.getFilesDir(), "beauty.jpg").exists());
    }

    @Test
    public void faceWaitEndsWhenNothingAnswers() {
        open(null);
        tool(R.id.tool_decor);
        android.view.ViewGroup items = (android.view.ViewGroup) ((android.view.ViewGroup) beauty.beautyDecorFragment.getView()).getChildAt(0);
        items.getChildAt(4).performClick();
        // No receiver answers here, so faceDetectOk must turn false and the loading dialog must
        // close without face points.
        waitFor(() -> !beauty.faceDetectOk);
        assertFalse(beauty.loadingDialog.isShowing());
        assertFalse(beauty.beautyDecorFragment.faceDetected);
    }

    @Test
    public void tappingAnOlderStickerChoosesItForDeleteAndMirror() {
        open(null);
        tool(R.id.tool_decor);
        android.view.ViewGroup items = (android.view.ViewGroup) ((android.view.ViewGroup) beauty.beautyDecorFragment.getView()).getChildAt(0);
        // Items 5 and 6 add two stickers, which land at decorLayout children 1 and 2 in that
        // order.
        items.getChildAt(5).performClick();
        items.getChildAt(6).performClick();
        com.base.common.shapeview.ScaleRotateView older = (com.base.common.shapeview.ScaleRotateView) beauty.decorLayout.getChildAt(1);
        // Touching the older sticker at its own centre selects it.
        touch(older, MotionEvent.ACTION_DOWN, older.centerX, older.centerY);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(older.drawBorder);
        assertFalse(((com.base.common.shapeview.ScaleRotateView) beauty.decorLayout.getChildAt(1)).drawBorder);
        // Selecting a sticker moves it to the last index, where delete and mirror act, and clears
        // the border of the one now below it.
        assertSame("the chosen sticker is the one delete and mirror act on", older, beauty.decorLayout.getChildAt(2));
    }

    @Test
    public void compareShowsTheOriginalResetBringsItBackAndUnsavedBackAsks() {
        open("single_image_to_beauty");
        tool(R.id.tool_bright_skin);
        click(R.id.btn_commit);
        assertFalse(java.util.Arrays.equals(pixels(beauty.originalBitmap), pixels(beauty.previewState)));
        View compare = beauty.compareButton;
        // The compare button is expected to become visible only after the looper advances 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        assertEquals(View.VISIBLE, compare.getVisibility());
        touch(compare, MotionEvent.ACTION_DOWN, 5, 5);
        Bitmap held = ((android.graphics.drawable.BitmapDrawable) beauty.drawViewLayout.getDrawable()).getBitmap();
        // While pressed, the view shows a bitmap with the original's pixels.
        assertTrue(java.util.Arrays.equals(pixels(beauty.originalBitmap), pixels(held)));
        touch(compare, MotionEvent.ACTION_UP, 5, 5);
        // Release puts the previewState object itself back in the view.
        assertEquals(beauty.previewState, ((android.graphics.drawable.BitmapDrawable) beauty.drawViewLayout.getDrawable()).getBitmap());

        click(R.id.reset_btn);
        // Reset asks first; only the dialog's yes button restores the original pixels.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(java.util.Arrays.equals(pixels(beauty.originalBitmap), pixels(beauty.previewState)));

        // Back with a committed but unsaved edit opens the exit dialog instead of finishing at
        // once.
        beauty.onBackPressed();
        android.app.Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(beauty.getString(R.string.exit_or_save), ((android.widget.TextView) exit.findViewById(R.id.exit_msg)).getText().toString());
        assertFalse(beauty.isFinishing());
        exit.findViewById(R.id.exit).performClick();
        assertTrue(beauty.isFinishing());
    }

    @Test
    public void holdingTheOriginButtonInAToolShowsThePictureBeforeTheTool() {
        open(null);
        tool(R.id.tool_bright_skin);
        android.graphics.drawable.Drawable preview = beauty.drawViewLayout.getDrawable();
        // While a tool is open the view shows the tool's result, not previewState.
        assertNotEquals(beauty.previewState, ((android.graphics.drawable.BitmapDrawable) preview).getBitmap());
        touch(beauty.autoExcludeText, MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(beauty.previewState, ((android.graphics.drawable.BitmapDrawable) beauty.drawViewLayout.getDrawable()).getBitmap());
        touch(beauty.autoExcludeText, MotionEvent.ACTION_UP, 5, 5);
        // Release puts back the same drawable object, not a copy.
        assertSame(preview, beauty.drawViewLayout.getDrawable());

        click(R.id.btn_exit);
        tool(R.id.tool_hair);
        touch(beauty.autoExcludeText, MotionEvent.ACTION_DOWN, 5, 5);
        // For the brush tools, pressing autoExcludeText hides the brush layer by setting
        // maViewGesture's alpha to 0, and release sets it back to 1.
        assertEquals("the brush layer is hidden", 0F, beauty.maViewGesture.getAlpha(), 0);
        touch(beauty.autoExcludeText, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(1F, beauty.maViewGesture.getAlpha(), 0);
    }

    @Test
    public void backWithoutEditsReturnsTheOutputPathAndBroadcastsClose() {
        open("single_image_to_beauty");
        beauty.onBackPressed();
        // With no edits, back returns RESULT_OK and hands back the output path given to start()
        // unchanged.
        assertEquals(Activity.RESULT_OK, shadowOf(beauty).getResultCode());
        assertEquals("/unused/out.jpg", shadowOf(beauty).getResultIntent().getStringExtra("extra_output"));
        for (String action : new String[]{"receiver_finish", "finish_activity"}) {
            // Each pass opens a fresh screen so the finishing check is not satisfied by the
            // previous one.
            open(null);
            // setPackage limits the broadcast to this app, matching a receiver registered as not
            // exported.
            gallery.sendBroadcast(new Intent(action).setPackage(gallery.getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(action, beauty.isFinishing());
        }
    }

    @Test
    public void startWithoutAPhotoOnlyToasts() {
        // With an empty photo path, start() launches nothing and only shows the no_choose toast.
        Cam12BeautyActivity.start(gallery, "", "/unused/out.jpg", 7, null);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals(gallery.getString(R.string.no_choose), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveDialogScalesToTheChosenSizeSavesToDcimAndRemembersTheChoice() {
        open("single_image_to_beauty");
        click(R.id.save_btn);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.RadioGroup sizes = dialog.findViewById(R.id.save_sizes);
        ((android.widget.RadioButton) sizes.getChildAt(1)).setChecked(true);
        ((android.widget.RadioButton) dialog.findViewById(R.id.save_format_jpg)).setChecked(true);
        ((android.widget.CheckBox) dialog.findViewById(R.id.save_dont_ask)).setChecked(true);
        dialog.findViewById(R.id.save_ok).performClick();
        // Saving runs off the main thread and ends by finishing the screen, so the test waits for
        // that.
        waitFor(() -> beauty.isFinishing());
        String path = shadowOf(beauty).getResultIntent().getStringExtra("extra_output");
        assertTrue(path, path.startsWith(android.os.Environment.getExternalStoragePublicDirectory("DCIM") + "/Camera/IMG_"));
        assertTrue(path.endsWith(".jpg"));
        // High keeps the 200×300 photo at full size.
        assertEquals(200, beauty.outputBitmap.getWidth());
        assertEquals(300, beauty.outputBitmap.getHeight());
        // The first MediaStore insert describes the saved image.
        android.content.ContentValues row = shadowOf(beauty.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", row.getAsString(android.provider.MediaStore.Images.Media.MIME_TYPE));
        assertFalse(prefs.getBoolean("beauty_save_dialog_need_show", true));
        assertEquals("High", prefs.getString("beauty_save_quality_without_show_save_dialog", null));
        assertEquals(".jpg", prefs.getString("beauty_save_format_without_show_save_dialog", null));
    }

    @Test
    public void rememberedChoiceSavesToTheGalleryWithoutTheDialog() {
        // Remembered choices make the save button skip the dialog.
        prefs.edit().putBoolean("beauty_save_dialog_need_show", false)
                .putString("beauty_save_quality_without_show_save_dialog", "Original")
                .putString("beauty_save_format_without_show_save_dialog", ".png").apply();
        open(null);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.save_btn);
        waitFor(() -> beauty.isFinishing());
        android.content.ContentValues row = shadowOf(beauty.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("DCIM/Camera", row.getAsString(android.provider.MediaStore.Images.Media.RELATIVE_PATH));
        assertTrue(row.getAsString(android.provider.MediaStore.Images.Media.DISPLAY_NAME).endsWith(".png"));
        // Original quality saves previewState as the output with no scaled copy.
        assertEquals(beauty.previewState, beauty.outputBitmap);
    }

    @Test
    public void belowApi29TheSaveIsWrittenToTheDcimFileItReturns() {
        open("single_image_to_beauty");
        int sdk = android.os.Build.VERSION.SDK_INT;
        // Forces the pre-29 branch, which writes a DCIM file directly instead of a MediaStore row
        // with a relative path.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 28);
        try {
            click(R.id.save_btn);
            ShadowDialog.getLatestDialog().findViewById(R.id.save_ok).performClick();
            waitFor(() -> beauty.isFinishing());
        } finally {
            // Restored in finally so later tests never run with the forced API level, even when
            // the save fails.
            org.robolectric.util.ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
        String path = shadowOf(beauty).getResultIntent().getStringExtra("extra_output");
        assertTrue(path, path.startsWith(android.os.Environment.getExternalStoragePublicDirectory("DCIM") + "/Camera/IMG_"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The file on disk keeps the width of the loaded image.
        assertEquals(beauty.imageWidth, saved.getWidth());
        assertEquals(SKIN, saved.getPixel(5, 5));
    }

    @Test
    public void cutoutFlavourSavesThePictureAsCutoutTempPng() {
        // In this flavour cutbg_save writes cutout_temp.png to the files dir and finishes.
        AppConfigUtils.flavor = "cutout";
        open(null);
        click(R.id.cutbg_save);
        waitFor(() -> beauty.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(new File(beauty.getFilesDir(), "cutout_temp.png").getPath());
        assertEquals(beauty.previewState.getWidth(), saved.getWidth());
        assertEquals(SKIN, saved.getPixel(5, 5));
    }

    @Test
    public void bodyShapeResultIsAppliedOnResumeAndCleared() throws Exception {
        Bitmap body = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        body.eraseColor(0xFFFF0000);
        File file = new File(gallery.getFilesDir(), "bodyshape.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG bytes under a .jpg name; BitmapFactory reads the format from the content, so it
            // still decodes.
            body.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        open(null);
        // The pref is set only after open(), so only the next onResume can pick it up.
        prefs.edit().putString("body_shape_result_file_path", file.getPath()).apply();
        // Pausing and resuming makes onResume run again and replace the picture with the 100×80
        // result.
        controller.pause().resume();
        waitFor(() -> beauty.previewState.getWidth() == 100);
        // The path is cleared after use so later resumes don't apply it again.
        assertNull(prefs.getString("body_shape_result_file_path", null));
        assertFalse(app.base.config.AppFlags.isSaved);
        // The applied result is also written to the beauty result file, whose height of 80 proves
        // it is the body-shape picture.
        Bitmap saved = BitmapFactory.decodeFile(prefs.getString("beauty_result_file_path", null));
        assertEquals(80, saved.getHeight());
    }

    @Test
    public void teethBrushEraserTakesThePaintOffAndCommitBringsThePagerBack() {
        open(null);
        tool(R.id.tool_teeth);
        // The teeth tool hides the pager until commit.
        assertEquals(View.GONE, beauty.viewPager.getVisibility());
        ((android.widget.SeekBar) beauty.findViewById(R.id.sb_alpha)).setProgress(100);
        View brush = beauty.hairAndLipView;
        float y = brush.getHeight() / 4F;
        touch(brush, MotionEvent.ACTION_DOWN, 10, y);
        touch(brush, MotionEvent.ACTION_UP, brush.getWidth() - 10, y);
        // getSaveBitmap returns the picture with the brush paint applied, sampled with the same
        // fit-centre mapping as the hair test.
        Bitmap painted = beauty.hairAndLipView.getSaveBitmap();
        float scale = Math.min((float) brush.getWidth() / painted.getWidth(), (float) brush.getHeight() / painted.getHeight());
        int cx = painted.getWidth() / 2;
        int cy = Math.round((y - (brush.getHeight() - painted.getHeight() * scale) / 2) / scale);
        assertNotEquals(beauty.previewState.getPixel(cx, cy), painted.getPixel(cx, cy));
        click(R.id.iv_eraser);
        // The test expects the eraser button to switch the view to mode 2.
        assertEquals(2, beauty.hairAndLipView.getMode());
        ((android.widget.SeekBar) beauty.findViewById(R.id.sb_paint_size)).setProgress(70);
        touch(brush, MotionEvent.ACTION_DOWN, 10, y);
        touch(brush, MotionEvent.ACTION_UP, brush.getWidth() - 10, y);
        int before = beauty.previewState.getPixel(cx, cy);
        click(R.id.btn_commit);
        assertEquals(View.VISIBLE, beauty.viewPager.getVisibility());
        // After erasing along the same line, commit leaves the sampled pixel as it was.
        assertEquals("the eraser took the paint off", before, beauty.previewState.getPixel(cx, cy));
    }

    @Test
    public void filterBakesTheLookAndRetouchBlendsASpotAtOnce() {
        open(null);
        tool(R.id.tool_filter);
        android.view.ViewGroup looks = (android.view.ViewGroup) ((android.view.ViewGroup) beauty.filterListFragment.getView()).getChildAt(0);
        // The sixth look in the list; the test expects it to drain the colour.
        looks.getChildAt(5).performClick();
        click(R.id.btn_commit);
        int skin = beauty.previewState.getPixel(5, 5);
        // Commit must at least halve the red-minus-blue gap of the skin colour.
        assertTrue("mono drains the colour", android.graphics.Color.red(skin) - android.graphics.Color.blue(skin)
                < (android.graphics.Color.red(SKIN) - android.graphics.Color.blue(SKIN)) / 2);

        tool(R.id.tool_retouch);
        int[] before = pixels(beauty.previewState);
        android.graphics.RectF shown = beauty.drawViewLayout.getBitmapRect();
        // The centre of the shown rect is row 150 of the picture, the skin/blue edge, so a blend
        // there changes pixels.
        touch(beauty.drawViewLayout, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY());
        touch(beauty.drawViewLayout, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY());
        // Retouch writes into previewState on the tap itself, with no commit.
        assertFalse("the spot on the skin edge is blended", java.util.Arrays.equals(before, pixels(beauty.previewState)));
        click(R.id.btn_exit);
        // Exit after a retouch still closes the tool and returns repairText to 0.
        assertEquals(0, beauty.repairText);
    }
}

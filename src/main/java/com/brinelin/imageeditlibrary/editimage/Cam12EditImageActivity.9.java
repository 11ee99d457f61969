package com.brinelin.imageeditlibrary.editimage;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.brinelin.imageeditlibrary.editimage.fragment.StirckerFragment;
import com.example.fontlibs.FontTextSticker;

import libs.common.app.config.AppConfigUtils;
import libs.common.app.dialog.LoadingDialog;
import libs.common.app.flags.AppFlags;
import libs.common.app.save.SaveConfig;
import libs.editor.ui.task.SaveResultRunnable;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class Cam12EditImageActivity extends BaseCommonActivity {

    public RecyclerView recyclerView;

    public FrameLayout effectFrame;
    public TextView fifthMenuLabel;
    public TextView sixteenthMenuLabel;

    public StirckerFragment stickerFragment;


    public ArrayList<FontTextSticker> fontTextStickers = new ArrayList<>();

    public int stepCount;
    public String outputPath;

    /**
     * Scales the edited bitmap to the configured output size and writes it to storage off the UI
     * thread, with a loading dialog shown meanwhile. The Boolean result is true only when the save
     * call itself reports success.
     */
    public final class ProgressDialogTask extends AsyncTask<Bitmap, Void, Boolean> {
        public Dialog progressDialog;

        public ProgressDialogTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread, so the dialog is created and shown here rather
            // than in doInBackground.
            progressDialog = new LoadingDialog(Cam12EditImageActivity.this);
            ((LoadingDialog) progressDialog).applyStyle(dialogStyle);
            // show() can throw if the activity window is already gone. The failure is ignored and
            // the save still runs, just without a dialog.
            try {
                progressDialog.show();
            } catch (Exception ENull){

            }
        }

        /**
         * Returns false without writing when outputPath is empty, the save options or config are
         * missing, the bitmap is null, scaling fails or runs out of memory, the extension is
         * neither .png nor .jpg, or any exception is thrown while saving. Only params[0] is used.
         */
        @Override
        public Boolean doInBackground(Bitmap... params) {
            // The empty check comes before everything else. On API 29+ outputPath is overwritten
            // later anyway, but an empty value still stops the save here.
            if (TextUtils.isEmpty(outputPath)) {
                return false;
            }
            if (getSaveOptions(Cam12EditImageActivity.this) == null)
                return false;
            SaveConfig saveConfig = getSaveOptions(Cam12EditImageActivity.this).getSaveConfig();
            if(saveConfig == null || params[0] == null) {
                return false;
            }
            int maxWidth = saveConfig.getOutputWidth();
            int maxHeigth =  saveConfig.getOutputHeight();
            // If either configured dimension is zero, both are replaced together, never just one.
            if(maxWidth == 0 || maxHeigth == 0){
                maxWidth = getCurrentTool(Cam12EditImageActivity.this);
                maxHeigth = getMenuIndex(Cam12EditImageActivity.this);
            }
            int widthBitmap = params[0].getWidth();
            int heightBitmap = params[0].getHeight();
            try {
                // A null size mode throws here, is caught below, and ends the task with false.
                if (saveConfig.getSizeMode().equals("Middle")||saveConfig.getSizeMode().equals("Normal")) {
                    // keep the width and scale the height by the source aspect ratio
                    final float bitmapP = widthBitmap * 1.0f / heightBitmap * 1.0f;
                    if (bitmapP > 1) {
                        // Landscape example: a 4000x3000 source with maxWidth 1080 gives bitmapP
                        // 1.333 and reHeight round(1080 / 1.333) = 810.
                        final int reHeight = Math.round(maxWidth / bitmapP);
                        resultBitmap = Bitmap.createScaledBitmap(params[0], maxWidth, reHeight, true);
                    } else if (bitmapP == 1.0f) {
                        resultBitmap = Bitmap.createScaledBitmap(params[0], maxWidth, maxWidth, true);
                    } else {
                        // Portrait example: a 3000x4000 source with maxWidth 1080 gives bitmapP
                        // 0.75 and a height of round(1080 / 0.75) = 1440, which is taller than
                        // maxWidth.
                        final int reHidth = Math.round(maxWidth / bitmapP);
                        resultBitmap = Bitmap.createScaledBitmap(params[0], maxWidth, reHidth, true);
                    }
                }
                else {
                    // Any other size mode stretches to exactly maxWidth x maxHeigth and ignores
                    // the source aspect ratio.
                    resultBitmap = Bitmap.createScaledBitmap(params[0], maxWidth, maxHeigth, true);
                }
            } catch (Exception e){
                return false;
            } catch (OutOfMemoryError eDu){
                return false;
            }
            boolean result = false;
            try {
                // Direct-save apps, and edits started from a template, skip the DCIM branch
                // entirely. They write straight to the existing outputPath through FilterShop.
                if (!AppConfigUtils.isDirectSaveApp(getPackageName()) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_from_template", false)) {
                    // From API 29 the file is saved through AppConfigUtils with a file name and a
                    // folder name rather than a full path. outputPath is rebuilt under DCIM from
                    // the same folder, but it is not what the save call receives.
                    if (Build.VERSION.SDK_INT>=29){
                        String extension = getSaveOptions(Cam12EditImageActivity.this).getExtension();
                        if (extension.equals(".png")) {
                            // With the camera-folder flag on, the package checks are skipped and
                            // the file always goes to the Camera folder.
                            if(AppFlags.useCameraFolder()) {
                                String nameFile = "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension;
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                result = AppConfigUtils.saveBitmapAsPng(Cam12EditImageActivity.this,resultBitmap, nameFile, "Camera");

                                return result;
                            }
                            else {
                                String nameFile = "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension;
                                // If none of the package checks match, man stays null, outputPath
                                // keeps its previous value, and null is passed as the folder.
                                String man = null;
                                if (AppConfigUtils.isOneS20CameraApp(getPackageName())) {
                                    man = "one s20 camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                } else if (AppConfigUtils.isCoolOsCamApp(getPackageName())) {
                                    man = "cool os cam";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                } else if (AppConfigUtils.isCoolMiCameraApp(getPackageName())) {
                                    man = "cool mi camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                } else if (AppConfigUtils.isStockCameraApp(getPackageName())) {
                                    // The stock and default camera packages both map to the same
                                    // "Camera" folder.
                                    man = "Camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                } else if (AppConfigUtils.isDefaultCameraApp(getPackageName())) {
                                    man = "Camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isSCamera2App(getPackageName())) {
                                    man = "s camera 2";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isMixCameraApp(getPackageName())) {
                                    man = "mix camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isOneHwCameraApp(getPackageName())) {
                                    man = "one hw camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isPhotoEditorApp(getPackageName())) {
                                    man = "photo editor";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isOs14CameraApp(getPackageName())) {
                                    man = "os14 camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                }else if (AppConfigUtils.isArtistCamEditorApp(Cam12EditImageActivity.this.getPackageName())) {
                                    man = "Artist Cam Editor";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isCujiCamApp(Cam12EditImageActivity.this.getPackageName())) {
                                    man = "cuji cam";
                                    // Only this branch uses the Pic_ prefix, and only in
                                    // outputPath. nameFile, which is what gets saved, still starts
                                    // with IMG_.
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "Pic_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                }
                                result = AppConfigUtils.saveBitmapAsPng(Cam12EditImageActivity.this,resultBitmap, nameFile, man);
                            }
                        } else if (extension.equals(".jpg")) {
                            // Mirrors the .png branch and differs only in calling saveBitmapAsJpg.
                            if(AppFlags.useCameraFolder()) {
                                String nameFile = "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension;
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator  +"IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                result = AppConfigUtils.saveBitmapAsJpg(Cam12EditImageActivity.this,resultBitmap, nameFile, "Camera");

                                return result;
                            }
                            else {
                                String nameFile = "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension;
                                String man = null;
                                if (AppConfigUtils.isOneS20CameraApp(getPackageName())) {
                                    man = "one s20 camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                } else if (AppConfigUtils.isCoolOsCamApp(getPackageName())) {
                                    man = "cool os cam";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                } else if (AppConfigUtils.isCoolMiCameraApp(getPackageName())) {
                                    man = "cool mi camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                } else if (AppConfigUtils.isStockCameraApp(getPackageName())) {
                                    man = "Camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                } else if (AppConfigUtils.isDefaultCameraApp(getPackageName())) {
                                    man = "Camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                }else if (AppConfigUtils.isSCamera2App(getPackageName())) {
                                    man = "s camera 2";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isMixCameraApp(getPackageName())) {
                                    man = "mix camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isOneHwCameraApp(getPackageName())) {
                                    man = "one hw camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                } else if (AppConfigUtils.isPhotoEditorApp(getPackageName())) {
                                    man = "photo editor";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isOs14CameraApp(getPackageName())) {
                                    man = "os14 camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                }else if (AppConfigUtils.isArtistCamEditorApp(Cam12EditImageActivity.this.getPackageName())) {
                                    man = "Artist Cam Editor";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                }else if (AppConfigUtils.isCujiCamApp(Cam12EditImageActivity.this.getPackageName())) {
                                    man = "cuji cam";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator + "Pic_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                }
                                result = AppConfigUtils.saveBitmapAsJpg(Cam12EditImageActivity.this,resultBitmap, nameFile, man);
                            }
                        }else {
                            // Unknown extensions write nothing on API 29+.
                            result = false;
                        }

                    }
                    else {
                    String extension = getSaveOptions(Cam12EditImageActivity.this).getExtension();
                    if (resultBitmap != null) {
                        if (extension.equals(".png")) {
                            // String.replace swaps every ".jpg" in the path, including any in
                            // directory names. A path without ".jpg" is left unchanged, so the PNG
                            // can end up with a .jpg name.
                            outputPath = outputPath.replace(".jpg", ".png");
                            result = FilterShop.saveBitmapPng(resultBitmap, outputPath);
                        } else if (extension.equals(".jpg")) {
                            result = FilterShop.saveBitmapJpg(resultBitmap, outputPath);
                        } else {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                }
                }
                else {
                    String extension = getSaveOptions(Cam12EditImageActivity.this).getExtension();
                    if (resultBitmap != null) {
                        if (extension.equals(".png")) {
                            // Same path rewrite as the pre-29 branch above, and it applies every
                            // time a direct-save or template edit exports PNG.
                            outputPath = outputPath.replace(".jpg", ".png");
                            result = FilterShop.saveBitmapPng(resultBitmap, outputPath);
                        } else if (extension.equals(".jpg")) {
                            result = FilterShop.saveBitmapJpg(resultBitmap, outputPath);
                        } else {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                }
            } catch (Exception e ){
                return false;
            }

            return result;
        }


        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread, so the no-arg Handler is bound to the main
            // looper. SaveResultRunnable runs there 300 ms later with this task and the result.
            Handler handler = new Handler();
            handler.postDelayed(new SaveResultRunnable(this, result), 300);
        }

        /**
         * AsyncTask's default onCancelled(Result) calls onCancelled(). A cancelled task therefore
         * reaches both overrides, and dismiss may run twice on the same dialog.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            try {
                // progressDialog stays null if the task was cancelled before onPreExecute created
                // it.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            catch (Exception ENull){

            }
        }

        /**
         * The result is ignored here, and cancellation only closes the dialog. Nothing written
         * before the cancel is removed.
         */
        @Override
        public void onCancelled(Boolean result) {
            super.onCancelled(result);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            catch (Exception ENull){

            }
        }

    }

}

/*
 * Lets the user type a feedback message, attach up to four gallery images and post both to a
 * feedback endpoint. Submit stays disabled until the text watcher sees input. The add-image area
 * launches the gallery picker, and onActivityResult turns the returned content URI into a file
 * path through a MediaStore query, then hands the shared path list to the grid adapter. On submit,
 * each adapter path is decoded at reduced size, saved as a JPEG copy, and sent as a multipart
 * parameter; the copies are deleted when the success toast is shown. A local broadcast receiver
 * registered in onCreate is unregistered in onDestroy.
 */
package com.brivolor.library.code.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ImageUtils;
import com.camera12.iphone12.R;
import com.cam12sdk.common.toast.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.b.d;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.brivolor.library.code.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class FeedBackCamCam12Activity extends AppCompatActivity implements View.OnClickListener{

    private LinearLayout backLayout;
    private EditText messageEdit;
    private String feedbackText;
    private Button submitButton;
    private RelativeLayout addImageLayout;
    private RecyclerView imageRecyclerView;
    private StaggeredGridLayoutManager imageLayoutManager;
    private ImageGridAdapter imageAdapter;
    /**
     * Paths chosen from the gallery, capped at four in onActivityResult; after each pick this list
     * object is assigned to the adapter, so both refer to the same list.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Rebuilt on every submit from the compressed copies that saved successfully; used for the
     * upload parameters and later for deleting those copies.
     */
    private ArrayList<File> imageFiles = new ArrayList<File>();
    /**
     * One options object is shared by every decode in the submit loop; its sample size is set once
     * in onCreate.
     */
    private BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // Listens for "refresh_image_path" through the local broadcast manager; the matching
        // unregister is in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_image_path");
        LocalBroadcastManager.getInstance(this).registerReceiver(imageRefreshReceiver, intentFilter);

        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        messageEdit = (EditText) findViewById(R.id.feedback_et_message);
        submitButton = (Button) findViewById(R.id.feedback_btn_submit);
        addImageLayout = (RelativeLayout) findViewById(R.id.feedback_rl_addimage);
        imageRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        messageEdit.addTextChangedListener(messageWatcher);
        backLayout.setOnClickListener(this);
        addImageLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        imageLayoutManager = new StaggeredGridLayoutManager(4);
        imageAdapter = new ImageGridAdapter(this);
        imageRecyclerView.setLayoutManager(imageLayoutManager);
        imageRecyclerView.setAdapter(imageAdapter);
        // A sample size of 8 keeps every eighth pixel per side, so a 4000x3000 photo decodes to
        // 500x375 before it is compressed.
        bitmapOptions.inSampleSize = 8;
        // Submit starts disabled; only the text watcher enables it, once the message is non-empty.
        submitButton.setClickable(false);
        submitButton.setEnabled(false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.feedback_rl_addimage:
                try{
                    // Request code 1 is the one onActivityResult checks.
                    Intent it = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(it, 1);
                }catch (Exception e){
                    try{
                        ToastUtil.makeText(FeedBackCamCam12Activity.this, getResources().getString(R.string.feedback_no_find_image)).show();
                    }catch (Exception e1){
                    }
                    return;
                }
                break;
            case R.id.back_layout:
                FeedBackCamCam12Activity.this.finish();
                break;
            case R.id.feedback_btn_submit:
                // The network check comes before any decoding or file writing, so an offline tap
                // leaves no temporary files behind.
                if(!NetworkUtil.isNetworkAvailable(FeedBackCamCam12Activity.this)){
                    try{
                        ToastUtil.makeText(FeedBackCamCam12Activity.this, getResources().getString(R.string.feedback_fail_by_without_network)).show();
                    }catch (Exception e){
                    }
                    return;
                }

                if(messageEdit != null){
                    feedbackText = messageEdit.getText().toString().trim();
                }

                // Cleared so copies from an earlier submit attempt are not uploaded again.
                imageFiles.clear();
                if(imageAdapter != null){
                    // Reads the adapter's list, not the imagePaths field.
                    ArrayList paths = imageAdapter.imagePaths;
                    if(paths != null){
                        int size = paths.size();
                        if(size > 0){
                            for(int i = 0; i < size; i++) {
                                try{
                                    // Each path is decoded at reduced size and written under the
                                    // public Pictures folder with a one-based name, so three paths
                                    // give file1.jpg, file2.jpg and file3.jpg. Only copies that
                                    // save successfully are added, and any exception skips that
                                    // image without stopping the loop.
                                    Bitmap bitmap = BitmapFactory.decodeFile((String) paths.get(i), bitmapOptions);
                                    boolean saved = ImageUtils.save(bitmap, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "feedbak" + File.separator + "file" + (i + 1) + ".jpg"), Bitmap.CompressFormat.JPEG);
                                    File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + "feedbak" + File.separator + "file" + (i + 1) + ".jpg");
                                    if(saved){
                                        imageFiles.add(file);
                                    }
                                }catch (Exception e){
                                }
                            }
                        }
                    }
                }

                // The button is enabled by any character, but the text is trimmed here, so a
                // message of only spaces sends no request and shows no toast.
                if(feedbackText.length() > 0){
                    // The activity is set as the request tag, and the trimmed message goes in the
                    // "text" parameter.
                    PostRequest request = (PostRequest) ((PostRequest) OkGo.post("http://127.0.0.1:8010/user_feedback/get_user_feedback_data.php").tag(this)).params("text", feedbackText, new boolean[0]);
                    if(imageFiles.size() > 0){
                        for(int i = 0; i < imageFiles.size(); i++){
                            // Parameter names follow list position, not the saved file name: if
                            // file2.jpg failed to save, file3.jpg is sent as "file2".
                            request.params("file" + (i + 1), imageFiles.get(i));
                        }
                        // "length" tells the server how many file parameters follow; it is sent
                        // only when at least one image was saved.
                        request.params("length", imageFiles.size(), new boolean[0]);
                    }
                    request.execute(new d() {
                                        @Override
                                        public void a(Progress progress) {
                                            super.a(progress);
                                            try{
                                                ToastUtil.makeText(FeedBackCamCam12Activity.this, getResources().getString(R.string.feedback_sending)).show();
                                            }catch (Exception e){
                                            }
                                        }

                                        @Override
                                        public void a(Response<String> response) {
                                            try{
                                                ToastUtil.makeText(FeedBackCamCam12Activity.this, getResources().getString(R.string.feedback_succeed)).show();
                                            }catch (Exception e){
                                            }
                                            if(imageFiles.size() > 0){
                                                for(int i = 0; i < imageFiles.size(); i++){
                                                    imageFiles.get(i).delete();
                                                }
                                            }
                                            FeedBackCamCam12Activity.this.finish();
                                        }

                                        @Override
                                        public void b(Response<String> response) {
                                            super.b(response);
                                            try{
                                                ToastUtil.makeText(FeedBackCamCam12Activity.this, getResources().getString(R.string.feedback_fail)).show();
                                            }catch (Exception e){
                                            }
                                        }
                            }
                    );
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so the analytics agent
        // can pair the start and end of the visit.
        MobclickAgent.onPageStart("FeedBackCamCam12Activity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FeedBackCamCam12Activity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        if(imageRefreshReceiver != null){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(imageRefreshReceiver);
        }

        // Detaches the watcher attached in onCreate.
        if(messageEdit != null && messageWatcher != null){
            messageEdit.removeTextChangedListener(messageWatcher);
        }
    }

    private TextWatcher messageWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, so deleting the last character disables the button again and
            // switches it back to the gray background.
            if (s.length() > 0) {
                submitButton.setClickable(true);
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.feedback_btn_blue_bg);
            } else {
                submitButton.setClickable(false);
                submitButton.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.feedback_btn_gray_bg);
            }
        }
    };


    private BroadcastReceiver imageRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                String action = intent.getAction();

                // Only the action named in the filter is handled.
                if(action != null && action.equals("refresh_image_path")){
                    if(imageAdapter != null){
                        // After this, the field refers to the adapter's list object.
                        imagePaths.clear();
                        imagePaths = imageAdapter.imagePaths;
                    }
                }}}};

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for the gallery request are handled; a cancelled pick changes
        // nothing.
        if(requestCode == 1 && resultCode == RESULT_OK){
            if(data != null){
                Uri originalUri = data.getData();
                String uris = originalUri.toString();
                // Takes the segment after the last separator as the media ID, so a URI ending in
                // /images/media/42 gives "42".
                String file_id = uris.substring(uris.lastIndexOf(File.separator) + 1);
                String[] proj = {MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA};
                // Queries every external image with its ID and path, then scans all rows and
                // compares each ID string with the picked one.
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext() ){
                        int id_temp = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                        String id = cursor.getString(id_temp);
                        if(id.equals(file_id)){
                            int uri_temp = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            String uri = cursor.getString(uri_temp);
                            // Once four paths are stored, further picks are ignored without a
                            // message.
                            if(imagePaths.size() < 4){
                                imagePaths.add(uri);
                            }
                        }
                    }
                    cursor.close();
                }

                // Gives the adapter the updated list and signals its notifier so the thumbnails
                // redraw.
                imageAdapter.imagePaths = imagePaths;
                imageAdapter.notifier.notifyChanged();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns true, which consumes the event so the
        // default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            FeedBackCamCam12Activity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

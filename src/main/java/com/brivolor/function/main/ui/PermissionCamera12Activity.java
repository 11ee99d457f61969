/*
 * Shows a permission screen whose button opens MainCam12Activity and finishes this activity.
 * Helpers check the CAMERA permission and read the result of request code 100.
 */
package com.brivolor.function.main.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.camera12.iphone12.R;

public class PermissionCamera12Activity extends AppCompatActivity {

    private String TAG = "PermissionCamera12Activity";
    private static final int PERMISSION_REQUEST_CODE = 100;

    private String[] requiredPermissions = new String[]{
            Manifest.permission.CAMERA
    };
    private LinearLayout btn_next_camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_camera12);

        btn_next_camera = findViewById(R.id.osscamera16_btn_next_camera);
        btn_next_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent newin = new Intent(com.brivolor.function.main.ui.PermissionCamera12Activity.this, MainCam12Activity.class);
                startActivity(newin);


                // finish removes this screen, so pressing back in the main screen does not return
                // here.
                finish();

            }
        });
    }

    /**
     * Returns false at the first permission not granted, and returns true only when every entry in
     * requiredPermissions is granted.
     */
    private boolean allPermissionsGranted() {
        for (String permission : requiredPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored. An empty grantResults array, as from a
        // cancelled request, leaves allGranted true.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            boolean allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }
    }

}

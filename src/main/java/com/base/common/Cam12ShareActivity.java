package com.base.common;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera12.iphone12.R;

/** Shows the picture just saved (extra_output) and where it went. */
public class Cam12ShareActivity extends Activity {
    public String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exposure_share);
        outputPath = getIntent().getStringExtra("extra_output");
        ((TextView) findViewById(R.id.share_path)).setText(outputPath);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(outputPath));
        findViewById(R.id.share_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

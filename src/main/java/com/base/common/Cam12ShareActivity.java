/*
 * Shows a saved picture whose file path arrives in the extra_output string extra, with the path as
 * text and the decoded image below it. Back finishes the activity. Share wraps the same path in a
 * content URI from FileProvider and opens a chooser for an ACTION_SEND intent.
 */
package com.base.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera12.iphone12.R;

import java.io.File;

/** Shows the picture just saved (extra_output) and where it went; Share offers it to other apps. */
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
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // Other apps are given a content URI from the FileProvider authority, not a file
                // path; the authority must match a provider declared for the app, or getUriForFile
                // throws.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Cam12ShareActivity.this, "com.brivolor.fileprovider", new File(outputPath)));
                // Gives the receiving app temporary read access to that URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.image_share)));
            }
        });
    }
}

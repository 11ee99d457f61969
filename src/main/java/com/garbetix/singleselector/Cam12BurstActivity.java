/*
 * Decodes the file whose path arrives in the intent, at reduced size, shows it in one image view,
 * and closes on the back button.
 */
package com.garbetix.singleselector;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.camera12.iphone12.R;

/** Shows the burst photo named by the extra input_file_path; back closes it. */
public class Cam12BurstActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.production_burst);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes every second pixel in each direction, so a 4000×3000 photo
        // becomes 2000×1500 (a quarter of the memory). When the path is missing or unreadable,
        // decodeFile returns null and the image view stays blank.
        options.inSampleSize = 2;
        ((ImageView) findViewById(R.id.production_burst_image))
                .setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("input_file_path"), options));
        findViewById(R.id.production_burst_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

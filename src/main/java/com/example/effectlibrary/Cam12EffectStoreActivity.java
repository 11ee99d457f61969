/*
 * Saves a chosen pack's picture and thumbnail and broadcasts where they are. ITEMS, NAMES and ART
 * are parallel arrays. The clicked view's index picks the pack's file name and drawable. Both PNGs
 * must be saved before the broadcast goes out. A failed save shows an error and keeps the screen
 * open. Any other click, such as back, matches no item and only closes the screen.
 */
package com.example.effectlibrary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.camera12.iphone12.R;

import java.io.File;

import lib.common.core.toast.ToastUtils;
import lib.media.image.io.ScreenUtil;

/**
 * The effect store: the packs this build carries. Picking one writes its picture and thumbnail to
 * the app's effect_store folder and tells the effect screen ("click_effect_store_item", this app
 * only) where they are; back leaves with nothing picked.
 */
public class Cam12EffectStoreActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Parallel to NAMES and ART by index, so adding a pack takes an entry in all three.
     */
    static final int[] ITEMS = {R.id.effect_store_rainbow, R.id.effect_store_sunsetlight, R.id.effect_store_love,
            R.id.effect_store_lightleak};
    static final String[] NAMES = {"rainbow", "sunsetlight", "love", "lightleak"};
    static final int[] ART = {R.drawable.effect_store_rainbow, R.drawable.effect_store_sunsetlight,
            R.drawable.effect_store_love, R.drawable.effect_store_lightleak};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effect_store);
        findViewById(R.id.effect_store_back).setOnClickListener(this);
        for (int id : ITEMS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < ITEMS.length; i++) {
            if (view.getId() == ITEMS[i]) {
                File folder = new File(getFilesDir(), "effect_store");
                Bitmap art = BitmapFactory.decodeResource(getResources(), ART[i]);
                File path = new File(folder, NAMES[i] + ".png");
                File thumb = new File(folder, NAMES[i] + "_thumb.png");
                // Either failed save shows an error and returns before finish, so the screen stays
                // open. The thumbnail is always 96 by 96, whatever the picture's aspect ratio.
                if (!ScreenUtil.saveBitmap(art, path.getPath(), Bitmap.CompressFormat.PNG)
                        || !ScreenUtil.saveBitmap(Bitmap.createScaledBitmap(art, 96, 96, true), thumb.getPath(), Bitmap.CompressFormat.PNG)) {
                    ToastUtils.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent("click_effect_store_item");
                // Naming the package limits delivery to receivers in this app.
                intent.setPackage(getPackageName());
                intent.putExtra("effect_store_thumb_path", thumb.getPath());
                intent.putExtra("effect_store_path", path.getPath());
                sendBroadcast(intent);
            }
        }
        // Reached after a successful pick or when no item matched, as with back.
        finish();
        // The transition is set right after finish so it applies to this exit.
        overridePendingTransition(R.anim.activity_stay_alpha_in, R.anim.activity_stay_alpha_out);
    }
}

package com.brinelin.imageeditlibrary.editimage.FilterShop;

import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivolor.function.main.filter.helper.FilterType;
import com.brivolor.function.main.ui.FilterAdapter;
import com.brivolor.function.main.ui.adapter.TextListAdapter;
import com.camera12.iphone12.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter shop opened from the camera: a filter chosen here is handed back to the camera, which
 * puts it on the preview the next time it has the focus (preference open_camera_filter, the name in
 * selectedFilterName).
 */
public class Cam12FilterShCam12OpActivity extends AppCompatActivity {
    public static String selectedFilterName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_filter_shop);
        List<String> names = new ArrayList<>();
        FilterType[] types = FilterType.values();
        for (int i = 1; i < 95; i++) {
            names.add(FilterAdapter.nameOf(types[i]));
        }
        RecyclerView list = findViewById(R.id.camera_filter_shop_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        TextListAdapter adapter = new TextListAdapter(this, names);
        adapter.setOnItemClickListener((view, position) -> {
            selectedFilterName = names.get(position);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("open_camera_filter", true).apply();
            finish();
        });
        list.setAdapter(adapter);
        findViewById(R.id.camera_filter_shop_back).setOnClickListener(v -> finish());
    }
}

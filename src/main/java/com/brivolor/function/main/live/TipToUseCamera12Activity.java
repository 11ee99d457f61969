/*
 * Shows the layouts in PAGES in a ViewPager whose adapter inflates each page when the pager asks
 * for it and removes it when the pager drops it. Next advances one page until the last one. From
 * there Next, and Skip at any time, both go through finishTips. finishTips stores the flag, opens
 * LanguageCamera12Activity and finishes this screen.
 */
package com.brivolor.function.main.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tips on using the camera, one page at a time, after the intro. Next moves on a page; on the last
 * page, or with Skip, the first flow is marked finished and the language screen opens.
 */
public class TipToUseCamera12Activity extends Activity {
    private static final String PREF_NAME = "cameraos12_my_pref";
    private static final String KEY_IS_FIRST_FLOW_FINISHED = "is_first_flow_finished";
    /**
     * Page order and page count come from this array, and both getCount and the Next check read
     * its length, so adding a layout here adds a page.
     */
    private static final int[] PAGES = {R.layout.fragment_intro_one, R.layout.fragment_intro_two};

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_to_use);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key object, because instantiateItem returns the very
                // view it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // attachToRoot is false because the next line adds the view by hand;
                // instantiateItem must put the page into container itself.
                View page = getLayoutInflater().inflate(PAGES[position], container, false);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        findViewById(R.id.btn_next).setOnClickListener(v -> {
            // With two pages, Next on page 0 goes to page 1. On page 1 the index 1 is not below 1,
            // so the tips end.
            if (viewPager.getCurrentItem() < PAGES.length - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            } else {
                finishTips();
            }
        });
        findViewById(R.id.btn_skip).setOnClickListener(v -> finishTips());
    }

    private void finishTips() {
        // apply writes to disk in the background, but later reads in this process see the flag at
        // once.
        getSharedPreferences(PREF_NAME, MODE_PRIVATE).edit().putBoolean(KEY_IS_FIRST_FLOW_FINISHED, true).apply();
        startActivity(new Intent(this, LanguageCamera12Activity.class));
        // Finishing takes the tips off the back stack, so Back from the language screen does not
        // return here.
        finish();
    }
}

/*
 * Runs the premium purchase screen: a three-page promo pager with dot indicators and a caption,
 * two plan cards, and a buy button that passes the chosen product to the BillingManager built in
 * onCreate. Clicking a card sets the pair of selection flags, and the buy button reads them; the
 * one-time card starts selected. Purchase results come back through the BillingListener callback,
 * which records them as flags in default shared preferences. The screen closes itself through the
 * close button or a local "receiver_finish" broadcast, and onDestroy unregisters that receiver and
 * releases the billing manager.
 */
package com.brivolor.library.code.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.g;
import com.camera12.iphone12.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the close, buy and two plan views, and as the listener handed to
 * BillingManager.
 */
public class PrimeCamCam12Activity extends AppCompatActivity implements View.OnClickListener,
        BillingManager.BillingListener {

    private FrameLayout closeButton;
    private FrameLayout primeButton;

    private ViewPager viewPager;
    ImageView point1;
    ImageView point2;
    ImageView point3;
    ImageView bannerIcon;
    TextView bannerText;
    /**
     * Index i of this list is pager page i, so the order here (ad, sticker, filter) must match the
     * dot and caption cases in onPageSelected.
     */
    private ArrayList<ImageView> pageViews = new ArrayList<>();

    /**
     * Height divided by width, for example 2160 / 1080 = 2.0, which picks the tall layout, while
     * 1920 / 1080 is about 1.78 and gets the normal one.
     */
    private float screenRatio;
    private BillingManager billingManager;

    private LinearLayout monthlyLayout;
    private LinearLayout yearLayout;

    private TextView monthlyText1;
    private TextView monthlyText2;
    private TextView monthlyText3;

    private TextView yearText1;
    private TextView yearText2;

    private TextView primeText;

    /**
     * Every card click sets one flag true and the other false, so exactly one is true at any time;
     * the starting values preselect the one-time purchase.
     */
    private boolean isMonthlySelected = false;
    private boolean isYearlySelected = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Multiplying by 1.0f makes the ratio below a float division, so a screen such as 2340 x
        // 1080 keeps its fraction instead of being truncated.
        float screenWidth = getResources().getDisplayMetrics().widthPixels * 1.0f;
        screenRatio = getResources().getDisplayMetrics().heightPixels * 1.0f / screenWidth;

        // Tall screens use a separate layout
        if(screenRatio > 1.9) {
            setContentView(R.layout.activity_prime_s8);
        } else {
            setContentView(R.layout.activity_prime);
        }

        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("receiver_finish");
        // finishReceiver is a field initializer, so it already exists when onCreate registers it;
        // the matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, localIntentFilter);

        // Dropping the window background leaves the layout as the only thing painting the screen.
        getWindow().setBackgroundDrawable(null);

        // This activity is passed both as context and as listener, so purchase results arrive in
        // onPurchasesUpdated below.
        billingManager = new BillingManager(this, this);

        closeButton = (FrameLayout) findViewById(R.id.close);
        primeButton = (FrameLayout) findViewById(R.id.prime);

        point1 = (ImageView) findViewById(R.id.point1);
        point2 = (ImageView) findViewById(R.id.point2);
        point3 = (ImageView) findViewById(R.id.point3);

        bannerIcon = (ImageView) findViewById(R.id.banner_icon);
        bannerText = (TextView) findViewById(R.id.banner_text);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The three promo pages are built in code and handed to the adapter through pageViews, not
        // inflated from the layout.
        ImageView image1 = new ImageView(this);
        image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image1.setImageResource(R.drawable.ic_prime_ad_max);

        ImageView image2 = new ImageView(this);
        image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image2.setImageResource(R.drawable.ic_prime_sticker_max);

        ImageView image3 = new ImageView(this);
        image3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image3.setImageResource(R.drawable.ic_prime_filter_max);

        pageViews.add(image1);
        pageViews.add(image2);
        pageViews.add(image3);

        viewPager.setCurrentItem(0);

        // These values match case 0 of the listener below, so the first page shows the right dot
        // and caption before any swipe.
        point1.setImageResource(R.drawable.ic_prime_point_select);
        point2.setImageResource(R.drawable.ic_prime_point_unselect);
        point3.setImageResource(R.drawable.ic_prime_point_unselect);

        bannerIcon.setImageResource(R.drawable.ic_prime_no_ad);
        bannerText.setText("No ads");

        // Each selected index fills its own dot, clears the other two and swaps the caption icon
        // and text; an index outside 0 to 2 changes nothing, so adding a page needs a new case and
        // dot.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
            @Override
            public final void onPageSelected(int paramInt) {
                if (paramInt == 0) {
                    point1.setImageResource(R.drawable.ic_prime_point_select);
                    point2.setImageResource(R.drawable.ic_prime_point_unselect);
                    point3.setImageResource(R.drawable.ic_prime_point_unselect);

                    bannerIcon.setImageResource(R.drawable.ic_prime_no_ad);
                    bannerText.setText("No ads");

                } else if (paramInt == 1) {
                    point1.setImageResource(R.drawable.ic_prime_point_unselect);
                    point2.setImageResource(R.drawable.ic_prime_point_select);
                    point3.setImageResource(R.drawable.ic_prime_point_unselect);

                    bannerIcon.setImageResource(R.drawable.ic_prime_sticker_store);
                    bannerText.setText("No Ads");

                } else if (paramInt == 2) {
                    point1.setImageResource(R.drawable.ic_prime_point_unselect);
                    point2.setImageResource(R.drawable.ic_prime_point_unselect);
                    point3.setImageResource(R.drawable.ic_prime_point_select);

                    bannerIcon.setImageResource(R.drawable.ic_prime_filter_store);
                    bannerText.setText("No Ads");
                }
            }

            @Override
            public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
            }

            @Override
            public final void onPageScrollStateChanged(int paramInt) {
            }
        });

        // The adapter is set after the listener, so selection changes made while the pager
        // populates already go to the listener.
        viewPager.setAdapter(new PromoPagerAdapter());

        monthlyLayout = (LinearLayout) findViewById(R.id.prime_monthly);
        yearLayout = (LinearLayout) findViewById(R.id.prime_year);

	// Every font is loaded from assets in this block; if any step throws, the remaining typefaces
	// and the detail-text click listener are skipped and onCreate carries on.
	try {
            TextView text1;
            TextView text2;
            TextView text3;

            text1 = (TextView) findViewById(R.id.free_text);
            Typeface typeFont = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Light.otf");
            text1.setTypeface(typeFont);

            text1 = (TextView) findViewById(R.id.desc_1);
            typeFont = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Light.otf");
            text1.setTypeface(typeFont);

            text2 = (TextView) findViewById(R.id.desc_2);
            typeFont = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Light.otf");
            text2.setTypeface(typeFont);

            text3 = (TextView) findViewById(R.id.desc_3);
            typeFont = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Light.otf");
            text3.setTypeface(typeFont);

            text3 = (TextView) findViewById(R.id.detail_text);
            Typeface typeFont2 = Typeface.createFromAsset(getAssets(), "fonts/Poppins-Regular.otf");
            text3.setTypeface(typeFont2);
            text3.setOnClickListener(new View.OnClickListener(){
                public final void onClick(View paramAnonymousView) {
                    Intent localIntent = new Intent(PrimeCamCam12Activity.this, PrimeDetailCamCam12Activity.class);
                    // The detail screen checks this extra for "prime" to load the plan-detail
                    // page; without it that screen shows the privacy page.
                    localIntent.putExtra("is_prime_detail", "prime");
                    startActivity(localIntent);
                    overridePendingTransition(R.anim.activity_in, 0);
                }
            });

        } catch (Exception localException1) {
        }

        monthlyText1 = (TextView) findViewById(R.id.prime_monthly_text1);
        monthlyText2 = (TextView) findViewById(R.id.prime_monthly_text2);
        monthlyText3 = (TextView) findViewById(R.id.prime_monthly_text3);

        yearText1 = (TextView) findViewById(R.id.prime_year_text1);
        yearText2 = (TextView) findViewById(R.id.prime_year_text2);

        primeText = (TextView) findViewById(R.id.prime_text);

        // All four listeners route to onClick below, which tells them apart by view id.
        closeButton.setOnClickListener(this);
        primeButton.setOnClickListener(this);
        monthlyLayout.setOnClickListener(this);
        yearLayout.setOnClickListener(this);
    }

    /**
     * Serves the prebuilt ImageViews instead of inflating pages; instantiateItem returns the view
     * itself as the page key, which is why isViewFromObject compares by identity.
     */
    final class PromoPagerAdapter extends PagerAdapter {
        PromoPagerAdapter() {
        }

        @Override
        public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {
            View localView = (View) pageViews.get(paramInt);
            paramViewGroup.addView(localView);
            return localView;
        }

        @Override
        public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
            // The same instance is removed so it can be added again when its page comes back;
            // adding a view that still has a parent throws IllegalStateException.
            paramViewGroup.removeView((View) pageViews.get(paramInt));
        }

        @Override
        public final int getCount() {
            return pageViews.size();
        }

        @Override
        public final boolean isViewFromObject(View paramView, Object paramObject) {
            return paramView == paramObject;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause calls so the analytics agent times this screen as one page
        // visit.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("PrimeCamCam12Activity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("PrimeCamCam12Activity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
        // Clearing the field after release means a later pass through here skips the release.
        if(billingManager != null) {
            billingManager.release();
            billingManager = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                // The transition override follows finish so the exit uses the activity_out
                // animation.
                overridePendingTransition(0, R.anim.activity_out);
                break;
            case R.id.prime_monthly:
                // Highlights the monthly card and dims the yearly one, and the buy button label
                // becomes "Free to Try".
                isMonthlySelected = true;
                isYearlySelected = false;

                yearLayout.setBackgroundResource(R.drawable.ic_prime_year_bg);
                monthlyLayout.setBackgroundResource(R.drawable.ic_prime_month_selected_bg);

                yearText1.setTextColor(0xff666666);
                yearText2.setTextColor(0xff666666);

                monthlyText1.setTextColor(0xff9d5fff);
                monthlyText2.setTextColor(0xff9d5fff);
                monthlyText3.setTextColor(0xff9d5fff);

                primeText.setText("Free to Try");

                MobclickAgent.onEvent(this, "prime_click_monthly");
                break;
            case R.id.prime_year:
                // Mirrors the monthly case: yearly card highlighted, monthly dimmed, label
                // "Purchase".
                isMonthlySelected = false;
                isYearlySelected = true;

                yearLayout.setBackgroundResource(R.drawable.ic_prime_year_selected_bg);
                monthlyLayout.setBackgroundResource(R.drawable.ic_prime_month_bg);

                yearText1.setTextColor(0xff9d5fff);
                yearText2.setTextColor(0xff9d5fff);

                monthlyText1.setTextColor(0xff666666);
                monthlyText2.setTextColor(0xff666666);
                monthlyText3.setTextColor(0xff666666);

                primeText.setText("Purchase");

                MobclickAgent.onEvent(this, "prime_click_one_time_pay");
                break;
            case R.id.prime:
                // The monthly card launches the "com.brivolor.yearly" product with type "subs";
                // the yearly card launches "com.brivolor.payfinal" with type "inapp". The stored
                // boolean records which of the two was tapped.
                if(isMonthlySelected) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_user_click_one_time_pay_btn", false).apply();
                    billingManager.launchPurchase("com.brivolor.yearly", "subs");
                } else if(isYearlySelected){
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_user_click_one_time_pay_btn", true).apply();
                    billingManager.launchPurchase("com.brivolor.payfinal", "inapp");
                }
                MobclickAgent.onEvent(this, "prime_click");
                // A one-shot attribution flag: when it is set, the buy click is logged as coming
                // from startup or from the other entry, then the flag is cleared so later clicks
                // are not attributed again.
                if(PreferenceManager.getDefaultSharedPreferences(PrimeCamCam12Activity.this).getBoolean("is_splashprime_to_prime", false)) {
                    if(PreferenceManager.getDefaultSharedPreferences(PrimeCamCam12Activity.this).getBoolean("is_enter_from_startup", false)) {
                        MobclickAgent.onEvent(PrimeCamCam12Activity.this, "iab_p", "click_buy_startup");
                    } else {
                        MobclickAgent.onEvent(PrimeCamCam12Activity.this, "iab_p", "click_buy_enter_xc");
                    }
                    PreferenceManager.getDefaultSharedPreferences(PrimeCamCam12Activity.this).edit().putBoolean("is_splashprime_to_prime", false).apply();
                }
                break;
        }
    }

    // The back key is swallowed; this screen closes via the close button or the finish broadcast
    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == code) {
            return true;
        }
        return super.onKeyDown(code, event);
    }

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        // Closes with the same exit animation as the close button, but only for the
        // "receiver_finish" action.
        public final void onReceive(Context context, Intent paramAnonymousIntent) {
            if ((paramAnonymousIntent != null)
                    && (paramAnonymousIntent.getAction().equals("receiver_finish"))) {
                finish();
                overridePendingTransition(0, R.anim.activity_out);
            }
        }
    };

    @Override
    public final void onPurchasesUpdated(List<g> purchases) {
        if (purchases != null) {
            for (int i = 0; i < purchases.size(); i++) {
                g purchase = purchases.get(i);
                if(TextUtils.equals(purchase.a(), "com.brivolor.yearly")) {
                    PreferenceManager.getDefaultSharedPreferences(PrimeCamCam12Activity.this).edit().putBoolean("is_prime_month", true).apply();
                    MobclickAgent.onEvent(PrimeCamCam12Activity.this, "month_success");
                } else if(TextUtils.equals(purchase.a(), "com.brivolor.payfinal")) {
                    PreferenceManager.getDefaultSharedPreferences(PrimeCamCam12Activity.this).edit().putBoolean("is_remove_ad", true).apply();
                    MobclickAgent.onEvent(PrimeCamCam12Activity.this, "one_time_pay_success");
                }
            }
        }
    }
}

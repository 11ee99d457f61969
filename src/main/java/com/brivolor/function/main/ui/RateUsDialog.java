/*
 * Runs a five-star rating dialog. A tap on a star stores its value (1 to 5) in userRate and swaps
 * the top image. It then calls checksttuserRate, which redraws the stars, result text and button
 * label, and animates the image. The rate-now button sends any value below 5 to
 * FeedBackCamCam12Activity and exactly 5 to the store listing, then dismisses. The later button
 * only dismisses.
 */
package com.brivolor.function.main.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera12.iphone12.R;
import com.brivolor.library.code.feedback.FeedBackCamCam12Activity;

public class RateUsDialog extends Dialog {

    private ImageView ratingImage;
    /**
     * 0 means no star has been tapped yet. The rate-now button treats 0 like any value below 5 and
     * opens the feedback screen.
     */
    private float userRate = 0;
    private ImageView ratedialogstar1, ratedialogstar2, ratedialogstar3, ratedialogstar4, ratedialogstar5;
    private TextView rateTitle, rateResult, rateNowBtn, laterBtn;
    private LinearLayout linearLayoutThanks, linearLayoutrate_dialog_star_layout;

    /**
     * Holds the caller's context, which both rate-now routes use to start activities.
     */
    Context mContext;

    public RateUsDialog(Context context) {
        super(context);
        mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below needs this layout to be set first; before that the lookups
        // return null.
        setContentView(R.layout.five_rate_tip_dialog);
        rateNowBtn = findViewById(R.id.rate_btn_ok);
        laterBtn = findViewById(R.id.rate_btn_cancel);
        ratingImage = (ImageView) findViewById(R.id.rate_iv_top);
        ratedialogstar1 = (ImageView) findViewById(R.id.rate_dialog_star_1);
        ratedialogstar2 = (ImageView) findViewById(R.id.rate_dialog_star_2);
        ratedialogstar3 = (ImageView) findViewById(R.id.rate_dialog_star_3);
        ratedialogstar4 = (ImageView) findViewById(R.id.rate_dialog_star_4);
        ratedialogstar5 = (ImageView) findViewById(R.id.rate_dialog_star_5);

        linearLayoutThanks = (LinearLayout) findViewById(R.id.rate_to_store);
        linearLayoutrate_dialog_star_layout = (LinearLayout) findViewById(R.id.rate_dialog_star_layout);
        rateTitle = (TextView) findViewById(R.id.rate_title);
        rateResult = (TextView) findViewById(R.id.rate_result);

        ratedialogstar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userRate = 1.0f;
                ratingImage.setImageResource(R.drawable.rate_dialog_top_image1);
                ratedialogstar1.setImageResource(R.drawable.rate_dialog_star_on);
                checksttuserRate(userRate);
                animateImage(ratingImage);
            }
        });
        ratedialogstar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userRate = 2.0f;
                ratingImage.setImageResource(R.drawable.rate_dialog_top_image2);
                checksttuserRate(userRate);
                animateImage(ratingImage);
            }
        });
        ratedialogstar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userRate = 3.0f;
                ratingImage.setImageResource(R.drawable.rate_dialog_top_image3);
                checksttuserRate(userRate);
                animateImage(ratingImage);
            }
        });
        ratedialogstar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userRate = 4.0f;
                ratingImage.setImageResource(R.drawable.rate_dialog_top_image4);
                checksttuserRate(userRate);
                animateImage(ratingImage);
            }
        });
        ratedialogstar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userRate = 5.0f;
                ratingImage.setImageResource(R.drawable.rate_dialog_top_image5);
                checksttuserRate(userRate);
                animateImage(ratingImage);
                // This runs after checksttuserRate has made rateResult visible, so hiding it here
                // is what takes effect. With the star row gone, no other rating can be picked in
                // this dialog.
                linearLayoutThanks.setVisibility(View.VISIBLE);
                linearLayoutrate_dialog_star_layout.setVisibility(View.GONE);
                rateResult.setVisibility(View.GONE);
            }
        });

        rateNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: userRate 3 opens the feedback screen, and userRate 5 opens the store.
                // Both paths, and a failed store launch, reach dismiss.
                if (userRate < 5){

                    Intent settingActivity = new Intent(getContext(), FeedBackCamCam12Activity.class);
                    mContext.startActivity(settingActivity);
                } else if (userRate == 5){

                    // If no installed app can handle the market URI, the exception is swallowed
                    // and the dialog still closes.
                    try {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.camera12.iphone12")));
                    } catch (ActivityNotFoundException e) {
                        // No app on this device can open the store listing.
                    }
                }
                dismiss();
            }
        });
        laterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private void animateImage(ImageView rate_iv_top) {
        // Scales the view from 0 to full size around its own centre (pivot 0.5, 0.5) over 200 ms.
        // setFillAfter keeps the final size once the animation ends.
        ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        anim.setFillAfter(true);
        anim.setDuration(200);

        rate_iv_top.startAnimation(anim);
    }


    @SuppressLint("ResourceType")
    private void checksttuserRate(float rate) {

        // The value checks are separate ifs, and only one of them matches for a rating from 1 to
        // 5. For 0 none match, and the stars and text stay unchanged.
        if (this.userRate == 1.0f) {
            ratedialogstar1.setImageResource(R.drawable.rate_dialog_star_on);
            ratedialogstar2.setImageResource(R.drawable.rate_dialog_star_off);
            ratedialogstar3.setImageResource(R.drawable.rate_dialog_star_off);
            ratedialogstar4.setImageResource(R.drawable.rate_dialog_star_off);
            ratedialogstar5.setImageResource(R.drawable.rate_dialog_star_off);
            rateResult.setText(R.string.rate_dialog_1_stars_txt);
        }

        if (this.userRate == 2.0f) {
            ratedialogstar1.setImageResource(R.drawable.rate_dialog_star_on);
            ratedialogstar2.setImageResource(R.drawable.rate_dialog_star_on);
            ratedialogstar3.setImageResource(R.drawable.rate_dialog_star_off);
            ratedialogstar4.setImageResource(R.drawable.rate_dialog_star_off);
            ratedialogstar5.setImageResource(R.drawable.rate_dialog_star_off);
            rateResult.setText(R.string.rate_dialog_2_stars_txt);
        }

        if (this.userRate == 3.0f) {
            ratedialogstar1.setImageResource(R.drawable.rate_dialog_star_on);
            ratedialogstar2.setImageResource(R.drawable.rate_dialog_star_on);
            ratedialogstar3.setImageResource(R.drawable.rate_dialog_star_on);
            ratedialogstar4.setImageResource(R.drawable.rate_dialog_star_off);
            ratedialogstar5.setImageResource(R.drawable.rate_dialog_star_off);
            rateResult.setText(R.string.rate_dialog_3_stars_txt);
        }

        if (this.userRate == 4.0f) {
            ratedialogstar1.setImageResource(R.drawable.rate_dialog_star_on);
            ratedialogstar2.setImageResource(R.drawable.rate_dialog_star_on);
            ratedialogstar3.setImageResource(R.drawable.rate_dialog_star_on);
            ratedialogstar4.setImageResource(R.drawable.rate_dialog_star_on);
            ratedialogstar5.setImageResource(R.drawable.rate_dialog_star_off);
            rateResult.setText(R.string.rate_dialog_4_stars_txt);
        }

        // At 5 stars the result text is left as it was and the button reads rate_ok. Below 5 it
        // reads rate_feedback, matching the route taken in rateNowBtn.
        if (this.userRate == 5.0f) {
            ratedialogstar1.setImageResource(R.drawable.rate_dialog_star_on);
            ratedialogstar2.setImageResource(R.drawable.rate_dialog_star_on);
            ratedialogstar3.setImageResource(R.drawable.rate_dialog_star_on);
            ratedialogstar4.setImageResource(R.drawable.rate_dialog_star_on);
            ratedialogstar5.setImageResource(R.drawable.rate_dialog_star_on);
            rateNowBtn.setText(R.string.rate_ok);
        } else if (this.userRate < 5) {
            rateNowBtn.setText(R.string.rate_feedback);
        }

        // These steps run for every rating: the button gets the blue background, the result text
        // is shown and the title is hidden.
        rateNowBtn.setBackgroundResource(R.drawable.rate_bg_blue_round30);
        rateResult.setVisibility(View.VISIBLE);
        rateTitle.setVisibility(View.GONE);

        // All five stars restart from scale 0 on each tap, not only the stars whose state changed.
        animateImage(ratedialogstar1);
        animateImage(ratedialogstar2);
        animateImage(ratedialogstar3);
        animateImage(ratedialogstar4);
        animateImage(ratedialogstar5);

    }
}

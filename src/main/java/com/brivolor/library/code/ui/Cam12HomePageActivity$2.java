/*
 * Click listener that, on each click, first runs the home activity's interstitial check, which may
 * show an ad after a short delay, and then starts Cam12HomePageActivity2.
 */
package com.brivolor.library.code.ui;

import android.content.Intent;
import android.view.View;

class Cam12HomePageActivity$2 implements View.OnClickListener {
   final Cam12HomePageActivity homeActivity;

   Cam12HomePageActivity$2(Cam12HomePageActivity activity) {
      this.homeActivity = activity;
   }

   @Override
   public void onClick(View view) {
      this.homeActivity.camera12OSshowInterstitial();
      Intent intent = new Intent(this.homeActivity, Cam12HomePageActivity2.class);
      this.homeActivity.startActivity(intent);
   }
}

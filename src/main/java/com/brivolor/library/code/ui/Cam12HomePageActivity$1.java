/*
 * Click listener that keeps its home activity and, on each click, starts Cam12HomePageActivity2
 * from it, with no debounce, permission check or ad check.
 */
package com.brivolor.library.code.ui;

import android.content.Intent;
import android.view.View;

class Cam12HomePageActivity$1 implements View.OnClickListener {
   final Cam12HomePageActivity homeActivity;

   Cam12HomePageActivity$1(Cam12HomePageActivity activity) {
      this.homeActivity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.homeActivity, Cam12HomePageActivity2.class);
      this.homeActivity.startActivity(intent);
   }
}

package com.brivolor.function.main.ui;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import com.camera12.iphone12.R;
import com.brivolor.function.main.glessential.GLRender;
import com.brivolor.function.main.indicator.IndicatorScroller;
import com.brivolor.function.main.indicator.IndicatorView;
import core.camera.app.common.config.CameraConfig;
import core.camera.app.common.graphics.effect.Effects;
import core.camera.app.common.graphics.filter.render.api.FilterRender;
import core.camera.app.common.tracking.AnalyticsTracker;
import java.util.ArrayList;
import java.util.TimerTask;

public class MainCam12Activity extends AppCompatActivity implements FilterRender.IndicatorListener,View.OnClickListener,View.OnTouchListener,
        SensorEventListener, AnalyticsTracker.CameraListener {

    public boolean capturing = false;
    public class ViewPagerAdapter extends PagerAdapter {
        public ArrayList<View> views;
        public ViewPagerAdapter(ArrayList<View> views){
            this.views = views;
        }
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so the key object and the view are
            // compared by identity.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page at this position from the list, which must still hold the same
            // views that were added.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }
    }

    public Effects.EffectConfig effectConfig=null;

    public RectF focusRect = new RectF();
    public int focusState2 = 0;

    public LinearLayout effectLayout;

    public int mode;
    public ImageButton  moreButton , flashButton2;
    public ImageButton  exposureButton,   isoButton,  focusButton;
    public LinearLayout  effectBar,bottomBar3;
    public LinearLayout effectContainer , lutContainer, exposureContainer ,colorContainer  , bottomToolbar;
    public FrameLayout blurFrame;
    public TextView beautyLevel3Text;
    public ImageButton beautyButton ;

    public GLRender glRender;
    public IndicatorView indicatorView;

    public boolean busy;

    public static boolean isProModeEnabled;



    public static MainCam12Activity instance;
    public boolean isCapturing ;

    public boolean isLevelVisible;
    public TextView hintText;
    public boolean focusDisplayed = false;
    public TimerTask effectTimer;
    public IndicatorScroller  indicatorScroller;

    /**
     * Declared volatile so that a reset made on the UI thread is visible to the other threads that
     * read it.
     */
    public volatile int effectTimerCount = 0; //计数器

    /**
     * TimerTask runs on the timer thread, so the hint view is changed only inside runOnUiThread.
     * The view is hidden only while effectTimer is non-null, and the counter is reset at the same
     * time.
     */
    public class HideIndicatorTask extends TimerTask {
        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if(effectTimer!=null){
                        effectTimerCount = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
    public class ClearLabelTask extends TimerTask {
        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if(effectTimer!=null){
                        effectTimerCount = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
    public class HideHintTask extends TimerTask {
        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if(effectTimer!=null){
                        effectTimerCount = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class HideFlashLabelTask extends TimerTask {

        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if(effectTimer!=null){
                        effectTimerCount = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class ExposureHideTask extends TimerTask {
        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if(effectTimer!=null){
                        effectTimerCount = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class ColorHideTask extends TimerTask {
        public void run() {
            MainCam12Activity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if(effectTimer!=null){
                        effectTimerCount = 0;
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    public class RefreshTask extends TimerTask {
        public void run() {
            // The handler may not exist yet. In that case the tick is dropped instead of being
            // posted.
            if(MainCam12Activity.this.idleHandler!=null) {
                MainCam12Activity.this.idleHandler.sendEmptyMessage(0x111);
            }
        }
    }
    public class RecordTimerTask extends TimerTask {
        public void run() {
            if(MainCam12Activity.this.progressHandler!=null) {
                MainCam12Activity.this.progressHandler.sendEmptyMessage(0x112);
            }
        }
    }



    public static  float zoomFactor=0;

    public static int cameraMode;

    public class SwipeGestureListener implements GestureDetector.OnGestureListener {

        public boolean swipeHandled = false;
        /**
         * Each touch-down collapses the selected "more" button and restarts the hint timer before
         * any swipe or tap is handled.
         */
        public boolean onDown(MotionEvent motionEvent) {
            swipeHandled = false;
            if(moreButton.isSelected()){
                restoreMoreButton();
            }
            resetHintTimer();
            // GestureDetector delivers scroll and tap callbacks only when onDown returns true.
            return true;
        }
        public void onShowPress(MotionEvent motionEvent) {
        }

        public boolean onScroll(MotionEvent firstMotionEvent, MotionEvent secondMotionEvent, float distanceX, float distanceY) {
            // Only one mode switch per gesture. The flag is cleared only in onDown, so later
            // scroll events of the same drag are ignored.
            if(swipeHandled){
                return false;
            }
            // Turns off the indicator scroller's own click handling, so a drag or tap here is not
            // also taken as an indicator click.
            indicatorView.getIndicatorScroller().setIsClickEnable(false);
            long time = System.currentTimeMillis();
            float x, y;
            double radian = 0;
            float diffX = 0;
            x = Math.abs(secondMotionEvent.getX() - firstMotionEvent.getX());
            y = Math.abs(secondMotionEvent.getY() - firstMotionEvent.getY());
            // When x is 0, y / x is infinite or NaN. This is harmless here, because diffX is then
            // 0 and neither branch can match.
            radian = Math.atan(y / x);
            diffX = secondMotionEvent.getX() - firstMotionEvent.getX();//向右
            // A swipe needs at least 30 px of horizontal travel within 40 degrees of horizontal.
            // Example: dx = 40, dy = 30 gives atan(0.75), about 37 degrees, which counts; dy = 40
            // gives 45 degrees, which does not.
            if (diffX >= 30 && radian * 180 / Math.PI <= 40 && !focusDisplayed && !busy) {
                swipeHandled = true;
                // Switches are rate-limited: under 200 ms since the last switch nothing happens
                // and lastSwitchTime stays unchanged; 200–1000 ms moves with false; over 1000 ms
                // moves with true. Example: a swipe 500 ms after the last switch calls
                // moveToPrevious(false) and sets isCapturing to true.
                if (time - CameraConfig.lastSwitchTime >= 200 && time - CameraConfig.lastSwitchTime <= 1000) {
                    // modeIndex stays within 0..5: a right swipe only decrements above 0, and a
                    // left swipe only increments below 5.
                    if (CameraConfig.modeIndex > 0 && !capturing) {
                        isCapturing = true;
                        resetCameraState(MainCam12Activity.this);
                        indicatorView.moveToPrevious(false);
                    }
                    // The timestamp is refreshed even when the move is refused at the first or
                    // last mode or while capturing, so a refused swipe still starts a new window.
                    CameraConfig.lastSwitchTime = System.currentTimeMillis();
                } else if (time - CameraConfig.lastSwitchTime > 1000) {
                    if (CameraConfig.modeIndex > 0 && !capturing) {
                        isCapturing = false;
                        resetCameraState(MainCam12Activity.this);
                        indicatorView.moveToPrevious(true);
                    }
                    CameraConfig.lastSwitchTime = System.currentTimeMillis();
                }
            } else if (diffX <= -30 && radian * 180 / Math.PI <= 40 && !focusDisplayed && !busy) {
                swipeHandled = true;
                if (time - CameraConfig.lastSwitchTime >= 200 && time - CameraConfig.lastSwitchTime <= 1000) {
                    if (CameraConfig.modeIndex < 5 && !capturing) {
                        isCapturing = true;
                        resetCameraState(MainCam12Activity.this);
                        indicatorView.moveToNext(false);
                    }
                    CameraConfig.lastSwitchTime = System.currentTimeMillis();
                } else if (time - CameraConfig.lastSwitchTime > 1000) {
                    if (CameraConfig.modeIndex < 5 && !capturing) {
                        isCapturing = false;
                        resetCameraState(MainCam12Activity.this);
                        indicatorView.moveToNext(true);
                    }
                    CameraConfig.lastSwitchTime = System.currentTimeMillis();
                }
            }
            return true;
        }
        public void onLongPress(MotionEvent motionEvent) {
        }

        public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
            return false;
        }

        public boolean onSingleTapUp(MotionEvent arg0) {
            indicatorView.getIndicatorScroller().setIsClickEnable(false);
            float x = arg0.getX();
            float y = arg0.getY();
            View child;
            int childCount = indicatorScroller.getChildCount();
            // the centre item (index 3) is assumed when no child was hit
            int childIndex = 3;
            for (int i = 0; i < childCount; ++i) {
                child = indicatorScroller.getChildAt(i);
                int left = child.getLeft();
                int top = child.getTop();
                int right = child.getRight();
                int bottom = child.getBottom();
                // Child bounds are relative to indicatorScroller, so the tap is tested in that
                // view's coordinate frame.
                Rect rect = new Rect(left, top, right, bottom);
                if (rect.contains(Math.round(x), Math.round(y))){
                    childIndex = i;
                    break;
                }
            }
            // The item selected is modeIndex + childIndex - 3, with the centre child (3) as the
            // current mode. Example: in mode 2, tapping child 5 selects 2 + 5 - 3 = 4. Taps that
            // would give an item outside 0..5, and taps on the centre, select nothing.
            if (CameraConfig.modeIndex == 0) {
                if (childIndex == 4) {
                    indicatorView.selectItem(1);
                } else if (childIndex == 5) {
                    if (CameraConfig.modeIndex == 0) {
                        try {
                            // Leaving mode 0 for item 2 or 3 shows the flash button as off if
                            // glRender.flashOn is set. Any exception here is swallowed, and the
                            // item is selected anyway.
                            if (glRender.flashOn) {
                                flashButton2.setImageResource(R.drawable.ic_flash_off);
                                flashButton2.setColorFilter(Color.WHITE);

                            }
                        } catch (Exception e) {

                        }
                    }
                    indicatorView.selectItem(2);
                } else if (childIndex == 6) {
                    if (CameraConfig.modeIndex == 0) {
                        try {
                            if (glRender.flashOn) {
                                flashButton2.setImageResource(R.drawable.ic_flash_off);
                                flashButton2.setColorFilter(Color.WHITE);
                            }
                        } catch (Exception e) {
                        }
                    }
                    indicatorView.selectItem(3);
                }
            } else if (CameraConfig.modeIndex == 1) {
                if (childIndex == 2) {
                    indicatorView.selectItem(0);
                } else if (childIndex == 4) {

                    indicatorView.selectItem(2);
                } else if (childIndex == 5) {

                    indicatorView.selectItem(3);
                } else if (childIndex == 6) {

                    indicatorView.selectItem(4);
                }
            } else if (CameraConfig.modeIndex == 2) {
                if (childIndex == 1) {
                    indicatorView.selectItem(0);
                } else if (childIndex == 2) {
                    indicatorView.selectItem(1);
                } else if (childIndex == 4) {

                    indicatorView.selectItem(3);
                } else if (childIndex == 5) {

                    indicatorView.selectItem(4);
                } else if (childIndex == 6) {

                    indicatorView.selectItem(5);
                }
            } else if (CameraConfig.modeIndex == 3) {
                if (childIndex == 0) {
                    indicatorView.selectItem(0);
                } else if (childIndex == 1) {
                    indicatorView.selectItem(1);
                } else if (childIndex == 2) {
                    indicatorView.selectItem(2);
                } else if (childIndex == 4) {
                    indicatorView.selectItem(4);
                } else if (childIndex == 5) {
                    indicatorView.selectItem(5);
                }
            } else if (CameraConfig.modeIndex == 4 && !focusDisplayed && !busy) {
                if (childIndex == 0) {
                    indicatorView.selectItem(1);
                } else if (childIndex == 1) {
                    indicatorView.selectItem(2);
                } else if (childIndex == 2) {
                    indicatorView.selectItem(3);
                } else if (childIndex == 4) {
                    indicatorView.selectItem(5);
                }
            } else if (CameraConfig.modeIndex == 5 && !focusDisplayed && !busy) {
                if (childIndex == 0) {
                    indicatorView.selectItem(2);
                } else if (childIndex == 1) {
                    indicatorView.selectItem(3);
                } else if (childIndex == 2) {
                    indicatorView.selectItem(4);
                }
            }
            return true;
        }
    }


    public double angleA;
    public double angleB;
}

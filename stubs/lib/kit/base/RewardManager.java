package lib.kit.base;

import android.app.Activity;
import android.content.Context;

// Stand-in for the rewarded-ad manager: a rewarded ad never loads.
public class RewardManager {
    private static RewardManager instance;

    public static synchronized RewardManager getInstance(Context context) {
        if (instance == null) {
            instance = new RewardManager();
        }
        return instance;
    }

    public boolean isAdReady(String placement) {
        return false;
    }

    public void loadAd(Activity activity, String placement) {
    }
}

package lib.ui.kit.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Keyboard state of the edit panels. */
public class EditPanelState {
    /** Whether the panels last showed (true) or hid (false) the keyboard. */
    public static boolean keyboardShown;

    public static boolean isKeyboardShown(Activity activity) {
        return keyboardShown;
    }

    /** Shows the soft keyboard for the view of the activity that has focus. */
    public static void showKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        keyboardShown = true;
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
        keyboardShown = false;
    }

    /** Hides the soft keyboard from whichever view of the activity holds it. */
    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

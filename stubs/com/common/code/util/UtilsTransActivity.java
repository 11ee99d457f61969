// Stand-in for the utility library's transparent activity that hosts a permission request.
package com.common.code.util;

import android.app.Activity;

public class UtilsTransActivity extends Activity {
}

/*
 * Keeps the error and no-network message string ids as constants.
 */
package app.photo.clipboard;

import com.camera12.iphone12.R;

public class StringIds {
    public static final int error = R.string.error;
    public static final int no_network_tip = R.string.no_network_tip;
}

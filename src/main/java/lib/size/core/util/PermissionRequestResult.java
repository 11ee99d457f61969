package lib.size.core.util;

import com.common.code.util.PermissionUtils;

/** A pending permission request after its rationale: a(true) asks again, a(false) drops it. */
public class PermissionRequestResult implements PermissionUtils.c_2.a {
    public boolean again;

    public void a(boolean again) {
        this.again = again;
    }
}

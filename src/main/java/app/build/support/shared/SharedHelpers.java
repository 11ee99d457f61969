package app.build.support.shared;

import java.util.List;

/** Small number and list helpers. */
public class SharedHelpers {
    /** (a - b) / c + d. */
    public static float combine(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }

    /** The n-th item from the end (1 is the last). */
    public static Object fromEnd(List<?> list, int n) {
        return list.get(list.size() - n);
    }
}

// Stand-in for ML Kit's Face (obfuscated d.s.e.b.b.a): a detected face and its contours.
package d.s.e.b.b;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final List<b> contours = new ArrayList<>();

    /** getAllContours(). */
    public List<b> a() {
        return contours;
    }
}

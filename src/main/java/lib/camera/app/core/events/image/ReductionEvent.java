// Stand-in for the noise-reduction event of the OpenGL pipeline.
package lib.camera.app.core.events.image;

import android.content.Context;

public class ReductionEvent {
    public ReductionEvent(Context context) {
    }
}

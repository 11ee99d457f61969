// Stand-in for a banner ad helper: no ad network here, no banner fills.
package lib.camera.engine.core.ads;

public class AdBannerHelper {
    public boolean destroyed;

    public interface Listener {
    }

    public void destroy() {
        destroyed = true;
    }
}

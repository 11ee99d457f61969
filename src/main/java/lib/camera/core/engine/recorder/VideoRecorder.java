// Stand-in for the video recorder (MediaCodec): only its callback type is used by the screen.
package lib.camera.core.engine.recorder;

public class VideoRecorder {
    public interface Callback {
        void onVideoSaved(String path);
    }
}

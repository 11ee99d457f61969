package lib.video.trim.thumb;

/** The video the trim strip's thumbnails are taken from. */
public class ThumbnailBean {
    public String path;
    public long durationMs;
    public long startMs;
}

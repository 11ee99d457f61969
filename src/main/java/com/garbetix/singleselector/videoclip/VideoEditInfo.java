package com.garbetix.singleselector.videoclip;

/** One thumbnail of the trim strip: the saved frame's path and its time in the video (ms). */
public class VideoEditInfo {
    public String path;
    public long time;
}

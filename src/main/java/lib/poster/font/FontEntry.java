package lib.poster.font;

/** One font of the remote list: where to download it, its file name (the key), and its label. */
public class FontEntry {
    public String urlPath;
    public String name;
    public String remark;
}

package app.network.common.url;

/** The camera's config host; a path is appended to it. */
public class UrlBuilder {
    public static final String BASE = "https://cdn.example/camera/";

    public static String build(String path) {
        return BASE + path;
    }
}

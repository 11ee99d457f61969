package lib.common.core.ad;

/** How many ads were shown this session, and the (encoded) ad-config address. */
public class AdCounter {
    public static int count;
    public static String encodedUrl;
}

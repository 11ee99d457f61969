package app.device.info.region;

import java.util.Locale;

public class RegionHelper {
    /** "cn" on a Chinese-region device, else "us". */
    public static String getRegion() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry()) ? "cn" : "us";
    }
}

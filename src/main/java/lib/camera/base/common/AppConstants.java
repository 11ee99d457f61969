package lib.camera.base.common;

/** The packages the shared preview code tells apart by name; this app is the seventh, the others are not known here. */
public class AppConstants {
    public static boolean debugMode;
    public static String firstAppPackage = "";
    public static String secondAppPackage = "";
    public static String thirdAppPackage = "";
    public static String fourthAppPackage = "";
    public static String fifthAppPackage = "";
    public static String sixthAppPackage = "";
    public static String seventhAppPackage = "com.camera12.iphone12";
    public static String eighthAppPackage = "";
    public static String ninthAppPackage = "";
    public static String tenthAppPackage = "";
    public static String eleventhAppPackage = "";
}

package app.base.config;

/** App-wide switches read by the screens. */
public class AppFlags {
    public static boolean enabled;
}

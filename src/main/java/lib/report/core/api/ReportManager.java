package lib.report.core.api;

/** Holds the pending error report of the session. */
public class ReportManager {
    public static ReportManager instance = new ReportManager();
    public String pending;

    public void reset() {
        pending = null;
    }
}

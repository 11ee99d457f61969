package com.cam12sdk.common;

/** An app installed on the device. */
public class InstalledApp {
    public String packageName;
}

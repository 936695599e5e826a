// Stand-in for Crashlytics (the crash reporting service cannot be had): a kit that reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}

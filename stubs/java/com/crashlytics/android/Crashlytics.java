// Stand-in for Crashlytics (crash-reporting service, not rebuilt here): a kit that records nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}

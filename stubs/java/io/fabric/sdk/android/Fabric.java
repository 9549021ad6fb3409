// Stand-in for Fabric (crash-reporting service, not rebuilt here): kits are accepted and ignored.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Kit... kits) {
    }
}

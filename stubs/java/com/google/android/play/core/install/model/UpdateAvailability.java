// Stand-in for Play Core in-app updates (app-store service, not rebuilt here): availability codes.
package com.google.android.play.core.install.model;

public class UpdateAvailability {

    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;
}

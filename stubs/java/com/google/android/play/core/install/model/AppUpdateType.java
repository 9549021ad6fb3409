// Stand-in for Play Core in-app updates (app-store service, not rebuilt here): update types.
package com.google.android.play.core.install.model;

public class AppUpdateType {

    public static final int IMMEDIATE = 1;
}

// Stand-in for Fabric (crash-reporting service, not rebuilt here): a kit given to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}

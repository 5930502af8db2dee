// Stand-in for Fabric's Kit (io.fabric.sdk.android, not served by any registry): the base of the
// components that Fabric.with starts and keeps.
package io.fabric.sdk.android;

public abstract class Kit<Result> {
}

// Stand-in for the ads service's AdListener, which can't be had here: onAdClosed does nothing
// unless overridden.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}

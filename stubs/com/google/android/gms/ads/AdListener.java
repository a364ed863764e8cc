// Stand-in for Google's ads library, which no registry here serves: the listener the app
// overrides; the stand-in ad never calls it, as no ad ever loads.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}

// Stand-in for the Audience Network SDK's AudienceNetworkAds: initialisation needs no work here.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}

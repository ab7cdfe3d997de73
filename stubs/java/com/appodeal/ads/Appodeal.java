// Stand-in for the Appodeal ad SDK, which no registry here serves: only what Api calls.
package com.appodeal.ads;

public class Appodeal {
    public static String getVersion () {
        // Fixed text here; Appodeal's real method returns the SDK version.
        return "stub";
    }
}

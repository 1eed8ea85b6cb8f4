// Stand-in for the AdMob ad request: it carries nothing, since the stand-in banner serves no ads.
package com.google.ads;

public class AdRequest {
}

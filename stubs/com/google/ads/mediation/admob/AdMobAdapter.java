package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter of the Google Mobile Ads SDK, which no registry here
 * serves: only the class under which a request keeps its AdMob extras.
 */
public class AdMobAdapter {
}

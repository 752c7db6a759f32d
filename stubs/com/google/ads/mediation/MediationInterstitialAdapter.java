package com.google.ads.mediation;

/**
 * Stand-in for the ads SDK's mediation interstitial adapter type (the ads SDK is not served here).
 */
public interface MediationInterstitialAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {
}

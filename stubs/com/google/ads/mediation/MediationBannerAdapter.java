package com.google.ads.mediation;

/**
 * Stand-in for the ads SDK's mediation banner adapter type (the ads SDK is not served here).
 */
public interface MediationBannerAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS> {
}

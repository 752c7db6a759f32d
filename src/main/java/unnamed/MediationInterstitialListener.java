package unnamed;

import com.google.ads.mediation.MediationInterstitialAdapter;

/**
 * Listener interface for an adapter to notify the SDK when an interstitial
 * could not be received.
 *
 * @deprecated mediation APIs are deprecated.
 */
@Deprecated
public interface MediationInterstitialListener {

    /**
     * Called when this adapter fails to receive an interstitial.
     *
     * @param mediationAdapter Adapter that failed to receive an interstitial.
     * @param errorCode        Reason of the failure.
     */
    public void onFailedToReceiveAd(
            MediationInterstitialAdapter<?, ?> mediationAdapter, AdRequestCompat.ErrorCode errorCode);
}

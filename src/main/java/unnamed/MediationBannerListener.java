package unnamed;

import com.google.ads.mediation.MediationBannerAdapter;

/**
 * Listener interface for an adapter to notify the SDK when a banner ad could
 * not be received.
 *
 * @deprecated mediation APIs are deprecated.
 */
@Deprecated
public interface MediationBannerListener {

    /**
     * Called when this adapter fails to receive an ad.
     *
     * @param mediationAdapter Adapter that failed to receive an ad.
     * @param errorCode        Reason of the failure.
     */
    public void onFailedToReceiveAd(
            MediationBannerAdapter<?, ?> mediationAdapter, AdRequestCompat.ErrorCode errorCode);
}

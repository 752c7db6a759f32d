package unnamed;

import com.google.android.gms.ads.AdSize;

/**
 * Ad size compatibility wrapper class that redirects to
 * com.google.android.gms.ads.AdSize.
 */
@Deprecated
public final class AdSizeCompat {

    /**
     * Deprecated. Full-width, auto-height size (-1x-2).
     */
    public static final AdSizeCompat SMART_BANNER = new AdSizeCompat(-1, -2);

    /**
     * Deprecated. Mobile marketing association size for smart phones and other mobile
     * devices (320x50).
     */
    public static final AdSizeCompat BANNER = new AdSizeCompat(320, 50);

    /**
     * Deprecated. IAB recommended size for rectangular ads (300x250).
     */
    public static final AdSizeCompat MEDIUM_RECTANGLE = new AdSizeCompat(300, 250);

    /**
     * Deprecated. IAB full-size banner (468x60).
     */
    public static final AdSizeCompat FULL_BANNER = new AdSizeCompat(468, 60);

    /**
     * Deprecated. IAB leaderboard (728x90).
     */
    public static final AdSizeCompat LEADERBOARD = new AdSizeCompat(728, 90);

    /**
     * Deprecated. IAB wide skyscraper (160x600).
     */
    public static final AdSizeCompat WIDE_SKYSCRAPER = new AdSizeCompat(160, 600);

    public final AdSize adSize;

    /**
     * Deprecated. Wraps a new AdSize of the given width and height.
     *
     */
    private AdSizeCompat(int width, int height) {
        this(new AdSize(width, height));
    }

    /**
     * Deprecated. Constructor for an adsize wrapper class
     */
    public AdSizeCompat(AdSize adSize) {
        // A null adSize is stored as given; equals, hashCode and toString then throw
        // NullPointerException.
        this.adSize = adSize;
    }

    @Override
    public final boolean equals(Object other) {
        // Null also ends here, since instanceof is false for null.
        if (!(other instanceof AdSizeCompat)) {
            return false;
        }

        AdSizeCompat that = (AdSizeCompat)other;
        return this.adSize.equals(that.adSize);

    }

    @Override
    public final int hashCode() {
        return this.adSize.hashCode();
    }

    @Override
    public final String toString() {
        return this.adSize.toString();
    }
}

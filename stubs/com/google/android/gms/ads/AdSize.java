package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdSize (the ads SDK is not served by any registry here):
 * a width and a height, equal when both are.
 */
public final class AdSize {
    /**
     * Unlike the SDK's AdSize, this stub has no getters or standard sizes. Only equality and
     * hashing work.
     */
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdSize && ((AdSize) other).width == width && ((AdSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }
}

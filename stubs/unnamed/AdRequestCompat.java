package unnamed;

/**
 * Stand-in for the ads SDK's ad request type and its error codes (the ads SDK is not served here).
 */
public final class AdRequestCompat {

    /**
     * This has no constants, unlike the SDK's ErrorCode, so no code can be named.
     */
    public enum ErrorCode {
    }
}

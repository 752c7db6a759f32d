package unnamed;

/**
 * Stand-in for the ads SDK's mediation server parameters type (the ads SDK is not served here).
 */
public abstract class MediationServerParameters {
}

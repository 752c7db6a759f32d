package unnamed;

/**
 * Base interface for Mediation related operations.
 *
 * @deprecated mediation APIs are deprecated.
 */
@Deprecated
public interface MediationAdapter<ADDITIONAL_PARAMETERS, SERVER_PARAMETERS extends MediationServerParameters> {

    /**
     * Class of the server parameters.
     */
    public Class<SERVER_PARAMETERS> getServerParametersType();

    /**
     * Class of the additional parameters.
     */
    public Class<ADDITIONAL_PARAMETERS> getAdditionalParametersType();

    /**
     * Destroys this mediation adapter.
     */
    public void destroy();

}

package app.ui2;

/**
 * Receives the outcome of a credential request made through the {@link CredentialHelper}.
 */
public interface CredentialListener {

    /**
     * Called when the credential was retrieved successfully.
     */
    void onCredentialReceived(String username, String password);

    /**
     * Called when no credential could be retrieved.
     */
    void onCredentialFailed();
}

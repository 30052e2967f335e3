package app.ui2;

import android.content.Context;

import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;

/**
 * Holds the credentials client together with the context and the {@link CredentialListener}
 * that receives the result of a credential request.
 */
public final class CredentialHelper {

    public final CredentialsClient client;

    /**
     * Used as an Activity to start credential resolution; any other Context makes that request
     * fail.
     */
    public Context context;

    public CredentialListener listener;

    public CredentialHelper(Context context, CredentialListener listener) {
        this.context = context;
        this.listener = listener;
        this.client = Credentials.getClient(context, CredentialsOptions.DEFAULT);
    }
}

package app.ui2;

import android.content.Context;

import f7.d_2;

/**
 * Holds the credentials client together with the context and the {@link CredentialListener}
 * that receives the result of a credential request.
 */
public final class CredentialHelper {

    public final f7.c_2 client;

    /**
     * Used as an Activity to start credential resolution; any other Context makes that request
     * fail.
     */
    public Context context;

    public CredentialListener listener;

    public CredentialHelper(Context context, CredentialListener listener) {
        this.context = context;
        this.listener = listener;
        this.client = new f7.c_2(context, d_2.s);
    }
}

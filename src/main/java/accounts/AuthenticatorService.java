package accounts;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Binds the app's account authenticator for the system's account manager.
 */
public final class AuthenticatorService extends Service {
    private StubAccountAuthenticator authenticator;

    @Override
    public void onCreate() {
        authenticator = new StubAccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}

package accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;

import account.AccountService;
import account.AuthToken;
import app.account.ThemeManager;
import app.ui2.CredentialHelper;
import dagger.hilt.EntryPoints;
import injection.StateProvider;

/**
 * The app's account: the account service (AccountTokenHelper) from the application component,
 * the current account kept in ThemeManager, and the sync settings of the account.
 */
public final class AccountHelper {
    public static final String AUTHORITY = "com.ixtadex.inspect4all.deopnameapp.provider";
    /** A stored token with neither part. */
    public static final AuthToken EMPTY_TOKEN = new AuthToken("", "");
    /** Marks a token the server refused; never usable. */
    public static final AuthToken INVALID_TOKEN = new AuthToken("invalid", "invalid");

    public final Context context;
    public final AccountService accountManager;
    public final AccountService tokenStore;
    public final boolean smartLockEnabled = false;
    public CredentialHelper credentialHelper;

    public AccountHelper(Context context) {
        this.context = context;
        this.accountManager = EntryPoints.get(context.getApplicationContext(), StateProvider.class).getState();
        this.tokenStore = accountManager;
    }

    /**
     * Makes the first of the app's accounts the current one (none: no current account) and marks
     * each syncable with the provider, syncing automatically or not.
     */
    public void updateAccounts(Account[] accounts, boolean syncAutomatically) {
        ThemeManager.INSTANCE.account = accounts.length > 0 ? accounts[0] : null;
        for (Account account : accounts) {
            ContentResolver.setIsSyncable(account, AUTHORITY, 1);
            ContentResolver.setSyncAutomatically(account, AUTHORITY, syncAutomatically);
        }
    }

    /**
     * Removes the account from the device; it stops being the current one.
     */
    public void removeAccount(Account account) {
        if (account == null) {
            return;
        }
        accountManager.removeAccount(account);
        if (account.equals(ThemeManager.INSTANCE.account)) {
            ThemeManager.INSTANCE.account = null;
        }
    }
}

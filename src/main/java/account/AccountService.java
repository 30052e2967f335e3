/*
 * Declares the operations for managing Android accounts of type ACCOUNT_TYPE and their AuthToken
 * values. Implementations add, list and remove accounts, fetch or peek a token, and report a
 * token's result code. They also return a token that has been checked as valid, and invalidate
 * tokens.
 */
package account;

import android.accounts.Account;
import android.accounts.OperationCanceledException;

import com.ixtadex.inspect4all.common.service.synchronize.exception.InvalidTokenException;

public abstract class AccountService {
    /** The account type of res/xml/authenticator.xml. */
    public static final String ACCOUNT_TYPE = "com.ixtadex.inspect4all.deopnameapp";


    public abstract Account addAccount(String accountName, String password);

    /**
     * SecurityException is unchecked, so callers are not forced by the compiler to catch it.
     */
    public abstract Account[] getAccounts() throws SecurityException;

    public abstract boolean removeAccount(Account account);

    public abstract AuthToken getAuthToken(Account account)
            throws OperationCanceledException;

    public abstract void setAuthTokenResult(AuthToken token, int resultCode, Account account);

    public abstract AuthToken peekAuthToken(Account account);

    public abstract AuthToken getValidAuthToken(Account account) throws InvalidTokenException;

    public abstract void invalidateAuthToken(AuthToken token);
}

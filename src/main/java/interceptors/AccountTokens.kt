package interceptors

import account.AccountService
import accounts.AccountHelper
import android.accounts.Account
import android.content.Context
import app.account.ThemeManager

/**
 * The account whose token signs the calls: the app's current account.
 */
internal fun currentAccount(): Account? = ThemeManager.INSTANCE.account

/**
 * The account service (AccountTokenHelper) of the application, which keeps, migrates and
 * refreshes the tokens.
 */
internal fun tokenStore(context: Context): AccountService = AccountHelper(context).tokenStore

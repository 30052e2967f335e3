package interceptors

import account.AccountService
import account.AccountTokenHelper
import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import dagger.hilt.EntryPoints
import injection.Callbacks

/**
 * The account whose token signs the calls: the first account of the app's type.
 */
internal fun currentAccount(context: Context): Account? =
    AccountManager.get(context).getAccountsByType(AccountService.ACCOUNT_TYPE).firstOrNull()

/**
 * The account's token helper, built on the unauthenticated v3 service of the application.
 */
internal fun tokenHelper(context: Context): AccountTokenHelper {
    val apiV3 = EntryPoints.get(context.applicationContext, Callbacks.ContentProvider2::class.java).getContent()
    return AccountTokenHelper(AccountManager.get(context), apiV3)
}

/*
 * A single-method interface whose implementers supply an AccountService instance.
 */
package injection

import account.AccountService

interface StateProvider {
    fun getState(): AccountService
}

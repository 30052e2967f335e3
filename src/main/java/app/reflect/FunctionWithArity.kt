package app.reflect

import ji.a_2

/**
 * The arity is the number of parameters the function accepts.
 */
interface FunctionWithArity<out R> : a_2<R> {

    /**
     * Returns the arity of this function.
     */
    fun getArity(): Int
}

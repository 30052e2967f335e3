/*
 * Stores a function's fixed arity and builds its string form through y_2.a.a.
 */
package app.reflect

import app.reflect.y_2
import java.io.Serializable

abstract class Lambda<out R>(private val arity: Int) : FunctionWithArity<R>, Serializable {

    final override fun getArity(): Int = arity

    final override fun toString(): String = y_2.a.a(this)
}

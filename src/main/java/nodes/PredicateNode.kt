/*
 * Forms a chain of predicate nodes through modifier locals. Each node provides itself under
 * nodeKey and, whenever its locals update, takes the node it finds under that same key as its
 * next. matchesForward checks this node and then the rest of the chain. matchesBackward checks the
 * rest of the chain first.
 */
package nodes

import app.state.LazyProvidedValue
import app.state.LocalConsumer
import app.state.LocalProvider
import app.state.LocalScope

class PredicateNode<T : NodeItem>(
    private val predicate: ((item: NodeItem) -> Boolean)?,
    private val nodeKey: LazyProvidedValue<PredicateNode<T>>
) : LocalConsumer, LocalProvider {
    override val key: LazyProvidedValue<PredicateNode<T>>
        get() = nodeKey
    override val value: Any
        get() = this
    private val fallbackPredicate: ((item: NodeItem) -> Boolean)? = null
    var next: PredicateNode<T>? = null

    // Tries this node's predicate first, then the next node.
    fun matchesForward(item: T): Boolean {
        // A null predicate counts as no match, so the check passes straight on to the next node.
        if (predicate?.invoke(item) == true) {
            return true
        }
        return next?.matchesForward(item) == true
    }

    // Tries the next node first, then this node's fallback predicate.
    fun matchesBackward(item: T): Boolean {
        if (next?.matchesBackward(item) == true) {
            return true
        }
        return fallbackPredicate?.invoke(item) == true
    }

    override fun onModifierLocalsUpdated(scope: LocalScope) {
        // Reassigned on every locals update, so the chain follows the current tree rather than the
        // one present when the node was created.
        next = scope.getLocal(nodeKey)
    }
}

/*
 * Batches lookups of which observers depend on a provided value. registerKey queues a node with a
 * key, and scheduleApply arranges one owner.onApply pass. That pass walks below each queued
 * attached node, gathers the ObserverModifier nodes that read the key and refreshes each of them
 * once. The invalidated flag keeps repeated calls made before the pass from scheduling more than
 * one.
 */
package app.state

import androidx.activity.o_2
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.collection.mutableVectorOf
import app.node.ObserverModifier
import app.node.Owner
import app.node.ProxyNode
import app.ui.Element.Node
import java.util.HashSet

class NodeChangeTracker(val owner: Owner) {
    var invalidated = false

    val keyedNodes = mutableVectorOf<Pair<ObserverModifier, ProvidedValue<*>>>()
    val pendingKeyedNodes = mutableVectorOf<Pair<ObserverModifier, ProvidedValue<*>>>()
    val nodeKeys = mutableVectorOf<Pair<ProxyNode, ProvidedValue<*>>>()

    /**
     * invalidated is cleared at the start of the pass, so a registration made while the pass runs
     * schedules a further pass.
     */
    fun scheduleApply() {
        if (!invalidated) {
            invalidated = true
            owner.onApply {
                invalidated = false

                // One set is shared by all three queues, so an observer reached through several
                // nodes or keys is refreshed only once, after every walk has finished.
                val visitor = HashSet<ObserverModifier>()
                nodeKeys.forEach { (node, key) ->
                    if (node.isAttached) {
                        collectNodes(node.node.element, key, visitor)
                    }
                }
                // Each queue is cleared only after it has been walked, and entries whose node has
                // detached are dropped without a walk.
                nodeKeys.clear()

                keyedNodes.forEach { (node, key) ->
                    if (node.isAttached) {
                        collectNodes(node, key, visitor)
                    }
                }
                keyedNodes.clear()

                pendingKeyedNodes.forEach { (node, key) ->
                    if (node.isAttached) collectNodes(node, key, visitor)
                }
                pendingKeyedNodes.clear()

                visitor.forEach { it.refresh() }
            }
        }
    }

    // Walks the subtree below current and collects the observers that read key;
    // the subtree below a node whose own scope contains key is skipped.
    fun collectNodes(current: Node, key: ProvidedValue<*>, result: MutableSet<ObserverModifier>) {
        val self = current.node
        check(self.isAttached)
        // Nodes are taken from the end of the stack, so the walk is depth first; 16 is only the
        // starting capacity.
        val stack = MutableVector<Node>(16)

        self.child.let {
            if (it == null) o_2.h(stack, self)
            else stack.add(it)
        }
        outer@ while (stack.isNotEmpty()) {
            val node = stack.removeAt(stack.size - 1)
            // A node is scanned only when its aggregateChildKind has the 0x20 bit set, and along
            // its child chain only entries with that bit in kindSet are checked as ScopedNode.
            if (node.aggregateChildKind and 0x20 != 0) {
                var child: Node? = node
                while (child != null) {
                    if (child.kindSet and 0x20 != 0) {
                        if (child is ScopedNode) {
                            if (child is ObserverModifier && child.element is ContextConsumer && child.keys.contains(key)) {
                                result.add(child)
                            }
                            // continue@outer jumps past the o_2.h call below, so o_2.h is not
                            // called for this node.
                            if (child.scope.n(key)) continue@outer
                        }
                    }
                    child = child.child
                }
            }

            o_2.h(stack, node)
        }
    }

    fun registerKey(node: ObserverModifier, key: ProvidedValue<*>) {
        // The node is stored through o_2.Q with its key, and duplicates are allowed because the
        // pass's HashSet removes repeated observers.
        nodeKeys.add(o_2.Q(node) to key)
        scheduleApply()
    }
}

/*
 * Marks nodes that carry a scope, which NodeChangeTracker.collectNodes queries.
 */
package app.state

import androidx.fragment.app.t_2
import app.node.NodeMarker

interface ScopedNode : ContextHolder, NodeMarker {
    val scope: t_2
}

/*
 * A node with optional pre-key and key callbacks, linked through KeyInputModifier.key to a parent
 * node, so that the nodes form a chain for key events. Pre-key events run this node's callback
 * first and then the parent's. Key events go to the parent chain first and reach this node's
 * callback only if the chain returns false.
 */
package input.key

import android.view.KeyEvent

import n1.n0_2
import n1.o_2

import app.state.d_2
import app.state.g_2
import app.state.h_2
import app.state.i_2

import p1.m0_2
import p1.w_2

import x0.k_2
import x0.l_2

class KeyInputNode(
    val onPreKeyEventCallback: ((NativeKeyEvent) -> Boolean)?,
    val onKeyEventCallback: ((NativeKeyEvent) -> Boolean)?,
) : d_2, g_2<KeyInputNode?>, n0_2 {

    var keyDispatcher: k_2? = null
    var parentNode: KeyInputNode? = null
    var layoutCoordinates: w_2? = null

    /**
     * Returns true as soon as any callback in the chain returns true, and a missing callback or
     * parent counts as false.
     */
    fun onPreKeyEvent(keyEvent: KeyEvent): Boolean {
        return onPreKeyEventCallback?.invoke(NativeKeyEvent(keyEvent)) == true ||
            parentNode?.onPreKeyEvent(keyEvent) ?: false
    }

    fun onKeyEvent(keyEvent: KeyEvent): Boolean {
        return parentNode?.onKeyEvent(keyEvent) == true ||
            onKeyEventCallback?.invoke(NativeKeyEvent(keyEvent)) ?: false
    }

    override fun i(coordinates: o_2) {
        layoutCoordinates = (coordinates as m0_2).u
    }

    override fun q0(scope: h_2) {
        // Unregister from the previous dispatcher and register with the current one.
        keyDispatcher?.D?.p(this)

        keyDispatcher = scope.e(l_2.a_5)
        keyDispatcher?.D?.d(this)

        // The parent is looked up again on each q0 call, so the link follows the scope's current
        // KeyInputModifier.key value.
        parentNode = scope.e(KeyInputModifier.key)
    }

    override val key: i_2<KeyInputNode?>
        get() = KeyInputModifier.key
    override val value: KeyInputNode
        get() = this
}

/*
 * Lays out a fixed-size, padded bar as a row and composes the caller's content inside it. On each
 * run it either skips, when the changed bits say the inputs are unchanged and the composer is
 * skipping, or it rebuilds everything. When it rebuilds, it builds the row measure policy and
 * reads density, layout direction and a view configuration value from the composer. It then
 * creates or reuses a UiNode, sets those values on it, applies the materialized modifier and
 * finally invokes content with RowScopeInstance. The group starts, node creation and property
 * updates must keep this order so the composer's slot table lines up across recompositions.
 */
package app.compose.host

import androidx.compose.ui.platform.d2_2
import androidx.compose.ui.platform.r0_2
import composing.ApplierErrors
import composing.GroupEnds
import composing.NodeUpdater
import composing.UpdaterFinish
import design.BarDefaults
import java.util.Objects
import kotlin.jvm.internal.Lambda
import layout.Arrangement
import layout.PaddingValues
import layout.RowMeasure
import layout.RowScope
import layout.RowScopeInstance
import layout.SizeModifiers
import measure.Materializer
import metrics.Density
import metrics.LayoutDirection
import node.UiNode
import padding.PaddingModifier
import runtime.Applier
import runtime.Composer
import ui.Alignment
import ui.Modifier

class ContentLayout(@JvmField val state: PaddingValues, @JvmField val content: Function3<RowScope, Composer, Int, Unit>, @JvmField val changed: Int) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
	override fun invoke(composerArg: Any?, changedArg: Any?) {
		val composer = composerArg as Composer
		// Skips only when the masked bits equal 2 and the composer allows it. For example,
		// changedArg 2 gives 2 and 0xB = 2, so it skips; changedArg 3 gives 3, so it recomposes.
		if (((changedArg as Number).toInt() and 0xB) == 0x2 && composer.isSkipping()) {
			composer.skipToGroupEnd()
		} else {
			// Size is applied first with the BarDefaults width and height, then padding from
			// state, so the padding sits inside the fixed size.
			val modifier = PaddingModifier.padding(SizeModifiers.size(Modifier.Companion.INSTANCE, BarDefaults.width, BarDefaults.height), state)
			val horizontalArrangement = Arrangement.defaultHorizontal
			val verticalAlignment = Alignment.Companion.verticalRowAlignment
			// Moves bits 28 to 30 of changed into bits 10 to 12 and adds 0x1b0. With changed 0
			// this gives 0x1b0.
			val flags = changed shr 18 and 0x1c00 or 0x1b0
			composer.startReplaceableGroup(693286680)
			val measurePolicy = RowMeasure.measurePolicy(horizontalArrangement, verticalAlignment, composer)
			composer.startReplaceableGroup(-1323940314)
			val density = composer.consume(r0_2.e_4) as Density
			val layoutDirection = composer.consume(r0_2.k_3) as LayoutDirection
			val viewConfiguration = composer.consume(r0_2.o_3) as d2_2
			// Throws NullPointerException if the companion instance is null, before factory is
			// read.
			Objects.requireNonNull(UiNode.companionInstance)
			val factory = UiNode.Companion.factory
			val materialized = Materializer.materialize(modifier)
			// flags never has bits 1 to 3 set, so the shifted term is 0 and nodeFlags works out to
			// 6.
			val nodeFlags = (flags shl 3 and 0x70) shl 9 and 0x1c00 or 6
			// The composer's applier must be an Applier; otherwise invalidApplier is called and a
			// NullPointerException is thrown before any node is started.
			if (composer.getApplier() !is Applier) {
				ApplierErrors.invalidApplier()
				throw NullPointerException()
			}
			// Create or reuse the layout node and apply its measure policy and environment
			composer.startReusableNode()
			if (composer.isInserting()) {
				// A new node is built with factory only while inserting; on recomposition the
				// existing node is reused.
				composer.createNode(factory)
			} else {
				composer.useNode()
			}
			composer.disableReusing()
			NodeUpdater.set(composer, measurePolicy, UiNode.Companion.setMeasurePolicy)
			NodeUpdater.set(composer, density, UiNode.Companion.setDensity)
			NodeUpdater.set(composer, layoutDirection, UiNode.Companion.setLayoutDirection)
			val updater = UpdaterFinish.setAndWrap(composer, viewConfiguration, UiNode.Companion.setViewConfiguration, composer)
			materialized.invoke(updater, composer, nodeFlags shr 3 and 0x70)
			composer.startReplaceableGroup(2058660585)
			composer.startReplaceableGroup(-678309503)
			if ((nodeFlags shr 9 and 0xe and 0xb) == 2 && composer.isSkipping()) {
				composer.skipToGroupEnd()
			} else {
				// Passes bits 28 to 30 of changed on as bits 4 to 6, plus 6. For example, changed
				// 0x10000000 gives flags 0x5b0, which becomes 0x16 here.
				content.invoke(RowScopeInstance.INSTANCE, composer, flags shr 6 and 0x70 or 6)
			}
			GroupEnds.closeGroups(composer)
		}
	}
}

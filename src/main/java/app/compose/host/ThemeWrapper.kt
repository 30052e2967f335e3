/*
 * Looks up the StyleSet from StyleLocals.LocalStyles and provides its barStyle around a
 * ContentLayout. That ContentLayout gets the same state, content and changed values and is passed
 * through o_2.z. It uses the same changed-bit skip check as ContentLayout.
 */
package app.compose.host

import androidx.activity.o_2
import design.StyleLocals
import design.StyleProvider
import design.StyleSet
import kotlin.jvm.internal.Lambda
import layout.PaddingValues
import layout.RowScope
import runtime.Composer

class ThemeWrapper(@JvmField val state: PaddingValues, @JvmField val content: Function3<RowScope, Composer, Int, Unit>, @JvmField val changed: Int) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(composerArg: Any?, changedArg: Any?) {
		val composer = composerArg as Composer
		if (((changedArg as Number).toInt() and 0xB) == 0x2 && composer.isSkipping()) {
			composer.skipToGroupEnd()
		} else {
			StyleProvider.provide((composer.consume(StyleLocals.LocalStyles) as StyleSet).barStyle, o_2.z(composer, 1612468043, ContentLayout(state = state, content = content, changed = changed)) as Function2<Any?, Any?, Any?>, composer, 48)
		}
	}
}

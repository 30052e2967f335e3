/*
 * Lays out dialog rows and scrollable page content with androidx.compose, one @JvmStatic function
 * per layout, each taking a composer object plus packed flag integers. The changed-flags argument
 * holds one three-bit slot per parameter (masks 14, 112 and 896 for the first three), and s holds
 * one bit per parameter whose default should be used. Page content flows from
 * showScaffoldWithContent or showDialogPreview into showBooleanContent, then optionally through
 * showContentWithMaxWidth, into showContentColumn, which finally calls content.S. Each hop shifts
 * the content slot to match the content parameter's position in the next call. No state is shared
 * besides the composer, and every function ends, when N() returns non-null, by handing it a
 * closure that calls the same function again with bit 0 set.
 */
package app.compose.host

import androidx.activity.o_2
import androidx.compose.ui.platform.d2_2
import androidx.compose.ui.platform.r0_2
import app.ui.t3_2
import app.ui.v_2
import app.flags.z3_2
import i0.v1_2
import app.core.z_2
import n1.r_2
import t.l0_2
import theme.Dimens
import v.b1_2
import v.o1_2
import v.p1_2
import v.s0_2
import v.w0_2
import vi.p_2
import vi.q_2
import z0.e0_2

/**
 * The object has no fields, so each layout depends only on its arguments and the values returned
 * by K() on the composer.
 */
object DialogLayouts{

	/**
	 * Places text, then a d.g_2.g element built from Dimens.spacing, then a button, in one row. i1
	 * carries slots for text (mask 14, bits 1–3), buttonText (112, bits 4–6) and onClick (896,
	 * bits 7–9).
	 */
	@JvmStatic
	fun showTextButtonDialog(
		text: String,
		buttonText: String,
		onClick: vi.a_2<ji.j_2>,
		content: i0.g_2?,
		i1: Int
	) {
		val contentui: i0.g_2 = content!!.x(-475224534)
		var i2: Int = i1
		// Record which arguments changed since the last composition
		if (i1 and 14 == 0) {
			// A slot is filled only when the caller left it zero. In that case it becomes 4 or 2
			// for text depending on M, and likewise 32/16 and 256/128 for the next two arguments.
			i2 = (if (contentui.M(text)) 4 else 2) or i1
		}
		if (i1 and 112 == 0) {
			i2 =
				i2 or if (contentui.M(buttonText)) 32 else 16
		}
		if (i1 and 896 == 0) {
			i2 =
				i2 or if (contentui.M(onClick)) 256 else 128
		}
		// 731 keeps bits 0, 1, 3, 4, 6, 7 and 9, and 146 is 2 | 16 | 128. For example, i1 = 0 with
		// all three M calls false gives i2 = 146, so the row is skipped when B() is true. If
		// M(text) is true, i2 = 148, and 148 and 731 = 144, so the row is built.
		if (i2 and 731 == 146 && contentui.B()) {
			contentui.e()
		} else {
			val modifier = u0.h_2.a_2.o
			val rowModifier = d.i_2.f(
				o1_2.h(
					o1_2.g(modifier),
					d.a_2.o(com.ixtadex.inspect4all.deopnameapp.R.dimen.dialog_header_size, contentui)
				),
				(contentui.K(g0.b_2.a_5) as g0.a_2).y()
			)
			contentui.f(693286680)
			val rowMeasurePolicy = b1_2.a(v.c_2.f, u0.a_2.a_3.h, contentui)
			contentui.f(-1323940314)
			val density = contentui.K(r0_2.e_4) as j2.c_2
			val layoutDirection = contentui.K(r0_2.k_3) as j2.k_2
			val viewConfiguration = contentui.K(r0_2.o_3) as d2_2
			val constructor = p1.f_2.a_2.b_4
			val materializer = r_2.a(rowModifier)
			if (contentui.L() !is i0.d_2<*>) {
				d.c_2.s()
				throw NullPointerException()
			}
			contentui.A()
			if (contentui.p()) {
				contentui.O(constructor)
			} else {
				contentui.s()
			}
			contentui.H()
			// The measure policy, density, layout direction and view configuration are paired with
			// the matching p1.f_2.a_2 setter keys in the same order in every layout block in this
			// object.
			d.b_2.v(contentui, rowMeasurePolicy, p1.f_2.a_2.e_4)
			d.b_2.v(contentui, density, p1.f_2.a_2.d_5)
			d.b_2.v(contentui, layoutDirection, p1.f_2.a_2.f)
			val skippableUpdater = d.d_2.b(contentui, viewConfiguration, p1.f_2.a_2.g, contentui)
			materializer.Q(skippableUpdater, contentui, 0)
			contentui.f(2058660585)
			contentui.f(-678309503)
			val colorFrom: Long = (contentui.K(g0.b_2.a_5) as g0.a_2).n()
			val textFrom = (contentui.K(g0.k_2.a_5) as g0.j_2).k
			// Only the text slot (i2 and 14) is forwarded, because text is also t3_2.c's first
			// argument, so the bit position already matches.
			t3_2.c(
				text,
				null,
				colorFrom,
				0L,
				null,
				null,
				null,
				0L,
				null,
				null,
				0L,
				0,
				false,
				0,
				null,
				textFrom,
				contentui,
				i2 and 14,
				0,
				32762
			)
			d.g_2.g(o1_2.m(modifier, Dimens.spacing), contentui, 6)
			contentui.f(1157296644)
			// The wrapper around onClick is rebuilt when M(onClick) returns true or when the
			// stored value is the sentinel i0.g_2.a_2.b. Otherwise the object stored by z() on an
			// earlier pass is reused and handed to the button.
			val compositionKey: Boolean = contentui.M(onClick)
			var rememberedValue: Any? = contentui.g()
			if (compositionKey || rememberedValue === i0.g_2.a_2.b) {
				// The wrapper only forwards to onClick.A() and returns ji.j_2.a, so it fits the
				// vi.a_2<ji.j_2> type the button expects.
				rememberedValue = object : vi.a_2<ji.j_2> {
					override fun A(): ji.j_2 {
						onClick.A()
						return ji.j_2.a
					}
				}
				contentui.z(rememberedValue)
			}
			contentui.F()
			// i2 and 112 forwards the buttonText slot unshifted, because buttonText is also the
			// second argument here.
			OtherButtons.showTextButton(null, buttonText, rememberedValue as vi.a_2<ji.j_2>, contentui, i2 and 112, 1)
			d.f_2.a(contentui)
		}
		// Re-run this function when its scope is invalidated
		val endRestartGroup: v1_2? = contentui.N()
		if (endRestartGroup != null) {
			endRestartGroup.a(object : p_2<i0.g_2, Int, ji.j_2> {
				override fun S(innerComposer: i0.g_2, changed: Int): ji.j_2 {
					// The closure passes the caller's original i1 with bit 0 set, not the computed
					// i2, so slots are recomputed on the next call.
					showTextButtonDialog(text, buttonText, onClick, innerComposer, i1 or 1)
					return ji.j_2.a
				}
			})
		}
	}

	/**
	 * Builds showBooleanContent with ComposableSingletons.lambda2 unless i1 is 0 and B() returns
	 * true. The value 48 fills the content slot (bits 4–5), and s = 1 marks isSplit as defaulted,
	 * so showBooleanContent resets it to false.
	 */
	@JvmStatic
	fun showDialogPreview(content: i0.g_2?, i1: Int) {
		val contentui: i0.g_2 = content!!.x(1552727487)
		if (i1 != 0 || !contentui.B()) {
			showBooleanContent(
				false,
				ComposableSingletons.lambda2,
				contentui,
				48,
				1
			)
		} else {
			contentui.e()
		}
		val endRestartGroup: v1_2? = contentui.N()
		if (endRestartGroup != null) {
			endRestartGroup.a(object : p_2<i0.g_2, Int, ji.j_2> {
				override fun S(innerComposer: i0.g_2, changed: Int): ji.j_2 {
					showDialogPreview(innerComposer, i1 or 1)
					return ji.j_2.a
				}
			})
		}
	}

	/**
	 * s bit 1 writes 6 into content's slot and s bit 2 writes 48 into bottomBar's slot; otherwise
	 * slots are filled from M. Example: r = 0, s = 2 and M(content) false give i3 = 2 | 48 = 50,
	 * and 50 and 91 = 18, so the body is skipped when B() is true.
	 */
	@JvmStatic
	fun showScaffoldWithContent(
		content: p_2<in i0.g_2, in Int, ji.j_2>,
		bottomBar: p_2<in i0.g_2, in Int, ji.j_2>?,
		composer: i0.g_2?,
		r: Int,
		s: Int
	) {
		var i3: Int = r
		val contentui: i0.g_2 = composer!!.x(-23025875)
		if (s and 1 != 0) {
			i3 = r or 6
		} else if (r and 14 == 0) {
			i3 = (if (contentui.M(content)) 4 else 2) or r
		}
		val i4: Int = s and 2
		var pui: p_2<in i0.g_2, in Int, ji.j_2>? = bottomBar
		if (i4 != 0) {
			i3 = i3 or 48
		} else if (r and 112 == 0) {
			i3 =
				i3 or if (contentui.M(bottomBar)) 32 else 16
		}
		val flags: Int = i3
		// Mask 91 covers bits 0, 1, 3, 4 and 6. The result 18 arises only when both slots took the
		// 2 and 16 values and bits 0, 3 and 6 are clear.
		if (flags and 91 == 18 && contentui.B()) {
			contentui.e()
		} else {
			// No bottom bar was passed: use the default one
			if (i4 != 0) {
				pui = ComposableSingletons.lambda3
			}
			// The block receives a w0_2 value named padding, applies it to the column modifier
			// through z3_2.t, and lays out showBooleanContent with isSplit false inside that
			// column. Its own changed value is checked against the same 91/18 pattern.
			val scaffoldContent = object : q_2<w0_2, i0.g_2, Int, ji.j_2> {
				override fun Q(padding: w0_2, innerComposer: i0.g_2, changed: Int): ji.j_2 {
					val innerFlags: Int =
						if (changed and 14 == 0) changed or (if (innerComposer.M(padding)) 4 else 2) else changed
					if (innerFlags and 91 == 18 && innerComposer.B()) {
						innerComposer.e()
					} else {
						val columnModifier = z3_2.t(u0.h_2.a_2.o, padding)
						innerComposer.f(-483455358)
						val columnMeasurePolicy = v.m_2.a(v.c_2.d, u0.a_2.a_3.j, innerComposer)
						innerComposer.f(-1323940314)
						val density = innerComposer.K(r0_2.e_4) as j2.c_2
						val layoutDirection = innerComposer.K(r0_2.k_3) as j2.k_2
						val viewConfiguration = innerComposer.K(r0_2.o_3) as d2_2
						val constructor = p1.f_2.a_2.b_4
						val materializer = r_2.a(columnModifier)
						if (innerComposer.L() !is i0.d_2<*>) {
							d.c_2.s()
							throw NullPointerException()
						}
						innerComposer.A()
						if (innerComposer.p()) {
							innerComposer.O(constructor)
						} else {
							innerComposer.s()
						}
						innerComposer.H()
						d.b_2.v(innerComposer, columnMeasurePolicy, p1.f_2.a_2.e_4)
						d.b_2.v(innerComposer, density, p1.f_2.a_2.d_5)
						d.b_2.v(innerComposer, layoutDirection, p1.f_2.a_2.f)
						val skippableUpdater = d.d_2.b(innerComposer, viewConfiguration, p1.f_2.a_2.g, innerComposer)
						materializer.Q(skippableUpdater, innerComposer, 0)
						innerComposer.f(2058660585)
						innerComposer.f(-1163856341)
						// Shifting left by 3 moves content's slot from bits 1–3 to bits 4–6, where
						// showBooleanContent reads its content argument. For example, 4 becomes
						// 32. s = 1 marks isSplit as defaulted.
						showBooleanContent(false, content, innerComposer, flags shl 3 and 112, 1)
						// The four F() and one G() calls balance the four f() and one A() calls
						// made since the column began.
						innerComposer.F()
						innerComposer.F()
						innerComposer.G()
						innerComposer.F()
						innerComposer.F()
					}
					return ji.j_2.a
				}
			}
			// pui, either the caller's bottomBar or lambda3, is passed fourth. flags shl 6 and
			// 7168 moves the bottomBar slot from bits 4–6 to bits 10–12. For example, 16 becomes
			// 1024.
			d0.o1_2.a(
				l0_2.c(
					o1_2.g(u0.h_2.a_2.o),
					z_2.b(contentui),
					t.d0_2.Vertical,
					false,
					false,
					null,
					null,
					60
				),
				null,
				null,
				pui,
				null,
				null,
				0,
				false,
				null,
				false,
				null,
				0.0f,
				0L,
				0L,
				0L,
				(contentui.K(g0.b_2.a_5) as g0.a_2).t(),
				0L,
				o_2.z(contentui, -1145996497, scaffoldContent) as q_2<w0_2, i0.g_2, Int, ji.j_2>,
				contentui,
				flags shl 6 and 7168,
				12582912,
				98294
			)
		}
		val endRestartGroup: v1_2? = contentui.N()
		if (endRestartGroup != null) {
			// The closure captures pui after defaulting, and s is forwarded unchanged, so a
			// defaulted bottomBar is again replaced by lambda3.
			val bottomBarFinal = pui
			endRestartGroup.a(object : p_2<i0.g_2, Int, ji.j_2> {
				override fun S(innerComposer: i0.g_2, changed: Int): ji.j_2 {
					showScaffoldWithContent(content, bottomBarFinal, innerComposer, r or 1, s)
					return ji.j_2.a
				}
			})
		}
	}

	/**
	 * Both branches end in showContentColumn with R.dimen.max_width_default as the width. They
	 * reach it either directly with s = 4 or through showContentWithMaxWidth with s = 2. They
	 * differ only in whether showHeader sits inside the weighted row or above it.
	 */
	@JvmStatic
	fun showBooleanContent(
		isSplit: Boolean,
		content: p_2<in i0.g_2, in Int, ji.j_2>,
		composer: i0.g_2?,
		i1: Int,
		s: Int
	) {
		var chineseVal5: Int = i1
		val contentui: i0.g_2 = composer!!.x(1348070978)
		var chineseVal0: Boolean = isSplit
		val i4: Int = s and 1
		if (i4 != 0) {
			chineseVal5 = i1 or 6
		} else if (i1 and 14 == 0) {
			chineseVal5 = (if (contentui.c(isSplit)) 4 else 2) or i1
		}
		if (s and 2 != 0) {
			chineseVal5 = chineseVal5 or 48
		} else if (i1 and 112 == 0) {
			chineseVal5 =
				chineseVal5 or if (contentui.M(content)) 32 else 16
		}
		if (chineseVal5 and 91 == 18 && contentui.B()) {
			contentui.e()
		} else {
			// With s bit 1 set, isSplit becomes false whatever the caller passed. The restart
			// closure captures this reset value.
			if (i4 != 0) {
				chineseVal0 = false
			}
			val modifier = u0.h_2.a_2.o
			val scrollModifier = l0_2.c(
				o1_2.e(
					o1_2.g(
						d.i_2.e(modifier, (contentui.K(g0.b_2.a_5) as g0.a_2).t(), e0_2.a)
					)
				),
				z_2.b(contentui),
				t.d0_2.Vertical,
				false,
				false,
				null,
				null,
				60
			)
			// z3_2.w receives 0f in all four of its float positions.
			val noPadding = 0f
			val columnModifier = z3_2.w(scrollModifier, noPadding, noPadding, noPadding, noPadding)
			contentui.f(-483455358)
			val columnMeasurePolicy = v.m_2.a(v.c_2.g, u0.a_2.a_3.j, contentui)
			contentui.f(-1323940314)
			val density = contentui.K(r0_2.e_4) as j2.c_2
			val layoutDirection = contentui.K(r0_2.k_3) as j2.k_2
			val viewConfiguration = contentui.K(r0_2.o_3) as d2_2
			val constructor = p1.f_2.a_2.b_4
			val materializer = r_2.a(columnModifier)
			if (contentui.L() !is i0.d_2<*>) {
				d.c_2.s()
				throw NullPointerException()
			}
			contentui.A()
			if (contentui.p()) {
				contentui.O(constructor)
			} else {
				contentui.s()
			}
			contentui.H()
			val setMeasurePolicy = p1.f_2.a_2.e_4
			d.b_2.v(contentui, columnMeasurePolicy, setMeasurePolicy)
			val setDensity = p1.f_2.a_2.d_5
			d.b_2.v(contentui, density, setDensity)
			val setLayoutDirection = p1.f_2.a_2.f
			d.b_2.v(contentui, layoutDirection, setLayoutDirection)
			val setViewConfiguration = p1.f_2.a_2.g
			val skippableUpdater = d.d_2.b(contentui, viewConfiguration, setViewConfiguration, contentui)
			materializer.Q(skippableUpdater, contentui, 0)
			contentui.f(2058660585)
			contentui.f(-1163856341)
			if (chineseVal0) {
				// Header inside a weighted row, followed by the content column
				contentui.f(89970514)
				if (!(1.0f > 0.0)) {
					throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
				}
				val weight = s0_2(true)
				contentui.f(693286680)
				val rowMeasurePolicy = b1_2.a(v.c_2.b, u0.a_2.a_3.h, contentui)
				contentui.f(-1323940314)
				val density3 = contentui.K(r0_2.e_4) as j2.c_2
				val layoutDirection2 = contentui.K(r0_2.k_3) as j2.k_2
				val viewConfiguration2 = contentui.K(r0_2.o_3) as d2_2
				val rowMaterializer = r_2.a(weight)
				if (contentui.L() !is i0.d_2<*>) {
					d.c_2.s()
					throw NullPointerException()
				}
				contentui.A()
				if (contentui.p()) {
					contentui.O(constructor)
				} else {
					contentui.s()
				}
				val rowUpdater = v_2.a(
					contentui,
					contentui,
					rowMeasurePolicy,
					setMeasurePolicy,
					contentui,
					density3,
					setDensity,
					contentui,
					layoutDirection2,
					setLayoutDirection,
					contentui,
					viewConfiguration2,
					setViewConfiguration,
					contentui
				)
				rowMaterializer.Q(rowUpdater, contentui, 0)
				contentui.f(2058660585)
				contentui.f(-678309503)
				HeaderLayouts.showHeader(null, contentui, 0, 1)
				contentui.F()
				contentui.F()
				contentui.G()
				contentui.F()
				contentui.F()
				// chineseVal5 and 112 keeps content's slot in place, because content is also the
				// second argument here. The or 6 fills the modifier slot, and s = 4 selects the
				// default max width.
				showContentColumn(
					o1_2.g(modifier),
					content,
					0,
					contentui,
					chineseVal5 and 112 or 6,
					4
				)
				// This F() closes the group opened by f(89970514). The five F() and one G() calls
				// in this branch balance its five f() and one A() calls.
				contentui.F()
			} else {
				// Header above a weighted row holding the width-limited content
				contentui.f(89970804)
				HeaderLayouts.showHeader(null, contentui, 0, 1)
				if (!(1.0f > 0.0)) {
					throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
				}
				val weight = s0_2(true)
				contentui.f(693286680)
				val rowMeasurePolicy2 = b1_2.a(v.c_2.b, u0.a_2.a_3.g, contentui)
				contentui.f(-1323940314)
				val density4 = contentui.K(r0_2.e_4) as j2.c_2
				val layoutDirection3 = contentui.K(r0_2.k_3) as j2.k_2
				val viewConfiguration3 = contentui.K(r0_2.o_3) as d2_2
				val rowMaterializer = r_2.a(weight)
				if (contentui.L() !is i0.d_2<*>) {
					d.c_2.s()
					throw NullPointerException()
				}
				contentui.A()
				if (contentui.p()) {
					contentui.O(constructor)
				} else {
					contentui.s()
				}
				val rowUpdater = v_2.a(
					contentui,
					contentui,
					rowMeasurePolicy2,
					setMeasurePolicy,
					contentui,
					density4,
					setDensity,
					contentui,
					layoutDirection3,
					setLayoutDirection,
					contentui,
					viewConfiguration3,
					setViewConfiguration,
					contentui
				)
				rowMaterializer.Q(rowUpdater, contentui, 0)
				contentui.f(2058660585)
				contentui.f(-678309503)
				// Shifting right by 3 moves the content slot from bits 4–6 to bits 1–3, the
				// first-argument slot of showContentWithMaxWidth. For example, 32 becomes 4.
				showContentWithMaxWidth(content, 0, contentui, chineseVal5 shr 3 and 14, 2)
				contentui.F()
				contentui.F()
				contentui.G()
				contentui.F()
				contentui.F()
				contentui.F()
			}
			d.f_2.a(contentui)
		}
		val endRestartGroup: v1_2? = contentui.N()
		if (endRestartGroup != null) {
			// The reset value of chineseVal0 is captured, not the caller's isSplit.
			val isSplitFinal = chineseVal0
			endRestartGroup.a(object : p_2<i0.g_2, Int, ji.j_2> {
				override fun S(innerComposer: i0.g_2, changed: Int): ji.j_2 {
					showBooleanContent(isSplitFinal, content, innerComposer, i1 or 1, s)
					return ji.j_2.a
				}
			})
		}
	}

	/**
	 * maxWidth is used as a dimension resource id. Its default is R.dimen.max_width_default, and
	 * showContentColumn converts it with d.a_2.o like its other R.dimen ids. The function adds the
	 * o1_2.f modifier and delegates.
	 */
	@JvmStatic
	fun showContentWithMaxWidth(
		content: p_2<in i0.g_2, in Int, ji.j_2>,
		maxWidth: Int,
		content1: i0.g_2?,
		i1: Int,
		s: Int
	) {
		val contentui: i0.g_2 = content1!!.x(-968206018)
		var i4: Int = maxWidth
		var i3: Int
		if (s and 1 != 0) {
			i3 = i1 or 6
		} else if (i1 and 14 == 0) {
			i3 = (if (contentui.M(content)) 4 else 2) or i1
		} else {
			i3 = i1
		}
		if (i1 and 112 == 0) {
			// j(maxWidth) is consulted only when s bit 2 is clear, so a defaulted width always
			// contributes 16.
			i3 = i3 or if (s and 2 == 0 && contentui.j(maxWidth)) 32 else 16
		}
		if (i3 and 91 == 18 && contentui.B()) {
			contentui.e()
		} else {
			contentui.w()
			// If i1 has bit 0 set, as every restart closure passes, and r() is false, the default
			// is not reapplied and maxWidth keeps the passed value. In both paths a defaulted
			// width clears its slot with 112.inv().
			if (i1 and 1 != 0 && !contentui.r()) {
				contentui.e()
				if (s and 2 != 0) {
					i3 = i3 and 112.inv()
				}
			} else if (s and 2 != 0) {
				// No max width was passed: use the default one
				i4 = com.ixtadex.inspect4all.deopnameapp.R.dimen.max_width_default
				i3 = i3 and 112.inv()
			}
			contentui.J()
			val modifier = o1_2.f(u0.h_2.a_2.o)
			// i5 = i3 shl 3 moves the content slot to bits 4–6 (and 112) and the maxWidth slot to
			// bits 7–9 (and 896); or 6 fills the modifier slot. For example, i3 = 20 gives i5 =
			// 160, and the result is 32 | 6 | 128 = 166.
			val i5: Int = i3 shl 3
			showContentColumn(modifier, content, i4, contentui, i5 and 112 or 6 or (i5 and 896), 0)
		}
		val endRestartGroup: v1_2? = contentui.N()
		if (endRestartGroup != null) {
			// The closure captures the resolved width, so later calls pass the default id
			// explicitly while s still carries bit 2.
			val maxWidthFinal = i4
			endRestartGroup.a(object : p_2<i0.g_2, Int, ji.j_2> {
				override fun S(innerComposer: i0.g_2, changed: Int): ji.j_2 {
					showContentWithMaxWidth(content, maxWidthFinal, innerComposer, i1 or 1, s)
					return ji.j_2.a
				}
			})
		}
	}

	/**
	 * Builds a padded outer column and, inside it, a row whose p1_2 modifier receives the
	 * converted width, then calls content.S in that row. s bits 1, 2 and 4 mark modifier, content
	 * and maxWidth as defaulted; only modifier and maxWidth are replaced with values.
	 */
	@JvmStatic
	fun showContentColumn(
		modifier: u0.h_2?,
		content: p_2<in i0.g_2, in Int, ji.j_2>,
		maxWidth: Int,
		content2: i0.g_2?,
		i2: Int,
		s: Int
	) {
		var i32: Int = i2
		val contentui: i0.g_2 = content2!!.x(999856052)
		val i5: Int = s and 1
		var modifierIn: u0.h_2?
		if (i5 != 0) {
			i32 = i2 or 6
			modifierIn = modifier
		} else if (i2 and 14 == 0) {
			modifierIn = modifier
			i32 = (if (contentui.M(modifier)) 4 else 2) or i2
		} else {
			modifierIn = modifier
		}
		if (s and 2 != 0) {
			i32 = i32 or 48
		} else if (i2 and 112 == 0) {
			i32 =
				i32 or if (contentui.M(content)) 32 else 16
		}
		var i4: Int = maxWidth
		if (i2 and 896 == 0) {
			val i6: Int = if (s and 4 == 0 && contentui.j(maxWidth)) 256 else 128
			i32 = i32 or i6
		}
		// The same 731/146 test as in showTextButtonDialog is applied across the modifier, content
		// and maxWidth slots.
		if (i32 and 731 == 146 && contentui.B()) {
			contentui.e()
		} else {
			contentui.w()
			// Defaults are skipped when bit 0 is set and r() is false. The restart closure
			// supplies modifierFinal and maxWidthFinal already resolved.
			if (i2 and 1 != 0 && !contentui.r()) {
				contentui.e()
				if (s and 4 != 0) {
					i32 = i32 and 896.inv()
				}
			} else {
				if (i5 != 0) {
					modifierIn = u0.h_2.a_2.o
				}
				if (s and 4 != 0) {
					i4 = com.ixtadex.inspect4all.deopnameapp.R.dimen.max_width_default
					i32 = i32 and 896.inv()
				}
			}
			contentui.J()
			// d.a_2.o converts default_padding and view_vertical_margin_large into Float values
			// that are passed to z3_2.v after the d.i_2.f and l0_2.c modifiers.
			val columnModifier = z3_2.v(
				l0_2.c(
					d.i_2.f(modifierIn, (contentui.K(g0.b_2.a_5) as g0.a_2).t()),
					z_2.b(contentui),
					t.d0_2.Vertical,
					false,
					false,
					null,
					null,
					60
				),
				d.a_2.o(com.ixtadex.inspect4all.deopnameapp.R.dimen.default_padding, contentui),
				d.a_2.o(com.ixtadex.inspect4all.deopnameapp.R.dimen.view_vertical_margin_large, contentui)
			)
			contentui.f(-483455358)
			val columnMeasurePolicy = v.m_2.a(v.c_2.g, u0.a_2.a_3.k, contentui)
			contentui.f(-1323940314)
			val density2 = contentui.K(r0_2.e_4) as j2.c_2
			val layoutDirection = contentui.K(r0_2.k_3) as j2.k_2
			val viewConfiguration = contentui.K(r0_2.o_3) as d2_2
			val constructor = p1.f_2.a_2.b_4
			val materializer = r_2.a(columnModifier)
			if (contentui.L() !is i0.d_2<*>) {
				d.c_2.s()
				throw NullPointerException()
			}
			contentui.A()
			if (contentui.p()) {
				contentui.O(constructor)
			} else {
				contentui.s()
			}
			contentui.H()
			val setMeasurePolicy = p1.f_2.a_2.e_4
			d.b_2.v(contentui, columnMeasurePolicy, setMeasurePolicy)
			val setDensity = p1.f_2.a_2.d_5
			d.b_2.v(contentui, density2, setDensity)
			val setLayoutDirection = p1.f_2.a_2.f
			d.b_2.v(contentui, layoutDirection, setLayoutDirection)
			val setViewConfiguration = p1.f_2.a_2.g
			val skippableUpdater = d.d_2.b(contentui, viewConfiguration, setViewConfiguration, contentui)
			materializer.Q(skippableUpdater, contentui, 0)
			contentui.f(2058660585)
			contentui.f(-1163856341)
			// Limit the content row to the given maximum width
			val maxWidthValue: Float = d.a_2.o(i4, contentui)
			val sizeModifier = p1_2(0f, 0.0f, maxWidthValue, 0.0f, 10)
			contentui.f(693286680)
			val alignment2_field = b1_2.a(v.c_2.b, u0.a_2.a_3.g, contentui)
			contentui.f(-1323940314)
			val density3 = contentui.K(r0_2.e_4) as j2.c_2
			val layoutDirection2 = contentui.K(r0_2.k_3) as j2.k_2
			val viewConfiguration2 = contentui.K(r0_2.o_3) as d2_2
			val rowMaterializer = r_2.a(sizeModifier)
			if (contentui.L() !is i0.d_2<*>) {
				d.c_2.s()
				throw NullPointerException()
			}
			contentui.A()
			if (contentui.p()) {
				contentui.O(constructor)
			} else {
				contentui.s()
			}
			val rowUpdater = v_2.a(
				contentui,
				contentui,
				alignment2_field,
				setMeasurePolicy,
				contentui,
				density3,
				setDensity,
				contentui,
				layoutDirection2,
				setLayoutDirection,
				contentui,
				viewConfiguration2,
				setViewConfiguration,
				contentui
			)
			rowMaterializer.Q(rowUpdater, contentui, 0)
			contentui.f(2058660585)
			contentui.f(-678309503)
			// Shifting right by 3 moves content's slot from bits 4–6 to bits 1–3 for the content
			// call. For example, 32 becomes 4.
			content.S(contentui, i32 shr 3 and 14)
			// The eight F() and two G() calls equal the eight f() and two A() calls made above in
			// this branch. Adding or removing a nested layout step requires keeping these counts
			// equal.
			contentui.F()
			contentui.F()
			contentui.G()
			contentui.F()
			contentui.F()
			contentui.F()
			contentui.F()
			contentui.G()
			contentui.F()
			contentui.F()
		}
		val endRestartGroup: v1_2? = contentui.N()
		if (endRestartGroup != null) {
			// Captures the resolved modifier and width, so the defaults chosen on this pass are
			// reused.
			val modifierFinal = modifierIn
			val maxWidthFinal = i4
			endRestartGroup.a(object : p_2<i0.g_2, Int, ji.j_2> {
				override fun S(innerComposer: i0.g_2, changed: Int): ji.j_2 {
					showContentColumn(modifierFinal, content, maxWidthFinal, innerComposer, i2 or 1, s)
					return ji.j_2.a
				}
			})
		}
	}
}

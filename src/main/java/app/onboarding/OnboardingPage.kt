/*
 * Draws one onboarding slide from pager scope, page index, composer and change flags: it looks up
 * items[page], sets up a column layout, shows the slide image and then its text resource. The text
 * is split at the <b> and </b> markers and rebuilt into one text value in which alternate segments
 * get a span style. The layout setup, image call and text call run in that order on the same
 * composer, and a skip branch bypasses all of them.
 */
package app.onboarding

import androidx.compose.ui.platform.d2_2
import androidx.compose.ui.platform.r0_2
import androidx.compose.ui.platform.w_2
import com.ixtadex.inspect4all.deopnameapp.R
import app.ui.t3_2
import ej.o_2
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import onboarding.OnboardingSlide
import s.m1_2
import v.m_2
import v1.s_2

class OnboardingPage(private val items: List<OnboardingSlide>) : Lambda<Unit>(4),
    Function4<p6.i_2, Int, i0.g_2, Int, Unit> {
    /**
     * The page index is used directly on items, so a page outside 0 until items.size throws
     * IndexOutOfBoundsException when the image is looked up.
     */
    override fun invoke(pagerScope: p6.i_2, page: Int, composer: i0.g_2, changed: Int) {
        // Bits 0x70 of changed are filled in only when they are all zero: 0x20 if composer.j(page)
        // is true, else 0x10; for example changed 0 with j true gives 0x20.
        val changedVar =
            if (changed and 0x70 == 0) changed or (if (composer.j(page)) 0x20 else 0x10) else changed
        // The body is skipped only when the masked bits equal exactly 0x90 and composer.B() holds;
        // a changedVar of 0x20 masks to 0, so the body runs.
        if (changedVar and 0x2D1 == 0x90 && composer.B()) {
            composer.e()
        } else {
            val horizontalAlignment = u0.a_2.a_3.k
            // Column holding the slide image and its text
            composer.f(-483455358)
            val modifier = u0.h_2.a_2.o
            val measurePolicy = m_2.a(v.c_2.d, horizontalAlignment, composer)
            composer.f(-1323940314)
            val density = composer.K(r0_2.e_4) as j2.c_2
            val layoutDirection = composer.K(r0_2.k_3) as j2.k_2
            val viewConfiguration = composer.K(r0_2.o_3) as d2_2
            val constructor = p1.f_2.a_2.b_4
            val skippableContent = n1.r_2.a(modifier)
            // When composer.L() is not an i0.d_2, d.c_2.s() is called before the constructor step.
            if (composer.L() !is i0.d_2) {
                d.c_2.s()
            }
            composer.A()
            if (composer.p()) {
                composer.O(constructor)
            } else {
                composer.s()
            }
            composer.H()
            // Measure policy, density, layout direction and view configuration are written in this
            // order, and skippableContent receives the updater from the last of these steps.
            d.b_2.v(composer, measurePolicy, p1.f_2.a_2.e_4)
            d.b_2.v(composer, density, p1.f_2.a_2.d_5)
            d.b_2.v(composer, layoutDirection, p1.f_2.a_2.f)
            val updater = d.d_2.b(composer, viewConfiguration, p1.f_2.a_2.g, composer)
            skippableContent(updater, composer, 0)
            composer.f(2058660585)
            composer.f(-1163856341)
            m1_2.a(
                o8.d0_2.s(items[page].imageRes, composer),
                "",
                null,
                null,
                null,
                0.0f,
                null,
                composer,
                56,
                124
            )
            val tags = o_2.X(md.d_2.r(items[page].textRes, composer), arrayOf("<b>", "</b>"))
            val builder = v1.b_2.a_2()
            val tagsEventLogger = tags.size
            var counter = 0
            // For parts ["Tap ", "Next", " to go on"], indexes 0 and 2 go through builder.b alone
            // and index 1 is appended inside the style.
            while (counter < tagsEventLogger) {
                val counterLambda = counter++
                // Parts between <b> and </b> sit at odd positions and get the bold span style
                if (counterLambda % 2 == 0) {
                    builder.b(tags[counterLambda])
                } else {
                    // The value returned by builder.f is handed to builder.e in the finally block,
                    // so that call still runs if appending the segment throws.
                    val style = builder.f(
                        s_2(
                            0L, 0L, a2.o_2.w, null, null, null, null, 0L, null, null, null, 0L, null, null,
                            16379
                        )
                    )
                    try {
                        builder.b(tags[counterLambda])
                    } finally {
                        builder.e(style)
                    }
                }
            }
            // builder.g() is called only after every segment is appended, so the text passed on
            // holds all parts in their original order.
            val text = builder.g()
            t3_2.b(
                text,
                null,
                z0.s_2.d,
                // sp-sized text taken from the dimension resource
                w_2.u(
                    4294967296L,
                    d.a_2.o(R.dimen.registration_slide_show_text_size, composer)
                ),
                null,
                null,
                null,
                0L,
                null,
                g2.h_2(3),
                0L,
                0,
                false,
                0,
                null,
                null,
                null,
                composer,
                384,
                0,
                130546
            )
            d.f_2.a(composer)
        }
    }
}

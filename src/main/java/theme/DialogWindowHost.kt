/*
 * Builds a Compose theme from ThemeManager's colors, fixed ThemeColors entries, the shared
 * Typography styles and the Dimens shapes, and runs the given content inside it. Inside the themed
 * block it finds a window for the current view, either from a parent of type r_2 or by walking the
 * context chain to an Activity. It keeps a q6.a_2 controller for that view and window and
 * registers a DisposableEffectLambda that hands the color set to that controller. Bit masks on
 * changed and defaults decide whether work is skipped and whether darkTheme falls back to the
 * configuration, and a restart lambda re-enters Content with the same arguments.
 */
package theme

import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Configuration
import android.view.View
import androidx.activity.o_2
import androidx.compose.ui.platform.x_2
import app.account.ThemeManager
import f0.t_2
import i0.c0_2
import i0.d0_2
import i0.f0_2
import i0.v_2
import ji.j_2
import l2.r_2
import s.i2_2
import vi.l_2
import vi.p_2
import app.reflect.k_2

object DialogWindowHost {

    /**
     * Wraps the given content in the theme built from [ThemeManager] and [ThemeColors] and
     * passes the colors to a controller for the current view and window.
     */
    fun Content(
        darkTheme: Boolean,
        content: p_2<in i0.g_2, in Int, j_2>,
        composer: i0.g_2,
        changed: Int,
        defaults: Int
    ) {
        // May be replaced by the configuration's night setting; its final value is what the
        // restart lambda passes back in.
        var useDarkTheme = darkTheme
        var dirty = changed
        val restartComposer = composer.x(1911435721)
        // When bit 2 of defaults is set, bits 0x30 are forced on. Otherwise, if changed has none
        // of bits 0x70, M(content) picks 32 or 16 for them; for example, changed 0 with defaults 1
        // gives dirty 16 or 32.
        if ((defaults and 2) != 0) {
            dirty = changed or 0x30
        } else if ((changed and 0x70) == 0) {
            dirty = (if (restartComposer.M(content)) 32 else 16) or changed
        }
        // Only 16 surviving the 0x51 mask, with B() true, takes the e() path: dirty 16 masks to 16
        // and can skip, while dirty 32 masks to 0 and does the full work.
        if ((dirty and 0x51) == 16 && restartComposer.B()) {
            restartComposer.e()
        } else {
            restartComposer.w()
            // With bit 1 of changed set and r() false, darkTheme is kept as passed; only the else
            // branch reads the configuration. In both branches, bit 1 of defaults clears bits 2, 4
            // and 8 of dirty.
            if ((changed and 1) != 0 && !restartComposer.r()) {
                restartComposer.e()
                if ((defaults and 1) != 0) {
                    dirty = dirty and 0xe.inv()
                }
            } else if ((defaults and 1) != 0) {
                // Default: follow the night mode of the current configuration
                useDarkTheme = ((restartComposer.K(x_2.a_5) as Configuration).uiMode and 0x30) == 32
                // For a uiMode of 0x21, the 0x30 mask leaves 0x20, which is 32, so the check above
                // picks dark; 0x11 leaves 0x10 and picks light.
                dirty = dirty and 0xe.inv()
            }
            restartComposer.J()
            val theme = ThemeManager
            val primaryColor = o_2.c(theme.colors.primary)
            val primaryDarkColor = o_2.c(theme.colors.primaryDark)
            val accentColor = o_2.c(theme.colors.accent)
            val accentDarkColor = o_2.c(theme.colors.accentDark)
            // The 18 colors are positional: theme.colors.primary fills both the first and the
            // ninth slot, and text fills the eleventh. The set is built from ThemeManager and
            // ThemeColors alone, not from useDarkTheme.
            val colors = g0.b_2.a(
                primaryColor,
                primaryDarkColor,
                ThemeColors.darkColorAccentOrange,
                ThemeColors.darkColorAccentPink,
                accentColor,
                accentDarkColor,
                ThemeColors.darkColorShadowTint,
                ThemeColors.darkColorAccentRed,
                o_2.c(theme.colors.primary),
                ThemeColors.darkColorAccentGreen,
                o_2.c(theme.colors.text),
                ThemeColors.darkColorTextWhite,
                ThemeColors.darkColorTextPink,
                ThemeColors.darkColorTextOrange,
                ThemeColors.darkColorAccentPurple,
                ThemeColors.darkColorWhite,
                ThemeColors.darkColorAccentYellow,
                ThemeColors.darkColorAccentBlue,
                473438608
            )
            val typography = Typography.styles
            // Captured so the inner block can forward the 0x70 bits of the outer dirty value to
            // content.
            val contentFlags = dirty
            val themedContent = object : k_2(2), p_2<i0.g_2, Int, j_2> {
                override fun S(innerComposer: i0.g_2, innerChanged: Int): j_2 {
                    // The mask 0xb leaves exactly 2 for innerChanged 2 or 6, which can skip when
                    // B() is true; 3 leaves 3 and runs the body.
                    if ((innerChanged and 0xb) == 2 && innerComposer.B()) {
                        innerComposer.e()
                    } else {
                        innerComposer.f(-715745933)
                        innerComposer.f(1009281237)
                        val localView = x_2.f_4
                        val parent = (innerComposer.K(localView) as View).parent
                        // Only a parent of type r_2 supplies a window through a(); any other
                        // parent leaves window null and falls back to the context walk.
                        val provider = if (parent is r_2) parent else null
                        var window = provider?.a()
                        if (window == null) {
                            // Walk the context wrappers up to the hosting activity
                            var context = (innerComposer.K(localView) as View).context
                            // Stops at the first Activity and takes its window, or at the first
                            // context that is not a ContextWrapper, leaving window null. A
                            // ContextThemeWrapper around an Activity takes one step.
                            while (true) {
                                if (context is Activity) {
                                    window = context.window
                                    break
                                }
                                if (context !is ContextWrapper) {
                                    window = null
                                    break
                                }
                                context = context.baseContext
                            }
                        }
                        innerComposer.F()
                        val view = innerComposer.K(x_2.f_4) as View
                        innerComposer.f(511388516)
                        // Uses the non-short-circuit or, so M runs for both view and window on
                        // every pass; with || the second call would be skipped whenever the first
                        // returned true.
                        val controllerKeysChanged = innerComposer.M(view) or innerComposer.M(window)
                        var rememberedController = innerComposer.g()
                        // A new controller is built and handed to z only when a key changed or g()
                        // returned the i0.g_2.a_2.b sentinel; otherwise the value from g() is
                        // reused.
                        if (controllerKeysChanged || rememberedController == i0.g_2.a_2.b) {
                            rememberedController = q6.a_2(view, window)
                            innerComposer.z(rememberedController)
                        }
                        innerComposer.F()
                        val systemUiController = rememberedController as q6.a_2
                        innerComposer.F()
                        innerComposer.f(511388516)
                        // Keyed on the controller and the colors, so a new color set yields a new
                        // DisposableEffectLambda, whose Y passes colors.t() to the controller.
                        val effectKeysChanged = innerComposer.M(systemUiController) or innerComposer.M(colors)
                        var rememberedEffect = innerComposer.g()
                        if (effectKeysChanged || rememberedEffect == i0.g_2.a_2.b) {
                            rememberedEffect = DisposableEffectLambda(systemUiController, colors)
                            innerComposer.z(rememberedEffect)
                        }
                        innerComposer.F()
                        @Suppress("UNCHECKED_CAST")
                        f0_2.c(
                            systemUiController,
                            false,
                            rememberedEffect as l_2<d0_2, c0_2>,
                            innerComposer
                        )
                        // The content runs with null provided under i2_2.a_5 and
                        // DefaultContentStyle under t_2.a_5. Its flags keep the 0x70 bits and add
                        // 8; for example, contentFlags 0x30 gives 0x38.
                        v_2.a(
                            arrayOf(
                                i2_2.a_5.b(null),
                                t_2.a_5.b(DefaultContentStyle)
                            ),
                            content,
                            innerComposer,
                            (contentFlags and 0x70) or 8
                        )
                    }
                    return j_2.a
                }
            }
            // Dimens.DEFAULT_SPACING is a Shapes value, and themedContent goes in wrapped by o_2.z
            // with the restart composer.
            @Suppress("UNCHECKED_CAST")
            g0.e_2.a(
                colors,
                Dimens.DEFAULT_SPACING,
                typography,
                o_2.z(restartComposer, -2052019083, themedContent) as p_2<i0.g_2, Int, j_2>,
                restartComposer,
                3504,
                0
            )
        }
        // When N() returns a scope, the lambda given to it calls Content again with the captured
        // darkThemeValue, the same content and defaults, and changed with bit 1 set. When r() is
        // false, that bit sends the re-entry through the e() branch, which keeps darkThemeValue.
        val scope = restartComposer.N()
        if (scope != null) {
            val darkThemeValue = useDarkTheme
            scope.a(object : k_2(2), p_2<i0.g_2, Int, j_2> {
                override fun S(innerComposer: i0.g_2, innerChanged: Int): j_2 {
                    Content(darkThemeValue, content, innerComposer, changed or 1, defaults)
                    return j_2.a
                }
            })
        }
    }
}

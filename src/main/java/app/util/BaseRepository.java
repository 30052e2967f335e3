/*
 * Static helpers for reading JVM system properties with range checks, getting view models and
 * frame clocks, building and clamping packed layout constraints, tagged logging, and observing
 * LiveData as composition state. getLongProperty and getIntProperty fall back to the caller's
 * default when a property is absent or blocked, and throw IllegalStateException when it is
 * malformed or out of range. constraintsWithMax, unionConstraints and offsetConstraints build
 * their results through createConstraints, which rejects inverted or negative bounds. Methods that
 * take a composer open groups with composer.f and close each one with composer.F before returning,
 * so those calls must stay paired.
 */
package app.util;

import android.os.Looper;
import android.util.Log;

import androidx.compose.ui.platform.x_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.h0_2;
import androidx.lifecycle.k0_2;
import androidx.lifecycle.o_2;

import com.ixtadex.inspect4all.installed.main.MainActivity;

import app.flags.u8_2;
import app.flags.z3_2;

import i0.l2_2;
import i0.q0_2;
import i0.u0_2;

import java.util.Collections;
import java.util.Set;

import kj.w_2;

import o8.r0_2;
import o8.s0_2;
import o8.t0_2;

import vi.l_2;

import z0.e0_2;
import z0.j0_2;
import z0.s_2;

/**
 * Also acts as an r0_2 whose a() returns the value read through u8_2.p.
 */
public class BaseRepository implements r0_2 {

    /**
     * Both instances are created when the class initializes and are distinct objects, so comparing
     * them by identity gives false.
     */
    public static final BaseRepository instance = new BaseRepository();
    public static final BaseRepository alternateInstance = new BaseRepository();

    /**
     * Returns value unchanged when the property is unset or unreadable. Otherwise the text must
     * parse through ej.j_2.t to a non-null Long within minValue..maxValue inclusive. The default
     * itself is never range-checked. For range 1..10: "5" returns 5, "0" throws the range error
     * and "abc" throws the unrecognized-value error.
     */
    public static final long getLongProperty(String propertyName, long value, long minValue, long maxValue) {
        String systemProperty = getSystemProperty(propertyName);
        if (systemProperty != null) {
            Long parsed = ej.j_2.t(systemProperty);
            if (parsed != null) {
                value = parsed.longValue();
                if (!(minValue <= value && value <= maxValue)) {
                    throw new IllegalStateException(("System property '" + propertyName + "' should be in range " + minValue + ".." + maxValue + ", but is '" + value + '\'').toString());
                }
            } else {
                throw new IllegalStateException(("System property '" + propertyName + "' has unrecognized value '" + systemProperty + '\'').toString());
            }
        }
        return value;
    }

    /**
     * A SecurityException from System.getProperty becomes null, so callers treat a forbidden
     * property the same as an absent one.
     */
    public static final String getSystemProperty(String propertyName) {
        String propertyValue;
        int unused = w_2.a;
        try {
            propertyValue = System.getProperty(propertyName);
        } catch (SecurityException ignored) {
            propertyValue = null;
        }
        return propertyValue;
    }

    /**
     * Compares Looper identities, so it throws on any thread other than the main one, including a
     * thread with no Looper, where myLooper returns null.
     */
    public static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must be called from the main thread.");
        }
    }

    /**
     * Opens composer group 1324836815, resolves the view model with no key, and closes the group
     * with composer.F before returning. Creation extras come from B() when the owner is an
     * androidx.lifecycle.i_2; otherwise the fixed s3.a_2.a_3.b is used.
     */
    public static final f0_2 obtainViewModel(Class modelClass, k0_2 viewModelStoreOwner, h0_2.b_2 factory, i0.g_2 composer) {
        s3.a_2 extras;
        composer.f(1324836815);
        if (viewModelStoreOwner instanceof androidx.lifecycle.i_2) {
            extras = ((androidx.lifecycle.i_2) viewModelStoreOwner).B();
            c6.g_2.j(extras, "{\n        this.defaultVi\u2026ModelCreationExtras\n    }");
        } else {
            extras = s3.a_2.a_3.b;
        }
        f0_2 viewModel = createViewModel(viewModelStoreOwner, modelClass, null, factory, extras);
        composer.F();
        return viewModel;
    }

    /**
     * Picks the h0_2 provider in one of three ways. An explicit factory wins and is used with the
     * owner's store and extras. Failing that, an androidx.lifecycle.i_2 owner supplies its default
     * factory from z(). Otherwise the provider is built from the owner alone, and extras are not
     * passed. A non-null key goes through b(key, modelClass), otherwise a(modelClass).
     */
    public static final f0_2 createViewModel(k0_2 viewModelStoreOwner, Class modelClass, String key, h0_2.b_2 factory, s3.a_2 extras) {
        h0_2 provider;
        if (factory != null) {
            androidx.lifecycle.j0_2 store = viewModelStoreOwner.N();
            c6.g_2.j(store, "this.viewModelStore");
            provider = new h0_2(store, factory, extras);
        } else if (viewModelStoreOwner instanceof androidx.lifecycle.i_2) {
            androidx.lifecycle.j0_2 store = viewModelStoreOwner.N();
            c6.g_2.j(store, "this.viewModelStore");
            h0_2.b_2 defaultFactory = ((androidx.lifecycle.i_2) viewModelStoreOwner).z();
            c6.g_2.j(defaultFactory, "this.defaultViewModelProviderFactory");
            provider = new h0_2(store, defaultFactory, extras);
        } else {
            provider = new h0_2(viewModelStoreOwner);
        }
        if (key != null) {
            return provider.b(key, modelClass);
        }
        return provider.a(modelClass);
    }

    /**
     * Looks up the element keyed by q0_2.a_2.o in the coroutine context; if none is found it
     * throws IllegalStateException rather than returning null.
     */
    public static final q0_2 getMonotonicFrameClock(ni.f_2 context) {
        c6.g_2.k(context, "<this>");
        int unused = q0_2.e;
        q0_2 frameClock = context.a(q0_2.a_2.o);
        if (frameClock != null) {
            return frameClock;
        }
        throw new IllegalStateException("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.".toString());
    }

    /**
     * Prefixes every log tag used below, so tag "X" is logged as "TransportRuntime.X".
     */
    public static String tagFor(String tag) {
        return StringConcat.concat("TransportRuntime.", tag);
    }

    /**
     * Finds the frame clock in the continuation's own context from d(). It throws the same
     * IllegalStateException when that context has no clock, and returns whatever S returns.
     */
    public static final Object awaitMonotonicFrame(l_2 onFrame, ni.d_2 continuation) {
        return getMonotonicFrameClock(continuation.d()).S(onFrame, continuation);
    }

    /**
     * The lower bound is checked first, so if minValue exceeds maxValue, any value below minValue
     * returns minValue. Example: coerceIn(15, 0, 10) gives 10 and coerceIn(-3, 0, 10) gives 0.
     */
    public static int coerceIn(int value, int minValue, int maxValue) {
        if (value < minValue) {
            return minValue;
        }
        if (value > maxValue) {
            return maxValue;
        }
        return value;
    }

    /**
     * Passes size to b6.d_2.j with the width bound pair j2.a_2.j and j2.a_2.h, the same pair
     * fitsWithin checks width against.
     */
    public static final int constrainWidth(long constraints, int size) {
        return b6.d_2.j(size, j2.a_2.j(constraints), j2.a_2.h(constraints));
    }

    /**
     * Same as constrainWidth, but uses the height bound pair j2.a_2.i and j2.a_2.g.
     */
    public static final int constrainHeight(long constraints, int size) {
        return b6.d_2.j(size, j2.a_2.i(constraints), j2.a_2.g(constraints));
    }

    public static void logDebug(String tag, String format, Object arg) {
        // String.format throws IllegalFormatException when format does not fit arg, so a bad
        // format string makes the logging call itself fail.
        Log.d(tagFor(tag), String.format(format, arg));
    }

    public static void logDebugArgs(String tag, String format, Object... args) {
        Log.d(tagFor(tag), String.format(format, args));
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tagFor(tag), message, error);
    }

    /**
     * True when both are the same reference, including both null. A null first with a non-null
     * second gives false; otherwise first.equals decides.
     */
    public static boolean equalsNullable(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /**
     * Returns the MainActivity class object after forcing its static initialization through the
     * field read below.
     */
    public static Class loadMainActivityClass() {
        Class<MainActivity> mainActivityClass;
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            mainActivityClass = MainActivity.class;
            // Reading a static field triggers class initialization.
            int initMarker = MainActivity.initMarker;
        } catch (ClassNotFoundException e) {
            mainActivityClass = null;
        }
        return mainActivityClass;
    }

    /**
     * Logs at info level under the fixed tag that tagFor builds.
     */
    public static void logInfo(String message) {
        Log.i(tagFor("CctTransportBackend"), message);
    }

    /**
     * Width is the high 32 bits of size and height comes from j2.j_2.b. Both must lie inside their
     * inclusive bound pairs, or the result is false.
     */
    public static final boolean fitsWithin(long constraints, long size) {
        int width = (int) (size >> 32);
        if (j2.a_2.j(constraints) <= width && width <= j2.a_2.h(constraints)) {
            int height = j2.j_2.b(size);
            if (j2.a_2.i(constraints) <= height && height <= j2.a_2.g(constraints)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unset or unreadable property gives defaultValue. Any set value other than "true" (case
     * ignored), including "yes" or "1", gives false rather than the default.
     */
    public static final boolean getBooleanProperty(String propertyName, boolean defaultValue) {
        boolean parseBoolean;
        String systemProperty = getSystemProperty(propertyName);
        if (systemProperty != null) {
            parseBoolean = Boolean.parseBoolean(systemProperty);
        } else {
            parseBoolean = defaultValue;
        }
        return parseBoolean;
    }

    /**
     * Bit 4 of mask replaces minValue with 1, and bit 8 replaces maxValue with Integer.MAX_VALUE.
     * Other bits have no effect, and defaultValue is always used as given. Example: mask 12 reads
     * the property with range 1..Integer.MAX_VALUE.
     */
    public static int getIntPropertyOrDefault(String propertyName, int defaultValue, int minValue, int maxValue, int mask) {
        boolean useDefaultMin = ((mask & 4) != 0);
        boolean useDefaultMax = ((mask & 8) != 0);
        int max;
        if (useDefaultMax) {
            max = Integer.MAX_VALUE;
        } else {
            max = maxValue;
        }
        return getIntProperty(propertyName, defaultValue, useDefaultMin ? 1 : minValue, max);
    }

    /**
     * Accepts only values from 1 upward; a set value of 0 or below throws.
     */
    public static long getPositiveLongProperty(String propertyName, long defaultValue) {
        return getLongProperty(propertyName, defaultValue, 1L, Long.MAX_VALUE);
    }

    /**
     * Both minimums are 0. Bit 2 of mask makes the width maximum Integer.MAX_VALUE and bit 8 does
     * the same for height, so mask 10 ignores both arguments. A negative maximum that is actually
     * used fails in createConstraints, because it falls below the zero minimum.
     */
    public static long constraintsWithMax(int maxWidth, int maxHeight, int mask) {
        boolean useDefaultMaxWidth;
        boolean useDefaultMaxHeight;
        if ((mask & 2) != 0) {
            useDefaultMaxWidth = true;
        } else {
            useDefaultMaxWidth = false;
        }
        if ((mask & 8) != 0) {
            useDefaultMaxHeight = true;
        } else {
            useDefaultMaxHeight = false;
        }
        return createConstraints(0, useDefaultMaxWidth ? Integer.MAX_VALUE : maxWidth, 0, useDefaultMaxHeight ? Integer.MAX_VALUE : maxHeight);
    }

    /**
     * Checks run in order: width ordering, then height ordering, then non-negative minimums. So
     * (5, 3, -1, 0) reports the width error first, while (-1, 5, 0, 5) passes both ordering checks
     * and fails on the negative minWidth. Only values that pass all three checks reach j2.a_2.b.b.
     */
    public static final long createConstraints(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        boolean negative = true;
        if (!(maxWidth >= minWidth)) {
            throw new IllegalArgumentException(("maxWidth(" + maxWidth + ") must be >= than minWidth(" + minWidth + ')').toString());
        } else if (!(maxHeight >= minHeight)) {
            throw new IllegalArgumentException(("maxHeight(" + maxHeight + ") must be >= than minHeight(" + minHeight + ')').toString());
        } else {
            if (!(minWidth < 0 || minHeight < 0)) {
                negative = false;
            }
            if (!negative) {
                return j2.a_2.b.b(minWidth, maxWidth, minHeight, maxHeight);
            }
            throw new IllegalArgumentException(("minWidth(" + minWidth + ") and minHeight(" + minHeight + ") must be >= 0").toString());
        }
    }

    /**
     * The parsed value is range-checked against int bounds and the default is already an int, so
     * the narrowing cast cannot lose bits.
     */
    public static final int getIntProperty(String propertyName, int defaultValue, int minValue, int maxValue) {
        return (int) getLongProperty(propertyName, defaultValue, minValue, maxValue);
    }

    /**
     * Packs x's float bits into the high 32 bits and y's into the low 32. Masking y with
     * 0xffffffffL stops a negative bit pattern, such as the one for -1.0f, from sign-extending
     * over x. Example: x 1.0f (0x3F800000) and y 2.0f (0x40000000) pack to 0x3F80000040000000.
     */
    public static final long packSize(float x, float y) {
        long xBits = Float.floatToIntBits(x);
        long packed = Float.floatToIntBits(y) & 0xffffffffL | xBits << 32;
        y0.c_2.a_2 companion = y0.c_2.b;
        return packed;
    }

    /**
     * Passes to modifier.c0 an s.f_2 built from the color wrapped in s_2 and the given shape.
     */
    public static final u0.h_2 backgroundWithShape(u0.h_2 modifier, long color, j0_2 shape) {
        c6.g_2.k(modifier, "$this$background");
        c6.g_2.k(shape, "shape");
        return modifier.c0(new s.f_2(new s_2(color), shape));
    }

    /**
     * Uses e0_2.a as the shape.
     */
    public static u0.h_2 background(u0.h_2 modifier, long color) {
        return backgroundWithShape(modifier, color, e0_2.a);
    }

    /**
     * Clamps the size's width (high 32 bits) and height (from j2.j_2.b) through b6.d_2.j against
     * the matching bound pairs, then packs the two with z3_2.b. createConstraints is not called
     * here.
     */
    public static final long intersectConstraints(long constraints, long size) {
        return z3_2.b(b6.d_2.j((int) (size >> 32), j2.a_2.j(constraints), j2.a_2.h(constraints)), b6.d_2.j(j2.j_2.b(size), j2.a_2.i(constraints), j2.a_2.g(constraints)));
    }

    /**
     * Passes each of the four bounds of other through b6.d_2.j with the matching bound pair of
     * constraints, widths with widths and heights with heights. The four results are rebuilt
     * through createConstraints, which throws if they come out inverted or negative.
     */
    public static final long unionConstraints(long constraints, long other) {
        return createConstraints(b6.d_2.j(j2.a_2.j(other), j2.a_2.j(constraints), j2.a_2.h(constraints)), b6.d_2.j(j2.a_2.h(other), j2.a_2.j(constraints), j2.a_2.h(constraints)), b6.d_2.j(j2.a_2.i(other), j2.a_2.i(constraints), j2.a_2.g(constraints)), b6.d_2.j(j2.a_2.g(other), j2.a_2.i(constraints), j2.a_2.g(constraints)));
    }

    /**
     * True for any packed value except y0.c_2.e.
     */
    public static final boolean isSpecified(long packedOffset) {
        y0.c_2.a_2 companion = y0.c_2.b;
        return packedOffset != y0.c_2.e;
    }

    /**
     * Seeds the state with the LiveData's current value from d(), inside its own composer group
     * -2027206144.
     */
    public static final l2_2 observeAsState(LiveData liveData, i0.g_2 composer) {
        c6.g_2.k(liveData, "<this>");
        composer.f(-2027206144);
        l2_2 observeAsState = observeAsState(liveData, liveData.d(), composer);
        composer.F();
        return observeAsState;
    }

    /**
     * Shifts both width bounds by horizontal and both height bounds by vertical, flooring each at
     * 0. An upper bound of Integer.MAX_VALUE is left unchanged. Example: width 10..100 with
     * horizontal -20 becomes 0..80, and height 5..MAX with vertical 3 becomes 8..MAX.
     */
    public static final long offsetConstraints(long constraints, int horizontal, int vertical) {
        int maxWidth;
        int minWidth = j2.a_2.j(constraints) + horizontal;
        if (minWidth < 0) {
            minWidth = 0;
        }
        if (j2.a_2.h(constraints) != Integer.MAX_VALUE) {
            int offsetMaxWidth = j2.a_2.h(constraints) + horizontal;
            maxWidth = offsetMaxWidth >= 0 ? offsetMaxWidth : 0;
        } else {
            maxWidth = j2.a_2.h(constraints);
        }
        int offsetMinHeight = j2.a_2.i(constraints) + vertical;
        int minHeight = offsetMinHeight >= 0 ? offsetMinHeight : 0;
        int maxHeight = j2.a_2.g(constraints);
        if (maxHeight != Integer.MAX_VALUE) {
            maxHeight += vertical;
            if (maxHeight < 0) {
                maxHeight = 0;
            }
        }
        return createConstraints(minWidth, maxWidth, minHeight, maxHeight);
    }

    /**
     * The state is created from initial only when composer.g() returns i0.g_2.a_2.b, and it is
     * then stored with composer.z. Later calls reuse the stored state and ignore initial. The
     * inner group -492369756 closes before i0.f0_2.c is called with liveData, lifecycleOwner and a
     * q0.c_2 over the state, and the outer group 411178300 closes last.
     */
    public static final l2_2 observeAsState(LiveData liveData, Object initial, i0.g_2 composer) {
        c6.g_2.k(liveData, "<this>");
        composer.f(411178300);
        o_2 lifecycleOwner = (o_2) composer.K(x_2.d_5);
        composer.f(-492369756);
        Object cached = composer.g();
        if (cached == i0.g_2.a_2.b) {
            cached = ComposeSupport.mutableStateOf(initial);
            composer.z(cached);
        }
        composer.F();
        u0_2 state = (u0_2) cached;
        i0.f0_2.c(liveData, lifecycleOwner, new q0.c_2(liveData, lifecycleOwner, state), composer);
        composer.F();
        return state;
    }

    @Override
    public Object a() {
        s0_2<Long> flag = t0_2.c;
        return u8_2.p.a().b();
    }

    /**
     * Maps 2xx and 4xx codes to 0, and 3xx codes plus every code outside 200..499 to 1. Examples:
     * 204 and 404 give 0; 301, 500 and 100 give 1.
     */
    public static int classifyHttpStatus(int statusCode) {
        if (statusCode >= 200 && statusCode <= 299) {
            return 0;
        }
        if (statusCode >= 300 && statusCode <= 399) {
            return 1;
        }
        if (statusCode >= 400 && statusCode <= 499) {
            return 0;
        }
        return 1;
    }

    /**
     * Returns an immutable one-element set from Collections.singleton. A null element is accepted,
     * and adding or removing throws UnsupportedOperationException.
     */
    public static final Set singletonSet(Object element) {
        Set singleton = Collections.singleton(element);
        c6.g_2.j(singleton, "singleton(element)");
        return singleton;
    }
}

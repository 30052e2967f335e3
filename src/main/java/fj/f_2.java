/*
 * Static helpers that merge a scope with a context through y_2 and start an object built from that
 * context with a block. b and c choose that object by a start mode and return it already started,
 * while b and d fill defaults from bit flags. f runs a block while parking the calling thread
 * until the d_2 it started leaves the a1_2 state. e and h convert between plain values and the u_2
 * and v_2 wrappers, i runs a block under a merged context along one of three paths, and a builds a
 * CancellationException with a cause.
 */
package fj;

import app.flags.d3_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CancellationException;
import java.util.concurrent.locks.LockSupport;

public final class f_2 {
    public static i0_2 b(d0_2 coroutineScope, ni.f_2 coroutineContext, vi.p_2 block, int i) {
        // Bit 1 of i replaces the passed context with ni.h_2.o, and bit 2 sets start to 1, which
        // takes the j0_2 path; with bit 2 clear, start is 0 and the method ends in throw null.
        if ((i & 1) != 0) {
            coroutineContext = ni.h_2.o;
        }
        int start = (i & 2) != 0 ? 1 : 0;
        ni.f_2 newCoroutineContext = y_2.c(coroutineScope, coroutineContext);
        if (start != 0) {
            j0_2 lazyDeferredCoroutine = start == 2 ? new m1_2(newCoroutineContext, block) : new j0_2(newCoroutineContext, true);
            lazyDeferredCoroutine.A0(start, lazyDeferredCoroutine, block);
            return lazyDeferredCoroutine;
        }
        throw null;
    }

    public static final g1_2 c(d0_2 coroutineScope, ni.f_2 coroutineContext, int i, vi.p_2 block) {
        ni.f_2 newCoroutineContext = y_2.c(coroutineScope, coroutineContext);
        if (i != 0) {
            // Mode 2 builds an n1_2 and any other nonzero mode builds a w1_2; mode 0 ends in throw
            // null.
            a_2<ji.j_2> standardCoroutine = i == 2 ? new n1_2(newCoroutineContext, block) : new w1_2(newCoroutineContext, true);
            standardCoroutine.A0(i, standardCoroutine, block);
            return standardCoroutine;
        }
        throw null;
    }

    public static g1_2 d(d0_2 coroutineScope, ni.f_2 coroutineContext, int coroutineStart, vi.p_2 block, int defaultFlags) {
        // With defaultFlags 3, c receives context ni.h_2.o and mode 1; with 0, both passed values
        // go through unchanged.
        return c(coroutineScope, (defaultFlags & 1) != 0 ? ni.h_2.o : coroutineContext, (defaultFlags & 2) != 0 ? 1 : coroutineStart, block);
    }

    public static final Object e(Object result) {
        // A u_2 is replaced by d3_2.g applied to its field a; any other value is returned as is.
        return result instanceof u_2 ? d3_2.g(((u_2) result).a) : result;
    }

    public static final Object f(ni.f_2 context, vi.p_2 block) throws InterruptedException {
        try {
            Thread thread = Thread.currentThread();
            ni.e_2.a_2 key = ni.e_2.a_2.o;
            ni.e_2 continuationInterceptor = context.a(key);
            t0_2 eventLoop;
            ni.f_2 newContext;
            // With no element under key, the value from z1_2.a() is added to the context;
            // otherwise the context is used as given and the value comes from z1_2.b.
            if (continuationInterceptor == null) {
                z1_2 threadLocalEventLoop = z1_2.a;
                eventLoop = z1_2.a();
                newContext = y_2.a(ni.h_2.o, context.m(eventLoop), true);
                lj.c_2 coroutineDispatcher = o0_2.a;
                // o0_2.a is added only when the merged context has no element under key, so an
                // element already present is never replaced.
                if (!(newContext == coroutineDispatcher || newContext.a(key) != null)) {
                    newContext = newContext.m(coroutineDispatcher);
                }
            } else {
                if (continuationInterceptor instanceof t0_2) {
                    t0_2 interceptorLoop = (t0_2) continuationInterceptor;
                }
                z1_2 threadLocalEventLoop2 = z1_2.a;
                eventLoop = z1_2.b.get();
                newContext = y_2.a(ni.h_2.o, context, true);
                lj.c_2 coroutineDispatcher2 = o0_2.a;
                if (!(newContext == coroutineDispatcher2 || newContext.a(key) != null)) {
                    newContext = newContext.m(coroutineDispatcher2);
                }
            }
            d_2 blockingCoroutine = new d_2(newContext, thread, eventLoop);
            blockingCoroutine.A0(1, blockingCoroutine, block);
            t0_2 startLoop = blockingCoroutine.r;
            if (startLoop != null) {
                int classInit = t0_2.t;
                startLoop.w0(false);
            }
            try {
                while (true) {
                    if (!Thread.interrupted()) {
                        t0_2 eventLoop3 = blockingCoroutine.r;
                        // The park limit comes from r.A0(), or Long.MAX_VALUE when r is null;
                        // parkNanos can return early, so the state is checked again on each pass.
                        long nanoTime = eventLoop3 == null ? Long.MAX_VALUE : eventLoop3.A0();
                        if (!(blockingCoroutine.f0() instanceof a1_2)) {
                            break;
                        }
                        LockSupport.parkNanos(blockingCoroutine, nanoTime);
                    } else {
                        // Thread.interrupted() clears the interrupt flag, so the interruption is
                        // passed to G on the d_2 and then rethrown as this exception.
                        InterruptedException interruptedException = new InterruptedException();
                        blockingCoroutine.G(interruptedException);
                        throw interruptedException;
                    }
                }
            } finally {
                t0_2 eventLoop4 = blockingCoroutine.r;
                if (eventLoop4 != null) {
                    int classInit = t0_2.t;
                    eventLoop4.p0(false);
                }
            }
            Object unbox = l1_2.c(blockingCoroutine.f0());
            u_2 completedExceptionally = unbox instanceof u_2 ? (u_2) unbox : null;
            if (completedExceptionally == null) {
                return unbox;
            }
            // A result that unwraps to a u_2 is thrown as its field a; anything else is returned.
            throw completedExceptionally.a;
        } catch (Throwable th) {
            // This catch also receives that throw and the InterruptedException; sneakyThrow
            // rethrows each unchanged, so the caller gets the original type.
            throw sneakyThrow(th);
        }
    }

    public static Object g(vi.p_2 block) throws InterruptedException {
        return f(ni.h_2.o, block);
    }

    public static final Object h(Object obj, vi.l_2 handler) {
        Throwable th = ji.f_2.a(obj);
        // A throwable from ji.f_2.a(obj) becomes a u_2; otherwise obj is wrapped with handler in a
        // v_2 when handler is non-null, or returned as is.
        return th == null ? handler != null ? new v_2(obj, handler) : obj : new u_2(th);
    }

    public static final Object i(ni.f_2 coroutineContext, vi.p_2 block, ni.d_2 continuation) {
        ni.f_2 coroutineContext2 = continuation.d();
        ni.f_2 newCoroutineContext = y_2.b(coroutineContext) ? y_2.a(coroutineContext2, coroutineContext, false) : coroutineContext2.m(coroutineContext);
        d3_2.k(newCoroutineContext);
        // There are three paths: an identical context runs the block through a kj.s_2, a context
        // whose element under key matches the continuation's runs it through a c2_2, and any other
        // context starts an m0_2 and returns its B0() result.
        if (newCoroutineContext == coroutineContext2) {
            kj.s_2 scopeCoroutine = new kj.s_2(newCoroutineContext, continuation);
            return ij.h_2.b(scopeCoroutine, scopeCoroutine, block);
        }
        ni.e_2.a_2 key = ni.e_2.a_2.o;
        if (Intrinsics.areEqual(newCoroutineContext.a(key), coroutineContext2.a(key))) {
            c2_2 undispatchedCoroutine = new c2_2(newCoroutineContext, continuation);
            Object updateThreadContext = kj.x_2.c(newCoroutineContext, null);
            try {
                return ij.h_2.b(undispatchedCoroutine, undispatchedCoroutine, block);
            } finally {
                // The finally hands back the value saved by kj.x_2.c, so it is restored even when
                // the block throws.
                kj.x_2.a(newCoroutineContext, updateThreadContext);
            }
        } else {
            m0_2 dispatchedCoroutine = new m0_2(newCoroutineContext, continuation);
            b6.d_2.A(block, dispatchedCoroutine, dispatchedCoroutine);
            return dispatchedCoroutine.B0();
        }
    }

    public static final CancellationException a(String str, Throwable th) {
        CancellationException cancellationException = new CancellationException(str);
        cancellationException.initCause(th);
        return cancellationException;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable is thrown as is.
        throw (T) thrown;
    }
}

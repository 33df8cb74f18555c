package com.google.android.exoplayer2.j;

import com.google.android.exoplayer2.j.a.a_2;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/*
 * Stand-in for the media engine, which is not rebuilt here: the track selector and its parameters.
 */
public final class c {
    /** The parameters, defaults from the start. */
    public final AtomicReference<c_2> a_4 = new AtomicReference<>(new d().build());
    /** Told when the parameters change. */
    public a c_3;

    public c(a_2 trackSelectionFactory) {
    }

    public interface a {
        void a();
    }

    /** The parameters' builder. */
    public static final class d {
        public Object a, b, c_3, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t;

        c_2 build() {
            return new c_2(a, b, c_3, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t);
        }
    }

    /** The parameters, equal when all twenty are. */
    public static final class c_2 {
        private final Object[] values;

        public c_2(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h,
                   Object i, Object j, Object k, Object l, Object m, Object n, Object o, Object p,
                   Object q, Object r, Object s, Object t) {
            values = new Object[]{a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t};
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof c_2 && Arrays.equals(values, ((c_2) other).values);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(values);
        }
    }
}

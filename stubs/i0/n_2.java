// Stand-in for the short Lottie name i0.n_2 (JsonUtils.valueFromObject) as the dead fragment
// converter/UuidConverter.java calls it.
package i0;

import j0.c_2;

public final class n_2 {
    public static float d(c_2 reader) {
        return 0f;
    }
}

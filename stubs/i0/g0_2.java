// Stand-ins for the short Lottie names i0.g0_2 (ValueParser) and i0.n_2 (JsonUtils) as the dead fragment
// converter/UuidConverter.java calls them.
package i0;

import j0.b_2;
import j0.c_2;

public interface g0_2 {
    Object e(c_2 reader, float scale) throws b_2;
}

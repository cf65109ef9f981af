// Stand-in for the short Lottie name j0.b_2 (the reader's IOException) as the dead fragment
// converter/UuidConverter.java declares it.
package j0;

import java.io.IOException;

public class b_2 extends IOException {
}

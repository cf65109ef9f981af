// Stand-in for the short Lottie name j0.c_2 (its JsonReader), a type the dead fragment converter/UuidConverter.java names.
package j0;

public class c_2 {
}

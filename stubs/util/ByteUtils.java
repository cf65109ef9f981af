// Stand-in for the merged library helper util.ByteUtils as the dead fragment converter/UuidConverter.java calls it:
// the four hex digits at offset as a number, or -1 when they are not all hex digits.
package util;

public final class ByteUtils {
    public static int parseHexChunk(int offset, String s) {
        int value = 0;
        for (int i = offset; i < offset + 4; i++) {
            int digit = i < s.length() ? Character.digit(s.charAt(i), 16) : -1;
            if (digit < 0) {
                return -1;
            }
            value = value * 16 + digit;
        }
        return value;
    }
}

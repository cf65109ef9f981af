/*
 * One stateless class serves as three things. As a Retrofit Converter, it turns a response body's
 * text into a Byte. Its isUuid check accepts 32-character hex strings and 36-character dashed
 * ones. Its e method scales the value from n_2.d by a factor. The class has no fields, so the
 * three public instances give the same results for the same arguments.
 */
package converter;

import okhttp3.ResponseBody;

import i0.g0_2;
import i0.n_2;

import j0.b_2;
import j0.c_2;

import java.io.IOException;

import retrofit2.Converter;

import util.ByteUtils;

public final class UuidConverter implements NumberCodec, g0_2, Converter {
    public static final UuidConverter INSTANCE_DEFAULT = new UuidConverter();
    public static final UuidConverter INSTANCE_DASHED = new UuidConverter();
    public static final UuidConverter INSTANCE_RAW = new UuidConverter();

    @Override
    public Object convert(Object obj) throws IOException {
        // Any argument that is not a ResponseBody throws ClassCastException. Byte.valueOf parses the
        // string as decimal and throws NumberFormatException for non-numeric text or values
        // outside -128 to 127.
        return Byte.valueOf(((ResponseBody) obj).string());
    }

    // Accepts the 32-character form, or the 36-character form with dashes at 8, 13, 18 and 23.
    @Override
    public boolean isUuid(String str) {
        // A null argument returns false rather than throwing.
        if (str == null) {
            return false;
        }
        // Offsets 0, 4, 8 … 28 cover all 32 characters in eight chunks of four. A bitwise OR of
        // ints is negative exactly when at least one operand is negative, so the string passes
        // only if every chunk result is non-negative.
        if (str.length() == 32) {
            return (ByteUtils.parseHexChunk(0, str) | ByteUtils.parseHexChunk(4, str) | ByteUtils.parseHexChunk(8, str) | ByteUtils.parseHexChunk(12, str) | ByteUtils.parseHexChunk(16, str) | ByteUtils.parseHexChunk(20, str) | ByteUtils.parseHexChunk(24, str) | ByteUtils.parseHexChunk(28, str)) >= 0;
        } else if (str.length() != 36) {
            return false;
        } else {
            // The dash positions are checked first, so a 36-character string with any other
            // character at 8, 13, 18 or 23 is rejected without parsing any chunk.
            if (!(str.charAt(8) == '-') || !(str.charAt(13) == '-') || !(str.charAt(18) == '-') || !(str.charAt(23) == '-')) {
                return false;
            }
            // The chunk offsets step over each dash. Chunks start at 0, 4, 9, 14, 19, 24, 28 and
            // 32, so the string reads as 0–7, then 9–12, 14–17 and 19–22, then 24–35. The result
            // is all 32 hex characters and none of the dashes.
            return (ByteUtils.parseHexChunk(0, str) | ByteUtils.parseHexChunk(4, str) | ByteUtils.parseHexChunk(9, str) | ByteUtils.parseHexChunk(14, str) | ByteUtils.parseHexChunk(19, str) | ByteUtils.parseHexChunk(24, str) | ByteUtils.parseHexChunk(28, str) | ByteUtils.parseHexChunk(32, str)) >= 0;
        }
    }

    @Override
    public Object e(c_2 jsonReader, float f) throws b_2 {
        // The result is the value from n_2.d on the reader multiplied by f; for example, a read
        // value of 2 with f equal to 1.5 yields 3.0.
        return n_2.d(jsonReader) * f;
    }
}

// Stand-in for the merged library interface converter.NumberCodec as the dead fragment converter/UuidConverter.java
// implements it.
package converter;

public interface NumberCodec {
    boolean isUuid(String str);
}

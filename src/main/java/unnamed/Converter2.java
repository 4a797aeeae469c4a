/*
 * Contract for turning one ConverterInput into one ConverterOutput.
 */
package unnamed;

public interface Converter2 {
    ConverterOutput convert(ConverterInput buffer);
}

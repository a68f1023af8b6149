/*
 * Three encoding choices: DEFAULT, SIGNED and FIXED, in that ordinal order.
 */
package unnamed;

public enum EncodingType
{
    DEFAULT,
    SIGNED,
    FIXED;
    
    private EncodingType() {
    }
}

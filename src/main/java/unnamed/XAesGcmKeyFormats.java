/*
 * Holds the four serialization objects for X-AES-GCM keys, all built once in the static
 * initializer. The two parsers are keyed by the type URL bytes and the two serializers by the Java
 * class, each paired with its parameters or key function.
 */
package unnamed;

public abstract class XAesGcmKeyFormats
{
    public static final ParametersSerializer PARAMETERS_SERIALIZER;
    public static final ParametersParser PARAMETERS_PARSER;
    public static final KeySerializer KEY_SERIALIZER;
    public static final KeyParser KEY_PARSER;
    
    static {
        // Computed once and shared by both parsers, so parameters and keys resolve under the same
        // type URL.
        final HexBytes typeUrl = KeyTypeRegistry.typeUrlBytes("type.googleapis.com/google.crypto.tink.XAesGcmKey");
        PARAMETERS_SERIALIZER = new ParametersSerializer(XAesGcmParameters.class, SerializeFunctions.PARAMETERS);
        PARAMETERS_PARSER = new ParametersParser(typeUrl, ParseFunctions.PARAMETERS);
        KEY_SERIALIZER = new KeySerializer(XAesGcmKey.class, SerializeFunctions.KEY);
        KEY_PARSER = new KeyParser(typeUrl, ParseFunctions.KEY);
    }
}

/*
 * Registers static Tink entries for the AES-EAX key type URL. Static fields and the static block
 * run in textual order, so yi5.D() runs after registry is built and before aesEaxKeyFormat.
 */
package unnamed;

public abstract class AesEaxKeyRegistry {

    public static final RegistryEntry registry = new RegistryEntry(
            uc5.class,
            sb5.class,
            ProtoRegistry.INSTANCE
    );

    static {
        yi5.D();
    }

    public static final KeyFormatEntry aesEaxKeyFormat = new KeyFormatEntry(
            3,
            sb5.class,
            "type.googleapis.com/google.crypto.tink.AesEaxKey"
    );

    public static final oc5 serializer = oc5.c;

}

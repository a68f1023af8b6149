/*
 * Holds key constants that are built once in a static initializer: a creator binding, a type
 * manager for the key class, and the default parameter set and variant.
 */
package unnamed;

public abstract class AeadKeyConstants {
   public static final KeyCreatorBinding KEY_CREATOR;
   public static final KeyTypeManager KEY_TYPE;
   public static final ParameterSet PARAMETERS;
   public static final KeyVariant VARIANT;

   static {
      KEY_CREATOR = new KeyCreatorBinding(ChaChaKeyParameters.class, ChaChaKey.class, CreatorFunctions.CHACHA);
      // Setup runs after the creator binding is built and before the type manager is created.
      CryptoSetup.ensureInitialized();
      KEY_TYPE = new KeyTypeManager(3, ChaChaKey.class, "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
      PARAMETERS = ParameterSet.DEFAULT;
      VARIANT = KeyVariant.DEFAULT;
   }
}

/*
 * A message type with detail, code and timestamp fields and one registered default instance. Its
 * dispatch method answers base-class requests by code: a new instance, a wrapper, the default
 * instance, schema info, or an initialized marker.
 */
package unnamed;

public final class SettingsMessage3 extends LiteProtoBase {
  private int bits;
  private ProtoMessage2 detail;
  private int code;
  private TimeValue timestamp;

  private static final SettingsMessage3 DEFAULT_INSTANCE;
  static {
    SettingsMessage3 defaultInstance = new SettingsMessage3();
    DEFAULT_INSTANCE = defaultInstance;
    // Registering at class load lets base-class lookups by class find the default instance.
    registerDefaultInstance(SettingsMessage3.class, defaultInstance);
  }

  @Override
  public final Object dispatch(
      int method) {
    switch (method) {
      case 4: {
        return new SettingsMessage3();
      }
      case 5: {
        return new ConfigWrapper(DEFAULT_INSTANCE);
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 3: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "",
          "",
          "",
          ProtoDefaults.verifier,
          ""
        };
        java.lang.String info =
            "";
        return new RawMessageInfo(
            DEFAULT_INSTANCE, info, objects);
      }
      // Code 1 returns 1. Codes not listed here, such as 7, reach throw null and raise
      // NullPointerException.
      case 1: {
        return (byte) 1;
      }
      default:
        break;
    }
    throw null;
  }

}

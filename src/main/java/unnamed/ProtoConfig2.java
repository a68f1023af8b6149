/*
 * A message type with a kind, a name, an enabled flag and a list of items, where presence bits
 * track the first three. The static initializer creates and registers one default instance.
 * dispatch answers the base class's requests by code: a new instance, a wrapper, the default
 * instance, a lazily built parser, schema info, or an initialized marker. getKindValue maps the
 * stored kind onto values one higher.
 */
package unnamed;

public final class ProtoConfig2 extends ProtoBase {
  public ProtoConfig2() {}
  /**
   * volatile so that the double-checked creation in dispatch code 7 makes the parser visible to
   * other threads.
   */
  private static volatile MessageParser PARSER;
/**
 * Presence bits: 1 for kind, 2 for name, 4 for enabled.
 */
private int bits;
  private int kind;
  private java.lang.String name_ = "";
  private boolean enabled;
  private ItemList items = EmptyLists.EMPTY_LIST;

  private static final ProtoConfig2 DEFAULT_INSTANCE;
  static {
    ProtoConfig2 defaultInstance = new ProtoConfig2();
    DEFAULT_INSTANCE = defaultInstance;
    // Registering at class load lets base-class lookups by class find the default instance.
    ProtoBase.registerDefaultInstance(
        ProtoConfig2.class, defaultInstance);
  }

  public static ProtoConfig2 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dispatch(int method) {
    switch (method) {
      case 4: {
        return new ProtoConfig2();
      }
      case 5: {
        return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
      }
      case 6: {
        return DEFAULT_INSTANCE;
      }
      case 7: {
        // The field is read once into a local. The re-check under the class lock ensures the
        // ReflectParser is built only once.
        MessageParser parser = PARSER;
        if (parser == null) {
          synchronized (ProtoConfig2.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new ReflectParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case 3: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "",
          "",
          TappeCategoryDefaults.verifier,
          "",
          "",
          ""
        };
        java.lang.String info =
            "";
        // Schema info pairs the default instance with the info string and the objects array.
        return new ProtoInfo(
            DEFAULT_INSTANCE, info, objects);
      }
      case 1: {
        return (byte) 1;
      }
      default:
        break;
    }
    // Codes not handled above reach throw null, which raises NullPointerException.
    throw null;
  }
  public final boolean hasKind() {
    return (bits & 0x00000001) != 0;
  }
  public final boolean hasName() {
    return (bits & 0x00000002) != 0;
  }
  public final java.lang.String getName() {
    return name_;
  }
  public final boolean hasEnabled() {
    return (bits & 0x00000004) != 0;
  }
  public final boolean getEnabled() {
    return enabled;
  }
  public final ItemList getItemsList() {
    return items;
  }
  public final int getItemsCount() {
    return items.size();
  }
  public final int getKindValue() {
    // For example, a stored kind of 2 returns 3. Values outside 0 to 6 fall to 0 and then return
    // 1, the same result as a stored 0.
    int kind = 0;
      switch (this.kind) {
      case 0:
        kind = 1;
        break;
      case 1:
        kind = 2;
        break;
      case 2:
        kind = 3;
        break;
      case 3:
        kind = 4;
        break;
      case 4:
        kind = 5;
        break;
      case 5:
        kind = 6;
        break;
      case 6:
        kind = 7;
        break;
      default: kind = 0;
    }
    if(kind == 0) {
      return 1;
    }
    return kind;
  }
}

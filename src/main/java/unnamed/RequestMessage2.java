/*
 * Message type with a shared default instance registered at class load and a one-of payload plus
 * an optional timestamp. f dispatches on a method code: 1 returns byte 1, 3 returns RawMessageInfo
 * with the descriptor array, 4 a new empty message, 5 a builder bound to the default instance, 6
 * the default itself. Any other code, including 2, reaches throw null and throws
 * NullPointerException. The static setters write fields directly on the given message.
 */
package unnamed;

public final class RequestMessage2 extends GeneratedMessageLite {
  private static final RequestMessage2 DEFAULT_INSTANCE = new RequestMessage2();
  private int payloadCase_ = 0;
  private Object payload_;

  static {
    GeneratedMessageLite.registerDefaultInstance(RequestMessage2.class, DEFAULT_INSTANCE);
  }

  public static RequestMessageBuilder newBuilder() {
    return (RequestMessageBuilder) (DEFAULT_INSTANCE.createBuilder());
  }

  @Override
  public final Object f(int methodToInvoke) {
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        // The order of these entries must match the descriptor string given to RawMessageInfo, so
        // it cannot be rearranged on its own.
        Object[] info = {
          "",
          "",
          "",
          FirstCaseMessage.class,
          "",
          ProtoMessage.class,
          SettingsMessage2.class,
          FourthCaseMessage.class,
          FifthCaseMessage.class,
          RequestMessage.class,
          SeventhCaseMessage.class,
          EighthCaseMessage.class,
          ConfigMessage2.class,
          TenthCaseMessage.class,
          EleventhCaseMessage.class,
          TwelfthCaseMessage.class,
          ThirteenthCaseMessage.class,
          FourteenthCaseMessage.class,
          "",
          FifteenthCaseMessage.class,
          SixteenthCaseMessage.class,
          SeventeenthCaseMessage.class,
          EighteenthCaseMessage.class,
          NineteenthCaseMessage.class,
          SettingsMessage3.class,
          TwentyFirstCaseMessage.class,
          TwentySecondCaseMessage.class,
          Payload.class,
        };
        return new RawMessageInfo(DEFAULT_INSTANCE, "", info);
      case 3:
        return new RequestMessage2();
      case 4:
        return new RequestMessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
  
  public static void setPayload(RequestMessage2 requestMessage2, Payload packet) {
    // Setting the payload also switches the active case to 38, replacing whatever case was stored
    // before.
    requestMessage2.payload_ = packet;
    requestMessage2.payloadCase_ = 38;
  }
  
  public static void setTimestamp(RequestMessage2 requestMessage, long timestamp) {
      // Bit 0 of bitField0_ records that a timestamp was set, so a zero timestamp can still be
      // told apart from an unset one; bitField0_ 0 becomes 1.
      requestMessage.bitField0_ |= 1;
      requestMessage.timestamp_ = timestamp;
  }
  
  private int bitField0_;
  private long timestamp_;
  private int code_;
}

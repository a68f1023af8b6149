/*
 * Generated message type built on the same pattern: its default instance is registered statically,
 * and dynamicMethod serves metadata, new instances, a lazily created shared parser and builders by
 * ordinal.
 */
package unnamed;

public final class ProtoSettingsInfo extends GeneratedMessageBase {
   private static volatile MessageParser PARSER;
   private static final ProtoSettingsInfo DEFAULT_INSTANCE = new ProtoSettingsInfo();
   private int bitField0_;
   private int code_;
   /**
    * Both strings start empty, so the accessors never see null.
    */
   private String title_ = "";
   private String summary_ = "";

   static {
      GeneratedMessageBase.registerDefaultInstance(ProtoSettingsInfo.class, DEFAULT_INSTANCE);
   }

   public ProtoSettingsInfo() {
   }

   @Override
   public final Object dynamicMethod(int method, GeneratedMessageBase other) {
      switch(MessageFormatter.toOrdinal(method)) {
         case 2:
            Object[] objects = new Object[]{"", "", "", ""};
            // The four descriptor entries describe this message's fields to the base class.
            return new ProtoRawInfo(DEFAULT_INSTANCE, "", objects);
         case 5:
            return DEFAULT_INSTANCE;
         case 3:
            return new ProtoSettingsInfo();
         case 6:
            // The parser is created at most once; the volatile read outside the lock is the fast
            // path after first use.
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized(ProtoSettingsInfo.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new LazyParser(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         case 4:
            return new MessageBuilder5(DEFAULT_INSTANCE);
         case 0:
            // Ordinal 0 is answered with the byte 1.
            return (byte)1;
         default:
            throw null;
      }
   }
}

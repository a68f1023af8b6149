/*
 * A generated-message class that holds a text string, an item list and a bit field, with one
 * shared default instance registered when the class loads. Its dispatch method u maps a method
 * index to the message's raw field info, a fresh instance, a builder, the default instance or a
 * lazily created shared parser.
 */
package unnamed;

public final class TextListMessage extends GeneratedMessageBase {
   private static final TextListMessage DEFAULT_INSTANCE;
   private static volatile ts5 PARSER;
   private int bitField0_;
   private TagList items_;
   private String text_;

   static {
      TextListMessage textListMessage = new TextListMessage();
      DEFAULT_INSTANCE = textListMessage;
      GeneratedMessageBase.registerDefault(TextListMessage.class, textListMessage);
   }

   public TextListMessage() {
      // Fields start as an empty string and the empty tag list, so they are never null.
      this.text_ = "";
      this.items_ = EmptyTagList.INSTANCE;
   }

   @Override
   public final Object u(int methodId, GeneratedMessageBase argument) {
      switch(MessageMethods.indexOf(methodId)) {
      case 0:
         return (byte) 1;
      case 2:
         Object[] objects = new Object[]{"", "", ""};
         return new ProtoRawInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new TextListMessage();
      case 4:
         return new ProtoMessageBuilder(DEFAULT_INSTANCE);
      case 5:
         return DEFAULT_INSTANCE;
      case 6:
         // lazily created parser, double-checked under the class lock
         ts5 parser = PARSER;
         if (parser == null) {
            synchronized(TextListMessage.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new LazyParser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }
         return parser;
      default:
         // Throwing null raises a NullPointerException for any index without a case, including 1.
         throw null;
      }
   }
}

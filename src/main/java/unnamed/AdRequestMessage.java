/*
 * Message in the style of protobuf-lite. Singular fields record presence as bits in bitField0.
 * Repeated fields start out sharing one empty list and are copied before the first write.
 * dispatchMethod answers the runtime's requests for the schema, new instances, builders, the
 * default instance and a parser. The static block creates and registers the default instance
 * before any builder or parser is requested from it.
 */
package unnamed;

import java.util.List;

public final class AdRequestMessage extends ProtoBase
{
  private static final AdRequestMessage DEFAULT_INSTANCE;
  private static volatile ProtoParser PARSER = null;
  /**
   * Presence bits used by the has-methods: 0x1 duration, 0x2 state, 0x80 header, 0x200 metadata; a
   * field's value alone cannot tell set from unset.
   */
  private int bitField0;
  private long durationMs;
  private int state;
  private String title = "";

  private ProtoList emptyItems = ProtoArrayList.EMPTY;

  /**
   * items and extras are initialised from emptyItems, so on a new message all three refer to the
   * same list instance.
   */
  private ProtoList items = emptyItems;

  private ProtoList extras = emptyItems;
  private String name = "";

  private ProtoList tags;
  private ProtoList notes;
  private String label = "";
  private String description = "";
  private boolean enabled;
  private ListWrapper values;
  private HeaderInfo header;
  private FooterInfo footer;
  private MetadataInfo metadata;
  private SettingsInfo settings;
  private ConfigInfo config;

  /**
   * Field initialisers run before this body, so emptyItems is already set when tags and notes are
   * pointed at it.
   */
  public AdRequestMessage()
  {
    tags = emptyItems;
    notes = emptyItems;
    values = DefaultListWrapper.EMPTY;
  }

  /**
   * The default instance's builder call is cast to the concrete builder type; dispatchMethod with
   * value 5 is the branch that builds one.
   */
  public static AdRequestMessageBuilder newBuilder() {
    return (AdRequestMessageBuilder)DEFAULT_INSTANCE.createBuilder();
  }

  public static AdRequestMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final int getTagCount() {
    return tags.size();
  }
  public final ProtoList getNotesList() {
    return notes;
  }
  public final String getLabel() {
    return label;
  }
  public final boolean hasHeader() {
    return (bitField0 & 0x80) != 0;
  }

  /**
   * When no header is stored, HeaderInfo's default instance is returned in place of null.
   */
  public final HeaderInfo getHeader() {
    return header == null ? HeaderInfo.getDefaultInstance() : header;
  }
  public final boolean hasMetadata() { return (bitField0 & 0x200) != 0; }

  public final MetadataInfo getMetadata()
  {
    return metadata == null ? MetadataInfo.getDefaultInstance() : metadata;
  }
  public final ListWrapper getValuesList() {
    return values;
  }

  /**
   * Copy-on-write: on a fresh message items is the shared empty list, so the first call copies it
   * and keeps the copy. The write then lands only in this message's list.
   */
  public final void setItem(int value, ItemInfo item)
  {
    ProtoList localObject = items;
    // Copy the list before writing if it is not mutable
    if (!((AbstractProtoList)localObject).isMutable) {
      localObject = ListUtils.mutableCopy(localObject);
      items = localObject;
    }
    localObject.set(value, item);
  }

  /**
   * The field is pointed back at the shared empty list rather than emptied in place, so a list
   * object previously returned by getExtrasList is not altered.
   */
  public final void clearExtras()
  {
    extras = ProtoArrayList.EMPTY;
  }

  public final void clearTags()
  {
    tags = ProtoArrayList.EMPTY;
  }

  @Override
  public final Object dispatchMethod(int value)
  {
    // Shifted by one: value 1 returns byte 1, 3 the schema, 4 a new message, 5 a builder, 6 the
    // default instance, 7 the parser. Any other value, including 2, reaches the throw.
    switch (value - 1) {
    case 0:
      return (byte) 1;
    case 2:
      Object[] objArr = { "", "", "", "", "", EntryInfo.class, "", ItemInfo.class, "", ExtraInfo.class, "", "", "", TagInfo.class, "", ProtoConfig3.class, "", "", "", "", "", "", "", "" };

      MessageSchemaInfo info = new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
      return info;
    case 3:
      return new AdRequestMessage();
    case 4:
      return new AdRequestMessageBuilder(DEFAULT_INSTANCE);
    case 5:
      return DEFAULT_INSTANCE;
    case 6:
      // Double-checked locking on the volatile PARSER: racing threads re-read inside the lock, so
      // only one parser is stored.
      ProtoParser parser = PARSER;
      if (parser == null) {
        synchronized (AdRequestMessage.class) {
          parser = PARSER;
          if (parser == null) {
            parser = new DefaultProtoParser(DEFAULT_INSTANCE);
            PARSER = parser;
          }
        }
      }
      return parser;
    }
    throw null;
  }

  static {
    // Registered once at class load, before newBuilder or dispatchMethod can read
    // DEFAULT_INSTANCE.
    AdRequestMessage instance = new AdRequestMessage();
    DEFAULT_INSTANCE = instance;
    ProtoBase.registerDefaultInstance(AdRequestMessage.class, instance);
  }
  public final boolean hasDuration() {
    return (bitField0 & 0x1) != 0;
  }
  public final long getDurationMs() {
    return durationMs;
  }
  public final boolean hasState() {
    return (bitField0 & 0x2) != 0;
  }
  public final String getTitle() {
    return title;
  }
  public final ProtoList getEmptyItems() {
    return emptyItems;
  }
  public final int getItemCount() {
    return items.size();
  }
  public final ItemInfo getItem(int index) {
    return (ItemInfo)items.get(index);
  }

  public final List getExtrasList() {
    return extras;
  }
  public final ProtoList getTagsList() {
    return tags;
  }

}

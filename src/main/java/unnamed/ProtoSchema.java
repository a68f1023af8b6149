/*
 * Implements the Schema operations for a message type by working only on each message's
 * unknown-field set: equality compares those sets, sizes are read from them, and merging goes to
 * SchemaUtil.mergeUnknownFields. New instances come from the prototype message's dynamicMethod.
 */
package unnamed;

public final class ProtoSchema implements Schema {
    public final MessageInfo messageInfo;
    public final MessageLite message;

    public ProtoSchema(MessageInfo messageInfo, MessageLite message) {
        MessageInfo delegateFactory = DefaultInstance.defaultInfo;
        this.messageInfo = messageInfo;
        this.message = message;
    }

    @Override
    public final void clearState(Object obj) {
        // Calling getClass throws NullPointerException when messageInfo is null, so it works as a
        // null check.
        this.messageInfo.getClass();
        UnknownFieldSet unknownFieldSet = ((GeneratedMessageLite) obj).unknownFields;
        // Switches the unknown-field set from mutable to immutable.
        if (unknownFieldSet.mutable) {
            unknownFieldSet.mutable = false;
        }
        MessageInfo delegateFactory = DefaultInstance.defaultInfo;
        throw ExceptionFactory.castError(obj);
    }

    @Override
    public final boolean isEqual(GeneratedMessageLite generatedMessageLite, GeneratedMessageLite generatedMessageLite2) {
        // Only unknown fields are compared, so two messages whose unknown-field sets are equal
        // count as equal here.
        if (!generatedMessageLite.unknownFields.equals(generatedMessageLite2.unknownFields)) {
            return false;
        }
        return true;
    }

    @Override
    public final int getMemoizedSize(MessageLite arrayOfByte) {
        UnknownFieldSet unknownFieldSet = ((GeneratedMessageLite) arrayOfByte).unknownFields;
        int i = unknownFieldSet.memoizedSize;
        // The -1 value is replaced by 0 and written back, so a set holding -1 reports 0 now and on
        // every later call.
        if (i == -1) {
            i = 0;
            unknownFieldSet.memoizedSize = 0;
        }
        return i;
    }

    @Override
    public final int getSerializedSize(GeneratedMessageLite messageLite) {
        // Dereferencing unknownFields first makes a null set fail with NullPointerException before
        // the size is read.
        messageLite.unknownFields.getClass();
        return messageLite.unknownFields.getSerializedSize();
    }

    @Override
    public final void mergeMessages(Object obj, Object obj2) {
        SchemaUtil.mergeUnknownFields(obj, obj2);
    }

    @Override
    public final void readMessage(Object obj, Reader2 reader2) {
        throw ExceptionFactory.castError(obj);
    }

    @Override
    public final boolean isInitialized(Object obj) {
        throw ExceptionFactory.castError(obj);
    }

    @Override
    public final GeneratedMessageLite newInstance() {
        MessageLite messageLite = this.message;
        // A GeneratedMessageLite prototype produces the new instance through dynamicMethod(4).
        if (messageLite instanceof GeneratedMessageLite) {
            return (GeneratedMessageLite) ((GeneratedMessageLite) messageLite).dynamicMethod(4);
        }
        BuilderHolder holder = (BuilderHolder) ((GeneratedMessageLite) messageLite).dynamicMethod(5);
        boolean e = holder.instance.isMutable();
        GeneratedMessageLite generatedMessageLite = holder.instance;
        if (!e) {
            return generatedMessageLite;
        }
        generatedMessageLite.makeImmutable();
        return holder.instance;
    }
}

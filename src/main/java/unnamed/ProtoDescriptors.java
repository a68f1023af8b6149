/*
 * Holds one shared FieldInfo built from STRING, MESSAGE and DefaultMessage's default instance.
 */
package unnamed;

public abstract class ProtoDescriptors {

    public static final FieldInfo defaultFieldInfo = new FieldInfo(FieldType.STRING, FieldType.MESSAGE,
            DefaultMessage.getDefaultInstance());

}

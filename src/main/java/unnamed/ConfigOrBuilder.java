/*
 * Declares no members beyond those of ProtoMessageView.
 */
package unnamed;

public interface ConfigOrBuilder extends ProtoMessageView {
}

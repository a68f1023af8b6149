/*
 * Has one method and no result, so a lambda can act as the check and rejection can only be
 * signalled by throwing.
 */
package unnamed;

/** Checks downloaded bytes before they are cached; throws when they cannot be used. */
public interface ByteArrayHandler {
    void release(byte[] data);
}

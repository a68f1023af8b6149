/*
 * An exception that carries only a message, passed unchanged to BaseException.
 */
package unnamed;

public final class ProtoException extends BaseException
{
    public ProtoException(final String message) {
        super(message);
    }
}

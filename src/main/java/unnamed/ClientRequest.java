/*
 * Adds nothing to BaseRequest; the protocol buffer goes straight to its constructor.
 */
package unnamed;

public final class ClientRequest extends BaseRequest {
    public ClientRequest(ProtoBase protoBuffer) {
        super(protoBuffer);
    }
}

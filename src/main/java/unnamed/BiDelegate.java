/*
 * Concrete request type that only forwards its proto object to the base constructor.
 */
package unnamed;

public final class BiDelegate extends BaseRequest {

    public BiDelegate(ProtoBase protoBase) {
        super(protoBase);
    }
}

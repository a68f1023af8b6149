/*
 * BaseWrapper subclass around a Param that adds nothing beyond the base constructor.
 */
package unnamed;

public final class ParamWrapper extends BaseWrapper {
    public ParamWrapper(Param param) {
        super(param);
    }
}

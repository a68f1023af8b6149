/*
 * Request wrapper whose updateList makes the message mutable before replacing its list.
 */
package unnamed;

import java.util.ArrayList;

public final class ListUpdateAction extends BaseRequest {
    public ListUpdateAction(ProtoBase protoBase) {
        super(protoBase);
    }

    public final void updateList(ArrayList list) {
        ensureMutable();
        ((ListMessage) this.message).setList(list);
    }
}

/*
 * Marks the list RandomAccess and passes false to the base constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessProtoList extends ProtoListBase implements RandomAccess, ProtoListType {
    protected RandomAccessProtoList() {
        super(false);
    }
}

/*
 * Marks AbstractList2 subclasses as supporting fast indexed access through RandomAccess.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessBaseArray extends AbstractList2 implements RandomAccess {

}

/*
 * An abstract AbstractList2 that also marks itself RandomAccess for index-based access.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessListBase extends AbstractList2 implements RandomAccess {}

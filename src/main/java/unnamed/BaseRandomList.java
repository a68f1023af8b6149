/*
 * Abstract list base marked RandomAccess, passing false to ListBase's constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class BaseRandomList extends ListBase implements RandomAccess {
	protected BaseRandomList () {
		super(false);
	}
}

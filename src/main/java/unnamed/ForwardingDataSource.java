/*
 * Passes the given pr5 source to BaseWrapper and adds no behavior.
 */
package unnamed;

public final class ForwardingDataSource extends BaseWrapper {

	public ForwardingDataSource(pr5 source) {
		super(source);
	}
}

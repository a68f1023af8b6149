/*
 * Callback interface with a start hook and an event hook that takes an integer id and an untyped
 * value.
 */
package unnamed;

public interface EventSink2 {
	public void onStart();

	public void onEvent (int eventId, Object values);
}

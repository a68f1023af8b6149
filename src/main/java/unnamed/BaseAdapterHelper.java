/*
 * Abstract subclass of StatusBuilder that declares no members.
 */
package unnamed;

public abstract class BaseAdapterHelper extends StatusBuilder {
}

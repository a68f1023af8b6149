/*
 * Interface that reports a count as an int.
 */
package unnamed;

public interface CountProvider {
  int count();
}

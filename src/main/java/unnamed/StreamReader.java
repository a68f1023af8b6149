package unnamed;

import java.io.IOException;

/**
 * Reads a value from a {@link ScriptContext}.
 */
public interface StreamReader {
  Object read(ScriptContext reader) throws IOException;
}

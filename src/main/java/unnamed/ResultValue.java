/*
 * Common interface for script values, giving conversions to string, number and boolean, iteration,
 * copying and child creation, plus shared singleton constants.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public interface ResultValue {

    public static final UndefinedValue UNDEFINED = new UndefinedValue();

    public static final NullValue NULL = new NullValue();

    /**
     * CONTINUE, BREAK and RETURN are ScriptError instances named after loop and return keywords;
     * as singletons they can be compared by identity.
     */
    public static final ScriptError CONTINUE = new ScriptError("continue");

    public static final ScriptError BREAK = new ScriptError("break");

    public static final ScriptError RETURN = new ScriptError("return");

    public static final BooleanValue TRUE = new BooleanValue(Boolean.TRUE);

    public static final BooleanValue FALSE = new BooleanValue(Boolean.FALSE);

    public static final StringValue EMPTY_STRING = new StringValue("");

    ResultValue createChild(String name, ScriptContext context, ArrayList args);

    String asString();

    Double asNumber();

    Boolean asBoolean();

    Iterator getIterator();

    ResultValue copy();
}

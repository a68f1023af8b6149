/*
 * Merges a list of Data inputs into one Data by collecting, per key, every value from every input
 * in list order into a single array. Each input's entries are read through an unmodifiable view
 * and folded into a HashMap. The result is built with DataBuilder and passed to Data.validate. A
 * type clash between values for one key reports through DurationErrors and returns null.
 */
package unnamed;

import java.util.Collections;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class InputMerger {
  public static final String TAG = Logger3.tag("InputMerger");

  /**
   * For example, a key holding Integer 1 in the first input and Integer 2 in the second becomes
   * Integer[]{1, 2}. If a third input holds Integer[]{3, 4}, the classes match and both are
   * arrays, so the arrays are concatenated into {1, 2, 3, 4}.
   */
  public Data merge(ArrayList<Data> inputs) {
    DataBuilder builder = new DataBuilder();
    HashMap<String, Object> output = new HashMap<>();
    int size = inputs.size();
    int index = 0;
    while (index < size) {
      Data input = inputs.get(index);
      index++;
      Iterator entries = Collections.unmodifiableMap(input.values).entrySet().iterator();
      while (entries.hasNext()) {
        Map.Entry next = (Map.Entry) entries.next();
        String key = (String) next.getKey();
        Object current = next.getValue();
        Class<?> type = current.getClass();

        Object outputVal = output.get(key);
        if (outputVal == null) {
          // A single value is stored as a one-element array.
          if (!type.isArray()) {
            Object value = Array.newInstance(current.getClass(), 1);
            Array.set(value, 0, current);
            current = value;
          }
        } else {
          Object value;
          Class<?> outputValClass = outputVal.getClass();
          // Classes are compared exactly. A stored Integer[] with a new Integer appends the
          // element, but a stored Integer[] with a new Long fits neither branch and aborts the
          // merge.
          if (!outputValClass.equals(type)) {
            if (outputValClass.isArray() && outputValClass.getComponentType().equals(type)) {
              int length = Array.getLength(outputVal);
              value = Array.newInstance(current.getClass(), length + 1);
              System.arraycopy(outputVal, 0, value, 0, length);
              Array.set(value, length, current);
            } else {
              // This branch accepts a new array whose component type is the stored value's class.
              // The stored value is placed after the new array's elements rather than before them.
              if (!type.isArray() || !type.getComponentType().equals(outputValClass)) {
                DurationErrors.report();
                return null;
              }
              int length = Array.getLength(current);
              value = Array.newInstance(outputVal.getClass(), length + 1);
              System.arraycopy(current, 0, value, 0, length);
              Array.set(value, length, outputVal);
            }
          } else if (outputValClass.isArray()) {
            int length = Array.getLength(outputVal);
            int otherLength = Array.getLength(current);
            // Both values share one array class, so the new array uses that component type, sized
            // to the two lengths added.
            value = Array.newInstance(outputVal.getClass().getComponentType(), length + otherLength);
            System.arraycopy(outputVal, 0, value, 0, length);
            System.arraycopy(current, 0, value, length, otherLength);
          } else {
            // Pairs two equal non-array values into a two-element array in input order.
            value = Array.newInstance(outputVal.getClass(), 2);
            Array.set(value, 0, outputVal);
            Array.set(value, 1, current);
          }
          current = value;
        }

        output.put(key, current);
      }
    }

    // Only the merged map reaches the builder; the inputs themselves are left unmodified.
    builder.putAll(output);
    Data result = new Data(builder.values);
    Data.validate(result);
    return result;
  }

}

// Stand-in for Kawa's gnu.mapping.Values, written for Pocket_Pay: only the empty result.
package gnu.mapping;

import gnu.lists.Consumer;

public class Values {
  public static final Values empty = new Values();

  private Values() {
  }

  /** Hands the consumer the value; the empty result has none. */
  public static void writeValues(Object value, Consumer out) {
    if (value != empty) {
      out.writeObject(value);
    }
  }
}

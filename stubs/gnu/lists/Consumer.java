// Stand-in for Kawa's gnu.lists.Consumer, written for Pocket_Pay: takes the values of a call.
package gnu.lists;

public interface Consumer {
  void writeObject(Object value);
}

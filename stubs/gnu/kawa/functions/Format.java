// Stand-in for Kawa's gnu.kawa.functions.Format, written for Pocket_Pay: ~A and ~~ directives.
package gnu.kawa.functions;

public class Format {
  public static String formatToString(int column, Object format, Object... args) {
    String text = format.toString();
    StringBuilder out = new StringBuilder();
    int next = 0;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Only ~A is a directive here, so ~% gives %, not Kawa's newline.
      if (c == '~' && i + 1 < text.length()) {
        char directive = text.charAt(++i);
        if (directive == 'A' || directive == 'a') {
          out.append(args[next++]);
          continue;
        }
        c = directive;
      }
      out.append(c);
    }
    return out.toString();
  }
}

// Stand-in for Kawa's gnu.expr.Language, written for Pocket_Pay: the default language.
package gnu.expr;

public class Language {
  private static Language defaultLanguage;

  public static void setDefaults(Language language) {
    defaultLanguage = language;
  }
}

// Stand-in for App Inventor's YAIL runtime module, written for Pocket_Pay: the current form, its
// environments, and properties set by name.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.mapping.Environment;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import kawa.standard.Scheme;

public class runtime implements Runnable {
  /** Boolean.FALSE unless a companion (REPL) runs the screens. */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
  public static Object $Stthis$Mnform$St;
  public static final Object $Stthe$Mnnull$Mnvalue$St = null;

  /** The module's body: its definitions are the static fields above, so nothing is left to run. */
  @Override
  public void run() {
  }

  public static void initRuntime() {
    setThisForm();
  }

  /** Makes the screen that is showing the current form. */
  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  /** Sets the named component's property to the value, coerced to the type ('boolean or 'text). */
  public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type) throws Throwable {
    Object target = component instanceof Symbol ? lookupComponent((Symbol) component) : component;
    return Invoke.invokeMethod(target, property.toString(), new Object[] {coerce(value, type.toString())});
  }

  public static void addToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
    Invoke.invokeMethod($Stthis$Mnform$St, "addToFormEnvironment", new Object[] {name, value});
  }

  /** Builds the component in the current form at once, binds it by name and runs its init thunk. */
  public static Object addComponentWithinRepl(Object containerName, Object typeName, Object componentName, Object initThunk) throws Throwable {
    Object component = Invoke.make.apply2(typeName, lookupComponent((Symbol) containerName));
    SlotSet.set$Mnfield$Ex.apply3($Stthis$Mnform$St, componentName, component);
    addToCurrentFormEnvironment((Symbol) componentName, component);
    if (initThunk != Boolean.FALSE) {
      Scheme.applyToArgs.apply1(initThunk);
    }
    return Values.empty;
  }

  public static Object lookupGlobalVarInCurrentFormEnvironment(Symbol name, Object defaultValue) throws Throwable {
    Environment globals = (Environment) SlotGet.field.apply2($Stthis$Mnform$St, "global$Mnvar$Mnenvironment");
    return globals != null && globals.isBound(name) ? globals.get(name) : defaultValue;
  }

  private static Object lookupComponent(Symbol name) throws Throwable {
    Object component = Invoke.invokeMethod($Stthis$Mnform$St, "lookupInFormEnvironment", new Object[] {name, Boolean.FALSE});
    if (component == Boolean.FALSE) {
      throw new YailRuntimeError("There is no component named " + name + " in this screen", "Component Not Found");
    }
    return component;
  }

  private static Object coerce(Object value, String type) {
    // Only boolean and text are coerced in this stub, whereas App Inventor's runtime also coerces
    // numbers, lists and other property types.
    if (type.equals("boolean") && value instanceof Boolean) {
      return value;
    }
    if (type.equals("text") && value != null) {
      return value.toString();
    }
    throw new YailRuntimeError("The value " + value + " is not of type " + type, "Bad Value");
  }
}

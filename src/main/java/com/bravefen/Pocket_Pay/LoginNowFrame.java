/*
 * Routes ModuleMethod calls on a LoginNow form by selector number. Each matchN method checks
 * arity, and for some selectors argument types, then records the arguments and procedure in the
 * CallContext. Each applyN method casts its arguments and calls the matching form method,
 * returning Values.empty for void methods and Boolean for boolean ones. Selectors a method does
 * not handle fall through to ModuleBody. The form field must be set before any selector that uses
 * the instance is applied.
 */
package com.bravefen.Pocket_Pay;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class LoginNowFrame extends ModuleBody {
  /**
   * Set by the LoginNow constructor; instance selectors in the applyN methods fail with
   * NullPointerException while it is null.
   */
  LoginNow form;

  @Override
  public int match0(ModuleMethod proc, CallContext $ctx) {
    int code = 0;
    switch (proc.selector) {
      case 18:
        $ctx.proc = proc;
        $ctx.pc = 0;
        break;
      case 19:
        $ctx.proc = proc;
        $ctx.pc = 0;
        break;
      case 20:
        $ctx.proc = proc;
        $ctx.pc = 0;
        break;
      case 21:
        $ctx.proc = proc;
        $ctx.pc = 0;
        break;
      case 22:
        $ctx.proc = proc;
        $ctx.pc = 0;
        break;
      case 23:
        $ctx.proc = proc;
        $ctx.pc = 0;
        break;
      case 24:
        $ctx.proc = proc;
        $ctx.pc = 0;
        break;
      default:
        code = super.match0(proc, $ctx);
        break;
    }
    return code;
  }

  @Override
  public Object apply0(ModuleMethod method) throws Throwable {
    switch (method.selector) {
      case 18:
        return LoginNow.nullValue();
      case 19:
        this.form.$define();
        return Values.empty;
      case 20:
        return LoginNow.setFormProperties();
      case 21:
        return this.form.LoginNow$BackPressed();
      case 22:
        return this.form.LoginNow$Initialize();
      case 23:
        return LoginNow.webViewerInitRepl();
      case 24:
        return LoginNow.webViewerInit();
      default:
        return super.apply0(method);
    }
  }

  @Override
  public int match1(ModuleMethod proc, Object arg1, CallContext $ctx) {
    int code;
    switch (proc.selector) {
      case 1:
        $ctx.value1 = arg1;
        $ctx.proc = proc;
        $ctx.pc = 1;
        return 0;
      case 2:
        if (!(arg1 instanceof LoginNow)) {
          code = -786431;
          break;
        }
        $ctx.value1 = arg1;
        $ctx.proc = proc;
        $ctx.pc = 1;
        return 0;
      case 3:
        $ctx.value1 = arg1;
        $ctx.proc = proc;
        $ctx.pc = 1;
        return 0;
      // Selector 5 is the one-argument form of lookup-in-form-environment; match2 accepts the same
      // selector with an explicit default.
      case 5:
        if (!(arg1 instanceof Symbol)) {
          code = -786431;
          break;
        }
        $ctx.value1 = arg1;
        $ctx.proc = proc;
        $ctx.pc = 1;
        return 0;
      case 7:
        if (!(arg1 instanceof Symbol)) {
          code = -786431;
          break;
        }
        $ctx.value1 = arg1;
        $ctx.proc = proc;
        $ctx.pc = 1;
        return 0;
      case 12:
        $ctx.value1 = arg1;
        $ctx.proc = proc;
        $ctx.pc = 1;
        return 0;
      case 13:
        $ctx.value1 = arg1;
        $ctx.proc = proc;
        $ctx.pc = 1;
        return 0;
      case 14:
        if (!(arg1 instanceof LoginNow)) {
          code = -786431;
          break;
        }
        $ctx.value1 = arg1;
        $ctx.proc = proc;
        $ctx.pc = 1;
        return 0;
      default:
        return super.match1(proc, arg1, $ctx);
    }
    return code;
  }

  @Override
  public Object apply1(ModuleMethod method, Object arg1) throws Throwable {
    switch (method.selector) {
      case 1:
        return this.form.getSimpleName(arg1);
      case 2: {
        Bundle bundle;
        try {
          bundle = (Bundle) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "onCreate", 1, arg1);
        }
        this.form.onCreate(bundle);
        return Values.empty;
      }
      case 3:
        this.form.androidLogForm(arg1);
        return Values.empty;
      case 5: {
        Symbol symbol;
        try {
          symbol = (Symbol) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
        }
        return this.form.lookupInFormEnvironment(symbol);
      }
      case 7: {
        Symbol symbol;
        try {
          symbol = (Symbol) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "is-bound-in-form-environment", 1, arg1);
        }
        // The Java boolean is boxed as Boolean.TRUE or Boolean.FALSE so that Scheme code sees a
        // proper boolean.
        return this.form.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
      }
      case 12:
        this.form.addToFormDoAfterCreation(arg1);
        return Values.empty;
      case 13:
        this.form.sendError(arg1);
        return Values.empty;
      case 14:
        this.form.processException(arg1);
        return Values.empty;
      default:
        return super.apply1(method, arg1);
    }
  }

  @Override
  public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext $ctx) {
    switch (proc.selector) {
      case 4:
        if (!(arg1 instanceof Symbol)) {
          return -786431;
        }
        $ctx.value1 = arg1;
        $ctx.value2 = arg2;
        $ctx.proc = proc;
        $ctx.pc = 2;
        return 0;
      case 5:
        if (!(arg1 instanceof Symbol)) {
          return -786431;
        }
        $ctx.value1 = arg1;
        $ctx.value2 = arg2;
        $ctx.proc = proc;
        $ctx.pc = 2;
        return 0;
      case 8:
        if (!(arg1 instanceof Symbol)) {
          return -786431;
        }
        $ctx.value1 = arg1;
        $ctx.value2 = arg2;
        $ctx.proc = proc;
        $ctx.pc = 2;
        return 0;
      case 9:
        $ctx.value1 = arg1;
        $ctx.value2 = arg2;
        $ctx.proc = proc;
        $ctx.pc = 2;
        return 0;
      case 11:
        $ctx.value1 = arg1;
        $ctx.value2 = arg2;
        $ctx.proc = proc;
        $ctx.pc = 2;
        return 0;
      case 17:
        $ctx.value1 = arg1;
        $ctx.value2 = arg2;
        $ctx.proc = proc;
        $ctx.pc = 2;
        return 0;
      default:
        return super.match2(proc, arg1, arg2, $ctx);
    }
  }

  @Override
  public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
    switch (method.selector) {
      case 4: {
        Symbol symbol;
        try {
          symbol = (Symbol) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-form-environment", 1, arg1);
        }
        this.form.addToFormEnvironment(symbol, arg2);
        return Values.empty;
      }
      case 5: {
        Symbol symbol;
        try {
          symbol = (Symbol) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
        }
        return this.form.lookupInFormEnvironment(symbol, arg2);
      }
      case 8: {
        Symbol symbol;
        try {
          symbol = (Symbol) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
        }
        this.form.addToGlobalVarEnvironment(symbol, arg2);
        return Values.empty;
      }
      case 9:
        this.form.addToEvents(arg1, arg2);
        return Values.empty;
      case 11:
        this.form.addToGlobalVars(arg1, arg2);
        return Values.empty;
      case 17:
        // Returns the handler bound under the full event name, or FALSE when none is bound.
        return this.form.lookupHandler(arg1, arg2);
      default:
        return super.apply2(method, arg1, arg2);
    }
  }

  @Override
  public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext $ctx) {
    int code;
    switch (proc.selector) {
      case 10:
        $ctx.value1 = arg1;
        $ctx.value2 = arg2;
        $ctx.value3 = arg3;
        $ctx.value4 = arg4;
        $ctx.proc = proc;
        $ctx.pc = 4;
        return 0;
      case 15:
        if (!(arg1 instanceof LoginNow)) {
          code = -786431;
          break;
        }
        $ctx.value1 = arg1;
        if (!(arg2 instanceof Component)) {
          code = -786430;
          break;
        }
        $ctx.value2 = arg2;
        if (!(arg3 instanceof String)) {
          code = -786429;
          break;
        }
        $ctx.value3 = arg3;
        if (!(arg4 instanceof String)) {
          code = -786428;
          break;
        }
        $ctx.value4 = arg4;
        $ctx.proc = proc;
        $ctx.pc = 4;
        return 0;
      case 16:
        if (!(arg1 instanceof LoginNow)) {
          code = -786431;
          break;
        }
        $ctx.value1 = arg1;
        if (!(arg2 instanceof Component)) {
          code = -786430;
          break;
        }
        $ctx.value2 = arg2;
        if (!(arg3 instanceof String)) {
          code = -786429;
          break;
        }
        $ctx.value3 = arg3;
        // The fourth argument of selector 16 is not type-checked here; apply4 casts it to
        // Object[].
        $ctx.value4 = arg4;
        $ctx.proc = proc;
        $ctx.pc = 4;
        return 0;
      default:
        return super.match4(proc, arg1, arg2, arg3, arg4, $ctx);
    }
    return code;
  }

  @Override
  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
    switch (method.selector) {
      case 10:
        this.form.addToComponents(arg1, arg2, arg3, arg4);
        return Values.empty;
      case 15: {
        Component component;
        try {
          // Argument positions in WrongType follow the cast order: 1 for the component through 4
          // for the args array.
          component = (Component) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 1, arg1);
        }
        String componentName;
        try {
          componentName = (String) arg2;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 2, arg2);
        }
        String eventName;
        try {
          eventName = (String) arg3;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 3, arg3);
        }
        Object[] args;
        try {
          args = (Object[]) arg4;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 4, arg4);
        }
        return this.form.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
      }
      case 16: {
        Component component;
        try {
          component = (Component) arg1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchGenericEvent", 1, arg1);
        }
        String eventName;
        try {
          eventName = (String) arg2;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchGenericEvent", 2, arg2);
        }
        // Any value other than Boolean.FALSE counts as true, so null or 0 here means not already
        // handled.
        boolean notAlreadyHandled = arg3 != Boolean.FALSE;
        Object[] args;
        try {
          args = (Object[]) arg4;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchGenericEvent", 4, arg4);
        }
        this.form.dispatchGenericEvent(component, eventName, notAlreadyHandled, args);
        return Values.empty;
      }
      default:
        return super.apply4(method, arg1, arg2, arg3, arg4);
    }
  }
}

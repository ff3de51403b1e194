/*
 * Drives the LoginNow screen under Robolectric on the stub App Inventor and Kawa classes. It
 * checks start-up state, back handling, error alerts, permission redirection, event routing,
 * generic handlers, companion reloading and procedure argument checks. open() builds the screen,
 * and bind() stores a recording Handler under a component$event symbol and registers that event
 * with EventDispatcher. raise() then dispatches the event with the form as the raising component.
 * The companion flag in runtime is static, so the @After hook clears it after each test.
 */
package com.bravefen.Pocket_Pay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager.TaskDescription;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;
import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;
import java.util.ArrayList;
import java.util.List;
import kawa.lib.misc;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginNowTest {
  /**
   * Compared only with the URL handed to WebView.loadUrl, since Robolectric's WebView fetches
   * nothing.
   */
  private static final String LOGIN_PAGE = "https://www.payportal.example/b2b/login";

  @After
  public void leaveCompanionMode() {
    // Two tests set this static flag to TRUE, and any form opened while it is TRUE takes the
    // companion path in setup.
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
  }

  @Test
  public void opensOnTheLoginPage() {
    LoginNow form = open();
    assertSame(form, LoginNow.LoginNow);
    assertEquals("LoginNow", form.getTitle().toString());
    assertFalse(form.getActionBar().isShowing());
    // Form.AppName calls setTaskDescription, whose value Activity stores in mTaskDescription, so
    // the label is read by reflection.
    assertEquals("Pocket_Pay", ReflectionHelpers.<TaskDescription>getField(form, "mTaskDescription").getLabel());
    assertNotNull(form.Web_Viewer1);
    // Index 0 is the first view added to the form's layout, the first web viewer.
    assertEquals(LOGIN_PAGE, shadowOf(page(form, 0)).getLastLoadedUrl());
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void backIsTakenAndTheScreenStays() {
    LoginNow form = open();
    // Form.onBackPressed lets the Activity finish only when no handler took BackPressed, so
    // staying open means the screen's handler reported it handled.
    form.onBackPressed();
    assertFalse(form.isFinishing());
  }

  @Test
  public void handlerErrorShowsAnAlertWhoseButtonEndsTheScreen() {
    LoginNow form = open();
    bind(form, "LoginNow", "Fail", new Handler(new IllegalStateException("boom")));
    // The handler records the call and then throws, and a handler that threw does not count as
    // having handled the event.
    assertFalse(raise(form, "Fail"));
    // With debug-form off the failure logs nothing under the form's tag; once it is set, the next
    // failure logs the message.
    assertTrue(ShadowLog.getLogsForTag("LoginNow").isEmpty());
    form.$Stdebug$Mnform$St = Boolean.TRUE;
    raise(form, "Fail");
    assertEquals("boom", ShadowLog.getLogsForTag("LoginNow").get(0).msg);
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Runtime Error", shadowOf(alert).getTitle().toString());
    assertEquals("boom", shadowOf(alert).getMessage().toString());
    Button end = alert.getButton(AlertDialog.BUTTON_POSITIVE);
    assertEquals("End Application", end.getText().toString());
    end.performClick();
    // The dialog calls the button's listener through a main-looper message, so finish only shows
    // after the looper is idled.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(form.isFinishing());
  }

  @Test
  public void setupErrorShowsItsTypeAndSetupGoesOn() {
    // With the companion's flag on, setup sets the form's properties by name before the form is
    // bound under that name.
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    LoginNow form = open();
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    // The title is the error type of the YailRuntimeError that runtime's component lookup throws
    // for a name missing from the form environment.
    assertEquals("Component Not Found", shadowOf(alert).getTitle().toString());
    assertTrue(shadowOf(alert).getMessage().toString().contains("LoginNow"));
    assertSame(form, LoginNow.LoginNow);
  }

  @Test
  public void permissionErrorsRaisePermissionDeniedButForPermissionNeeded() {
    LoginNow form = open();
    Handler denied = new Handler(null);
    bind(form, "LoginNow", "PermissionDenied", denied);
    // This PermissionException becomes a PermissionDenied event carrying the form, the failed
    // event's name and the permission, with no alert.
    bind(form, "LoginNow", "TakePicture", new Handler(new PermissionException("CAMERA")));
    assertFalse(raise(form, "TakePicture"));
    assertArrayEquals(new Object[] {form, "TakePicture", "CAMERA"}, denied.calls.get(0));
    assertNull(ShadowAlertDialog.getLatestAlertDialog());

    // Thrown from the PermissionNeeded handler itself it is not redirected: denied stays at one
    // call and an alert appears.
    bind(form, "LoginNow", "PermissionNeeded", new Handler(new PermissionException("CAMERA")));
    raise(form, "PermissionNeeded");
    assertEquals(1, denied.calls.size());
    assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void eventsReachOnlyTheHandlersOfTheirBoundComponent() {
    LoginNow form = open();
    Handler ghost = new Handler(null);
    // Ghost is not in the form environment, so dispatch finds no handler and returns false.
    bind(form, "Ghost", "Click", ghost);
    assertFalse(raise(form, "Click"));
    // The unbound name was unregistered, so binding it now brings it no events.
    form.addToFormEnvironment(symbol("Ghost"), form);
    assertFalse(raise(form, "Click"));
    assertTrue(ghost.calls.isEmpty());

    Handler other = new Handler(null);
    // Other is bound to an object other than the form, so a Click the form raises never reaches
    // Other's handler.
    form.addToFormEnvironment(symbol("Other"), new Object());
    bind(form, "Other", "Click", other);
    assertFalse(raise(form, "Click"));
    assertTrue(other.calls.isEmpty());
  }

  @Test
  public void genericHandlerGetsComponentFlagAndArguments() {
    LoginNow form = open();
    Handler any = new Handler(null);
    form.addToFormEnvironment(symbol("any$LoginNow$Click"), any);
    raise(form, "Click", "x");
    bind(form, "LoginNow", "Click", new Handler(null));
    raise(form, "Click", "y");
    // Arguments are component, notAlreadyHandled, then the event's own: TRUE for x, raised before
    // any Click handler was bound, FALSE for y, which the bound handler took.
    assertArrayEquals(new Object[] {form, Boolean.TRUE, "x"}, any.calls.get(0));
    assertArrayEquals(new Object[] {form, Boolean.FALSE, "y"}, any.calls.get(1));
  }

  @Test
  public void companionRunChangesTheOpenScreenAtOnce() throws Throwable {
    LoginNow form = open();
    form.setTitle("Before");
    WebViewer first = form.Web_Viewer1;
    // With the flag on, running a fresh module reapplies its definitions to the form runtime holds
    // as current since onCreate, not to a new screen.
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    LoginNow module = new LoginNow();
    module.run();
    assertEquals("LoginNow", form.getTitle().toString());
    assertSame(module.LoginNow$BackPressed, form.lookupInFormEnvironment(symbol("LoginNow$BackPressed")));
    // The viewer is rebuilt and rebound by name, and its WebView becomes the layout's second
    // child, hence index 1.
    assertNotSame(first, form.Web_Viewer1);
    assertSame(form.Web_Viewer1, form.lookupInFormEnvironment(symbol("Web_Viewer1")));
    assertEquals(LOGIN_PAGE, shadowOf(page(form, 1)).getLastLoadedUrl());

    // send-error hands its text to RetValManager, which writes it to the log under its own tag.
    module.send$Mnerror.apply1("oops");
    assertEquals("oops", ShadowLog.getLogsForTag("RetValManager").get(0).msg);
  }

  @Test
  public void moduleProceduresCheckTheirArguments() throws Throwable {
    LoginNow form = open();
    // One or two arguments are accepted: a missing name gives FALSE, or the second argument as
    // default. A non-symbol name is refused, and a third argument fails ModuleMethod's count
    // check.
    assertSame(form, form.lookup$Mnin$Mnform$Mnenvironment.apply1(symbol("LoginNow")));
    assertEquals(Boolean.FALSE, form.lookup$Mnin$Mnform$Mnenvironment.apply1(symbol("Nothing")));
    assertEquals("none", form.lookup$Mnin$Mnform$Mnenvironment.apply2(symbol("Nothing"), "none"));
    assertThrows(WrongType.class, () -> form.lookup$Mnin$Mnform$Mnenvironment.apply1("LoginNow"));
    assertThrows(WrongType.class, () -> form.lookup$Mnin$Mnform$Mnenvironment.apply3(symbol("LoginNow"), 1, 2));
  }

  @Test
  public void symbolAppendJoinsSymbolsAndRefusesOthers() throws Throwable {
    // Symbols are interned, so the joined name is the very symbol string$To$Symbol returns.
    assertSame(symbol("LoginNow$Initialize"), LoginNow.symbolAppend(new Object[] {symbol("LoginNow"), symbol("$Initialize")}));
    assertThrows(WrongType.class, () -> LoginNow.symbolAppend(new Object[] {symbol("LoginNow"), "$Initialize"}));
  }

  private static LoginNow open() {
    // setup() runs create through resume, so $define and the Initialize dispatch have already
    // happened.
    return Robolectric.buildActivity(LoginNow.class).setup().get();
  }

  private static WebView page(LoginNow form, int index) {
    ViewGroup content = form.findViewById(android.R.id.content);
    return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
  }

  private static SimpleSymbol symbol(String name) {
    return misc.string$To$Symbol(name);
  }

  private static void bind(LoginNow form, String componentName, String eventName, Handler handler) {
    // The handler is looked up by the full name, but only the registration makes EventDispatcher
    // offer the event to this form under componentName, so both steps are needed.
    form.addToFormEnvironment(symbol(EventDispatcher.makeFullEventName(componentName, eventName)), handler);
    EventDispatcher.registerEventForDelegation(form, componentName, eventName);
  }

  private static boolean raise(LoginNow form, String eventName, Object... args) {
    // The form is both dispatcher and raising component, and the result says whether some
    // delegate's handler took the event.
    return EventDispatcher.dispatchEvent(form, form, eventName, args);
  }

  /** An event handler that records its arguments, then throws its error, if it has one. */
  private static final class Handler extends Procedure {
    /**
     * Each call's arguments in order, recorded before any error is thrown.
     */
    final List<Object[]> calls = new ArrayList<>();
    private final RuntimeException error;

    Handler(RuntimeException error) {
      this.error = error;
    }

    @Override
    public Object applyN(Object[] args) {
      calls.add(args);
      if (error != null) {
        throw error;
      }
      return null;
    }
  }
}

/*
 * Finds the app's launcher activity through Robolectric's package manager and starts it through
 * the full setup cycle. It then reaches the first web viewer through the view tree and prints four
 * facts about the screen. Nothing is asserted, so a run fails only when a step throws.
 */
package com.bravefen.Pocket_Pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: opens the activity that the package's launcher intent names, as Android would, and
 * prints what the screen then holds. Run it with {@code mvn -q test -Dtest=LaunchLoginNow}.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchLoginNow {
  @Test
  public void launch() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // getLaunchIntentForPackage gives null when no activity is marked as launcher, and this line
    // then throws a NullPointerException.
    Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
    ActionBar titleBar = activity.getActionBar();
    ViewGroup content = activity.findViewById(android.R.id.content);
    // This holds only for a Form: child 0 of the content frame is the vertical layout
    // Form.onCreate installs, and its child 0 is the first WebViewer's WebView.
    WebView page = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    System.out.println("screen: " + screen.getSimpleName());
    System.out.println("title: " + activity.getTitle());
    System.out.println("title bar: " + (titleBar != null && titleBar.isShowing() ? "shown" : "hidden"));
    System.out.println("web viewer: " + shadowOf(page).getLastLoadedUrl());
  }
}

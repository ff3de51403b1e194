// Stand-in for App Inventor's RetValManager, written for Pocket_Pay: the companion's error channel,
// which here hands the text to the log.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public class RetValManager {
  public static void sendError(String error) {
    Log.e("RetValManager", String.valueOf(error));
  }
}

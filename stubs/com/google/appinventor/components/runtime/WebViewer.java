// Stand-in for App Inventor's WebViewer, written for Pocket_Pay: a WebView on the form's screen.
package com.google.appinventor.components.runtime;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewer implements Component {
  private final WebView view;

  public WebViewer(Form form) {
    view = new WebView(form);
    // Pages open in the viewer, not in a browser, and may run their scripts.
    view.setWebViewClient(new WebViewClient());
    view.getSettings().setJavaScriptEnabled(true);
    form.addToScreen(view);
  }

  public void HomeUrl(String url) {
    view.loadUrl(url);
  }
}

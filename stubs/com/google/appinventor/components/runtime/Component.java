// Stand-in for App Inventor's Component, written for Pocket_Pay: what can raise events.
package com.google.appinventor.components.runtime;

public interface Component {
}

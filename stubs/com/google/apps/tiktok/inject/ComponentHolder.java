// Stand-in for tiktok's ComponentHolder (com.google.apps.tiktok.inject): an activity or application
// that holds a dependency-injection component. Nothing in this app is one.
package com.google.apps.tiktok.inject;

public interface ComponentHolder {
  Object component();
}

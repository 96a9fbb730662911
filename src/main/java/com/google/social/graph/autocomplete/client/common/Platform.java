package com.google.social.graph.autocomplete.client.common;

/** Platform enum denoting what kind of target we are building for. */
public enum Platform {
  ANDROID_LIB,
  GWT,
  J2CL,
  JRE,
}

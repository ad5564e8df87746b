package com.eldero.jmportal.rtn.emitter;

public final class R {
  private R() {
    // Private constructor to prevent instantiation
  }
}

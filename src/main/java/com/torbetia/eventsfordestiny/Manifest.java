/*
 * Holds this package's custom permission name as a string constant, so code can reference it
 * without retyping the literal.
 */
package com.torbetia.eventsfordestiny;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.torbetia.eventsfordestiny.permission.C2D_MESSAGE";
  }
}

/*
 * Supplies OpenCounter objects for Dagger injection: create returns one shared factory, while get,
 * provideInstance and newOpenCounter each build a new OpenCounter on every call.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

public final class OpenCounter_Factory implements Factory<OpenCounter> {
  private static final OpenCounter_Factory INSTANCE = new OpenCounter_Factory();

  @Override
  public OpenCounter get() {
    return provideInstance();
  }

  public static OpenCounter provideInstance() {
   return new OpenCounter();
  }

  public static OpenCounter_Factory create() { return INSTANCE; }
  
   public static OpenCounter newOpenCounter() {
    return new OpenCounter();
  }}

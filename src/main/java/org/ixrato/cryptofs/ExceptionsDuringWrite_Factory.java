/*
 * Hands out a new ExceptionsDuringWrite on every get call. The factory keeps no per-instance
 * state, so create can return one shared instance.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

public final class ExceptionsDuringWrite_Factory implements Factory<ExceptionsDuringWrite> {
  /**
   * Built once when the class loads. create returns this same object on every call.
   */
  private static final ExceptionsDuringWrite_Factory INSTANCE = new ExceptionsDuringWrite_Factory();

  @Override
  public ExceptionsDuringWrite get() {
    return provideInstance();
  }

  public static ExceptionsDuringWrite provideInstance() {
    return new ExceptionsDuringWrite();
  }

  public static ExceptionsDuringWrite_Factory create() {
    return INSTANCE;
  }

  public static ExceptionsDuringWrite newExceptionsDuringWrite() {
    return new ExceptionsDuringWrite();
  }
}

/*
 * Same pattern for FinallyUtil: create returns one shared, stateless factory, and every get or
 * newInstance call builds a fresh FinallyUtil.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

public final class FinallyUtil_Factory implements Factory<FinallyUtil> {
  private static final FinallyUtil_Factory INSTANCE = new FinallyUtil_Factory();

  @Override
  public FinallyUtil get() {
    return new FinallyUtil();
  }

  public static FinallyUtil_Factory create() {
    return INSTANCE;
  }

  public static FinallyUtil newInstance() {
    return new FinallyUtil();
  }
}

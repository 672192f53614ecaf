/*
 * Supplies CopyAndMoveOperations through a single enum constant; each get() call builds a new
 * instance rather than reusing one.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

public enum CopyAndMoveOperations_Factory implements Factory<CopyAndMoveOperations> {
  INSTANCE;

  @Override
  public CopyAndMoveOperations get() {
    return new CopyAndMoveOperations();
  }

  public static Factory<CopyAndMoveOperations> create() {
    return INSTANCE;
  }
}

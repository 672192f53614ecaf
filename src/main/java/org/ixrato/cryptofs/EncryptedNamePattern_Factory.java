/*
 * Hands out EncryptedNamePattern objects: get and newInstance each construct a new one. create
 * returns one shared factory, since the factory holds no state.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

public final class EncryptedNamePattern_Factory implements Factory<EncryptedNamePattern> {
  private static final EncryptedNamePattern_Factory INSTANCE = new EncryptedNamePattern_Factory();

  @Override
  public EncryptedNamePattern get() {
    return new EncryptedNamePattern();
  }

  public static EncryptedNamePattern_Factory create() {
    return INSTANCE;
  }

  public static EncryptedNamePattern newInstance() {
    return new EncryptedNamePattern();
  }
}

/*
 * Supplies FilesWrapper objects for Dagger: get() builds a new one on every call, while create()
 * hands back one shared factory.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

public final class FilesWrapper_Factory implements Factory<FilesWrapper> {
  @Override
  public FilesWrapper get() {
    return newInstance();
  }

  public static FilesWrapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FilesWrapper newInstance() {
    return new FilesWrapper();
  }

  /**
   * Holder class defers building the shared factory until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final FilesWrapper_Factory INSTANCE = new FilesWrapper_Factory();
  }
}

/*
 * Builds CiphertextDirectoryDeleter objects for Dagger. The factory holds a DirectoryStreamFactory
 * provider and asks it for a value on each get. The static methods either wrap a provider in a new
 * factory or build a deleter directly from a ready value.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CiphertextDirectoryDeleter_Factory implements Factory<CiphertextDirectoryDeleter> {
  private final Provider<DirectoryStreamFactory> directoryStreamFactoryProvider;

  public CiphertextDirectoryDeleter_Factory(Provider<DirectoryStreamFactory> directoryStreamFactoryProvider) {
    this.directoryStreamFactoryProvider = directoryStreamFactoryProvider;
  }

  @Override
  public CiphertextDirectoryDeleter get() {
    return new CiphertextDirectoryDeleter(directoryStreamFactoryProvider.get());
  }

  public static CiphertextDirectoryDeleter_Factory create(Provider<DirectoryStreamFactory> directoryStreamFactoryProvider) {
    return new CiphertextDirectoryDeleter_Factory(directoryStreamFactoryProvider);
  }

  /**
   * The argument is typed Object and cast, so anything other than a DirectoryStreamFactory fails
   * here with a ClassCastException.
   */
  public static CiphertextDirectoryDeleter newInstance(Object directoryStreamFactory) {
    return new CiphertextDirectoryDeleter((DirectoryStreamFactory) directoryStreamFactory);
  }
}

package org.ixrato.cryptofs.fh;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.ixrato.cryptofs.event.FilesystemEvent;
import org.ixrato.cryptolib.api.Cryptor;

@ScopeMetadata("org.ixrato.cryptofs.fh.OpenFileScoped")
@QualifierMetadata("org.ixrato.cryptofs.fh.CurrentOpenFilePath")
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FileHeaderHolder_Factory implements Factory<FileHeaderHolder> {
  private final Provider<Consumer<FilesystemEvent>> eventConsumerProvider;

  private final Provider<Cryptor> cryptorProvider;

  private final Provider<AtomicReference<Path>> pathProvider;

  public FileHeaderHolder_Factory(Provider<Consumer<FilesystemEvent>> eventConsumerProvider,
      Provider<Cryptor> cryptorProvider, Provider<AtomicReference<Path>> pathProvider) {
    this.eventConsumerProvider = eventConsumerProvider;
    this.cryptorProvider = cryptorProvider;
    this.pathProvider = pathProvider;
  }

  @Override
  public FileHeaderHolder get() {
    return newInstance(eventConsumerProvider.get(), cryptorProvider.get(), pathProvider.get());
  }

  public static FileHeaderHolder_Factory create(
      javax.inject.Provider<Consumer<FilesystemEvent>> eventConsumerProvider,
      javax.inject.Provider<Cryptor> cryptorProvider,
      javax.inject.Provider<AtomicReference<Path>> pathProvider) {
    return new FileHeaderHolder_Factory(Providers.asDaggerProvider(eventConsumerProvider), Providers.asDaggerProvider(cryptorProvider), Providers.asDaggerProvider(pathProvider));
  }

  public static FileHeaderHolder_Factory create(
      Provider<Consumer<FilesystemEvent>> eventConsumerProvider, Provider<Cryptor> cryptorProvider,
      Provider<AtomicReference<Path>> pathProvider) {
    return new FileHeaderHolder_Factory(eventConsumerProvider, cryptorProvider, pathProvider);
  }

  public static FileHeaderHolder newInstance(Consumer<FilesystemEvent> eventConsumer,
      Cryptor cryptor, AtomicReference<Path> path) {
    return new FileHeaderHolder(eventConsumer, cryptor, path);
  }
}

package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Consumer;
import javax.annotation.processing.Generated;

import org.ixrato.cryptofs.event.FilesystemEvent;

@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata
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
public final class DirectoryIdLoader_Factory implements Factory<DirectoryIdLoader> {
  private final Provider<Consumer<FilesystemEvent>> eventConsumerProvider;

  public DirectoryIdLoader_Factory(Provider<Consumer<FilesystemEvent>> eventConsumerProvider) {
    this.eventConsumerProvider = eventConsumerProvider;
  }

  @Override
  public DirectoryIdLoader get() {
    return newInstance(eventConsumerProvider.get());
  }

  public static DirectoryIdLoader_Factory create(
      javax.inject.Provider<Consumer<FilesystemEvent>> eventConsumerProvider) {
    return new DirectoryIdLoader_Factory(Providers.asDaggerProvider(eventConsumerProvider));
  }

  public static DirectoryIdLoader_Factory create(
      Provider<Consumer<FilesystemEvent>> eventConsumerProvider) {
    return new DirectoryIdLoader_Factory(eventConsumerProvider);
  }

  public static DirectoryIdLoader newInstance(Consumer<FilesystemEvent> eventConsumer) {
    return new DirectoryIdLoader(eventConsumer);
  }
}

package org.ixrato.cryptofs.dir;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata("org.ixrato.cryptofs.dir.DirectoryStreamScoped")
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
public final class NodeProcessor_Factory implements Factory<NodeProcessor> {
  private final Provider<C9rProcessor> c9rProcessorProvider;

  private final Provider<C9sProcessor> c9sProcessorProvider;

  private final Provider<C9uProcessor> c9uProcessorProvider;

  private final Provider<BrokenDirectoryFilter> brokenDirFilterProvider;

  public NodeProcessor_Factory(Provider<C9rProcessor> c9rProcessorProvider,
      Provider<C9sProcessor> c9sProcessorProvider, Provider<C9uProcessor> c9uProcessorProvider,
      Provider<BrokenDirectoryFilter> brokenDirFilterProvider) {
    this.c9rProcessorProvider = c9rProcessorProvider;
    this.c9sProcessorProvider = c9sProcessorProvider;
    this.c9uProcessorProvider = c9uProcessorProvider;
    this.brokenDirFilterProvider = brokenDirFilterProvider;
  }

  @Override
  public NodeProcessor get() {
    return newInstance(c9rProcessorProvider.get(), c9sProcessorProvider.get(), c9uProcessorProvider.get(), brokenDirFilterProvider.get());
  }

  public static NodeProcessor_Factory create(
      javax.inject.Provider<C9rProcessor> c9rProcessorProvider,
      javax.inject.Provider<C9sProcessor> c9sProcessorProvider,
      javax.inject.Provider<C9uProcessor> c9uProcessorProvider,
      javax.inject.Provider<BrokenDirectoryFilter> brokenDirFilterProvider) {
    return new NodeProcessor_Factory(Providers.asDaggerProvider(c9rProcessorProvider), Providers.asDaggerProvider(c9sProcessorProvider), Providers.asDaggerProvider(c9uProcessorProvider), Providers.asDaggerProvider(brokenDirFilterProvider));
  }

  public static NodeProcessor_Factory create(Provider<C9rProcessor> c9rProcessorProvider,
      Provider<C9sProcessor> c9sProcessorProvider, Provider<C9uProcessor> c9uProcessorProvider,
      Provider<BrokenDirectoryFilter> brokenDirFilterProvider) {
    return new NodeProcessor_Factory(c9rProcessorProvider, c9sProcessorProvider, c9uProcessorProvider, brokenDirFilterProvider);
  }

  public static NodeProcessor newInstance(Object c9rProcessor, Object c9sProcessor,
      C9uProcessor c9uProcessor, Object brokenDirFilter) {
    return new NodeProcessor((C9rProcessor) c9rProcessor, (C9sProcessor) c9sProcessor, c9uProcessor, (BrokenDirectoryFilter) brokenDirFilter);
  }
}

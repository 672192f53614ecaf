package org.ixrato.cryptofs.fh;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata("org.ixrato.cryptofs.fh.OpenFileScoped")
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
public final class ChunkIO_Factory implements Factory<ChunkIO> {
  @Override
  public ChunkIO get() {
    return newInstance();
  }

  public static ChunkIO_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChunkIO newInstance() {
    return new ChunkIO();
  }

  private static final class InstanceHolder {
    static final ChunkIO_Factory INSTANCE = new ChunkIO_Factory();
  }
}

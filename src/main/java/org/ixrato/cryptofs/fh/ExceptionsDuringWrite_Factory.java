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
public final class ExceptionsDuringWrite_Factory implements Factory<ExceptionsDuringWrite> {
  @Override
  public ExceptionsDuringWrite get() {
    return newInstance();
  }

  public static ExceptionsDuringWrite_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExceptionsDuringWrite newInstance() {
    return new ExceptionsDuringWrite();
  }

  private static final class InstanceHolder {
    static final ExceptionsDuringWrite_Factory INSTANCE = new ExceptionsDuringWrite_Factory();
  }
}

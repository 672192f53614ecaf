/*
 * Injection qualifier for the open file's current path, injected as AtomicReference<Path> into the
 * header holder and chunk loader.
 */
package org.ixrato.cryptofs.fh;

import jakarta.inject.Qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface CurrentOpenFilePath {
}

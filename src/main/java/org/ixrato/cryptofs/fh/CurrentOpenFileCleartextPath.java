/*
 * Injection qualifier for the open file's cleartext path, which the module provides as an
 * AtomicReference<CryptoPath>.
 */
package org.ixrato.cryptofs.fh;

import jakarta.inject.Qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface CurrentOpenFileCleartextPath {
}

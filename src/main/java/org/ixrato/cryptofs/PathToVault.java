/*
 * Qualifier marking the Path that points to the vault; it is retained at runtime.
 */
package org.ixrato.cryptofs;

import jakarta.inject.Qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@interface PathToVault {
}

/*
 * Declares a scope annotation, kept at runtime, for marking bindings that share one instance
 * within that scope.
 */
package org.ixrato.cryptofs;

import jakarta.inject.Scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface CryptoFileSystemScoped {

}

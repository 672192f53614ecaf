/*
 * Package-private scope annotation named in the per-file factories' scope metadata.
 */
package org.ixrato.cryptofs.fh;

import jakarta.inject.Scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
@interface OpenFileScoped {

}

/*
 * Package-private qualifier for the original path that the current-path and modified-date
 * factories consume.
 */
package org.ixrato.cryptofs.fh;

import jakarta.inject.Qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@interface OriginalOpenFilePath {

}

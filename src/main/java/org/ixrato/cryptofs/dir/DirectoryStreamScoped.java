/*
 * Package-private runtime injection scope; NodeProcessor carries it, so it is created once per
 * scoped component.
 */
package org.ixrato.cryptofs.dir;

import jakarta.inject.Scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Scope
@interface DirectoryStreamScoped {

}

/*
 * Package-private runtime scope, carried by AttributeViewComponent and named by this package's
 * view factories.
 */
package org.ixrato.cryptofs.attr;

import jakarta.inject.Scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
@interface AttributeViewScoped {}

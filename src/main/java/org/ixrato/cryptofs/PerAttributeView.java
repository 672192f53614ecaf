/*
 * Runtime-retained scope; Dagger shares one instance of a binding within each component carrying
 * it.
 */
package org.ixrato.cryptofs;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PerAttributeView {}

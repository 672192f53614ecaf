/*
 * Package-private scope annotation, retained at runtime, named by both AttributeModule factories.
 */
package org.ixrato.cryptofs.attr;

import jakarta.inject.Scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
@interface AttributeScoped {}

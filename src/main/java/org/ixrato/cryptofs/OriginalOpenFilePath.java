/*
 * Runtime-retained qualifier that keeps bindings marked with it apart from unmarked bindings of
 * the same type.
 */
package org.ixrato.cryptofs;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@interface OriginalOpenFilePath {}

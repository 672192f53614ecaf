/*
 * Declares a documented qualifier annotation kept at run time. A binding or injection point marked
 * with it matches only other uses of the same mark.
 */
package org.ixrato.cryptofs;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@interface CurrentOpenFilePath { }

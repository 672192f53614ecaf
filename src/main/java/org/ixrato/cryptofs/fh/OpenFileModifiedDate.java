package org.ixrato.cryptofs.fh;

import jakarta.inject.Qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Date the opened file has last been modified.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface OpenFileModifiedDate {

}

package org.ixrato.cryptofs.fh;

import jakarta.inject.Qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The size of the opened file.
 */
@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface OpenFileSize {

}

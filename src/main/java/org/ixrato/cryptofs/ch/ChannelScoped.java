package org.ixrato.cryptofs.ch;

import jakarta.inject.Scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Dagger caches bindings with this scope per component instance, not across the whole program.
 */
@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
@interface ChannelScoped {
	// should only be instantiated once per channel
}

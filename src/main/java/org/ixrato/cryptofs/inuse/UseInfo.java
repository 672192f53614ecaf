/*
 * Pairs an owner string with the instant that use was last updated.
 */
package org.ixrato.cryptofs.inuse;

import java.time.Instant;

public record UseInfo(
		String owner,
		Instant lastUpdated
) {

}

/*
 * Implements InUseManager with a close method that does nothing.
 */
package org.ixrato.cryptofs.inuse;

import java.io.IOException;

/**
 * InUseManager doing nothing.
 */
public class StubInUseManager implements InUseManager {

	@Override
	public void close() throws IOException {
		// NO-OP
	}
}

package org.ixrato.cryptofs.ch;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * A lock on a cleartext range, held by a lock on the ciphertext chunks that hold the range.
 */
class CleartextFileLock extends FileLock {

	private final FileLock ciphertextLock;

	CleartextFileLock(FileChannel channel, FileLock ciphertextLock, long position, long size) {
		super(channel, position, size, ciphertextLock.isShared());
		this.ciphertextLock = ciphertextLock;
	}

	@Override
	public boolean isValid() {
		return ciphertextLock.isValid() && channel().isOpen();
	}

	@Override
	public void release() throws IOException {
		ciphertextLock.release();
	}

}

package org.ixrato.cryptofs.fh;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Bindings of an open file that have no committed factory, so Dagger processes this module.
 */
@Module
abstract class OpenFileStateModule {

	private OpenFileStateModule() {
	}

	/**
	 * @return the lock that all channels of the file share: reads take its read lock, changes its write lock
	 */
	@Provides
	@OpenFileScoped
	static ReadWriteLock provideReadWriteLock() {
		return new ReentrantReadWriteLock();
	}

	/**
	 * @return the cleartext size of the file; -1 until its first channel is opened
	 */
	@Provides
	@OpenFileScoped
	@OpenFileSize
	static AtomicLong provideFileSize() {
		return new AtomicLong(-1L);
	}

}

/*
 * Sets up a per-channel injection scope: Factory.create binds the ciphertext FileChannel, open
 * options and close listener, and channel() returns the CleartextFileChannel built within that
 * scope.
 */
package org.ixrato.cryptofs.ch;

import dagger.BindsInstance;
import dagger.Subcomponent;

import java.nio.channels.FileChannel;
import java.util.function.Consumer;

import org.ixrato.cryptofs.EffectiveOpenOptions;

@ChannelScoped
@Subcomponent
public interface ChannelComponent {

	CleartextFileChannel channel();
	
	@Subcomponent.Factory
	interface Factory {
		ChannelComponent create(@BindsInstance FileChannel ciphertextFileChannel, @BindsInstance EffectiveOpenOptions options, @BindsInstance Consumer<FileChannel> closeListener);
	}
	
}

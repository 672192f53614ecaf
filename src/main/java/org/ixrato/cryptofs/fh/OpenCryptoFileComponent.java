package org.ixrato.cryptofs.fh;

import dagger.BindsInstance;
import dagger.Subcomponent;
import org.ixrato.cryptofs.ch.ChannelComponent;

import java.nio.file.Path;

/**
 * One per open ciphertext file: holds the parts that the file's channels share.
 */
@OpenFileScoped
@Subcomponent(modules = {OpenCryptoFileModule.class, OpenFileStateModule.class})
public interface OpenCryptoFileComponent {

	OpenCryptoFile openCryptoFile();

	ChannelComponent.Factory newChannelComponent();

	@Subcomponent.Factory
	interface Factory {

		/**
		 * @param path the ciphertext file's path
		 * @param onClose told when the file's last channel has been closed
		 */
		OpenCryptoFileComponent create(@BindsInstance @OriginalOpenFilePath Path path, @BindsInstance FileCloseListener onClose);
	}

}

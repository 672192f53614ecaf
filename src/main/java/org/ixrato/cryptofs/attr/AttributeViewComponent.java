/*
 * Dagger subcomponent that yields the FileAttributeView matching a requested class, or an empty
 * Optional. It works from a cleartext path, a requested view class and link options bound when it
 * is created.
 */
package org.ixrato.cryptofs.attr;

import dagger.BindsInstance;
import dagger.Subcomponent;

import java.nio.file.LinkOption;
import java.nio.file.attribute.FileAttributeView;
import java.util.Optional;

import org.ixrato.cryptofs.CryptoPath;

@AttributeViewScoped
@Subcomponent(modules = AttributeViewModule.class)
public interface AttributeViewComponent {

	@Subcomponent.Factory
	interface Factory {

		/**
		 * All three arguments become bindings of the new component, and the link options array is
		 * bound as given.
		 */
		AttributeViewComponent create(@BindsInstance CryptoPath cleartextPath, @BindsInstance Class<? extends FileAttributeView> requestedType, @BindsInstance LinkOption[] linkOptions);
	}

	Optional<FileAttributeView> attributeView();
}

/*
 * Declares a subcomponent scoped by PerAttributeView. The caller sets the cleartext path, the view
 * type and the link options through Builder, calls build(), then reads attributeView().
 */
package org.ixrato.cryptofs;

import dagger.BindsInstance;
import dagger.Subcomponent;

import java.nio.file.LinkOption;
import java.nio.file.attribute.FileAttributeView;
import java.util.Optional;

@PerAttributeView
@Subcomponent(modules = CryptoFileAttributeViewModule.class)
interface CryptoFileAttributeViewComponent {

	@Subcomponent.Builder
	interface Builder {

		@BindsInstance
		Builder cleartextPath(CryptoPath cleartextPath);

		@BindsInstance
		Builder viewType(Class<? extends FileAttributeView> viewType);

		@BindsInstance
		Builder linkOptions(LinkOption[] linkOptions);

		CryptoFileAttributeViewComponent build();

	}

	/**
	 * The result is Optional, so callers must handle the empty case.
	 */
	Optional<FileAttributeView> attributeView();

}

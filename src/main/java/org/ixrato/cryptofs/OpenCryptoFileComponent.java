/*
 * Defines a per-open-file subcomponent configured by OpenCryptoFileModule. Its builder binds the
 * original path and the effective open options as instances before build is called. The resulting
 * component exposes an OpenCryptoFile through openCryptoFile.
 */
package org.ixrato.cryptofs;

import dagger.BindsInstance;
import dagger.Subcomponent;

import java.nio.file.Path;

@PerOpenFile
@Subcomponent(modules = OpenCryptoFileModule.class)
interface OpenCryptoFileComponent {

	OpenCryptoFile openCryptoFile();

	@Subcomponent.Builder
	interface Builder {

		/**
		 * The path is bound under the OriginalOpenFilePath qualifier, so only injection points
		 * that carry that qualifier receive it.
		 */
		@BindsInstance
		Builder path(@OriginalOpenFilePath Path pathToOpenFile);

		@BindsInstance
		Builder openOptions(EffectiveOpenOptions options);

		OpenCryptoFileComponent build();

	}

}

/*
 * Collects the four cleartext views into a map keyed by their standard view interfaces and picks
 * the one for the requested type.
 */
package org.ixrato.cryptofs.attr;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.FileAttributeView;
import java.nio.file.attribute.FileOwnerAttributeView;
import java.nio.file.attribute.PosixFileAttributeView;
import java.util.Map;
import java.util.Optional;

/**
 * Bindings of {@link AttributeViewComponent}: one view per supported view type, and the one that was asked for.
 * Not processed by Dagger itself: its factory is committed.
 */
@Module
abstract class AttributeViewModule {

	/**
	 * Each key is the interface a caller asks for, not the implementing class.
	 */
	@Binds
	@IntoMap
	@ClassKey(BasicFileAttributeView.class)
	abstract FileAttributeView bindBasicView(CryptoBasicFileAttributeView view);

	@Binds
	@IntoMap
	@ClassKey(PosixFileAttributeView.class)
	abstract FileAttributeView bindPosixView(CryptoPosixFileAttributeView view);

	@Binds
	@IntoMap
	@ClassKey(DosFileAttributeView.class)
	abstract FileAttributeView bindDosView(CryptoDosFileAttributeView view);

	@Binds
	@IntoMap
	@ClassKey(FileOwnerAttributeView.class)
	abstract FileAttributeView bindOwnerView(CryptoFileOwnerAttributeView view);

	@Provides
	@AttributeViewScoped
	static Optional<FileAttributeView> provideAttributeView(Map<Class<?>, FileAttributeView> providers, Class<? extends FileAttributeView> requestedType) {
		// The lookup uses exact class equality, so a type without its own key, such as an unlisted
		// view or a subinterface, yields an empty Optional.
		return Optional.ofNullable(providers.get(requestedType));
	}
}

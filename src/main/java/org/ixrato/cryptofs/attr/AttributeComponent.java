package org.ixrato.cryptofs.attr;

import dagger.BindsInstance;
import dagger.Subcomponent;
import jakarta.inject.Named;

import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

import org.ixrato.cryptofs.common.CiphertextFileType;

/**
 * One component per attribute read. It is given the ciphertext node, its type and the attributes read from it,
 * and turns them into the cleartext attributes.
 */
@AttributeScoped
@Subcomponent(modules = AttributeModule.class)
public interface AttributeComponent {

	/**
	 * @return the cleartext attributes: {@link java.nio.file.attribute.DosFileAttributes} or
	 * {@link java.nio.file.attribute.PosixFileAttributes} when the ciphertext attributes are of that kind,
	 * plain {@link BasicFileAttributes} otherwise
	 */
	BasicFileAttributes attributes();

	@Subcomponent.Factory
	interface Factory {

		AttributeComponent create(@BindsInstance Path ciphertextPath, @BindsInstance CiphertextFileType ciphertextFileType, @BindsInstance @Named(AttributeModule.CIPHERTEXT_ATTRIBUTES) BasicFileAttributes ciphertextAttributes);
	}
}

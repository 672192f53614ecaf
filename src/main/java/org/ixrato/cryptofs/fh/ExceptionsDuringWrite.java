package org.ixrato.cryptofs.fh;

import jakarta.inject.Inject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects the failures of writes that happened out of the caller's sight (chunks saved when the
 * chunk cache evicts them), so that the next force or close of a channel of the file reports them.
 */
@OpenFileScoped
public class ExceptionsDuringWrite {

	private final List<IOException> exceptions = new ArrayList<>();

	@Inject
	public ExceptionsDuringWrite() {
	}

	/**
	 * @param e a failure to remember
	 */
	public synchronized void add(IOException e) {
		exceptions.add(e);
	}

	/**
	 * Throws the remembered failures, if any, and forgets them.
	 *
	 * @throws IOException caused by the first failure, with the later ones added as suppressed
	 */
	public synchronized void throwIfPresent() throws IOException {
		if (exceptions.isEmpty()) {
			return;
		}
		IOException first = exceptions.get(0);
		IOException e = new IOException("Writing to the ciphertext file failed earlier", first);
		exceptions.stream().skip(1).forEach(e::addSuppressed);
		exceptions.clear();
		throw e;
	}

}

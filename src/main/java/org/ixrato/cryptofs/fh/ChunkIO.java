package org.ixrato.cryptofs.fh;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.NonReadableChannelException;
import java.nio.channels.NonWritableChannelException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads and writes ciphertext of an open file through whichever of its ciphertext channels is open.
 */
@OpenFileScoped
class ChunkIO {

	private final Set<FileChannel> readableChannels = ConcurrentHashMap.newKeySet();
	private final Set<FileChannel> writableChannels = ConcurrentHashMap.newKeySet();

	@Inject
	ChunkIO() {
	}

	/**
	 * @param channel a ciphertext channel of the file, open for reading
	 * @param writable whether it is also open for writing
	 */
	void registerChannel(FileChannel channel, boolean writable) {
		readableChannels.add(channel);
		if (writable) {
			writableChannels.add(channel);
		}
	}

	void unregisterChannel(FileChannel channel) {
		readableChannels.remove(channel);
		writableChannels.remove(channel);
	}

	/**
	 * Reads until {@code dst} is full or the end of the file is reached.
	 *
	 * @return the number of bytes read, 0 at or beyond the end of the file
	 */
	int read(ByteBuffer dst, long position) throws IOException {
		FileChannel channel = readableChannels.stream().filter(FileChannel::isOpen).findAny().orElseThrow(NonReadableChannelException::new);
		int total = 0;
		while (dst.hasRemaining()) {
			int read = channel.read(dst, position + total);
			if (read < 0) {
				break;
			}
			total += read;
		}
		return total;
	}

	/**
	 * Writes all remaining bytes of {@code src}.
	 */
	void write(ByteBuffer src, long position) throws IOException {
		FileChannel channel = writableChannels.stream().filter(FileChannel::isOpen).findAny().orElseThrow(NonWritableChannelException::new);
		long pos = position;
		while (src.hasRemaining()) {
			pos += channel.write(src, pos);
		}
	}

}

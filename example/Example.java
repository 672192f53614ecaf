import org.ixrato.cryptofs.CryptoFileSystemProperties;
import org.ixrato.cryptofs.CryptoFileSystemProvider;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * Creates a vault in the folder given on the command line, opens it, writes a file into a new
 * directory, lists the directory and reads the file back.
 */
public class Example {

	public static void main(String[] args) throws IOException {
		Path vault = Path.of(args[0]);
		Files.createDirectories(vault);
		CryptoFileSystemProperties properties = CryptoFileSystemProperties.cryptoFileSystemProperties() //
				.withPassphrase("correct horse battery staple") //
				.build();
		CryptoFileSystemProvider.initialize(vault, properties);
		try (FileSystem fileSystem = CryptoFileSystemProvider.newFileSystem(vault, properties)) {
			Path dir = Files.createDirectory(fileSystem.getPath("/notes"));
			Files.writeString(dir.resolve("hello.txt"), "Hello, encrypted world!");
			try (Stream<Path> children = Files.list(dir)) {
				children.forEach(child -> System.out.println("listed: " + child));
			}
			System.out.println("read: " + Files.readString(dir.resolve("hello.txt")));
		}
	}
}

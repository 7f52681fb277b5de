/*
 * Reads entries of a jar file in the working folder, such as the images embedded in
 * AKGBackup.jar. getResource returns an entry's bytes, or null when the jar or the entry cannot
 * be read.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class JarResources
{
	private String jarFileName;

	public JarResources(String jarFileName)
		{
			this.jarFileName = jarFileName;
		}

	public byte[] getResource(String name)
		{
			try {
				ZipFile jarFile = new ZipFile(jarFileName);
				ZipEntry entry = jarFile.getEntry(name);
				byte bytes[] = null;
				if (entry != null) {
					InputStream in = jarFile.getInputStream(entry);
					bytes = in.readAllBytes();
					in.close();
				}
				jarFile.close();
				return bytes;
			}
			catch (IOException e) {
				System.out.println(e);
				return null;
			}
		}
}

/*
 * Captures standard output while Hashcode.main runs and restores it even on failure, then requires
 * exactly ten lines that Integer.parseInt accepts.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class HashcodeTest {

	@Test
	public void printsTenHashValuesOneALine() {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			Hashcode.main(new String[0]);
		}
		finally {
			System.setOut(old);
		}
		// \R splits on any line break, whatever the platform.
		String[] lines = out.toString().trim().split("\\R");
		assertEquals(10, lines.length);
		for (String line : lines) Integer.parseInt(line);
	}
}

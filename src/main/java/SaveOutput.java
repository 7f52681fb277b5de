/*
 * start saves the current System.out and System.err, opens the named file in append mode behind a
 * buffer, and installs SaveOutput wrappers in their place. The wrappers' write methods send every
 * byte to that file alone. stop must follow start: it restores the saved streams and closes the
 * file, which also flushes anything still buffered.
 */
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

// Redirects System.out and System.err into an appended log file.
class SaveOutput extends PrintStream
{
	static OutputStream logfile;
	static PrintStream oldStdout;
	static PrintStream oldStderr;

	SaveOutput(PrintStream old)
	  {
		super(old);
	  }

	public static void start(String filename) throws IOException
	 {
		 oldStdout = System.out;
		oldStderr = System.err;
		logfile = new PrintStream(new BufferedOutputStream(
			new FileOutputStream(filename, true)));
		System.setOut(new SaveOutput(System.out));
		System.setErr(new SaveOutput(System.err));
	}

	public static void stop()
	 {
		System.setOut(oldStdout);
		System.setErr(oldStderr);
		try {logfile.close();}catch(Exception e){e.printStackTrace();}
	}

	public void write(int b)
	{
		try {logfile.write(b);}
		catch(Exception err)
		  {
			err.printStackTrace();
			// Marks this stream as failed, so later checkError calls return true.
			setError();
		  }
	}

	public void write(byte[] buf, int off, int len)
	{
		try {logfile.write(buf, off, len);}
		catch(Exception err)
	  	  {
			err.printStackTrace();
			setError();
		  }
	}
}

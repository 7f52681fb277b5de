/*
 * Checks start-up, the licence, the evaluation period and registration. Most tests run the program
 * in a child JVM through App.child, each in its own folder from App.prepare. They steer it with a
 * comma-separated list of button texts and read the boxes it printed and its exit code. Fst marks
 * a first run, and Config holds the first-run time and the jar's time, as App.config writes them.
 * The last two tests use the shared main window in this JVM instead.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class StartTest {

	@Test
	public void firstStartAgreeEvaluateAndExit() throws Exception {
		File dir = new File("first").getAbsoluteFile();
		App.prepare(dir, true);
		// A fresh start reports 30 days left and exits with 0. It writes Config and removes Fst.
		String out = App.child(dir, "I agree,Continue,Exit");
		assertTrue(out, out.contains("Evaluation Period left - 30 Days."));
		assertTrue(out, out.endsWith("exit 0"));
		assertTrue(new File(dir, "Config").exists());
		assertFalse(new File(dir, "Fst").exists());

		// The jar changes after Config recorded its time.
		new File(dir, "AKGBackup.jar").setLastModified(System.currentTimeMillis() - 60000);
		// No clicks are given because the program must end by itself; otherwise App.child fails
		// after 60 seconds.
		out = App.child(dir, "");
		assertTrue(out, out.contains("The Jar file has been modified."));
	}

	@Test
	public void disagreeEndsWithoutFirstRun() throws Exception {
		File dir = new File("disagree").getAbsoluteFile();
		App.prepare(dir, true);
		// Disagreeing ends the program before the first run is recorded, so Fst stays and Config
		// is never written.
		String out = App.child(dir, "Disagree");
		assertTrue(out, out.contains("You have not accepted the software license."));
		assertTrue(new File(dir, "Fst").exists());
		assertFalse(new File(dir, "Config").exists());
	}

	@Test
	public void neitherConfigNorFstEnds() throws Exception {
		File dir = new File("noconfig").getAbsoluteFile();
		// Without Fst the start counts as a later run, and with no Config either it ends with this
		// message.
		App.prepare(dir, false);
		String out = App.child(dir, "");
		assertTrue(out, out.contains("The file \"Config\" is missing."));
	}

	@Test
	public void expiredEvaluationEndsAtStartWithNoJobRun() throws Exception {
		File dir = new File("expired").getAbsoluteFile();
		App.prepare(dir, false);
		// Config dates the first run one day past the evaluation period. BackupAll is passed, but
		// the program ends first: no copy folder, no log and exit code 0.
		App.config(dir, Setup.EVALUATION_DAYS + 1);
		File to = job(dir);
		String out = App.child(dir, "", "BackupAll");
		assertTrue(out, out.contains("Evaluation Period is Over."));
		assertFalse(out, out.contains("Evaluation Period left"));
		assertTrue(out, out.endsWith("exit 0"));
		assertFalse(to.exists());
		assertFalse(new File(dir, "LogFile.htm").exists());
	}

	@Test
	public void commandLineBackupAllRunsJobsAndEnds() throws Exception {
		File dir = new File("cmdline").getAbsoluteFile();
		App.prepare(dir, false);
		// One day into the evaluation, BackupAll runs the saved job with no clicks and then exits
		// with 0.
		App.config(dir, 1);
		File to = job(dir);
		String out = App.child(dir, "", "BackupAll");
		assertTrue(out, out.endsWith("exit 0"));
		assertEquals("beta", App.read(new File(to, "sub/b.txt")));
		assertTrue(App.read(new File(dir, "LogFile.htm")).contains("docs"));
	}

	/** Writes the job docs.dat, backing up docs to copy, and returns copy. */
	private static File job(File dir) throws Exception {
		File from = App.tree(new File(dir, "docs"), "a.txt", "alpha", "sub/b.txt", "beta");
		File to = new File(dir, "copy");
		// A job file is written directly in the layout the program reads: name, source and
		// destination as objects, then the number of copies and two flags, both false.
		try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(new File(dir, "docs.dat")))) {
			out.writeObject("docs");
			out.writeObject(from.getPath());
			out.writeObject(to.getPath());
			out.writeInt(1);
			out.writeBoolean(false);
			out.writeBoolean(false);
		}
		return to;
	}

	@Test
	public void splashAndIconComeFromTheJar() throws Exception {
		Backup backup = App.mainWindow();
		// The sizes are those of the two images that App.prepare packs into AKGBackup.jar;
		// ImageIcon waits until each image has loaded.
		assertEquals(32, new ImageIcon(Backup.image).getIconWidth());
		assertEquals(600, new ImageIcon((java.awt.Image) App.get(backup.picturePanel, "picture")).getIconWidth());
	}

	@Test
	public void registrationNeedsNameAndRightSerial() throws Exception {
		App.mainWindow();
		JFrame frame = new JFrame();
		// A VerifyPanel in a frame of its own, so registration is tried without going through the
		// start-up path.
		VerifyPanel vp = new VerifyPanel();
		SwingUtilities.invokeAndWait(() -> {
			frame.add(vp);
			frame.setSize(600, 450);
			frame.setVisible(true);
			vp.showRegisterPanel();
		});
		App.click("Register now");
		// The form's text fields are private and nested, so they are reached by reflection through
		// the register panel's info object.
		Object info = App.get(App.get(vp, "register"), "info");
		JTextField name = (JTextField) App.get(info, "name"), serial = (JTextField) App.get(info, "serial");
		// Each Register must fail in turn: first the empty name, then the empty serial, then a
		// serial that does not verify.
		App.press(frame, "Register");
		assertTrue(App.shown.toString(), App.shownContains("The User Name field is empty."));
		name.setText("Tester");
		App.press(frame, "Register");
		assertTrue(App.shown.toString(), App.shownContains("The Serial field is empty."));
		serial.setText("not-a-serial");
		App.press(frame, "Register");
		assertTrue(App.shown.toString(), App.shownContains("Registration  failed!"));
		// After the failed attempts, a new Setup still reports the program as unregistered.
		assertFalse(new Setup().isRegistered());
		SwingUtilities.invokeAndWait(frame::dispose);
	}
}

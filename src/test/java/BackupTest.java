/*
 * Runs backup and restore jobs end to end through the shared main window from App. Each test
 * builds source files under its own folder in the scratch working folder, saves a job through New
 * Job, selects it and clicks main window buttons by index. As these tests use them, 0 backs up the
 * selected job, 1 backs up all jobs, 2 restores, 3 restores all and 8 cancels. App.mainWindow
 * first deletes every job file and the log and clears the recorded message boxes. Results are read
 * from the status lines, LogFile.htm and the files at the destination.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class BackupTest {

	/**
	 * Third status line, where a finished run reports its counts, such as "Backed up 3 Folders : 3
	 * new files and 0 old files."
	 */
	private static String status() {
		return Backup.messages[2].getText();
	}

	@Test
	public void backUpCopiesNewSkipsOldAndMirrorsDeletions() throws Exception {
		// The window must exist before any static Backup field is touched; this also resets the
		// jobs from earlier tests.
		App.mainWindow();
		File from = App.tree(new File("mirror/from"), "a.txt", "alpha", "sub/b.txt", "beta", "sub/deep/c.txt", "gamma");
		File to = new File("mirror/to");
		to.mkdirs();
		// One copy, no compression, mirror deletions on, so files that disappear from the source
		// are removed at the destination later in this test.
		App.newJob("docs", from, to, 1, false, true);
		App.select("docs");
		App.run(0);
		// The three folders counted are from, sub and sub/deep, and each of the three files is new
		// on a first run.
		assertTrue(status(), status().startsWith("Backed up 3 Folders : 3 new files and 0 old files."));
		assertEquals("gamma", App.read(new File(to, "sub/deep/c.txt")));
		String log = App.read(new File("LogFile.htm"));
		// The log records the file count inside an HTML table cell, so the match includes the
		// markup around the 3.
		assertTrue(log, log.contains("No. of Files :</font></b></td><td><font face=\"Verdana\" size=\"2\">3</font>"));

		App.run(0);
		// Nothing changed since the last run, so all three files count as old and none is copied.
		assertTrue(status(), status().contains(": 0 new files and 3 old files."));

		File a = new File(from, "a.txt");
		Files.write(a.toPath(), "changed".getBytes());
		// With the file rewritten and its time moved 5 seconds back, the next run must count
		// exactly this one file as new and the other two as old.
		a.setLastModified(a.lastModified() - 5000);
		App.run(0);
		assertTrue(status(), status().contains(": 1 new files and 2 old files."));
		assertEquals("changed", App.read(new File(to, "a.txt")));

		a.delete();
		// The source now lacks a.txt and the folder sub/deep together with its c.txt.
		App.delete(new File(from, "sub/deep"));
		App.run(0);
		// Mirroring removes 1 folder (sub/deep) and 2 files (a.txt and c.txt) at the destination.
		assertEquals("Deleted Folders : 1, Deleted Files : 2", Backup.messages[3].getText());
		assertFalse(new File(to, "a.txt").exists() || new File(to, "sub/deep").exists());
		// Mirroring touches only what vanished from the source, so b.txt survives.
		assertEquals("beta", App.read(new File(to, "sub/b.txt")));
	}

	@Test
	public void compressedCopyRestoresOnlyWhenConfirmed() throws Exception {
		App.mainWindow();
		byte[] data = new byte[50000];
		// The fixed seed gives the same 50000 bytes on every run.
		new java.util.Random(7).nextBytes(data);
		File from = new File("gzip/from"), to = new File("gzip/to"), file = new File(from, "sub/data.bin");
		file.getParentFile().mkdirs();
		to.mkdirs();
		Files.write(file.toPath(), data);
		// Compression is on, and mirror deletions are off.
		App.newJob("packed", from, to, 1, true, false);
		App.select("packed");
		App.run(0);
		// The copy keeps the source's name but holds gzip data; unpacking it must give back the
		// original bytes.
		try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(new File(to, "sub/data.bin")))) {
			assertArrayEquals(data, in.readAllBytes());
		}

		file.delete();
		// Answer 1 (No) is queued for the restore warning. doClick runs on the event thread and
		// returns only after the modal box is answered, so the file must still be missing
		// afterwards.
		App.answers.add(1);
		SwingUtilities.invokeAndWait(App.button(2)::doClick);
		assertTrue(App.shownContains("Files at the source will be replaced from backup."));
		assertFalse(file.exists());

		// No answer is queued here, so the watcher answers 0 (Yes) and the restore unpacks the
		// file back to the source.
		App.run(2);
		assertArrayEquals(data, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void numberedCopiesRotateAndRestoreTheNewest() throws Exception {
		App.mainWindow();
		File from = App.tree(new File("numbered/from"), "a.txt", "alpha");
		// The path is absolute, so appending "1" names the sibling folder bak1 next to bak.
		File to = new File("numbered/bak").getAbsoluteFile();
		to.mkdirs();
		App.newJob("kept", from, to, 2, false, false);
		App.select("kept");
		App.run(0);
		// After two runs with two copies kept, both bak and bak1 hold a copy.
		App.run(0);
		assertEquals("alpha", App.read(new File(to, "a.txt")));
		assertEquals("alpha", App.read(new File(to.getPath() + "1", "a.txt")));
		App.run(0);
		String[] folders = to.getParentFile().list();
		java.util.Arrays.sort(folders);
		// A third run writes into bak or bak1 and creates no bak2: only two numbered folders exist
		// beside from.
		assertArrayEquals(new String[] {"bak", "bak1", "from"}, folders);
		assertTrue(new File(to, "a.txt").exists() && new File(to.getPath() + "1", "a.txt").exists());

		File a = new File(from, "a.txt");
		Files.write(a.toPath(), "newest".getBytes());
		a.setLastModified(a.lastModified() - 5000);
		App.run(0);
		App.delete(from);
		App.run(2);
		assertEquals("newest", App.read(a));
		// Restore brought back "newest" even though bak still holds "alpha", so it took the newest
		// copy from another folder.
		assertEquals("alpha", App.read(new File(to, "a.txt")));

		// When a bak2 folder already exists, the next run writes into it even though the job keeps
		// two copies.
		new File(to.getPath() + "2").mkdir();
		App.run(0);
		assertEquals("newest", App.read(new File(to.getPath() + "2", "a.txt")));
	}

	@Test
	public void backupAllAndRestoreAllRunEveryJob() throws Exception {
		App.mainWindow();
		File from1 = App.tree(new File("all/one"), "a.txt", "a", "b.txt", "b"), to1 = new File("all/one-copy");
		File from2 = App.tree(new File("all/two"), "c.txt", "c"), to2 = new File("all/two-copy");
		to1.mkdirs();
		to2.mkdirs();
		App.newJob("one", from1, to1, 1, false, false);
		App.newJob("two", from2, to2, 1, true, false);
		SwingUtilities.invokeLater(App.button(1)::doClick);
		// Both jobs run, and the status is expected to count 3 new files: a.txt and b.txt of job
		// one plus c.txt of job two.
		App.waitFor(() -> status().contains(": 3 new files and 0 old files.") && App.button(0).isEnabled());
		assertTrue(new File(to1, "b.txt").exists() && new File(to2, "c.txt").exists());

		Thread.sleep(500);
		new File(from1, "a.txt").delete();
		new File(from2, "c.txt").delete();
		// Restore All shows no box that needs an answer other than the watcher's default 0.
		SwingUtilities.invokeLater(App.button(3)::doClick);
		App.waitFor(() -> new File(from1, "a.txt").exists() && new File(from2, "c.txt").exists() && App.button(0).isEnabled());
		// The file from the compressed job comes back unpacked, as plain "c".
		assertEquals("c", App.read(new File(from2, "c.txt")));
		Thread.sleep(500);
	}

	@Test
	public void cancelStopsTheRunningJob() throws Exception {
		App.mainWindow();
		File from = new File("cancel/from"), to = new File("cancel/to");
		from.mkdirs();
		to.mkdirs();
		byte[] data = new byte[20000];
		int count = 2000;
		// Two thousand compressed files take long enough that the job can be cancelled while it is
		// still running.
		for (int i = 0; i < count; i++) Files.write(new File(from, "f" + i).toPath(), data);
		App.newJob("long", from, to, 1, true, false);
		App.select("long");
		Backup.messages[0].setText("");
		SwingUtilities.invokeLater(App.button(0)::doClick);
		// The fourth status line starting with "Backed up" is taken as the sign that copying is
		// underway.
		App.waitFor(() -> Backup.messages[3].getText().startsWith("Backed up"));
		SwingUtilities.invokeAndWait(App.button(8)::doClick);
		App.waitFor(() -> "Finished backing up.".equals(Backup.messages[0].getText()) && App.button(0).isEnabled());
		int copied = to.list().length;
		// Cancelling must leave some files copied but not all of them.
		assertTrue("copied " + copied, copied > 0 && copied < count);
	}
}

/*
 * Checks how jobs are managed through the Settings dialog and the main window's buttons:
 * validation on Save, Browse, the mirror confirmation, editing, removal, the log viewer and help.
 * Each test starts from App.mainWindow, which deletes the job files and the log and clears the
 * recorded boxes. Outcomes are read from App.shown, which holds the text of each message box, from
 * the *.dat job files in the working folder, and from Backup's job list and status lines.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class JobsTest {

	/**
	 * The newest message box, as "title: message".
	 */
	private static String last() {
		return App.shown.get(App.shown.size() - 1);
	}

	@Test
	public void saveChecksTheFieldsInOrderThenWritesTheJob() throws Exception {
		App.mainWindow();
		File from = App.tree(new File("jobs/from"), "a.txt", "a"), to = new File("jobs/to");
		to.mkdirs();
		File missing = new File("jobs/missing"), plain = new File(from, "a.txt");
		Settings s = App.openSettings(4);
		// Each row holds name, source, destination and number (null keeps what is typed) and the
		// text the next Save must show. Each row fixes one fault and leaves a later one, so the
		// rows walk the checks in order: name, source, destination, same folders, a missing
		// folder, a plain file, the number and finally the save itself.
		String[][] steps = {
			{"", "", "", "1", "Please enter a name"},
			{"docs", null, null, null, "Please select the source folder."},
			{null, from.getPath(), null, null, "Please select the destination folder."},
			{null, null, from.getPath(), null, "Source and Destination are same."},
			{null, null, missing.getPath(), null, "The folder " + missing.getPath() + " does not exist."},
			{null, null, plain.getPath(), null, "is not a directory."},
			{null, null, to.getPath(), "two", "Please enter a valid number"},
			{"old/new", null, null, "2", "The job could not be saved."},
		};
		for (String[] step : steps) {
			App.type(s, step[0], step[1], step[2], step[3]);
			App.press(s, "Save");
			assertTrue(last(), last().contains(step[4]));
			// A job file is never written while any check fails.
			assertFalse(new File("docs.dat").exists());
		}
		// Each failing Save shows exactly one box, eight in all.
		assertEquals(8, App.shown.size());
		// Only the slashed name is wrong now, so this Save closes the dialog, writes docs.dat and
		// lists the job.
		App.type(s, "docs", null, null, null);
		App.press(s, "Save");
		assertFalse(s.isShowing());
		assertTrue(new File("docs.dat").exists());
		assertEquals(Arrays.asList("docs"), Arrays.asList(Backup.jobList.getItems()));
	}

	@Test
	public void browsePicksFoldersAndCancelWritesNothing() throws Exception {
		App.mainWindow();
		File from = new File("browse/from").getAbsoluteFile(), to = new File("browse/to").getAbsoluteFile();
		from.mkdirs();
		to.mkdirs();
		// Queued in order: the first chooser opened picks from and the second picks to, and the
		// watcher approves each one.
		App.chosen.add(from);
		App.chosen.add(to);
		Settings s = App.openSettings(4);
		App.type(s, "picked", null, null, null);
		// Browse buttons from the dialog's own array: index 0 fills the source field and index 1
		// the destination field.
		javax.swing.JButton[] browse = (javax.swing.JButton[]) App.get(s, "buttons");
		SwingUtilities.invokeAndWait(browse[0]::doClick);
		assertEquals(from.getPath(), App.text(s, "fromField"));
		SwingUtilities.invokeAndWait(browse[1]::doClick);
		assertEquals(to.getPath(), App.text(s, "toField"));
		App.press(s, "Cancel");
		assertFalse(s.isShowing());
		// Cancel closes the dialog without writing a job file.
		assertFalse(new File("picked.dat").exists());
	}

	@Test
	public void mirrorYesAsksForConfirmation() throws Exception {
		App.mainWindow();
		Settings s = App.openSettings(4);
		// Answer 1 (No) turns down "Are you sure?", and the selection falls back to the No box.
		// The second click gets the default 0 and keeps Yes.
		App.answers.add(1);
		App.check(s.cbdy);
		assertTrue(App.shownContains("Are you sure?"));
		assertEquals(s.cbdn, s.cbg2.getSelectedCheckbox());
		App.check(s.cbdy);
		assertEquals(s.cbdy, s.cbg2.getSelectedCheckbox());
		App.press(s, "Cancel");
	}

	@Test
	public void selectShowsTheJobAndEditRewritesIt() throws Exception {
		App.mainWindow();
		File from = App.tree(new File("edit/from"), "a.txt", "a"), to = new File("edit/to");
		to.mkdirs();
		App.newJob("docs", from, to, 1, true, false);
		App.select("docs");
		assertEquals("Source Folder : " + from.getAbsolutePath(), Backup.messages[1].getText());
		assertEquals("Destination Folder : " + to.getAbsolutePath(), Backup.messages[2].getText());
		assertEquals("Options : (1) Compression (2) No Mirror Deletions (3) Number of Backups - 1", Backup.messages[3].getText());

		// Edit Job (button 5) loads the saved job into the dialog, including the compression Yes
		// box.
		Settings s = App.openSettings(5);
		assertEquals("docs", App.text(s, "nameField"));
		assertEquals(from.getAbsolutePath(), App.text(s, "fromField"));
		assertEquals(s.cby, s.cbg1.getSelectedCheckbox());
		App.type(s, null, null, null, "3");
		App.press(s, "Save");
		// Selecting again refreshes the status lines from the rewritten job.
		App.select("docs");
		assertTrue(Backup.messages[3].getText(), Backup.messages[3].getText().endsWith("Number of Backups - 3"));
	}

	@Test
	public void jobButtonsWithoutSelectionAsk() throws Exception {
		App.mainWindow();
		App.tree(new File("nosel/from"), "a.txt", "a");
		new File("nosel/to").mkdirs();
		App.newJob("docs", new File("nosel/from"), new File("nosel/to"), 1, false, false);
		// Back Up, Restore, Edit Job and Remove (0, 2, 5, 6) with no job selected each show one
		// alert box and nothing else; the title keeps its leading spaces.
		for (int index : new int[] {0, 2, 5, 6}) {
			App.shown.clear();
			SwingUtilities.invokeAndWait(App.button(index)::doClick);
			assertEquals(Arrays.asList("    Alert: Select a job first."), App.shown);
		}
		assertTrue(new File("docs.dat").exists());
	}

	@Test
	public void removeJobAndRemoveAll() throws Exception {
		App.mainWindow();
		File from = new File("remove/from"), to = new File("remove/to");
		from.mkdirs();
		to.mkdirs();
		// Three jobs share the same folders; only the names differ.
		for (String name : new String[] {"one", "two", "three"}) App.newJob(name, from, to, 1, false, false);
		App.select("two");
		// Remove (button 6) deletes the selected job's file and its list entry, and Remove All
		// (button 7) clears the rest.
		SwingUtilities.invokeAndWait(App.button(6)::doClick);
		assertFalse(new File("two.dat").exists());
		assertEquals(2, Backup.jobList.getItemCount());
		SwingUtilities.invokeAndWait(App.button(7)::doClick);
		assertEquals(0, Backup.jobList.getItemCount());
		assertFalse(new File("one.dat").exists() || new File("three.dat").exists());
	}

	/**
	 * Polls until a showing frame's title starts with the text; when several match, the last one
	 * found is kept.
	 */
	private static Frame window(String title) throws InterruptedException {
		Frame[] found = new Frame[1];
		App.waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof Frame && w.isShowing() && ((Frame) w).getTitle().startsWith(title)) found[0] = (Frame) w;
			return found[0] != null;
		});
		return found[0];
	}

	private static String page(Frame frame) {
		// The frame's private editor pane, reached by reflection.
		return ((JEditorPane) App.get(frame, "ePane")).getText();
	}

	@Test
	public void viewLogShowsAndClearsTheLog() throws Exception {
		App.mainWindow();
		SwingUtilities.invokeAndWait(App.button(10)::doClick);
		// With no log file, View Log shows only this box and opens no window.
		assertEquals(Arrays.asList("No log file:     Nothing has been logged."), App.shown);

		File from = App.tree(new File("log/from"), "a.txt", "a"), to = new File("log/to");
		to.mkdirs();
		App.newJob("logged", from, to, 1, false, false);
		App.select("logged");
		App.run(0);
		SwingUtilities.invokeLater(App.button(10)::doClick);
		Frame log = window("AKGBackup Log");
		// The page may fill in after the window shows, so the test waits until the job name
		// appears.
		App.waitFor(() -> page(log).contains("logged"));
		// Clear Log both closes the window and deletes LogFile.htm.
		App.press(log, "Clear Log");
		assertFalse(log.isShowing());
		assertFalse(new File("LogFile.htm").exists());
	}

	@Test
	public void helpShowsTheHelpPage() throws Exception {
		App.mainWindow();
		SwingUtilities.invokeLater(App.button(11)::doClick);
		Frame help = window("Backup Help");
		App.waitFor(() -> page(help).contains("AKGBackup Help"));
		// The help frame is disposed on the event thread so it does not linger into later tests.
		SwingUtilities.invokeAndWait(help::dispose);
	}
}

/*
 * Test fixture: drives the program as a user would, in the scratch working folder that surefire
 * starts the tests in (target/test-work). It writes what the start needs there (the first-run
 * marker Fst and an AKGBackup.jar holding the two images), answers every modal message box and
 * file chooser from a watcher thread, and starts child programs in their own folders for the
 * paths that end the program. Its main method is the child's entry point.
 */
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class App {
	/** "title: message" of every message box shown, in order. */
	static final List<String> shown = Collections.synchronizedList(new ArrayList<String>());
	/** Answers for the next message boxes (0 is Yes or OK); with none queued the answer is 0. */
	static final ConcurrentLinkedQueue<Integer> answers = new ConcurrentLinkedQueue<Integer>();
	/** Folders the next file choosers pick. */
	static final ConcurrentLinkedQueue<File> chosen = new ConcurrentLinkedQueue<File>();
	private static final java.util.Map<Object, Long> seen = new WeakHashMap<Object, Long>();
	private static PrintStream echo;
	private static Backup backup;

	/** The main window, reached once per test run: licence, I agree, Evaluate and Continue. */
	static synchronized Backup mainWindow() throws Exception {
		if (backup == null) {
			File work = new File("").getAbsoluteFile();
			if (!work.getName().equals("test-work")) throw new IllegalStateException("not the scratch folder: " + work);
			prepare(work, true);
			watchDialogs(null);
			backup = new Backup();
			click("I agree");
			click("Continue");
			waitFor(() -> button(9).isShowing());
		}
		reset();
		return backup;
	}

	/** Empties the folder and writes AKGBackup.jar (and Fst) into it. */
	static void prepare(File dir, boolean firstRun) throws Exception {
		delete(dir);
		dir.mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "AKGBackup.jar")))) {
			for (String name : new String[] {"A.gif", "splash.png"}) {
				zip.putNextEntry(new ZipEntry(name));
				try (InputStream in = App.class.getResourceAsStream("/" + name)) { in.transferTo(zip); }
			}
		}
		if (firstRun) new File(dir, "Fst").createNewFile();
	}

	/** No jobs, no log, no recorded messages, empty status lines. */
	static void reset() throws Exception {
		for (File f : new File(".").listFiles())
			if (f.getName().endsWith(".dat") || f.getName().equals("LogFile.htm")) f.delete();
		SwingUtilities.invokeAndWait(() -> Backup.jobList.set());
		for (int i = 0; i < 4; i++) Backup.messages[i].setText("");
		shown.clear();
		answers.clear();
		chosen.clear();
	}

	static void delete(File f) {
		File[] files = f.listFiles();
		for (int i = 0; files != null && i < files.length; i++) delete(files[i]);
		if (!f.equals(new File("").getAbsoluteFile())) f.delete();
	}

	static void watchDialogs(PrintStream out) {
		echo = out;
		Thread t = new Thread(() -> {
			while (true) {
				for (Window w : Window.getWindows())
					if (w instanceof Dialog && w.isShowing()) answer((Dialog) w, w);
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static void answer(Dialog d, Component c) {
		if (c instanceof JOptionPane && due(c)) {
			JOptionPane pane = (JOptionPane) c;
			String text = d.getTitle() + ": " + pane.getMessage();
			shown.add(text);
			if (echo != null) echo.println(text);
			Integer value = answers.poll();
			SwingUtilities.invokeLater(() -> pane.setValue(value == null ? 0 : value));
		}
		else if (c instanceof JFileChooser && due(c)) {
			JFileChooser chooser = (JFileChooser) c;
			File folder = chosen.poll();
			SwingUtilities.invokeLater(() -> {
				if (folder == null) chooser.cancelSelection();
				else { chooser.setSelectedFile(folder); chooser.approveSelection(); }
			});
		}
		else if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) answer(d, child);
	}

	/** True once, after the box has shown for a moment: its own shown event resets its value. */
	private static boolean due(Component c) {
		Long first = seen.putIfAbsent(c, System.currentTimeMillis());
		if (first == null || first < 0 || System.currentTimeMillis() - first < 300) return false;
		seen.put(c, -1L);
		return true;
	}

	static boolean shownContains(String part) {
		synchronized (shown) {
			for (String s : shown) if (s.contains(part)) return true;
		}
		return false;
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out; status: " + java.util.Arrays.toString(Backup.messages));
			Thread.sleep(50);
		}
	}

	/** Waits for a showing button with this text and clicks it, without waiting for its action. */
	static void click(String text) throws InterruptedException {
		AbstractButton[] found = new AbstractButton[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && (found[0] = find(w, text)) != null) return true;
			return false;
		});
		SwingUtilities.invokeLater(found[0]::doClick);
	}

	private static AbstractButton find(Component c, String text) {
		if (c instanceof AbstractButton && c.isShowing() && c.isEnabled() && ((AbstractButton) c).getText().trim().equals(text))
			return (AbstractButton) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				AbstractButton b = find(child, text);
				if (b != null) return b;
			}
		return null;
	}

	static AbstractButton button(int index) {
		return ((AbstractButton[]) get(backup, "buttons"))[index];
	}

	static Object get(Object owner, String field) {
		try {
			Field f = owner.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return f.get(owner);
		}
		catch (ReflectiveOperationException e) { throw new AssertionError(e); }
	}

	/** Clicks one of the main window's job buttons and waits until the job has finished. */
	static void run(int index) throws Exception {
		Backup.messages[0].setText("");
		SwingUtilities.invokeLater(button(index)::doClick);
		waitFor(() -> "Finished backing up.".equals(Backup.messages[0].getText()) && button(0).isEnabled());
	}

	/** Selects the job in the list as a click does. */
	static void select(String job) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			int i = java.util.Arrays.asList(Backup.jobList.getItems()).indexOf(job);
			Backup.jobList.select(i);
			Backup.jobList.dispatchEvent(new ItemEvent(Backup.jobList, ItemEvent.ITEM_STATE_CHANGED, job, ItemEvent.SELECTED));
		});
	}

	/** Opens the Settings dialog with a main window button (New Job, Edit Job) and returns it. */
	static Settings openSettings(int index) throws Exception {
		SwingUtilities.invokeLater(button(index)::doClick);
		waitFor(() -> backup.settings != null && backup.settings.isShowing());
		return backup.settings;
	}

	/** Types into the dialog's fields; null leaves a field as it is. */
	static void type(Settings s, String name, String from, String to, String num) throws Exception {
		String[] fields = {"nameField", "fromField", "toField", "numField"};
		String[] texts = {name, from, to, num};
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < 4; i++)
				if (texts[i] != null) ((java.awt.TextField) get(s, fields[i])).setText(texts[i]);
		});
	}

	static String text(Settings s, String field) {
		return ((java.awt.TextField) get(s, field)).getText();
	}

	/** Clicks a "Yes" box as a user does: the box is checked, then its item listener runs. */
	static void check(java.awt.Checkbox box) throws Exception {
		SwingUtilities.invokeAndWait(() -> box.setState(true));
		SwingUtilities.invokeAndWait(() -> box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED)));
	}

	/** Clicks a dialog button and waits for its action, message boxes included. */
	static void press(Container dialog, String text) throws Exception {
		AbstractButton[] b = new AbstractButton[1];
		waitFor(() -> (b[0] = find(dialog, text)) != null);
		SwingUtilities.invokeAndWait(b[0]::doClick);
	}

	/** Saves a job through New Job; compression and mirror are set with their Yes boxes. */
	static void newJob(String name, File from, File to, int num, boolean compress, boolean mirror) throws Exception {
		Settings s = openSettings(4);
		type(s, name, from.getAbsolutePath(), to.getAbsolutePath(), "" + num);
		if (compress) check(s.cby);
		if (mirror) check(s.cbdy);
		press(s, "Save");
		waitFor(() -> !s.isShowing());
	}

	/** Writes the files as name, content pairs below the folder. */
	static File tree(File folder, String... pairs) throws Exception {
		for (int i = 0; i < pairs.length; i += 2) {
			File f = new File(folder, pairs[i]);
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), pairs[i + 1].getBytes());
		}
		return folder;
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	/** A Config as Setup.logFirstRun writes it, with the first run that many days back. */
	static void config(File dir, int daysBack) throws Exception {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "Config")))) {
			out.writeLong(System.currentTimeMillis() - daysBack * 24L * 60 * 60 * 1000);
			out.writeLong(new File(dir, "AKGBackup.jar").lastModified());
		}
	}

	/**
	 * Starts the program in its own JVM in the folder. The system property clicks lists the
	 * buttons to press in turn, separated by commas; args go to Backup.main. Returns the message
	 * boxes it showed and its exit code, or fails when it does not end by itself.
	 */
	static String child(File dir, String clicks, String... args) throws Exception {
		String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
		List<String> command = new ArrayList<String>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", cp, "-Dclicks=" + clicks, "App"));
		command.addAll(List.of(args));
		Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Thread reader = new Thread(() -> { try { p.getInputStream().transferTo(out); } catch (Exception e) { } });
		reader.start();
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			throw new AssertionError("the program did not end: " + out);
		}
		reader.join();
		return out + "exit " + p.exitValue();
	}

	public static void main(String[] args) throws Exception {
		watchDialogs(System.out);
		Thread clicker = new Thread(() -> {
			try {
				for (String text : System.getProperty("clicks", "").split(","))
					if (!text.isEmpty()) { click(text); Thread.sleep(500); }
			}
			catch (Throwable e) { e.printStackTrace(); }
		});
		clicker.setDaemon(true);
		clicker.start();
		Backup.main(args);
	}
}

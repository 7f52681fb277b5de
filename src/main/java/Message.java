/*
 * Static helpers that each show one modal JOptionPane dialog over the given container. Every
 * method calls Settings.setNativeLook(true) before its dialog and Settings.setNativeLook(false)
 * after the dialog returns. Every method except licenseNotAccepted also beeps first through one
 * shared toolkit. The two confirm methods return the button the user chose; the rest return
 * nothing. Several methods build their text in shared static fields that each call overwrites.
 */
import java.awt.Container;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.JOptionPane;

public class Message
{

	/**
	 * Scratch fields shared by all methods that assign them; after any call they hold that call's
	 * text, title and type.
	 */
	private static String message;
	private static int mesType, optionType, selection;
	private static String title;
	/**
	 * Obtained once when the class loads and reused for every beep.
	 */
	private static Toolkit toolkit = Toolkit.getDefaultToolkit();

	public static void noSelection(Container panel)
		{
			// showMessageDialog blocks until the user closes the dialog, so the later
			// setNativeLook(false) runs only after the dialog is gone; every method keeps this
			// pairing.
			Settings.setNativeLook(true);
			toolkit.beep();
			JOptionPane.showMessageDialog(panel,
				"Select a job first.","    Alert",
				JOptionPane.PLAIN_MESSAGE);
			Settings.setNativeLook(false);
		}
	/**
	 * Returns JOptionPane.YES_OPTION or NO_OPTION, or CLOSED_OPTION if the dialog is closed
	 * without a choice, so callers should test for YES_OPTION and treat anything else as a
	 * refusal.
	 */
	public static int confirmMirror(Container panel)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
			int selection = JOptionPane.showConfirmDialog(panel, "Are you sure?\n If not, please read help first.",
										"    Warning", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			Settings.setNativeLook(false);
			return selection;
		}

	/**
	 * Same return values as confirmMirror; only the wording differs.
	 */
	public static int confirmRestore(Container panel)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
			int selection = JOptionPane.showConfirmDialog(panel, "Are you sure?\nFiles at the source will be replaced from backup.",
										"    Alert", JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
			Settings.setNativeLook(false);
			return selection;
		}

	public static void noJobName(Container panel)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
			JOptionPane.showMessageDialog(panel,
					"Please enter a name for this backup job.",
					"    Error",
					  JOptionPane.ERROR_MESSAGE);
			Settings.setNativeLook(false);
		}

	public static void noSourceName(Container panel)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
			JOptionPane.showMessageDialog(panel,
				    "Please select the source folder.",
				    "    Error",
				    JOptionPane.ERROR_MESSAGE);
			Settings.setNativeLook(false);
		}

	public static void noDestinationName(Container panel)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
			JOptionPane.showMessageDialog(panel,
			    	"Please select the destination folder.",
     				"    Error",
    				JOptionPane.ERROR_MESSAGE);
			Settings.setNativeLook(false);
		}

	public static void sameFolder(Container panel)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
			JOptionPane.showMessageDialog(panel,
			    	"Source and Destination are same.",
     				"    Error",
    			 	 JOptionPane.ERROR_MESSAGE);
			Settings.setNativeLook(false);
		}

	/**
	 * The File is turned into text through its toString, so the path appears exactly as it was
	 * built, relative or absolute.
	 */
	public static void notDir(Container panel, File source)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
			JOptionPane.showMessageDialog(panel,
			    	" " + source + " is not a directory.",
     				"    Error",
    			 	 JOptionPane.ERROR_MESSAGE);
			Settings.setNativeLook(false);
		}

	public static void doesNotExist(Container panel, File source)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
            		 JOptionPane.showMessageDialog(panel,
                		    "The folder " + source + " does not exist.",
                    		"    Error",
                    		 JOptionPane.ERROR_MESSAGE);
			Settings.setNativeLook(false);
		}

	public static void invalidNum(Container panel)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
               		JOptionPane.showMessageDialog(panel,
                   		"Please enter a valid number",
                   		"    Error",
                   		 JOptionPane.ERROR_MESSAGE);
			Settings.setNativeLook(false);
		}

	/**
	 * The only method that does not beep; it only shows the notice and does not end the program
	 * itself.
	 */
	public static void licenseNotAccepted(Container panel)
		{
			Settings.setNativeLook(true);
			message = "You have not accepted the software license.\n";
			message += "  This program will therefore terminate.";
			title = "License not accepted!";
			mesType = JOptionPane.INFORMATION_MESSAGE;
			JOptionPane.showMessageDialog(panel, message, title, mesType);
			Settings.setNativeLook(false);
		}

	/**
	 * For field "Source" the message is "The Source field is empty." and the title is "Empty
	 * Source field!".
	 */
	public static void emptyField(Container panel, String field)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
			message = "The " + field + " field is empty.";
			mesType = JOptionPane.INFORMATION_MESSAGE;
			title = "Empty " + field + " field!";
			JOptionPane.showMessageDialog(panel, message, title, mesType);
			Settings.setNativeLook(false);
		}

	/**
	 * The flag picks both texts: true gives the thank-you message and a title ending in
	 * "succesful!", while false gives the two-line serial-number message and a title ending in
	 * "failed!".
	 */
	public static void successfulRegistration(Container panel, boolean sucess)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
			message = sucess ? " Thank you for choosing to register AKGBackup." :
						"Sorry! The serial number entered is incorrect.!\n" +
						 "Please get the correct serial number.";
			mesType = JOptionPane.INFORMATION_MESSAGE;
			title = "Registration " + (!sucess?" failed!":" succesful!");
			JOptionPane.showMessageDialog(panel, message, title, mesType);
			Settings.setNativeLook(false);
		}

	/**
	 * Like evaluationOver and jarModified, this only shows the error text; stopping the program is
	 * left to the caller.
	 */
	public static void configDeleted(Container panel)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
			message = "The file \"Config\" is missing.\n";
			message += "This program cannot run.\n";
                        message += "Please contact contact@vendor.example";
                        JOptionPane.showMessageDialog(panel, message, "AKGBackup - Error!!",
                        					JOptionPane.ERROR_MESSAGE);
			Settings.setNativeLook(false);
		}

	public static void evaluationOver(Container panel)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
			message = "Evaluation Period is Over.\n";
			message += "Please register this software.\n";
			message += "Contact contact@vendor.example";
                        JOptionPane.showMessageDialog(panel, message, "AKGBackup - Goodbye!",
                        					JOptionPane.PLAIN_MESSAGE);
			Settings.setNativeLook(false);
		}

	/**
	 * days is printed as given: 12 gives "Evaluation Period left - 12 Days.".
	 */
	public static void evaluationContinued(Container panel, int days)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
			message = "Evaluation Period left - " + days + " Days.\n";
			message += "Please register this software.\n";
                        JOptionPane.showMessageDialog(panel, message, "AKGBackup - Time To Register!",
                        					JOptionPane.INFORMATION_MESSAGE);
			Settings.setNativeLook(false);
		}

	public static void jarModified(Container panel)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
			message = "The Jar file has been modified.\nThis program cannot run.";
			JOptionPane.showMessageDialog(panel, message, "AKGBackup - Sorry!",
							JOptionPane.ERROR_MESSAGE);
			Settings.setNativeLook(false);
		}

	public static void notSaved(Container panel, Exception e)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
			JOptionPane.showMessageDialog(panel,
					"The job could not be saved.\n" + e.getMessage(),
					"    Error",
					  JOptionPane.ERROR_MESSAGE);
			Settings.setNativeLook(false);
		}

	/**
	 * PLAIN_MESSAGE shows the dialog without an icon.
	 */
	public static void noLog(Container panel)
		{
			Settings.setNativeLook(true);
			toolkit.beep();
			message = "    Nothing has been logged.";
			JOptionPane.showMessageDialog(panel, message, "No log file",
							JOptionPane.PLAIN_MESSAGE);
			Settings.setNativeLook(false);
		}
}

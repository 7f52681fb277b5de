/*
 * Copies a source folder tree into a destination folder, optionally gzip-compressing each file,
 * deleting destination entries missing from the source, and keeping several numbered copies.
 * Restore runs the same copy with source and destination swapped. A button click reaches
 * actionPerformed, which calls runJob. runJob reads the job's settings from jobList on a worker
 * thread, counts the files, rotates numbered folders, calls the recursive backup, and then reports
 * timings and counts. The counters are fields shared by backup, runJob and a 100 ms Swing timer
 * that feeds the progress bar. Cancel clears continueJob, which backup checks before each entry.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.ProgressMonitorInputStream;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class Backup extends Frame implements ActionListener {
	/**
	 * continueJob is set true at the start of each job and false by Cancel. backupAll and
	 * restoreAll are set true only for the second and later jobs of a Backup All run, which makes
	 * the summary show totals.
	 */
	private boolean compression, continueJob, backupAll, mirror, restore, restoreAll, autoRun;
	/**
	 * The per-job counters are zeroed at the end of each runJob thread. The total* counters add up
	 * over a Backup All run and are zeroed after its last job.
	 */
	private int folderNumber, totalFolderNumber, oldFileNumber, totalOldFileNumber, numFiles, newFileNumber, totalNewFileNumber;
	private int totalSize, numBackup, deletedFolders, deletedFiles, totalDeletedFolders, totalDeletedFiles;
	/**
	 * size holds the job's total byte count divided by 1024, so it is in KB; totalSize adds these
	 * KB values.
	 */
	private long startTime, endTime, totalTime, size;
	private static VerifyPanel vp;
	/**
	 * Kept static so the static showMain can switch cards; the constructor must store it first.
	 */
	private static Container mainFrame;
	private static CardLayout card = new CardLayout();
	private JPanel mainPanel;
	/**
	 * Handlers tell buttons apart by array index: 0–3 run jobs, 8 is Cancel (never disabled), and
	 * main clicks index 1. Reordering the array changes every handler and the grid layout.
	 */
	private JButton buttons[] = { 	new JButton("  Back Up  "), new JButton(" Backup All "),
				      				new JButton("  Restore  "), new JButton("Restore All "),
				      				new JButton("  New Job  "), new JButton("  Edit Job  "),
				      				new JButton("  Remove Job  "), new JButton("Remove All"),
				      				new JButton("  Cancel  "), new JButton("Exit"),
				      				new JButton("  View Log  "), new JButton("  Help  ")
 									};
	/**
	 * toBackupFile and backedupFile are overwritten for each entry, including inside recursive
	 * calls, so after a nested folder returns they point at that folder's last entry.
	 */
	private File folderToBackup, destinationFolder, toBackupFile, backedupFile;
	private JProgressBar progressBar;
	/**
	 * Index 0 holds the job summary; 1 and 2 show the current folder and file during a copy and
	 * the time and counts afterwards; 3 shows running counts and then deletions.
	 */
	static Label messages[] = {new Label(""), new Label(""), new Label(""), new Label("")};
	static JobList jobList = new JobList();
	Settings settings;
	private ViewFile helpFile, logFile;
	private String fromFolderName, toFolderName, fileToBeRead, deletionMessage;
	private Timer timer;
	/**
	 * Holds the thread started by the latest runJob. Backup All joins it to run jobs one at a
	 * time.
	 */
	private Thread worker;
	Toolkit toolkit = Toolkit.getDefaultToolkit();
	static JarResources jar = new JarResources("AKGBackup.jar");
	static Image image;
	Border etched = BorderFactory.createEtchedBorder();
	PicturePanel picturePanel;
	
	public Backup() {    	//Constructor to create the Backup GUI.
		
		// The splash card added in createGUI is shown first, because CardLayout shows the first
		// component it receives until verify picks another card.
		setLayout(card);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				System.exit(0);
			}
		});
		// createGUI must run before the timer is built, since the timer's action uses progressBar.
		createGUI();
		jobList.set();
    	
		// Created but not started here; runJob starts it once a job's file count is set as the
		// bar's maximum.
		timer = new Timer(100,new ActionListener() {  //Timer to show the progress in the ProgressBar.
			public void actionPerformed(ActionEvent evt) {
				progressBar.setValue(oldFileNumber + newFileNumber);
			}
		});
		
		mainFrame = this;			//Store this frame for showMain().
		verify();					//Call the verify method to show either verifyPannel or main panel.
	}

    /**
     * Walks one folder level and recurses into subfolders. A file is copied when its copy is
     * missing or its last-modified time differs. Otherwise it is counted in oldFileNumber. The
     * copy's time is then set from the source, so an unchanged file is skipped on the next run.
     * Only files get their time copied; a folder whose copy exists with an equal time is not
     * descended into at all. IOException and OutOfMemoryError are caught here, so a failure
     * abandons the rest of this folder level, while the calling level goes on with its remaining
     * entries.
     */
    public final void backup(File fromFolder, File toFolder) throws IOException { 	//Method to backup the parameter files or folders.
    	
    	try { 	
        	if (fromFolder.exists() && continueJob) {  //Check the existence of the from folder
        		String files[];
        		// list returns null when the path is not a directory or cannot be read; the empty
        		// array then makes both loops below do nothing.
        		if (fromFolder.list()!=null)	files = fromFolder.list();  //Get the list of files in the from folder.
        		else files = new String[0];  //If empty create an empty array.
        		
            	// Deletions run before copying. For example, with source entries {a, b} and
            	// destination entries {a, c}, c is removed and a and b are then copied or skipped.
            	// Directory.delete returns two counts, folders first and then files, which are
            	// added to the job's deletion totals.
            	if (mirror && toFolder.exists()) {		//If mirror option is pressed and the destination folder exists.
    				String destinationFiles[] = toFolder.list();  //Names of the files and folders in the destination folder.
    				
    				for (int m=0; m<destinationFiles.length; m++) {  //Delete the destination files/folders that have no match in the from folder.
    					boolean matched=false;
    					
    					for (int n=0; n<files.length; n++) {  //Check the names of files(from the To folder) with the existing array of From folder files.
							if (destinationFiles[m].equals(files[n]))  {  //If names match
        						matched=true;
        					}
        					if (matched) break;
        				}
						if (!matched) {		//Enter here if the name didn't match any from folder file name.
							int deleted[] = Directory.delete(new File(toFolder, destinationFiles[m]));  //Delete the unmatched file.
    						deletedFolders += deleted[0];  //Add up the count of deleted folders.
    						deletedFiles += deleted[1];  //Add up the count of deleted files.
    					}
    				}
    			}

            	String destinationFiles[] = new String[files.length];  //Array of the same length as the file list.
        		
            	for (int i = 0; i < files.length; i++) {  //Go through all files from the file array.
                    toBackupFile = new File(fromFolder, files[i]);  //Get the file to be backed up.
    				backedupFile = new File(toFolder, files[i]);  //Get the file that is backed up.
    				
    				messages[1].setText("Current Folder: " + toBackupFile.getParent());  //Set the message about the folder that is currently being backed up.
    				messages[2].setText("Current File  : " + toBackupFile.getName());  //Set the message about the file that is currently being backed up.
    				
    				//Check if times match or not, directoy or not, destination exists or not.
    				boolean timesEqual = false;
    				// For a missing copy lastModified gives 0, so timesEqual is normally false and
    				// destinationExists decides the case.
    				if (toBackupFile.lastModified() == backedupFile.lastModified())	timesEqual = true;
    				boolean isDirectory = toBackupFile.isDirectory();
    				boolean destinationExists = backedupFile.exists();
    				
    				// Three cases: a new or changed entry is copied or recursed into; an existing
    				// folder with an equal time is passed over without being counted; an existing
    				// file with an equal time counts as old.
    				if (isDirectory || !destinationExists || !timesEqual) {  //If it is not an old file
    					if (!destinationExists || !timesEqual) {  //A folder with an existing copy of the same time is skipped.
	    					if (isDirectory) {  //if it is a folder
	    						// Returning stops this level. Each enclosing level then reaches
	    						// its own check on its next entry, so cancelling unwinds the whole
	    						// walk after the current file.
	    						if (!continueJob) return;  //If Job is cancelled, return
	    	                	// mkdir's result is not checked; when the folder already exists
	    	                	// with a different time it simply stays, and the recursion updates
	    	                	// its contents.
	    	                	backedupFile.mkdir();  //Create a new folder with the same name as from
	    	                	backup(toBackupFile, backedupFile);  //Go recursive; to copy the files in that folder.
	    	                	// Counted after the recursive call returns, so this counts the
	    	                	// subfolders this call entered; the summary adds 1 for the top
	    	                	// folder.
	    	                	++folderNumber;  //Increment the number of folders backed up.
	    					}
	    					else {  //If it is a file.
		    					if (!continueJob) return;  //If Job is cancelled, return
		    				
		    					//Create the destination file.
		    					try {
		    						// A failure here is only printed; the FileOutputStream below
		    						// then tries the same path, and any exception it throws goes
		    						// to the outer catch.
		    						backedupFile.createNewFile();
		    					}
		    					catch (IOException e) {
		    						System.out.println(backedupFile);
		    						System.out.println(e);
		    					}
	    						FileInputStream fis2 = new FileInputStream(toBackupFile);
	    						// Swing shows a progress dialog titled with the file name only if
	    						// reading takes long. The note uses available() in integer KB, so
	    						// 5,000 bytes shows "Size : 4 KB".
	    						ProgressMonitorInputStream r2 = new ProgressMonitorInputStream(this, files[i], fis2);
	   							r2.getProgressMonitor().setNote("Size : " + fis2.available()/1024 + " KB ");
	    						
	    						//Declare input streams
	    						BufferedInputStream in;
	    						
	   							// Backup compresses on write and restore decompresses on read,
	   							// with the file name unchanged. A restore therefore needs the
	   							// job's compression setting to match how the copy was made. If it
	   							// does not, GZIPInputStream throws an IOException on plain data,
	   							// which the outer catch handles.
	   							if (compression && restore)
	    							in = new BufferedInputStream(new GZIPInputStream(r2));  //InputStream with the compression option.
	    						else
									in = new BufferedInputStream(r2);  //InputStream without the compression option.
								
								//Declare output streams
								byte[] buffer = new byte[32768];
								int read;
								FileOutputStream fos = new FileOutputStream(backedupFile);
								BufferedOutputStream out;
								
		    					if (compression && !restore)
		    						out = new BufferedOutputStream(new GZIPOutputStream(fos));  //OutputStream with the compression option.
			    				else
			    					out = new BufferedOutputStream(fos);  //OutputStream without the compression option.
			    					
		    					//Use the streams to write the files to the destination folder.
		    					while ((read = in.read(buffer)) != -1) {
		    						out.write(buffer, 0, read);
		    					}
		    					// Closing out flushes the buffer and, when compressing, writes the
		    					// gzip trailer. This must happen before the time is set below, or
		    					// the last writes would change the copy's last-modified time
		    					// again.
		    					in.close();
		    					out.close();
		    					
		    					//Set the time of the backedup file as the from file time, to avoid backing up unchanged files.
		    					backedupFile.setLastModified(toBackupFile.lastModified());
		    					++newFileNumber;  //Increment the number of files backed up
	    					}
    					}
    					// Shows running counts during the walk; runJob overwrites this label with
    					// the final summary.
    					messages[3].setText("Backed up " + (folderNumber+1) + " Folders : " + newFileNumber + " new files and " + oldFileNumber + " old files.");
    				}
    				else { //If it is an old file.
    					++oldFileNumber;  //Increment the number of unchanged files.
    				}
    			}
        	}
        } catch (IOException e) {
     	  System.out.println(e);
   		  e.printStackTrace();
        } catch (OutOfMemoryError oome) {
        	  System.out.println(oome);
        	  System.out.println(toBackupFile.getPath());
       		 oome.printStackTrace();
        }
    }

	/**
	 * Each branch compares the event source with one button by identity; only one branch can match
	 * a click.
	 */
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();  //Get the source of the action
		
		if (source==buttons[0] || source==buttons[2]) {  //If backup or restore is selected
	    	clearMessages();  //Clear the messages
	    	if (!isJobSelected())	return;  //If no selection; return
	    	
	    	// restore is a field read later by backup, for stream direction, and by runJob, which
	    	// swaps the folders.
	    	restore = source==buttons[2];  //Boolean to check if it is backup or restore.
	    	int confirmRestore = 0;  //To track if the user confirmed or not.
	    	
            if (restore) {  //IF Operation is restore.
            	confirmRestore = Message.confirmRestore(this);  //Show the confirm message box.
            }
            // A positive result means the user did not confirm; 0, also the value kept for a plain
            // backup, lets the job run.
            if (confirmRestore > 0)	return;  //If the user didn't, return.
            
			runJob();  //Start the backup or restore process.
		}
		
        if (source==buttons[1] || source==buttons[3]) {  //If Backup All or Restore All is pressed
	    	clearMessages();
	    	restore = source==buttons[3];
	    	int confirmRestore = 0;
            if (restore) {
            	confirmRestore = Message.confirmRestore(this);
            }
            if (confirmRestore > 0) return;

            // Runs off the event thread so the window stays responsive while jobs run in sequence.
            new Thread(new Runnable() {  //Create a new thread to run all jobs without stopping the gui.
                public void run() {
		            // Single jobs run before also add to the totals; the summary counts this run only.
		            totalTime = totalFolderNumber = totalOldFileNumber = totalNewFileNumber = totalSize = totalDeletedFolders = totalDeletedFiles = 0;
		            int jobListItemCount = jobList.getItemCount();  //Number of jobs to be done.
		
		            for (int i=0; i < jobListItemCount; i++) {  //Run a loop for all jobs, one by one.
		                 // The first job keeps backupAll false, so its summary shows its own
		                 // figures; later jobs show the running totals, which include the first
		                 // job because runJob always adds to them.
		                 if (i > 0) backupAll = restoreAll = true;  //If this is not the first one, set it as BackupAll.
		                 jobList.select(i);  //Select one job.
		                 jobList.setJobName(jobList.getSelectedItem());  //Set the name of the selected job.
		                 // runJob assigns worker before it returns, so the join below waits on the
		                 // thread of the job just started.
		                 runJob();  //Do the job.
		                 
		                 try {
		                 	worker.join();  //Wait for the job to finish.
		                 }	catch (InterruptedException inte) {
		                 }
		                 if (i==jobListItemCount-1) {  //After the last of the job is done:
		                 	backupAll = restoreAll = false;
		                 	// In the chained assignment the int 0 widens to long for totalTime, so
		                 	// all seven totals are cleared for the next run.
		                 	totalTime = totalFolderNumber = totalOldFileNumber = totalNewFileNumber = totalSize = totalDeletedFolders = totalDeletedFiles = 0;
		                 	// autoRun is set by main for a command-line Backup All, so the process
		                 	// ends after the last job.
		                 	if (autoRun)	System.exit(0);  //Quit the program, when running from command line.
		                 }
		              }
		          }
			}).start();		  //End of the thread.
		}
		
		if (source == buttons[4]) {  //When New Job is selected.
			clearMessages();
			settings = new Settings(this, "New Backup Job");
            settings.show();
		}
		
		if (source == buttons[5]) {  //When Edit Job is selected.
			clearMessages();
		    if (!isJobSelected())	return;  //If no job name is selected.
		    
		    // getJobDetails loads the selected job into jobList; the getters below read those
		    // loaded values, so this call must come first.
		    jobList.getJobDetails();
			String jobName = jobList.getJobName();
		    settings = new Settings(this, jobName);
		    String numBackupText = String.valueOf(jobList.getNumBackup());
		    settings.setTextFields(jobName, jobList.getSource(), jobList.getDestination(), numBackupText);
			
			// Each radio group is set from the stored flag: the "yes" box when true, the "no" box
			// when false.
			settings.cbg1.setSelectedCheckbox(jobList.getCompression() ? settings.cby:settings.cbn);
			settings.cbg2.setSelectedCheckbox(jobList.getMirror() ? settings.cbdy:settings.cbdn);
			settings.show();
		}
		
		if (source == buttons[6]) {  //If Remove Job is pressed.
			clearMessages();
			if (!isJobSelected())	return;  //If no job name is selected.
			// Each job is stored as "<job name>.dat" in the working directory; jobList.set reloads
			// the list after the file is removed.
			File selectedJobFile = new File(jobList.getJobName()+".dat");
			selectedJobFile.delete();
			jobList.set();
		}
		
		if (source == buttons[7]) {  //If remove All is pressed.
			// Every file ending in ".dat" in the working directory is deleted, with no
			// confirmation.
			File file = new File(".");  //Get the list of files in the current folder.
			String files[] = file.list();
			
			//Delete all job names in the jobList along with the name & details stored in .dat files.
			for (int i=0; i<files.length; i++) {
				if (files[i].endsWith(".dat"))
					new File(files[i]).delete();
			}
			jobList.set();
		}
		
		if(source==buttons[8]) {  //Cancel the current running job.
			// The running job stops at backup's next cancel check, after the current file
			// finishes; runJob's thread still writes its summary and log and re-enables the
			// buttons.
			continueJob = false;
			worker = null;
			clearMessages();
		}
		
		if(source==buttons[9])	System.exit(0);  //Exit the program.
		
		if(source == buttons[10]) {  //if show log file button is pressed
		    // The log is the file that runJob opens through SaveOutput.start.
		    File file = new File(".", "LogFile.htm");
		    if (!file.exists()) {  //if log file doesn't exist
		    	Message.noLog(this);
		    	return;
		    }
		    long size = file.length();  //Get the size of the log file.

		    //Editor to show the log file.
		    if (logFile == null)	{
		    	// The figure shows whole KB and one decimal, so 2,560 bytes shows as "2.5 KB".
		    	String message = "AKGBackup Log  (Size of the log file : " + size/1024 + "." + (size % 1024)*10/1024 + " KB)";
		    	logFile = new ViewFile(message, "LogFile.htm");
		    	logFile.setButton(true);
		    }
		    logFile.validate();
		    // Both references are cleared after showing, so the null test above builds a new
		    // viewer on every click.
		    helpFile = null;
		    logFile = null;
		}
		
		if(source == buttons[11]) {  //When help is pressed, show a help file.
			logFile = null;
		    	if (helpFile == null)	{
		    		helpFile = new ViewFile("Backup Help", "Help.htm");
		    		helpFile.setButton(false);
		    	}
			helpFile.validate();
			helpFile = null;
			logFile = null;	    
		}
	}

    /**
     * Has a side effect: stores the selected list item as jobList's job name, which the job
     * handlers and runJob then use. It returns false when nothing is selected.
     */
    public final boolean isJobSelected() {  //Check for a selection of a job item in the list.
    	jobList.setJobName(jobList.getSelectedItem());	
    	if (jobList.getJobName()==null) {
    		clearMessages();
    		Message.noSelection(this);
    		return false;
    	}
    	return true;
	}

	/**
	 * Starts capturing output into LogFile.htm and writes a time stamp, then does the whole job on
	 * a new thread. That thread loads the job settings, may rotate numbered destination folders,
	 * runs backup, and finally adds this job's counters to the totals and zeroes them.
	 */
	public void runJob() {  //Run the selected job by starting a Thread.
		try {
			SaveOutput.start("LogFile.htm");
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
		LogMessage.printTime();
		
	    worker = new Thread(new Runnable() {  //Create a new thread to release the gui immediately.
	        public void run() {
	        	startTime = System.currentTimeMillis();  //Get the current time.
				clearMessages();
				messages[0].setText("Gathering information. Please wait...");
				// Every button except Cancel is disabled until the job finishes.
				enableButtons(false);  //Disable the buttons, as a backup job is going on.
				continueJob = true;  //To ensure that this will be false when cancel button is pressed.
				
				jobList.getJobDetails();  //Get the details rwquired for backing up & store them in temp variables.
				fromFolderName = jobList.getSource();
			    toFolderName = jobList.getDestination();
			    mirror = jobList.getMirror();
			    compression = jobList.getCompression();
			    numBackup = jobList.getNumBackup();
			
			    folderToBackup = new File(fromFolderName);
				destinationFolder = new File(toFolderName);
				
				//Set the maximum value of the progress bar as the number of files currently being backed up.			
				Directory dir = new Directory();
				// details[0] is used as the total byte count and details[1] as the file count.
				long details[] = dir.findDetails(folderToBackup);
				// The maximum is the file count, matching the timer's value of old plus new files;
				// folders and deletions do not move the bar.
				progressBar.setMaximum(numFiles = (int)details[1]);
				
				//Set the size of the files being backed up. Convert into MB if >= 1024 KB.
				size = details[0]/1024;
				// For example, 3,145,728 bytes gives size = 3072, and since 3072 ≥ 1024 the text
				// becomes "3 MB.".
				String sizeString = size + " KB.";
				if (size >= 1024)	sizeString = size/1024 + " MB.";
				messages[0].setText("No. of Files : " + numFiles + ", Total size : " + sizeString);
				LogMessage.printJobInfo(jobList.getJobName(), fromFolderName, toFolderName, numFiles, sizeString);
				
				boolean destinationExists = destinationFolder.exists();  //Check for the existence of the destination folder.
				// Keeps numBackup numbered copies beside the destination. Every sibling whose
				// absolute path starts with the destination path counts as a copy, so the prefix
				// test needs toFolderName to be absolute.
				if (numBackup>1 && destinationExists) {  //Check if no. of backups to be maintained is more than 1.
					File parentFolder = destinationFolder.getParentFile();  //The parent folder of the destination.
					File files[] = parentFolder.listFiles();  //Store all files & folders in the destination's parent folder.
					String fileNameToLook[] = new String[files.length];  //Array for storing the names of files already backed up.
					int count=0;  //Number of copies found, and the index of fileNameToLook
					
					//Collect the files whose path starts with the destination path.
					for (int i=0; i < files.length; i++) {
						String file = files[i].getAbsolutePath();
						if (file.startsWith(toFolderName)) {
							fileNameToLook[count] = file;  //Store the files in the array.
							++count;
						}
					}
					// A restore renames nothing and reads the newest copy, the last name in sorted
					// order, which is the one each rotation below writes.
					if (restore && count>0) {
						Arrays.sort(fileNameToLook, 0, count);
						toFolderName = fileNameToLook[count-1];
					}
					// With fewer copies than wanted, the next number is used: numBackup 3 and only
					// "Bak" present gives count = 1 and destination "Bak1"; next time "Bak2".
					if (count<numBackup && count>0 && !restore)	toFolderName = toFolderName+String.valueOf(count);
					
					//If the no. of files found reaches the no. of backups to be maintained, all the copies found are rotated.
					if (count >= numBackup && !restore) {
						TreeSet ts = new TreeSet();  //Treeset to store the existing backup folders in sorted order
						for (int i=0; i<files.length; i++) {
							if (files[i].getAbsolutePath().startsWith(toFolderName))
								ts.add(files[i]);
						}
						Iterator it = ts.iterator();
						File[] copies	= new File[ts.size()];
						count = 0;
						while(it.hasNext())
							copies[count++] = (File)it.next();
						
						String copyPaths[] = new String[copies.length+1];  //The same paths in a String array, and a spare "temp" name at the end.
						for (int i=0; i<copyPaths.length; i++) {
							if (i==copyPaths.length-1)
								copyPaths[i] = parentFolder.getAbsolutePath() + File.separatorChar + "temp";
							else
								copyPaths[i] = copies[i].getAbsolutePath();
						}
						for (int i=0; i<copies.length; i++) {  //Rotate the names of the existing backup folders.
							if (i==0)
								copies[i].renameTo(new File(copyPaths[copyPaths.length-1]));
							else {
								copies[i].renameTo(new File(copyPaths[i-1]));
								if (i==copies.length-1)
									(new File(copyPaths[copyPaths.length-1])).renameTo(new File(copyPaths[copyPaths.length-2]));
								// renameTo leaves the File object's path unchanged, so this is the
								// original last name in sorted order, e.g. "Bak2", which holds the
								// folder just moved in from temp.
								toFolderName = copies[i].getAbsolutePath();
							}
						}
					}
					destinationFolder = new File(toFolderName);
				}
				//If operation is restore, interchange source and destination, and disable the mirror option
				if (restore) {
					File file = folderToBackup;
					folderToBackup = destinationFolder;
					destinationFolder = file;
					mirror = false;
				}
				// mkdir creates only the last path element, so the destination's parent must
				// already exist.
				if (!destinationFolder.exists())	destinationFolder.mkdir();
				
				timer.start();  //Start the progress bar timer.
				try {
					backup(folderToBackup, destinationFolder);  //Copy the files.
				}
				catch (IOException ioe) {
			     	  System.out.println(ioe);
			   		  ioe.printStackTrace();
				}
				// Set whether the walk ended normally or by Cancel.
				messages[0].setText("Finished backing up.");
			    	
				toolkit.beep();  //To notify the completion and produce a noise alert.
				endTime = System.currentTimeMillis();
				long time = endTime - startTime;
				totalTime += time;
				
				//Calculate the min, sec & millisec from the millisec time variable.
				long minutes = time/(60*1000);
				long seconds = (time-(1000*60*minutes))/1000;
				long milliseconds = time-(minutes*60*1000)-(1000*seconds);	//Calculate milliseconds.
				//Calculate the total time elapsed.
				long overallMinutes = totalTime/(60*1000);
				long overallSeconds = (totalTime-(1000*60*overallMinutes))/1000;
				
				//Move the values of this Job's variables to the Totsl variables
				totalSize += size;
				totalFolderNumber += folderNumber;
				totalOldFileNumber += oldFileNumber;
				totalNewFileNumber += newFileNumber;
				totalDeletedFolders += deletedFolders;
				totalDeletedFiles += deletedFiles;
				
				//Display the details in the status messages.
				deletionMessage = "Deleted Folders : " + deletedFolders + ", Deleted Files : " + deletedFiles;
				
				//Prepare information about the number of files and their size.
				String overallSize = " (" + totalSize + " KB)";
				if (totalSize >= 1024)	overallSize = " (" + totalSize/1024 + " MB)";
				String totalSizeString = " (" + size + " KB)"; 
				if (size >= 1024)	totalSizeString = " (" + size/1024 + " MB)";
				
				if (!backupAll && !restoreAll)	{  //If we're not running backup/resotre all.
					messages[1].setText("Time taken : " + minutes + " minutes, " + seconds + " seconds and " + milliseconds + " milliSeconds");
					messages[2].setText("Backed up " + (folderNumber+1) + " Folders : " + newFileNumber + " new files and " + oldFileNumber + " old files." + totalSizeString);
					messages[3].setText(deletionMessage);
				}
				else {
					messages[1].setText("Time taken : " + overallMinutes + " minutes and " + overallSeconds + " seconds.");
					messages[2].setText("Backed up " + totalFolderNumber + " Folders : " + totalNewFileNumber + " new files and " + totalOldFileNumber + " old files." + overallSize);
					messages[3].setText("Deleted Folders : " + totalDeletedFolders + ", Deleted Files : " + totalDeletedFiles);
				}
				LogMessage.printChangeInfo(newFileNumber, deletedFolders, deletedFiles, minutes, seconds, milliseconds);
				SaveOutput.stop();
				// Zeroes this job's counters so the next job, including the next one in Backup
				// All, starts from zero; the totals stay.
				folderNumber = oldFileNumber = newFileNumber = numFiles = deletedFolders = deletedFiles = 0;
				size = 0;
				enableButtons(true);  //Enable all the buttons after finishing the backup job.
	        }	//End of run
	    });	//End of new Thread.
	    worker.start();
	}	//End of runJob()

	public void clearMessages() {  //To clear the status message labels.
		for (int i=0; i<messages.length; i++)	
			messages[i].setText("");
	}
	
	/**
	 * Index 8 is Cancel, which stays enabled so a running job can be stopped.
	 */
	public void enableButtons(boolean enabled) {  //To disable buttons when backing up and enable them when stopped.
		for (int i=0; i<buttons.length; i++) {	
			if (i != 8)	buttons[i].setEnabled(enabled);  //Do not disable the CANCEL Button.
		}
	}

	/**
	 * Adds two cards to the frame: the splash panel "pp", shown at once, and the main panel
	 * "main". It also wires every button to this listener and sets up the progress bar and the
	 * four status labels.
	 */
	private void createGUI() {  //Method to create the GUI.
	
		setBackground(SystemColor.control);
		Dimension screenSize = toolkit.getScreenSize();
		// Centers a 600 × 450 window; e.g. on a 1920 × 1080 screen the corner is at (660, 315).
		setBounds((screenSize.width-600)/2, (screenSize.height-450)/2, 600, 450);  //Set the size and the centre co-ordinates 
		setTitle("  A Fast, Effective and Efficient Backup Tool");
		picturePanel = new PicturePanel("splash.png"); 	//Splash screen
		add(picturePanel, "pp");
		show();
		
		//mainPanel Building
		// 07 is an octal literal, equal to 7.
		Color color = new Color(177,75,07);
		mainPanel = new JPanel(new BorderLayout());
		mainPanel.setBackground(SystemColor.control);
		Font font = new Font("Monospaced",Font.BOLD,28);
		TitledBorder tb = BorderFactory.createTitledBorder(etched, "AKGBackup 2.0", TitledBorder.LEADING, TitledBorder.ABOVE_TOP, font, color);
		mainPanel.setBorder(tb);
		
		mainPanel.setLayout(new BorderLayout());
		setFont(new Font("Dialog", Font.BOLD, 12));	
		
		//Image. It is embedded in the Jar file. To obtain it from the jarResources:
		image = toolkit.createImage(jar.getResource("A.gif"));
		setIconImage(image);
		
		Border etched2_lb = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
		font = new Font("Monospaced",Font.BOLD,18);
		TitledBorder tb_jl = BorderFactory.createTitledBorder(etched2_lb, "Backup Jobs", TitledBorder.CENTER, TitledBorder.BELOW_TOP, font, Color.blue);
        JPanel jobPanel = new JPanel();
        jobPanel.setBackground(SystemColor.control);
        jobPanel.setLayout(new BorderLayout());
        jobPanel.setFont(new Font("Verdana", Font.BOLD, 12));
        jobPanel.add(new JLabel("      "),BorderLayout.EAST);
        jobPanel.add(new JLabel("      "),BorderLayout.WEST);
        jobPanel.add(new JLabel("      "),BorderLayout.SOUTH);
        jobPanel.add(jobList, BorderLayout.CENTER);
        jobPanel.setBorder(tb_jl);
        mainPanel.add(jobPanel,BorderLayout.CENTER);  
        
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setBackground(SystemColor.control);
		// Six rows of two hold the twelve buttons in array order, e.g. Back Up and Backup All on
		// the first row.
		buttonsPanel.setLayout(new GridLayout(6, 2, 20, 5));
		for (int i=0; i<buttons.length; i++) {
			buttonsPanel.add(buttons[i]);
			buttons[i].addActionListener(this);
			buttons[i].setBackground(SystemColor.control);
		}				
		
		JPanel p0 = new JPanel();
		p0.setBorder(BorderFactory.createTitledBorder(etched2_lb, "Actions", TitledBorder.CENTER, TitledBorder.BELOW_TOP, font, Color.blue));
		p0.setLayout(new BorderLayout());
        p0.add(buttonsPanel,BorderLayout.CENTER);
        p0.add(new JLabel("      "),BorderLayout.EAST);
        p0.add(new JLabel("      "),BorderLayout.WEST);
        p0.add(new JLabel("      "),BorderLayout.SOUTH);
        p0.setBackground(SystemColor.control);
		mainPanel.add(p0, BorderLayout.EAST);
		
		
		//Progress bar
		progressBar = new JProgressBar();
		progressBar.setBorderPainted(true);
		Font bfont = new Font("Verdana", Font.BOLD, 12);
		TitledBorder tb_pb = BorderFactory.createTitledBorder(etched, "Progress", TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, bfont, color);
		JPanel p1 = new JPanel(new BorderLayout());
		p1.setBorder(tb_pb);
        p1.add(progressBar, BorderLayout.NORTH);
        p1.setBackground(SystemColor.control);
        
        Box progressMessageBox = new Box(BoxLayout.Y_AXIS);
        progressMessageBox.setFont(new Font("Verdana", Font.BOLD, 12));

		
		for (int i=0; i<messages.length; i++) {
			progressMessageBox.add(messages[i]);
			if (i==0) messages[i].setForeground(color);
		}
		p1.add(progressMessageBox);
        mainPanel.add(p1, BorderLayout.SOUTH);
        add(mainPanel, "main");
        
        progressBar.setBorderPainted(true);
		progressBar.setValue(0);
		progressBar.setStringPainted(true);
		progressBar.setForeground(Color.blue);
		progressBar.setBackground(SystemColor.control);
    }	//End of createGUI()
	
	/**
	 * Picks the card to show, using the files "Config" and "Fst" in the working directory. With
	 * neither file the program exits. If "Fst" exists the verify panel is shown. If "Config" alone
	 * exists but Setup reports no registration, the verify panel opens on its registration view.
	 * Otherwise the main panel is shown.
	 */
	private void verify() {				//Method to check the existence of configuration files or display the VerifyPanel or mainPanel.
		File file1 = new File("Config");
		File file2 = new File("Fst");
		Setup setup = new Setup();  //Set the value of boolean setup by checking with these configuration files.
		
		if (!file1.exists() && !file2.exists()) {
			Message.configDeleted(this);
			System.exit(0);
		}
		else if (file2.exists()) {
			vp = new VerifyPanel();
			add(vp, "vp");
			card.show(this, "vp");
		}
		else if (!setup.isRegistered()) {	//If not registered, show the registration screen.
			if (setup.daysLeft() <= 0) {	//The evaluation period is over: stop before any job can run.
				Message.evaluationOver(this);
				System.exit(0);
			}
			vp = new VerifyPanel();
			add(vp, "vp");
			card.show(this, "vp");
			vp.showRegisterPanel();
		}
		else	showMain();		//If everything is OK, call the showMain() method which shows the Backup GUI onscreen.
	}
	
	/**
	 * Static so it can be called without a Backup reference; it needs the constructor to have
	 * stored mainFrame first.
	 */
	public static void showMain() {
		card.show(mainFrame, "main");
	}

    /**
     * Given the argument "BackupAll", it waits two seconds and then presses the Backup All button
     * for 2000 ms. That runs every job, and autoRun makes the program exit after the last one.
     */
    public static void main(String[] args) {  //Method main.
    	Backup backup = new Backup();
    	if (args.length>0 && args[0].equals("BackupAll")) {  //Check if Backupall is given as a command argument.
    		backup.autoRun = true;	//If so, set autoRun as true.
    		try {
    			Thread.sleep(2000);
    		}	catch (Exception e) {}
    		backup.buttons[1].doClick(2000);
    	}
    }
} // End of class

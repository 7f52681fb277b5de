/*
 * Shows saved backup jobs in an AWT list, one entry per serialized ".dat" file in the working
 * directory. set() fills the list with each file name minus its extension. Selecting an entry
 * loads that job's file into the fields and writes a summary to the first four entries of
 * Backup.messages. The getters return whatever job was loaded last, so getJobDetails needs jobName
 * set first, either by a selection or by setJobName.
 */
import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

class JobList extends List{

		private String jobName;
		private String source;
		private String destination;
		private boolean compression;
		private boolean mirror;
		private int numBackup;

	public JobList()
	{
			// Runs on each selection change; the selected name must be stored before
			// getJobDetails, because it picks the file to read.
			addItemListener(new ItemListener(){
				public void itemStateChanged(ItemEvent e)
				{
					jobName = getSelectedItem();
					getJobDetails();
					Backup.messages[0].setText("Job Settings : "); 
					Backup.messages[1].setText("Source Folder : " + source);
					Backup.messages[2].setText("Destination Folder : " + destination);  
					Backup.messages[3].setText("Options : (1) " + (compression?"Compression":"No Compression") + " (2) " +
									(mirror?"Mirror Deletions":"No Mirror Deletions") + " (3) Number of Backups - " + numBackup);
				}
			});
	}

	public final void set()
		{
				this.removeAll();
				File workingDir = new File(".");
				String[] files = workingDir.list();
				for(int i=0;i<files.length;i++)
					if(files[i].endsWith(".dat"))
						this.add(files[i].substring(0,files[i].lastIndexOf(".dat")));
		}

	public final void getJobDetails()
		{
			// If opening or reading fails, the exception is only printed: fields read before the
			// failure hold new values and the rest keep the previous job's values.
			FileInputStream fis = null;
			try
			{
				fis = new FileInputStream(jobName + ".dat");
				// Reads three strings, an int, then two booleans, so the file must have been
				// written in exactly that order; jobName is replaced by the name stored inside the
				// file.
				ObjectInputStream in = new ObjectInputStream(fis);
				jobName = (String)in.readObject();
				source = (String)in.readObject();
				destination = (String)in.readObject();
				numBackup = in.readInt();
				compression = in.readBoolean();
				mirror = in.readBoolean();
   				in.close();
				fis.close();
			}catch(Exception exc){exc.printStackTrace();}
			finally {
				try { if (fis != null) fis.close(); } catch (Exception exc) {}
			}
		}

	public String getJobName(){ return jobName;}
	public String getSource(){ return source;}
	public String getDestination(){ return destination;}
	public boolean getCompression(){ return compression;}
	public boolean getMirror(){ return mirror; }
	public int getNumBackup() { return numBackup; }
	public void setJobName(String n) {jobName = n; }

}

/*
 * Folder helpers for Backup. findDetails totals the bytes and counts the files of a whole folder
 * tree; delete removes a file, or a folder with everything in it, and counts what it removed.
 */
import java.io.File;

public class Directory
{
	/**
	 * Returns {total byte count, number of files} of every file below the folder, subfolders
	 * included. An unreadable folder adds nothing.
	 */
	public long[] findDetails(File folder)
		{
			long details[] = {0, 0};
			File files[] = folder.listFiles();
			if (files == null)	return details;
			for (int i=0; i<files.length; i++) {
				if (files[i].isDirectory()) {
					long subDetails[] = findDetails(files[i]);  //Add up the subfolder's tree.
					details[0] += subDetails[0];
					details[1] += subDetails[1];
				}
				else {
					details[0] += files[i].length();
					++details[1];
				}
			}
			return details;
		}

	/**
	 * Deletes the entry and returns {folders deleted, files deleted}.
	 */
	public static int[] delete(File entry)
		{
			int deleted[] = {0, 0};
			if (entry.isDirectory()) {
				File files[] = entry.listFiles();
				for (int i=0; files != null && i<files.length; i++) {
					int subDeleted[] = delete(files[i]);  //Empty the folder first.
					deleted[0] += subDeleted[0];
					deleted[1] += subDeleted[1];
				}
				if (entry.delete())	++deleted[0];
			}
			else if (entry.delete())	++deleted[1];
			return deleted;
		}
}

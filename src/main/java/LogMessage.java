/*
 * Writes one HTML report per run to System.out, which SaveOutput.start can redirect into a file.
 * The three static methods each print part of a single table, so they must be called in order.
 * printTime opens the html, body and table tags and adds the start-time row. printJobInfo adds the
 * job rows. printChangeInfo adds the result rows and closes the table.
 */
import java.util.Calendar;
import java.util.GregorianCalendar;

public class LogMessage
{
	public static void printTime()
		{
	           // A new GregorianCalendar holds the current time in the default time zone, so the
	           // printed time is local time.
	           GregorianCalendar calendar = new GregorianCalendar();
           	   // MONTH counts from zero, hence the +1, and no field is zero-padded: day 5, month
           	   // index 2 and time 9:07:03 print as "5-3-" followed by the year and ", 9:7:3
           	   // hours.".
           	   System.out.println("<html><body><table border=\"1\" cellpadding=\"2\" cellspacing=\"5\"" +
 				"style=\"border-collapse: collapse\" bordercolor=\"#111111\"" +
 				"id=\"AutoNumber1\" height=\"255\">"  +
				"  <tr><td><b><font face=\"Verdana\" size=\"2\">Started on: </font></b></td><td><font face=\"Verdana\" size=\"2\">"+ 
				calendar.get(GregorianCalendar.DAY_OF_MONTH) +
    			"-" +
     			(calendar.get(GregorianCalendar.MONTH) + 1) +
    			"-" +
    			   calendar.get(Calendar.YEAR) +
    			", " +
            		   calendar.get(GregorianCalendar.HOUR_OF_DAY) + ":" + calendar.get(GregorianCalendar.MINUTE) + ":" + calendar.get(GregorianCalendar.SECOND) + 
		 	" hours.</font></td></tr>");
	    }

	/**
	 * Adds five two-cell rows: label on the left, value on the right. Only the job name's value
	 * cell is bold. sizeOfFiles arrives as already formatted text, and numFiles is printed as a
	 * plain decimal. Every argument is inserted as-is between the font tags.
	 */
	public static void printJobInfo(String jobName, String source, String destination, int numFiles, String sizeOfFiles)
		{
		   System.out.println("<tr>"                                                +                         
           				"<td><b><font face=\"Verdana\" size=\"2\">Job Name :</font></b></td>" +
            				"<td><b><font face=\"Verdana\" size=\"2\">" + jobName + "</font></b></td>"       +
        				"</tr><tr>"                                         +                      
          		        	"<td><b><font face=\"Verdana\" size=\"2\">Source Folder :</font></b></td>"   +
            				"<td><font face=\"Verdana\" size=\"2\">" +source+ "</font></td>"                   +
        				"</tr>"+
					"<tr>"                                                         +      
    					"<td><b><font face=\"Verdana\" size=\"2\">Destination Folder :</font></b></td>" +
    					"<td><font face=\"Verdana\" size=\"2\">" +destination+ "</font></td>"                 +
					"</tr>"+
					"<tr>"                                                       + 
    					"<td><b><font face=\"Verdana\" size=\"2\">No. of Files :</font></b></td>"    +     
    					"<td><font face=\"Verdana\" size=\"2\">" +numFiles+ "</font></td>"                    +
  					"</tr>"                                                + 
  					"<tr>"                                                      + 
    					"<td><b><font face=\"Verdana\" size=\"2\">Total size :</font></b></td>"      +  
    					"<td><font face=\"Verdana\" size=\"2\">" +sizeOfFiles+"</font></td>"                       +
    		 		"</tr>");
		}

	/**
	 * Adds four rows, then closes the table and an empty paragraph, so this call ends the block
	 * that printTime opened. The duration arrives already split: minutes 2, seconds 5 and
	 * milliSeconds 30 print as "2 minutes , 5 seconds and 30 milliSeconds".
	 */
	public static void printChangeInfo(int newfiles, int deletedFolders, int deletedFiles, long minutes, long seconds, long milliSeconds)
		{
			System.out.println("<tr>"                                                     + 
    					"<td><b><font face=\"Verdana\" size=\"2\">New or Modified files :</font></b></td>" +   
    					"<td><font face=\"Verdana\" size=\"2\">"+ newfiles +"</font></td>"                     +
  					"</tr>"                                                     + 
  					"<tr>"                                                           +  
    				 	"<td><b><font face=\"Verdana\" size=\"2\">Deleted Folders :</font></b></td>"        +  
    					"<td><font face=\"Verdana\" size=\"2\">"+ deletedFolders +"</font></td>"                 +     
  					"</tr>"                                                 + 
  					"<tr>"                                                      + 
    					"<td><b><font face=\"Verdana\" size=\"2\">Deleted Files :</font></b></td>"      + 
    					"<td><font face=\"Verdana\" size=\"2\">"+ deletedFiles +"</font></td>"                 + 
  					"</tr>"                                                + 
  					"<tr>"                                                    + 
    					"<td><b><font face=\"Verdana\" size=\"2\">Time taken :</font></b></td>"    + 
    					"<td><font face=\"Verdana\" size=\"2\">"+ minutes +" minutes , "+seconds+" seconds and " + milliSeconds + " milliSeconds</font></td>"           +
  					"</tr></table><p></p>");
		}
}

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Whether the software is evaluated or registered is determined by this Setup Class.
 * A serial is accepted when its hash matches one of the known serials; the
 * registration is then stored in a file named Config together with the user name.
 * When the software is run in the evaluation mode, this class logs the time of
 * the first run in the same file.
 */
public class Setup {

 private static boolean registered;
 private String name;
 private int serial;
 private static long jarTimeStamp;
 private int[] serials = new int[ 10 ];

 private static long firstTime;

 // Length of the evaluation period in days, counted from the first run.
 static final int EVALUATION_DAYS = 30;

 public Setup() {
  initSerials();
 }

 public Setup(String name, String serial) {
  this.name = name;
  this.serial = serial.hashCode();

  initSerials();
 }

 public boolean register() {
  for (int i=0; i<10; i++) {
    if (serials[i] == serial) {
        try {
         FileOutputStream fos = new FileOutputStream("Config");
         ObjectOutputStream oos = new ObjectOutputStream(fos);
         registered = true;

         File jarFile = new File("AKGBackup.jar");
         jarTimeStamp = jarFile.lastModified();
         oos.writeLong(0);
         oos.writeLong(jarTimeStamp);
         oos.writeBoolean(registered);
         oos.writeInt(serial);
         oos.writeObject(name);

         oos.flush();
         oos.close();
       }
       catch(Exception ex) {
        System.out.println(ex);
       }
      }
 }
 return registered;
 }

 public boolean isRegistered() {
   boolean registered=false;
  try {
   FileInputStream fis = new FileInputStream("Config");
   ObjectInputStream ois = new ObjectInputStream(fis);

   firstTime = ois.readLong();
   long jarTime = ois.readLong();

   File jarFile = new File("AKGBackup.jar");
   jarTimeStamp = jarFile.lastModified();

   // The jar's timestamp must match the one stored in Config
   if(jarTime != jarTimeStamp) {
           Message.jarModified(null);
           System.exit(0);
   }
   registered = ois.readBoolean();
   int s = ois.readInt();
   String str = (String)ois.readObject();
   ois.close();
   fis.close();
   if(jarTime == jarTimeStamp && s == serial) return true;

   return registered;
  }
  catch (EOFException eofe) {
    return false;
  }
  catch (Exception ex) {
   ex.printStackTrace();
   return registered;
  }
 }

 private void initSerials() {
  serials[ 0 ] = 1945525590;
  serials[ 1 ] = 345707758;
  serials[ 2 ] = -1641685693;
  serials[ 3 ] = 1901404169;
  serials[ 4 ] = -1812212875;
  serials[ 5 ] = 1135019897;
  serials[ 6 ] = -1448881822;
  serials[ 7 ] = 155889553;
  serials[ 8 ] = 186282973;
  serials[ 9 ] = -1785316573;
 }

 public static void logFirstRun() {
   File configFile=new File("Config");
   new File("Fst").renameTo(configFile);
   firstTime = System.currentTimeMillis();
   configFile.setLastModified(firstTime);
   try {
    FileOutputStream fos = new FileOutputStream("Config");
    ObjectOutputStream oos = new ObjectOutputStream(fos);

    File jarFile = new File("AKGBackup.jar");
    jarTimeStamp = jarFile.lastModified();
    oos.writeLong(firstTime);
    oos.writeLong(jarTimeStamp);

    oos.flush();
    oos.close();
   }
   catch(Exception ex) {
    System.out.println(ex);
   }

 }

 public long getFirstRun() {
   return firstTime;
 }

 // Days left of the evaluation period; 0 or less once EVALUATION_DAYS whole days have passed.
 public int daysLeft() {
   return (int) (EVALUATION_DAYS - (System.currentTimeMillis() - getFirstRun()) / (24L * 60 * 60 * 1000));
 }

}

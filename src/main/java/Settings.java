/*
 * Collects the settings of one backup job in a modal dialog: job name, source folder, destination
 * folder, number of backups, compression and mirror deletions. The two Browse buttons open a
 * directory chooser and copy the chosen path into the matching text field. Save checks the fields
 * in a fixed order, stopping at the first problem. When all checks pass it serializes the values
 * to a file named after the job, calls Backup.jobList.set() and closes the dialog. Cancel or the
 * window's close button simply dispose the dialog, and setTextFields can prefill the text fields
 * before the dialog is shown.
 */
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

class Settings extends Dialog
          implements ActionListener {

    /**
     * Order matters: indices 0 and 1 are the Browse buttons for source and destination, which
     * actionPerformed maps to tfs[i+1]; index 2 is Save and index 3 is Cancel.
     */
    private JButton[] buttons = {new JButton("Browse"),
                                 new JButton("Browse"),
                                 new JButton("Save"),
                                 new JButton("Cancel")};

    /**
     * cbg1 holds the compression choice and cbg2 the mirror-deletions choice; on Save only the
     * selected box of each group is read.
     */
    CheckboxGroup cbg1 = new CheckboxGroup(),
                  cbg2 = new CheckboxGroup();

    /**
     * Each box is built with state true, and a Checkbox created selected in a group becomes that
     * group's selected box, so the later "No" boxes end up as the initial choice in both groups.
     */
    Checkbox cby = new Checkbox("Yes", cbg1, true),
             cbn = new Checkbox("No", cbg1, true),
             cbdy = new Checkbox("Yes", cbg2, true),
             cbdn = new Checkbox("No", cbg2, true);

    private JFileChooser fileChooser;

    /**
     * The runs of spaces give the name, source and destination fields an initial width in their
     * FlowLayout panels; Save trims the text, so leftover spaces never reach the saved job.
     */
    private TextField nameField = new TextField("                    "),fromField = new TextField("                    "),
    toField = new TextField("                    "),
    numField = new TextField("");

    /**
     * Index 0 is the name field, 1 the source and 2 the destination; the Browse handler writes to
     * index i+1 and the folder checks on Save walk indices 1 and 2.
     */
    private TextField[] tfs = {nameField, fromField, toField};

    /**
     * Starts at 1 and is shown in numField by the constructor; Save overwrites it with the parsed
     * field value.
     */
    private int numBackup = 1;

    Border border = BorderFactory.createBevelBorder( BevelBorder.LOWERED );

    private Toolkit toolkit = Toolkit.getDefaultToolkit();

    /**
    * Builds the modal job settings dialog, centered on the screen, with the
    * given title shown above the fields.
    */
    public Settings (Frame parent, String title) {
        // The window title is always "Job Settings"; the title argument is shown only as the green
        // label at the top of the dialog.
        super(parent, "Job Settings",true);

        Dimension screenDim     = toolkit.getScreenSize(),
                  dialogDim     = new Dimension(525,350);

        // Centers the fixed 525x350 dialog; on a 1280x1024 screen xPos = (1280-525)/2 = 377 and
        // yPos = (1024-350)/2 = 337.
        int xPos = (screenDim.width - dialogDim.width)/2,
            yPos = (screenDim.height - dialogDim.height)/2;

        setBounds(xPos,yPos,dialogDim.width,dialogDim.height);
        setBackground(SystemColor.control);

        Color darkGreen = new Color(0xff339060),
              brown     = new Color(0xffB14B07);

        numField.setText(String.valueOf(numBackup));

       /**
        * When the user clicks on the close button of the Settings window,
        * the Settings window is disposed.
        */
        this.addWindowListener( new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        } );

        // Choosing "Yes" for mirror deletions asks for confirmation; a result of 0 keeps "Yes"
        // selected, and any other result switches the group back to "No".
        cbdy.addItemListener(new ItemListener() {
           /**
            * The user is being asked for an approval to select Mirror deletions
            * option.
            */
            public void itemStateChanged(ItemEvent ie) {
                if (Message.confirmMirror(Settings.this) == 0) {
                    cbg2.setSelectedCheckbox(cbdy);
                }
                else cbg2.setSelectedCheckbox(cbdn);
            }
        });

        // Blank labels used as spacers: 0 and 1 pad the east and west edges, and the rest fill
        // grid cells that hold no button.
        JLabel[] labels = new JLabel[7];

        for(int i=0;i<labels.length;++i) labels[i] = new JLabel("   ");

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBackground(SystemColor.control);
        mainPanel.setLayout(new BorderLayout());
        Font titleFont = new Font("Monospaced", Font.BOLD, 28);
        mainPanel.setBorder( BorderFactory.createTitledBorder(border,"AKGBackup",
                        TitledBorder.LEFT,TitledBorder.ABOVE_TOP,titleFont,brown) );

        Font font = new Font("Verdana", Font.BOLD, 12);
        setFont(font);

        JComponent label = new JLabel(title, JLabel.CENTER);
        label.setFont(new Font("Monospaced", Font.BOLD, 20));
        label.setForeground(darkGreen);

        mainPanel.add(label,BorderLayout.NORTH);
        mainPanel.add(labels[0],BorderLayout.EAST);
        mainPanel.add(labels[1],BorderLayout.WEST);

        // The grid fills row by row, three cells per row: a caption, its field panel, then a
        // Browse button or spacer; the last row is spacer, Save, Cancel, so adding or removing one
        // component shifts every later cell.
        JPanel panel = new JPanel(new GridLayout(7,3));
        panel.setBackground(SystemColor.control);
        panel.setForeground(brown);
        panel.setFont(font);

        panel.add(new Label("  Name of the job :"));

        JPanel panel12 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel12.add(nameField);
        panel12.setBackground(SystemColor.control);

        panel.add(panel12);

        panel.add(labels[2]);

        panel.add(new Label("  Folder to backup :"));

        JPanel panel121 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel121.add(fromField);
        panel121.setBackground(SystemColor.control);

        panel.add(panel121);

        JPanel panel122 = new JPanel();
        panel122.add(buttons[0]);
        panel122.setBackground(SystemColor.control);

        panel.add(panel122);

        panel.add( new Label("  Where to backup :"));

        JPanel panel13 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel13.add(toField);
        panel13.setBackground(SystemColor.control);

        panel.add(panel13);

        JPanel panel131 = new JPanel();
        panel131.add(buttons[1]);
        panel131.setBackground(SystemColor.control);

        panel.add(panel131);

        panel.add( new Label("  Number of Backups : ") );

        JPanel panel14 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel14.add(numField);
        panel14.setBackground(SystemColor.control);

        panel.add(panel14);

        panel.add(labels[3]);

        panel.add(new Label("  Compression : "));

        JPanel panel15 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel15.add(cby);
        panel15.add(cbn);
        panel15.setBackground(SystemColor.control);

        panel.add(panel15);

        panel.add(labels[4]);

        panel.add(new Label("  Mirror Deletions : "));

        JPanel panel16 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel16.add(cbdy);
        panel16.add(cbdn);
        panel16.setBackground(SystemColor.control);

        panel.add(panel16);

        panel.add(labels[5]);
        panel.add(labels[6]);

        JPanel panel17 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel17.add(buttons[2]);
        panel17.setBackground(SystemColor.control);

        panel.add(panel17);

        JPanel panel18 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel18.add(buttons[3]);
        panel18.setBackground(SystemColor.control);

        panel.add(panel18);

        mainPanel.add(panel,BorderLayout.CENTER);

        add(mainPanel);

        nameField.setFont(font);
        fromField.setFont(font);
        toField.setFont(font);
        numField.setFont(font);

        // This dialog handles all four buttons itself, telling them apart by source in
        // actionPerformed.
        for(int i=0;i<buttons.length;++i) {
            buttons[i].addActionListener(this);
            buttons[i].setBackground(SystemColor.control);
        }
    }

    /**
     * Set whether to use native UI (Windows/Motif)
     */
     public static void setNativeLook( boolean useNativeUI ) {
        // Swaps the global Swing look and feel, which affects components created afterwards; if
        // setLookAndFeel throws, the exception is ignored and the current look stays.
        try {
            if ( useNativeUI ) {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
            else {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
            }
        } catch ( Exception e ) {

        }

    }

    /**
     * handles button pushes
    */
    public void actionPerformed( ActionEvent e) {
        Object source = e.getSource();
        // Only the two Browse buttons are checked here; the system look is set before the chooser
        // is created so it opens in native style, and after each check the cross-platform look is
        // restored and the chooser released.
        for (int i=0; i<2; i++) {
        if( source == buttons[i] ) {
          setNativeLook(true);
          fileChooser = new JFileChooser(new File("."));
          // Hidden folders are shown so they can be chosen as source or destination.
          if (fileChooser.isFileHidingEnabled())
           fileChooser.setFileHidingEnabled(false);
          fileChooser.setDialogTitle("AKGBackup : Select a Directory");
          fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
          // The field changes only on approval; cancelling the chooser leaves its current text as
          // it was.
          if (fileChooser.showDialog(this, "OK")== JFileChooser.APPROVE_OPTION ){
           File selectedFile = fileChooser.getSelectedFile();
           tfs[i+1].setText(selectedFile.getAbsolutePath());
          }
        }
        setNativeLook(false);
         fileChooser=null;
      }
        if (source == buttons[2]) {
           // Validation order is name, source, destination, then a check that source and
           // destination differ as trimmed strings; each failure shows a message, focuses the
           // field and returns without saving.
           String jobName = nameField.getText().trim(),
           sourceFolder = fromField.getText().trim(),
           destinationFolder = toField.getText().trim();

           if (jobName.equals("")) {
             Message.noJobName(this);
             nameField.requestFocus();
             return;
            }
            else if (sourceFolder.equals("")) {
                   Message.noSourceName(this);
                   fromField.requestFocus();
                   return;
                 }
                 else if (destinationFolder.equals("")) {
                        Message.noDestinationName(this);
                        toField.requestFocus();
                        return;
                      }
                      else if (sourceFolder.equals(destinationFolder)) {
                             Message.sameFolder(this);
                             toField.requestFocus();
                             return;
                           }

                           // For i = 1 and 2 (source, then destination), the path must exist and
                           // be a directory; the first failing field gets focus.
                           for (int i=1; i<3; i++) {
                            File f = new File( tfs[i].getText().trim() );
                            if(! f.exists()) {
                             Message.doesNotExist(this,f);
                             tfs[i].requestFocus();
                             return;
                            }
                            else if(!f.isDirectory()) {
                                    Message.notDir(this,f);
                                    tfs[i].requestFocus();
                                    return;
                                 }

                          }


                          // The text is parsed untrimmed, so "3" gives 3 while " 3" or "abc" raise
                          // NumberFormatException and show the invalid-number message.
                          try {
                            numBackup= Integer.parseInt(numField.getText());
                          }
                          catch (NumberFormatException nfe) {
                            Message.invalidNum(this);
                            numField.requestFocus();
                            return;
                          }

                           boolean compress = cbg1.getSelectedCheckbox() == cby;
                           boolean mirror = cbg2.getSelectedCheckbox() == cbdy;

                          FileOutputStream fos = null;
                          try {
                            // The file goes into the working directory under the job name, e.g.
                            // job "Docs" writes Docs.dat, replacing any existing file; the fields
                            // are written as three strings, an int and two booleans, and any
                            // reader must use the same order.
                            fos = new FileOutputStream(jobName+".dat");
                            ObjectOutputStream oos = new ObjectOutputStream(fos);

                            oos.writeObject(jobName);
                            oos.writeObject(sourceFolder);
                            oos.writeObject(destinationFolder);
                            oos.writeInt(numBackup);
                            oos.writeBoolean(compress);
                            oos.writeBoolean(mirror);

                            oos.flush();
                            oos.close();
                            // The job list is told to update only after the file has been fully
                            // written and closed.
                            Backup.jobList.set();
                          }
                          catch (Exception ex) {
                            // On any failure the stream is closed if it was opened, the error is
                            // shown, and the dialog stays open so the user can correct the values.
                            System.out.println(ex);
                            try { if (fos != null) fos.close(); } catch (Exception closing) {}
                            Message.notSaved(this, ex);
                            return;
                          }
                          this.dispose();
         }




         if ( source == buttons[3] ) {
             this.dispose();
         }
    }

    /**
     * Fills the text fields of this settings dialog with preset values.
     */
     public void setTextFields(String name, String from, String to, String num) {
        // Sets the four text fields as given without checking them; the compression and mirror
        // choices are not touched.
        nameField.setText(name);
        fromField.setText(from);
        toField.setText(to);
        numField.setText(num);

      }
}

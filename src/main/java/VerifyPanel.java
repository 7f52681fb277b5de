/*
 * Guides the first start of the program through two cards in one CardLayout: a license agreement,
 * then a choice between evaluating and registering. Agreeing records the first run through
 * Setup.logFirstRun, sets licenseAccepted and flips to the register card, while disagreeing shows
 * a message and exits. On the register card the radio buttons switch between Continue, which
 * checks the evaluation days left, and the InformationPanel, which passes a user name and serial
 * to Setup.register. Either path ends in Backup.showMain(). The nested panels hold a reference to
 * their owner to reach its CardLayout and colors.
 */
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class VerifyPanel extends JPanel {

  /**
   * Cards are added under the names "license" and "register", and every show call must use those
   * same strings.
   */
  private CardLayout card;
  private LicensePanel license;
  private RegisterPanel register;
  Color colorG = new Color(0xff339060),
        colorM = new Color(0xffB14B07);
  /**
   * Set to true only when the license is accepted; it is never reset here.
   */
  public static boolean licenseAccepted;


  public VerifyPanel() {

    setBackground(SystemColor.control);
    setForeground(colorM);
    setBorder(BorderFactory.createEtchedBorder());

    card = new CardLayout();
    setLayout(card);


    license = new LicensePanel(this);
    register = new RegisterPanel(this);
    
    add(license,"license");
    add(register,"register");

    // The license card is always shown first; showRegisterPanel jumps straight to registration.
    card.show(this,"license");
  }


  public static class LicensePanel extends JPanel implements ActionListener {
    private JLabel title;
    private JEditorPane editor;
    private JScrollPane pane;
    private JButton agree,disagree;

    private final VerifyPanel verifyPanel;

    public LicensePanel(VerifyPanel vp) {
        verifyPanel = vp;

        setBackground(SystemColor.control);
        setForeground(vp.colorM);
        setBorder(BorderFactory.createEtchedBorder());

        setLayout(new BorderLayout());


    title = new JLabel("AKGBackup License Agreement");
    title.setFont(new Font("Times New Roman", Font.BOLD, 30));
    title.setForeground(vp.colorM);

    try {
       // License.htm is looked up on the class path relative to LicensePanel's package.
       URL url = LicensePanel.class.getResource("License.htm");
       editor = new JEditorPane(url);
    }
    catch (Exception ex) {
       System.out.println(ex);
    }

    editor.setEditable(false);
    pane = new JScrollPane(editor);
    Border border = BorderFactory.createBevelBorder(BevelBorder.LOWERED);
    pane.setBorder(border);

    agree = new JButton("I agree");
    disagree = new JButton("Disagree");
    agree.addActionListener(this);
    disagree.addActionListener(this);

    add(title,BorderLayout.NORTH);
    add(pane,BorderLayout.CENTER);

    Panel panel2 = new Panel();
    panel2.add(agree);
    panel2.add(disagree);

    add(panel2,BorderLayout.SOUTH);

    }

    public void actionPerformed(ActionEvent ae) {
     // Only agree and disagree register this listener, so any source other than agree is treated
     // as a refusal.
     JButton button = (JButton)ae.getSource();

     if(button == agree) {
     // The first run is logged before switching cards, so the evaluation period counts from the
     // moment the license is accepted.
     Setup.logFirstRun();
     verifyPanel.card.show(verifyPanel,"register");
     VerifyPanel.licenseAccepted=true;
    }
     else {
         Message.licenseNotAccepted(this);
         System.exit(0);
      }

    }

  }





  public static class RegisterPanel extends JPanel implements ActionListener {
   private JLabel title;
   private JRadioButton registerNow,evaluate;
   private ButtonGroup bg;
   InformationPanel info;
   JButton continu;
   boolean forEvaluation;

   private final VerifyPanel verifyPanel;
   private JEditorPane editor;
   private JScrollPane pane;

   public RegisterPanel(VerifyPanel vp) {
        verifyPanel = vp;

        setBackground(SystemColor.control);
        setForeground(vp.colorM);

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        title = new JLabel("Register AKGBackup.");
        title.setForeground(vp.colorM);
        title.setFont(new Font("Times New Roman", Font.BOLD, 30));

        evaluate = new JRadioButton("Evaluate the software",true);
        registerNow = new JRadioButton("Register now",false);
        bg = new ButtonGroup();
        bg.add(evaluate);
        bg.add(registerNow);

        info = new InformationPanel(this);

        continu = new JButton("Continue");


        // Matches the initially selected evaluate radio; the InformationPanel disables its own
        // fields at construction.
        forEvaluation = true;

        continu.addActionListener(this);
        // The two radio listeners are mirror images: evaluation enables Continue and disables the
        // registration fields, and registration does the reverse, so only one path can be taken at
        // a time.
        evaluate.addActionListener(
            new ActionListener() {
             public void actionPerformed(ActionEvent ae) {
                 forEvaluation=true;
                 info.setEnabled(false);
                 continu.setEnabled(true);
             }
        });

        registerNow.addActionListener(
            new ActionListener() {
             public void actionPerformed(ActionEvent ae) {
                 forEvaluation=false;
                 info.setEnabled(true);
                 continu.setEnabled(false);
            }
        });


        // Rows: 0 the title across three columns, 1 the scrolling info page taking the extra
        // height, 2 the evaluate radio with Continue and a stretching empty label beside it, 3 the
        // register radio, 4 the information panel across three columns.
        gbc.gridx = 0; gbc.gridy = 0;
        gbc.weightx = 100;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;

        add(title,gbc);

        try {
        URL url = RegisterPanel.class.getResource("RegInfo.htm");
        editor = new JEditorPane(url);
        }
        catch (Exception ex) {
          System.out.println(ex);
        }
        editor.setBackground(SystemColor.control);
        editor.setEditable(false);
        pane = new JScrollPane(editor);

        gbc.gridy = 1;
        gbc.weighty = 100;
        gbc.insets = new Insets(5,15,0,5);
        gbc.fill = GridBagConstraints.BOTH;
        add(pane,gbc);

        gbc.gridy = 2;
        gbc.weightx = 0;
        gbc.gridwidth = 1;
        gbc.weighty = 0;
        gbc.insets = new Insets(5,15,0,5);
        gbc.fill=GridBagConstraints.NONE;
        add(evaluate,gbc);

        gbc.gridy = 3;
        gbc.weightx = 100;
        gbc.insets = new Insets(0,15,0,5);
        add(registerNow,gbc);

        gbc.gridy = 4;
        gbc.gridwidth = 3;
        gbc.fill = GridBagConstraints.BOTH;
        add(info,gbc);

        // gridy is set back to 2 so Continue sits in column 1 next to the evaluate radio rather
        // than below the information panel.
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weighty = 0;

        add(continu,gbc);

        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.gridx = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weighty = 0;
        gbc.weightx = 100;

        add(new JLabel(""),gbc);
    }

    /**
     * Whole days are counted by integer division: 29.9 days after the first run gives 29 elapsed
     * and 1 left, while 30 or more elapsed days give 0 or less and end the program.
     */
    public void actionPerformed(ActionEvent ae) {
         int days = new Setup().daysLeft();
         if (days <= 0) {
             Message.evaluationOver(this);
             System.exit(0);
         }
         Message.evaluationContinued(this, days);
         Backup.showMain();
    }
   public static class InformationPanel extends JPanel implements ActionListener {
    private JLabel nameLabel,serialLabel,firstLabel,secondLabel;
    private JTextField name,serial;
    private JButton reg;

    private final RegisterPanel registerPanel;

    public InformationPanel(RegisterPanel rp) {
        registerPanel = rp;

        setBackground(SystemColor.control);
        setForeground(rp.verifyPanel.colorM);
        setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),                "Provide the following information"));

        nameLabel = new JLabel("User Name: ");
        serialLabel = new JLabel("Serial number:");
        name = new JTextField();
        serial = new JTextField();
        reg = new JButton("Register");
        reg.addActionListener(this);

        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0; gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        add(nameLabel,gbc);
        gbc.gridy = 1;
        add(serialLabel,gbc);

        gbc.gridx = 1; gbc.gridy = 0;
        gbc.weightx = 100;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(name,gbc);
        gbc.gridy = 1;
        add(serial,gbc);

        gbc.gridy = 2;
        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0;
        gbc.weighty = 100;
        gbc.anchor = GridBagConstraints.CENTER;

        add(reg,gbc);

        setEnabled(false);

       }

   /**
    * Enables or disables each child field and the Register button instead of the panel itself,
    * which is what the radio listeners rely on; it runs at the end of the constructor, after all
    * children exist.
    */
   public void setEnabled(boolean b) {
    serialLabel.setEnabled(b);
    nameLabel.setEnabled(b);
    serial.setEnabled(b);
    name.setEnabled(b);
    reg.setEnabled(b);
   }

    /**
     * Both trimmed fields must be non-empty; Setup hashes the serial and compares it to its list,
     * the result is reported, and the main window opens whether or not registration succeeded.
     */
    public void actionPerformed(ActionEvent ae) {
     String nm = name.getText().trim();
     String ser = serial.getText().trim();

     if(nm.equals("")) {
        Message.emptyField(this,"User Name");
        return;
     }

     if(ser.equals("")) {
        Message.emptyField(this,"Serial");
        return;
     }

        Setup setup = new Setup(nm,ser);
        Message.successfulRegistration(this,setup.register());

        Backup.showMain();
    }

  }

  }

   /**
    * Lets code outside this panel skip the license card and show registration directly.
    */
   public void showRegisterPanel() {
    card.show(this,"register");
   }

}

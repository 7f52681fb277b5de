/*
 * Opens an AWT window showing one HTML page in a read-only, scrollable editor pane sized from the
 * screen. The page is LogFile.htm from the working directory, or else a class resource under
 * /Help/. Clicked links load in the same pane. A bottom button, hidden until setButton shows it,
 * deletes the named file from the working directory and closes the window.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

class ViewFile extends Frame {
    private JEditorPane ePane = new JEditorPane();
    private JButton button = new JButton(BUTTON_TITLE);
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    /**
     * Names both the page to load and the file the button deletes.
     */
    private final String fileName;
    static final String BUTTON_TITLE = "Clear Log";

    ViewFile(String title, String fileName) {
        super(title);
        this.fileName = fileName;
        Dimension dim = toolkit.getScreenSize();
        // Origin is a tenth of each screen dimension and size three quarters; a 1920x1080 screen
        // gives 192,108 and 1440x810.
        setBounds(dim.width / 10, dim.height / 10, //x, y, width, height
                dim.width * 600 / 800, dim.height * 450 / 600);
        setBackground(SystemColor.control);
        setIconImage(Backup.image);
        // listener for window closing
        addWindowListener(
                new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                        dispose();
                    }
                });
        // create an html pane
        ePane.setEditable(false);
        final String HELP_LOCATION = "/Help/";
        URL resource = null;
        try {
            // Only this exact name is read from disk; every other name is looked up on the
            // classpath.
            if (fileName.equals("LogFile.htm"))
                resource = (new File(".", "LogFile.htm")).toURL();
            else
                resource = ViewFile.class.getResource(HELP_LOCATION + fileName);
            // If any step throws, the trace is printed and the empty pane from the field
            // initializer stays in use.
            ePane = new JEditorPane(resource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int vertical = ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS;
        int horizontal = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS;

        ePane.setEditable(false);
        ePane.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                // Hover enter and exit events are ignored.
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    JEditorPane pane = (JEditorPane) e.getSource();
                    // Frame-targeted links go to the document so only the target frame changes.
                    if (e instanceof HTMLFrameHyperlinkEvent) {
                        HTMLFrameHyperlinkEvent evt =
                                (HTMLFrameHyperlinkEvent) e;
                        HTMLDocument doc =
                                (HTMLDocument) pane.getDocument();
                        doc.processHTMLFrameHyperlinkEvent(evt);
                    } else {
                        try {
                            // Load failures are swallowed, leaving the current page shown.
                            pane.setPage(e.getURL());
                        } catch (Throwable t) {
                        }
                    }
                }
            }
        });
        button.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        // clear the log by deleting the displayed file
                        File file = new File(".", ViewFile.this.fileName);
                        if (file.exists())
                            file.delete();
                        // Closes whether or not the file existed.
                        ViewFile.this.dispose();
                    }
                });
        add(new JScrollPane(ePane, vertical, horizontal), BorderLayout.CENTER);
        Container panel = new Panel();
        panel.add(button);
        button.setVisible(false);
        add(panel, BorderLayout.SOUTH);
        show();
    }

    public void setButton(boolean isVisible) {
        button.setVisible(isVisible);
    }
}

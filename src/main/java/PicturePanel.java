/*
 * A panel that shows one image read from AKGBackup.jar through Backup.jar, drawn at its own size
 * from the top left corner. Backup uses it for the splash card.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.JPanel;

public class PicturePanel extends JPanel
{
	private Image picture;

	public PicturePanel(String imageName)
		{
			setBackground(SystemColor.control);
			picture = Toolkit.getDefaultToolkit().createImage(Backup.jar.getResource(imageName));
		}

	protected void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			g.drawImage(picture, 0, 0, this);
		}
}

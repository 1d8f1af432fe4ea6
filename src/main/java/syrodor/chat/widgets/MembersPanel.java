/*
 * Paints a "Members:" label followed by the channel's user names in 60-pixel columns, wrapping
 * rows to the panel width, and derives its preferred height from where painting ended. When that
 * height changes, paintComponent calls membersChanged, which resizes and revalidates; if nothing
 * else changed, the next paint finds the heights equal and stops.
 */
package syrodor.chat.widgets;

import syrodor.chat.ChatChannel;
import syrodor.chat.event.ChatEvent;
import syrodor.chat.event.ChatListener;
import syrodor.international.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Just list the users on a channel.
 */
public class MembersPanel extends JPanel implements ChatListener {

	private ChatChannel model;

	/**
	 * Starts from the font size plus one and is replaced by the height measured in each paint.
	 */
	private int preferredHeight = 12;

	private static int columnWidth = 60;
	private static int lineGap = 2;

	public MembersPanel(ChatChannel model) {
		super();
		this.model = model;
		this.preferredHeight = this.getFont().getSize() + 1;
		this.setForeground(Color.gray);
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Vector members = this.model.getUsers();
		Insets insets = this.getInsets();
		int currentX = -1;
		int currentY = -1;
		int lineHeight = -1;
		g.setFont(MetalLookAndFeel.getSystemTextFont());
		FontMetrics fontMetrics = g.getFontMetrics();
		currentX = insets.left;
		currentY = insets.top + Math.round(fontMetrics.getHeight() / 2) + 3;

		int rightEdge = this.getSize().width - insets.right;
		lineHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent()
				+ MembersPanel.lineGap;

		g.setColor(Color.black);
		g.drawString(Messages.translate("Members:"), currentX, currentY);
		currentX += MembersPanel.columnWidth + 8;
		g.setColor(Color.darkGray);

		for (int i = 0; i < members.size(); i++) {
			// Example with a 300-pixel width and no insets: names go at 68, 128 and 188, and the
			// one at 248 would end at 308, so it wraps to 68 on the next row, aligned after the
			// label.
			if (currentX + MembersPanel.columnWidth > rightEdge
					&& currentX != insets.left + MembersPanel.columnWidth) {
				currentY += lineHeight;
				// The plus 8 is to compensate for our label string
				currentX = insets.left + MembersPanel.columnWidth + 8;
			}
			g.drawString((String) members.elementAt(i), currentX, currentY);
			currentX += MembersPanel.columnWidth;
		}
		this.preferredHeight = currentY + fontMetrics.getHeight() / 2 - 5;
		if (this.getPreferredSize().height != this.preferredHeight) {
			// membersChanged uses the height measured here, so a member change first repaints with
			// the old height and is corrected by this call.
			this.membersChanged(null);
		}
	}

	public void messagesChanged(ChatEvent e) {
		// noop
	}

	public void membersChanged(ChatEvent e) {
		this.repaint();
		Dimension dimension = this.getPreferredSize();
		if (dimension.height != this.preferredHeight) {
			Dimension newDim = new Dimension();
			newDim.width = dimension.width;
			newDim.height = this.preferredHeight;
			this.setPreferredSize(newDim);
			this.setMinimumSize(newDim);
			this.setSize(newDim);
			dimension = newDim;
			super.revalidate();
		}
	}

	public void opened(ChatEvent e) {
		// noop
	}

	/**
	 * Remove model.
	 */
	public void closed(ChatEvent e) {
		this.model = null;
	}

}

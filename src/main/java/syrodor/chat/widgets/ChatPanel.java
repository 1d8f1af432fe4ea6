/*
 * Draws a channel's message list, one text line per message, with color and prefix chosen by the
 * message's runtime type, and on new messages grows its preferred height and scrolls to the
 * bottom. paintComponent and messagesChanged share one line layout: the Metal system text font, a
 * first baseline half a font height plus 2 below the top inset, and a line height of max ascent
 * plus max descent plus lineSpacing.
 */
package syrodor.chat.widgets;

import syrodor.chat.ChatChannel;
import syrodor.chat.ChatMessage;
import syrodor.chat.event.ChatEvent;
import syrodor.chat.event.ChatListener;
import syrodor.chat.messages.ActionMessage;
import syrodor.chat.messages.ErrorMessage;
import syrodor.chat.messages.JoinMessage;
import syrodor.chat.messages.MotdMessage;
import syrodor.chat.messages.NoticeMessage;
import syrodor.chat.messages.PartMessage;
import syrodor.chat.messages.TextMessage;
import syrodor.chat.messages.WelcomeMessage;
import syrodor.international.Messages;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class ChatPanel extends JPanel implements ChatListener {

	private ChatChannel model = null;

	private JScrollPane scrollPane;
	private JTextArea textArea = new JTextArea();

	private static Color plainColor = Color.black;
	private static Color ownNickColor = Color.darkGray;

	private static Color replyColor = new Color(160, 104, 0);
	private static Color userColor = new Color(0, 78, 75);
	private static Color infoColor = Color.black;
	private static Color joinColor = new Color(102, 102, 153);
	private static Color partColor = Color.gray;
	private static Color emoteColor = new Color(108, 0, 14);
	private static Color motdColor = emoteColor;

	private static int lineSpacing = 2;
	private static String openBracket = "<";
	private static String closeBracket = ">";

	public ChatPanel(ChatChannel model) {
		this.model = model;
		this.setBackground(Color.white);
	}

	/**
	 * Redraw component, after a update call.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Vector messages = this.model.getMessages();
		Insets insets = this.getInsets();
		int currentX = -1;
		int currentY = -1;
		int lineHeight = -1;
		g.setFont(MetalLookAndFeel.getSystemTextFont());
		FontMetrics fontMetrics = g.getFontMetrics();
		currentX = insets.left;
		// With a 15 px font height and zero insets, the integer division gives a first baseline at
		// 7 + 2 = 9.
		currentY = insets.top
				+ Math.round(fontMetrics.getHeight() / 2) + 2;
		lineHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent()
				+ ChatPanel.lineSpacing;
		for (int i = 0; i < messages.size(); i++) {
			currentX = insets.left;
			ChatMessage msg = (ChatMessage) messages.elementAt(i);
			// Branch order matters where types inherit: ActionMessage extends TextMessage, so it
			// must be tested first or actions would draw as <nick> lines. A message matching no
			// branch still advances currentY, leaving a blank line.
			if (msg instanceof JoinMessage) {
				JoinMessage join = (JoinMessage) msg;
				// drawPrefix leaves the graphics color set to joinColor, so the names and the
				// update text below are drawn in it too.
				this.drawPrefix(g, ChatPanel.joinColor, currentX, currentY);
				currentX += this.prefixWidth();
				Vector names = join.getNames();
				for (int a = 0; a < names.size(); a++) {
					String name = (String) names.elementAt(a);
					g.drawString(name, currentX, currentY);
					currentX += fontMetrics.stringWidth(name)
							+ fontMetrics.stringWidth(" ");
				}
				String update = Messages.translate("has entered the room.");
				// Plural wording is used only for two or more names; an empty name list still gets
				// the singular text.
				if (names.size() > 1) {
					update = Messages.translate("have entered the room.");
				}
				g.drawString(update, currentX, currentY);
				currentX += fontMetrics.stringWidth(update);
			} else if (msg instanceof PartMessage) {
				PartMessage part = (PartMessage) msg;
				this.drawPrefix(g, ChatPanel.partColor, currentX, currentY);
				currentX += this.prefixWidth();
				String name = part.getNickname();
				g.drawString(name, currentX, currentY);
				currentX += fontMetrics.stringWidth(name)
						+ fontMetrics.stringWidth(" ");
				String update = Messages.translate("has left the room.");
				g.drawString(update, currentX, currentY);
				currentX += fontMetrics.stringWidth(update);
			} else if (msg instanceof NoticeMessage) {
				NoticeMessage notice = (NoticeMessage) msg;
				this.drawPrefix(g, ChatPanel.userColor, currentX, currentY);
				currentX += this.prefixWidth();
				g.drawString(notice.getText(), currentX, currentY);
			} else if (msg instanceof MotdMessage) {
				MotdMessage motd = (MotdMessage) msg;
				g.setColor(ChatPanel.motdColor);
				g.drawString(motd.getText(), currentX, currentY);
			} else if (msg instanceof WelcomeMessage) {
				WelcomeMessage welcome = (WelcomeMessage) msg;
				g.setColor(ChatPanel.infoColor);
				g.drawString(welcome.getText(), currentX, currentY);
			} else if (msg instanceof ErrorMessage) {
				ErrorMessage error = (ErrorMessage) msg;
				this.drawPrefix(g, ChatPanel.replyColor, currentX, currentY);
				currentX += this.prefixWidth();
				g.drawString(error.getText(), currentX, currentY);
			} else if (msg instanceof ActionMessage) {
				ActionMessage action = (ActionMessage) msg;
				g.setColor(ChatPanel.emoteColor);
				// Drawn as *nick text, with no gap after the star, in emoteColor.
				String star = "*";
				g.drawString(star, currentX, currentY);
				currentX += fontMetrics.stringWidth(star);
				g.drawString(action.getSender(), currentX, currentY);
				currentX += fontMetrics.stringWidth(action.getSender())
						+ fontMetrics.stringWidth(" ");
				g.drawString(action.getText(), currentX, currentY);
			} else if (msg instanceof TextMessage) {
				TextMessage textMsg = (TextMessage) msg;
				g.setColor(ChatPanel.plainColor);
				// Lines whose sender equals the channel's own nickname, compared case-sensitively,
				// are drawn dark gray instead of black.
				if (textMsg.getSender().equals(model.getNick())) {
					g.setColor(ChatPanel.ownNickColor);
				}
				String brace = ChatPanel.openBracket;
				g.drawString(brace, currentX, currentY);
				currentX += fontMetrics.stringWidth(brace);
				g.drawString(textMsg.getSender(), currentX, currentY);
				currentX += fontMetrics.stringWidth(textMsg.getSender());
				brace = ChatPanel.closeBracket;
				g.drawString(brace, currentX, currentY);
				currentX += fontMetrics.stringWidth(brace)
						+ fontMetrics.stringWidth(" ");
				g.drawString(textMsg.getText(), currentX, currentY);

			}
			// Each message takes exactly one line; long text is not wrapped onto the next line.
			currentY += lineHeight;
		}
	}

	public void messagesChanged(ChatEvent e) {
		this.repaint();
		FontMetrics fontMetrics = this.getFontMetrics(MetalLookAndFeel.getSystemTextFont());
		int lineHeight = fontMetrics.getMaxAscent() + fontMetrics.getMaxDescent()
				+ ChatPanel.lineSpacing;
		// The height paintComponent ends on, computed here because repaint is only queued.
		int contentHeight = this.getInsets().top + fontMetrics.getHeight() / 2 + 2
				+ this.model.getMessages().size() * lineHeight + fontMetrics.getHeight() / 2;
		// Example with zero insets, a 15 px font height and a 17 px line height: three messages
		// give 0 + 7 + 2 + 51 + 7 = 67.
		Dimension size = this.getPreferredSize();
		// The size is set and the layout revalidated only when the height differs, so events that
		// add no lines cause no relayout.
		if (size.height != contentHeight) {
			Dimension newSize = new Dimension();
			newSize.width = size.width;
			newSize.height = contentHeight;
			this.setPreferredSize(newSize);
			size = newSize;
			super.revalidate();
		}
		// Requests a one-pixel area at the bottom of the content so a scrolling ancestor shows the
		// newest line.
		this.scrollRectToVisible(new Rectangle(0, size.height, 1, 1));
	}

	public void membersChanged(ChatEvent e) {
		// noop
	}

	public void opened(ChatEvent e) {
		// noop
	}

	/**
	 * Clear model.
	 */
	public void closed(ChatEvent e) {
		// Drops the panel's references; paintComponent and messagesChanged both read the model, so
		// neither should run after this.
		this.model = null;
		this.scrollPane = null;
		this.textArea = null;
	}

	/**
	 * Draw the prefix for a message.
	 */
	protected void drawPrefix(Graphics g, Color color, int startX, int startY) {
		// Draws a gray colon, then in the given color a colon and a second one offset by a single
		// pixel, which thickens it; the color stays set for whatever the caller draws next.
		String prefixChar = ":";
		int currentX = startX;
		FontMetrics fontMetrics = g.getFontMetrics();
		g.setColor(Color.gray);
		g.drawString(prefixChar, currentX, startY);
		currentX += fontMetrics.stringWidth(prefixChar);
		g.setColor(color);
		g.drawString(prefixChar, currentX, startY);
		currentX += fontMetrics.stringWidth(prefixChar);
		g.drawString(prefixChar, currentX, startY);
		currentX++;
		g.drawString(prefixChar, currentX, startY);
		currentX += fontMetrics.stringWidth(prefixChar)
				+ fontMetrics.stringWidth(" ");
	}

	/**
	 * Get the width of drawn prefix.
	 */
	protected int prefixWidth() {
		Font font = this.getFont();
		FontMetrics fontMetrics = this.getFontMetrics(font);
		int width = fontMetrics.stringWidth(":");
		// Matches drawPrefix's total advance: three colon widths, one extra pixel and a space. It
		// measures with the panel's own font, while paintComponent draws with the system text
		// font.
		return 3 * width + fontMetrics.stringWidth(" ") + 1;
	}
}

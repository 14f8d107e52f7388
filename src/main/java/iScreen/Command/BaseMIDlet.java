/*
 * Supplies shared MIDlet plumbing: optional application properties read at construction, a label
 * font with its metrics, two soft-key commands whose presses become action codes, and helpers that
 * keep one byte array per named record store, with big-endian int packing. setCommand only marks a
 * slot as pending, and refreshCommands later puts pending commands onto the canvas. initCommands
 * must therefore run before either of them, since both use the arrays it creates.
 */
package iScreen.Command;

import iScreen.AudioBase;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public abstract class BaseMIDlet extends MIDlet implements CommandListener {
	public static int maskFire = 			0x00010020;
	public static int maskLeft = 			0x00002010;
	public static int maskUp = 			0x00001004;
	public static int maskRight = 			0x00004040;
	public static int maskDown =			0x00008100;
	/**
	 * Combines the left, up, right and down masks, leaving out maskFire; with these values it is
	 * 0x0000F154.
	 */
	public static int maskArrows = 		maskLeft | maskRight | maskUp | maskDown;
	/**
	 * Set to 0x00020000 or 0x00040000 by commandAction and cleared to 0 by setCommand.
	 */
	public static int action;
	private static Command[] commands;
	private static Command[] showing;
	/**
	 * Bit i marks command slot i as replaced but not yet shown on the canvas.
	 */
	public static int pendingMask;
	/**
	 * Priority for each of the two command slots, read when a command is created.
	 */
	public static int[] priorities = { 1, 1 };
	public static byte textMode = 0x00;
	public static boolean debug = false;
	public static boolean network = false;
	protected static Font font;
	protected static int fontHeight = 0;
	protected static int labelWidth = 0;
	protected static int extra = 0;		/* 額外間距 */
	protected static int spare = 0;
	protected boolean paused = false;

	public BaseMIDlet() {
		AudioBase.midletClass = getClass();
		AudioBase.display = Display.getDisplay(this);
		// Each property is optional: a missing or malformed value throws, and the default is kept.
		try {
			textMode = Byte.parseByte(getAppProperty("TXT"));
		} catch (Throwable th) {};
		try {
			if (getAppProperty("DEBUG").charAt(0) == 'Y') debug = true;
		} catch (Throwable th) {};
		try {
			if (getAppProperty("MIDxlet-Network").charAt(0) == 'Y') network = true;
		} catch (Throwable th) {};
	}
	
	public static void setLabelFont(int size, String s) {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
		fontHeight = font.getHeight();
		labelWidth = font.stringWidth(s);
	}
	
	public static Font getFont() {
		return font;
	}

	public static int getLineHeight() {
		return fontHeight + extra;
	}

	public void initCommands(Canvas canvas) {
		commands = new Command[2];
		showing = new Command[2];
		canvas.setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		/* each of the two commands reports its own action code */
		if(c == commands[0]) action = 0x00020000;
		else if(c == commands[1]) action = 0x00040000;
	}
	
	public static void setCommand(int index, String s) {
		action = 0;
		pendingMask |= 1 << index;
		// A null label becomes a single space. The command type is the slot number plus one, so
		// slot 0 gets type 1 (SCREEN) and slot 1 gets type 2 (BACK).
		commands[index] = new Command(s == null ? " " : s, priorities[index], index + 1);
	}
	
	public void refreshCommands(Canvas canvas) {
		if (pendingMask == 0) return;
		// Only slots with their pending bit set are touched. The old command is removed before the
		// new one is added, so each slot shows at most one command.
		for (int i = 0; i < commands.length; i++) {
			if((pendingMask & (1 << i)) == 0) continue;
			if(showing[i] != null) {
				canvas.removeCommand(showing[i]);
				showing[i] = null;
			}
			canvas.addCommand(commands[i]);
			showing[i] = commands[i];
		}
		pendingMask = 0;
	}
	
	public void paintOverlay(Graphics g) {}
	
	public static byte[] readRecord(String key) {
		RecordStore rs;
		try {
			rs = RecordStore.openRecordStore(key, false);
			// Only record 1 is read, which is the first record that writeRecord adds.
			byte[] buf = rs.getRecord(1);
			rs.closeRecordStore();
			return buf;
		} catch (RecordStoreNotFoundException rex) {
			// A store that does not exist yet gives an empty array, while other errors give null,
			// so callers can tell first use from failure.
			return new byte[0];
		} catch (Exception e) {
			return null;
		}
	}
	
	public static boolean writeRecord(String key, byte[] buf) {
		RecordStore rs;
		try {
			rs = RecordStore.openRecordStore(key, true);
			// A new store gets the buffer as its first record, numbered 1; later writes overwrite
			// record 1.
			if (rs.getNumRecords() == 0) rs.addRecord(buf, 0, buf.length);
			else rs.setRecord(1, buf, 0, buf.length);
			rs.closeRecordStore();
		} catch (Exception e) { return false; }
		return true;
	}
	
	public static int readInt(byte[] buf, int off) {
		// Reads four bytes big-endian: bytes 00 00 01 2C give 300.
		return ((buf[off] & 0xFF) << 24) + ((buf[off+1] & 0xFF) << 16) + ((buf[off+2] & 0xFF) << 8) + (buf[off+3] & 0xFF);
	}

	public static void writeInt(byte[] buf, int off, int x) {
		// Writes the high byte first to match readInt, so 300 at offset 0 becomes 0, 0, 1, 44.
		buf[off] = (byte)(x >> 24);
		buf[off+1] = (byte)(x >> 16);
		buf[off+2] = (byte)(x >> 8);
		buf[off+3] = (byte)x;
	}
}

/*
 * Sets the label font to the large size and measures one sample character with it.
 */
package iScreen;

import javax.microedition.lcdui.Font;

import iScreen.Command.BaseMIDlet;

public abstract class ScreenMIDlet extends BaseMIDlet {
	protected static boolean initialized = false;
	protected boolean started = true;

	public ScreenMIDlet() {
		super();
		setLabelFont(Font.SIZE_LARGE, "字");
	}
}

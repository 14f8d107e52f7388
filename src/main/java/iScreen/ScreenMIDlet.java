/*
 * Sets the label font to size 16 and measures one sample character with it.
 */
package iScreen;

import iScreen.Command.BaseMIDlet;

public abstract class ScreenMIDlet extends BaseMIDlet {
	protected static boolean initialized = false;
	protected boolean started = true;

	public ScreenMIDlet() {
		super();
		setLabelFont(16, "字");
	}
}

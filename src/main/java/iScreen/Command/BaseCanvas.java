/*
 * Stores the size of the most recently constructed canvas in static fields, so other code can read
 * the screen dimensions without holding a canvas reference.
 */
package iScreen.Command;

import javax.microedition.lcdui.Canvas;

public abstract class BaseCanvas extends Canvas {
	public static int width;
	public static int height;
	public static byte[] bufferA = null;
	public static byte[] bufferB = null;

	public BaseCanvas() {
		super();
		width = getWidth();
		height = getHeight();
	}
}

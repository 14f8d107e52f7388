/*
 * Serves as the MIDlet entry point: the constructor builds a GameScreen, makes it the current
 * display and runs it on its own thread. The lifecycle callbacks resume or pause that screen, and
 * update and drawFrame hand the trial check and prompt drawing to the base class.
 */
import iScreen.TrialMIDlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDletStateChangeException;

public class Joy2kid_m extends TrialMIDlet {
	protected GameScreen game = null;

	public Joy2kid_m() {
		game = new GameScreen(this);
		Display.getDisplay(this).setCurrent(game);
		(new Thread(game)).start();
	}

	public void startApp() {
		game.resumeGame();
	}

	public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
	}

	public void pauseApp() {
		game.pauseGame();
		// The static flag is set after pauseGame returns, and nothing in this class clears it.
		GameScreen.wasPaused = true;
	}
	
	void exit() {
		try {
			System.gc();
			// If destroyApp throws, the exception is swallowed and notifyDestroyed is skipped.
			destroyApp(false);
			notifyDestroyed();
		} catch (MIDletStateChangeException e) {}
	}

	public boolean update() {
		return checkTrial();
	}
	
	public void drawFrame(Graphics g) {
		paintTrial(g);
	}
	
	public boolean isPaused() {
		return paused;
	}
	
	public void setPaused(boolean on) {
		paused = on;
	}
}

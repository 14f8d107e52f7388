/*
 * Starts Joy2kid_m in MicroEmulator with its record store in memory, stops the game's own loop
 * and steps it here, pressing keys and soft keys as a player would.
 */
import iScreen.Command.BaseMIDlet;
import iScreen.TrialMIDlet;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

abstract class GameTest {
	static Joy2kid_m midlet;
	static GameScreen game;

	static void startGame() throws Exception {
		Headless.main(new String[] { "--device", "org/microemu/device/large/device.xml",
			"--appclassloader", "system", "Joy2kid_m" });
		takeGame();
	}

	/* a new start of the program on the same record store, its statics as a new process has them */
	static void restart() throws Exception {
		game.running = false;
		Field f = TrialMIDlet.class.getDeclaredField("stage");
		f.setAccessible(true);
		f.setInt(null, 0);
		((Common)MIDletBridge.getMicroEmulator()).initMIDlet(true);
		takeGame();
	}

	static void takeGame() throws Exception {
		midlet = (Joy2kid_m)MIDletBridge.getCurrentMIDlet();
		game = midlet.game;
		game.running = false;
		Thread.sleep(200);
	}

	static Object commands(String name) throws Exception {
		Field f = BaseMIDlet.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	static void press(int gameAction) {
		int code = game.getKeyCode(gameAction);
		game.keyPressed(code);
		game.tick();
		game.keyReleased(code);
	}

	static void soft(int slot) throws Exception {
		midlet.commandAction(((Command[])commands("commands"))[slot], game);
		game.tick();
	}

	static String label(int slot) throws Exception {
		return ((Command[])commands("showing"))[slot].getLabel();
	}

	/* 開始, then the stage chosen by up presses from stage 1 */
	static void play(int ups) throws Exception {
		while (game.item != 0) press(Canvas.UP);
		press(Canvas.FIRE);
		for (int i = 0; i < ups; i++) press(Canvas.UP);
		press(Canvas.FIRE);
	}
}

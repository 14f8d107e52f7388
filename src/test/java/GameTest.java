/*
 * Starts Joy2kid_m in MicroEmulator with its record store in memory, stops the game's own loop
 * and steps it here, pressing keys and soft keys as a player would.
 */
import iScreen.Command.BaseMIDlet;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

abstract class GameTest {
	static Joy2kid_m midlet;
	static GameScreen game;

	static void startGame() throws Exception {
		Headless.main(new String[] { "--device", "org/microemu/device/large/device.xml",
			"--appclassloader", "system", "Joy2kid_m" });
		midlet = (Joy2kid_m)MIDletBridge.getCurrentMIDlet();
		game = midlet.game;
		game.running = false;
		Thread.sleep(300);
	}

	static void press(int gameAction) {
		int code = game.getKeyCode(gameAction);
		game.keyPressed(code);
		game.tick();
		game.keyReleased(code);
	}

	static void soft(int slot) throws Exception {
		Field f = BaseMIDlet.class.getDeclaredField("commands");
		f.setAccessible(true);
		midlet.commandAction(((Command[])f.get(null))[slot], game);
		game.tick();
	}

	static String softLabel(int slot) throws Exception {
		Field f = BaseMIDlet.class.getDeclaredField("showing");
		f.setAccessible(true);
		return ((Command[])f.get(null))[slot].getLabel();
	}

	static void ticks(int n) {
		while (n-- > 0) game.tick();
	}
}

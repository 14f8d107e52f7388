/*
 * The trial: a fresh record store gives five runs of 開始, and then its prompt ends the program.
 */
import static org.junit.Assert.*;

import iScreen.Command.BaseMIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class TrialTest extends GameTest {
	@Test
	public void fiveRunsThenThePromptEnds() throws Exception {
		startGame();
		for (int i = 4; i >= 0; i--) {
			play(0);
			assertEquals(GameScreen.PLAY, game.mode);
			assertEquals(i, BaseMIDlet.readInt(BaseMIDlet.readRecord("p"), 0));
			soft(0);
		}
		restart();
		play(0);
		assertEquals(GameScreen.TRIAL, game.mode);
		assertEquals("是", label(0));
		assertEquals("否", label(1));
		soft(1);
		assertFalse(game.running);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}

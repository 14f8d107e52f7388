/*
 * The menu, its help pages, the high score, the sound switch, pause and exit, as the program
 * shows them.
 */
import static org.junit.Assert.*;

import iScreen.Command.BaseMIDlet;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The tests share one running game and run by name, each leaving it where the next expects; the
 * last one exits.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends GameTest {
	@BeforeClass
	public static void setUp() throws Exception {
		startGame();
	}

	@Test
	public void helpPagesTurnAndGoBack() throws Exception {
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertEquals(GameScreen.HELP, game.mode);
		assertEquals("次頁", label(0));
		// Turning the page pages() times wraps back to page 0.
		for (int i = 1; i <= game.pages(); i++) {
			soft(0);
			assertEquals(i % game.pages(), game.page);
		}
		soft(1);
		assertEquals(GameScreen.MENU, game.mode);
	}

	@Test
	public void highScoreComesFromTheRecord() throws Exception {
		byte[] record = new byte[8];
		BaseMIDlet.writeInt(record, 0, 300);
		BaseMIDlet.writeInt(record, 4, 3);
		BaseMIDlet.writeRecord(GameScreen.KEY, record);
		// The restart makes a new screen read the new record, which also puts the menu back on
		// item 0.
		restart();
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertEquals(GameScreen.SCORE, game.mode);
		assertEquals(300, BaseMIDlet.readInt(game.record, 0));
		soft(1);
		// Five ups stop at stage 3, the highest reached in the record.
		play(5);
		assertEquals(3, game.stage);
		soft(0);
	}

	@Test
	public void pauseHoldsThePlayUntilAKey() throws Exception {
		play(0);
		midlet.pauseApp();
		game.tick();
		midlet.startApp();
		game.tick();
		// No play step ran across the pause; the LEFT press below only clears wasPaused, so the
		// next tick is the first step.
		assertEquals(0, game.ticks);
		press(Canvas.LEFT);
		assertFalse(GameScreen.wasPaused);
		game.tick();
		assertEquals(1, game.ticks);
		soft(0);
	}

	@Test
	public void soundItemSwitches() throws Exception {
		// The menu is on item 0 here, so two ups wrap to item 3, the sound switch.
		press(Canvas.UP);
		press(Canvas.UP);
		press(Canvas.FIRE);
		assertFalse(Sound.soundOn);
		press(Canvas.FIRE);
		assertTrue(Sound.soundOn);
	}

	@Test
	public void theMenuWrapsAndEnds() throws Exception {
		// From item 3, three ups reach 0, and one more wraps to the exit item.
		press(Canvas.UP);
		press(Canvas.UP);
		press(Canvas.UP);
		assertEquals(0, game.item);
		press(Canvas.UP);
		press(Canvas.FIRE);
		assertFalse(game.running);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}

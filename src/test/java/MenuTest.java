/*
 * The menu, its help pages, the high score and the sound switch, as the program shows them.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest extends GameTest {
	@BeforeClass
	public static void setUp() throws Exception {
		startGame();
	}

	@Test
	public void helpPagesTurnAndGoBack() throws Exception {
		assertEquals(GameScreen.MENU, game.mode);
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		assertEquals(GameScreen.HELP, game.mode);
		assertEquals("次頁", softLabel(0));
		int pages = game.pages();
		for (int i = 1; i < pages; i++) {
			soft(0);
			assertEquals(i, game.page);
		}
		soft(0);
		assertEquals(0, game.page);
		soft(1);
		assertEquals(GameScreen.MENU, game.mode);
	}
}

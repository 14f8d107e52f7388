/*
 * The play: the stage, the falling piece, clearing, the balloon, the lightning ball, hurry and
 * game over, on a field set up here where a case needs it.
 */
import static org.junit.Assert.*;

import iScreen.Command.BaseMIDlet;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest extends GameTest {
	static final int B = GameScreen.ROWS - 1;

	@BeforeClass
	public static void setUp() throws Exception {
		startGame();
		play(0);
	}

	/* stage 1 on an empty field: the balloon in the right corner under a block of its own colour */
	@Before
	public void empty() {
		// start resets ticks, wait and the piece before the field is wiped for each test to build
		// its own.
		game.stage = 1;
		game.start();
		for (int y = 0; y < GameScreen.ROWS; y++) for (int x = 0; x < GameScreen.COLS; x++) game.field[y][x] = 0;
		game.bx = GameScreen.COLS - 1;
		game.field[B][game.bx] = GameScreen.BALLOON;
		// Colour 5 never comes from stage 1's three colours, so this block holds the balloon down
		// until a test removes it.
		game.field[B - 1][game.bx] = 5;
		game.score = 0;
	}

	void drop() {
		game.keyPressed(game.getKeyCode(Canvas.DOWN));
		// Down is held so the piece falls every tick; the loop ends when py drops back for a new
		// piece, the stage is cleared, play ends, or after 30 ticks.
		for (int i = 0, y = 0; i < 30 && game.py >= y && game.wait == 0 && game.mode == GameScreen.PLAY; i++) {
			y = game.py;
			game.tick();
		}
		game.keyReleased(0);
	}

	@Test
	public void stageIsTheSameEachTimeAndTheLeftSoftKeyLeaves() throws Exception {
		game.start();
		byte[][] first = new byte[GameScreen.ROWS][];
		for (int y = 0; y < GameScreen.ROWS; y++) first[y] = (byte[])game.field[y].clone();
		// The same seed each time, so two starts give equal fields.
		game.start();
		assertArrayEquals(first, game.field);
		assertEquals(GameScreen.BALLOON, game.field[B][game.bx]);
		assertEquals("選單", label(0));
		assertEquals("閃電球", label(1));
		soft(0);
		assertEquals(GameScreen.MENU, game.mode);
		play(0);
	}

	@Test
	public void pieceStopsAtTheWallAndOnBlocksAndItsLooseHalfFalls() {
		game.field[B][0] = 4;
		// From column 2, two moves reach the wall and the third is refused.
		for (int i = 0; i < 3; i++) press(Canvas.LEFT);
		assertEquals(0, game.px);
		press(Canvas.FIRE);
		assertEquals(1, game.rot);
		// Rotation 2 would put the second half at column -1, so it stays at 1.
		press(Canvas.FIRE);
		assertEquals(1, game.rot);
		game.rot = 0;
		int a = game.colourA, b = game.colourB;
		// Column 0 is blocked at the bottom, so the pair lands a row up and its right half then
		// falls to the bottom of column 1.
		drop();
		assertEquals(a, game.field[B - 1][0]);
		assertEquals(b, game.field[B][1]);
	}

	@Test
	public void threeInARunClearAndTwoStayAndAChainScoresMore() {
		game.field[B][0] = game.field[B][1] = 1;
		game.field[B][2] = game.field[B][3] = game.field[B][4] = 3;
		game.field[B - 1][2] = 1;
		game.field[B][5] = game.field[B - 1][5] = 2;
		// The 3s clear for 30; the 1 above falls into a row of three 1s, cleared in the second
		// pass for 60; the two 2s stay, and six cells fill the gauge to 6.
		game.settle();
		assertEquals(2, game.field[B][5]);
		assertEquals(0, game.field[B][0]);
		assertEquals(30 + 60, game.score);
		assertEquals(6, game.gauge);
	}

	@Test
	public void balloonRisesToClearTheStageAndTheLastShowsTheScore() throws Exception {
		game.field[B - 1][game.bx] = 0;
		// The pair lands in columns 2 and 3, so nothing stops the balloon in column 6 from rising
		// to row 0.
		drop();
		assertEquals(0, game.by);
		assertEquals(2, game.highest());
		// Forty ticks run the wait out.
		for (int i = 0; i < 40; i++) game.tick();
		assertEquals(2, game.stage);
		assertEquals(GameScreen.PLAY, game.mode);
		empty();
		game.stage = GameScreen.STAGES;
		game.field[B - 1][game.bx] = 0;
		drop();
		for (int i = 0; i < 40; i++) game.tick();
		assertEquals(GameScreen.SCORE, game.mode);
		assertEquals(GameScreen.STAGES + 1, BaseMIDlet.readInt(BaseMIDlet.readRecord(GameScreen.KEY), 4));
		soft(1);
		play(0);
	}

	@Test
	public void lightningBallNeedsAFullGaugeAndClearsAroundIt() throws Exception {
		game.field[B][1] = 1;
		game.field[B][2] = 2;
		game.field[B][4] = 3;
		game.gauge = GameScreen.FULL - 1;
		soft(1);
		assertFalse(game.ball);
		game.gauge = GameScreen.FULL;
		soft(1);
		assertTrue(game.ball);
		// The ball lands on the block in column 2 and clears columns 1 to 3; the block in column 4
		// stays.
		drop();
		assertEquals(0, game.field[B][1] + game.field[B][2]);
		assertEquals(3, game.field[B][4]);
		assertEquals(0, game.gauge);
	}

	@Test
	public void piecesFallFasterInAHurry() {
		game.ticks = GameScreen.HURRY;
		for (int i = 0; i < 10; i++) game.tick();
		// From ticks 1200, ten ticks step only at 1205 and 1210.
		assertEquals(2, game.py);
	}

	@Test
	public void gameOverKeepsTheBestScore() throws Exception {
		// The better score 500 goes first; 100 after it must leave the record at 500.
		for (int score = 500; score >= 100; score -= 400) {
			empty();
			// Columns 2 and 3 stand full from row 1 in colours 4 and 5, which alternate and never
			// come from the pieces, so nothing clears; the pair lands on row 0 and the next one
			// cannot fit.
			for (int y = 1; y <= B; y++) game.field[y][2] = game.field[y][3] = (byte)(4 + y % 2);
			game.score = score;
			for (int i = 0; i < 10; i++) game.tick();
			assertEquals(GameScreen.SCORE, game.mode);
			assertEquals(500, BaseMIDlet.readInt(BaseMIDlet.readRecord(GameScreen.KEY), 0));
			soft(1);
			play(0);
		}
	}
}

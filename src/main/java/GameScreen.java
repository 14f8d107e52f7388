/*
 * The game's canvas and loop: the menu, the help pages, the high score, the sound switch, the trial
 * gate, the stage select and the play, where falling pairs of blocks clear the fixed blocks so
 * that the balloon can rise to the top. Best score and highest stage are kept in one record.
 */
import iScreen.Command.BaseCanvas;
import iScreen.Command.BaseMIDlet;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public class GameScreen extends BaseCanvas implements Runnable {
	/**
	 * While this is set during play, tick lets the first key or soft action only clear it, without
	 * acting on it.
	 */
	static boolean wasPaused = false;
	static final int MENU = 0, HELP = 1, SCORE = 2, SELECT = 3, PLAY = 4, TRIAL = 5;
	/**
	 * HURRY counts play ticks of STEP milliseconds each, so it comes after at least a minute on
	 * one stage; FULL is the gauge that arming a ball needs.
	 */
	static final int COLS = 7, ROWS = 12, STAGES = 8, FULL = 12, BALLOON = 9, STEP = 50, HURRY = 1200;
	static final int LEFT_SOFT = 0x20000, RIGHT_SOFT = 0x40000;
	/**
	 * Indexed by MIDP game action: UP, LEFT, RIGHT, DOWN and FIRE each get a bit above the ten
	 * number-key bits.
	 */
	static final int[] ACTIONS = { 0, 0x1000, 0x2000, 0, 0, 0x4000, 0x8000, 0, 0x10000 };
	static final int[] MENU_ITEMS = { 7, 8, 9, 18, 0 };
	static final int[] COLOURS = { 0, 0xE03030, 0x30B030, 0x3070F0, 0xF0C000, 0xB040E0 };
	static final int[] DX = { 1, 0, -1, 0 }, DY = { 0, 1, 0, -1 };
	static final String KEY = "score";
	Joy2kid_m midlet;
	Launcher launcher;
	/**
	 * Best score at offset 0 and highest stage reached at offset 4, each a big-endian int.
	 */
	byte[] record;
	Random random;
	byte[][] field = new byte[ROWS][COLS];
	boolean running = true, ball;
	/**
	 * keys holds the keys now down and sets the fall speed; pressed gathers presses until the next
	 * tick takes them.
	 */
	int mode, item, page, stage, colours, keys, pressed, lineHeight, cell, left;
	int px, py, rot, colourA, colourB, bx, by, score, gauge, ticks, wait;

	public GameScreen(Joy2kid_m m) {
		midlet = m;
		m.initCommands(this);
		launcher = new Launcher(3);
		record = BaseMIDlet.readRecord(KEY);
		// A missing or short record starts over at score 0 with stage 1 reached.
		if (record == null || record.length < 8) {
			record = new byte[8];
			BaseMIDlet.writeInt(record, 4, 1);
		}
		lineHeight = BaseMIDlet.getLineHeight();
		// The top text line is kept for the status row; the square cell is the largest that fits
		// both ways, and left centres the grid.
		cell = Math.min(width / COLS, (height - lineHeight) / ROWS);
		left = (width - COLS * cell) / 2;
		m.update();
		menu();
	}

	void pauseGame() {
		midlet.setPaused(true);
		launcher.hold();
	}

	void resumeGame() {
		midlet.setPaused(false);
		launcher.release();
	}

	protected void keyPressed(int code) {
		// A number key sets its own bit (key 5 gives 1 << 5); other keys go through their game
		// action, and actions past the table add nothing.
		int bit = code >= KEY_NUM0 && code <= KEY_NUM9 ? 1 << (code - KEY_NUM0) : 0;
		int a = bit == 0 ? getGameAction(code) : 0;
		if (a < ACTIONS.length) bit |= ACTIONS[a];
		keys |= bit;
		pressed |= bit;
	}

	protected void keyReleased(int code) {
		keys = 0;
	}

	public void run() {
		while (running) {
			tick();
			try {
				Thread.sleep(STEP);
			} catch (InterruptedException e) {}
		}
	}

	void tick() {
		if (!midlet.isPaused()) {
			// Both inputs are taken and zeroed together, so each press acts in one tick only.
			int a = BaseMIDlet.action, k = pressed;
			BaseMIDlet.action = 0;
			pressed = 0;
			if (wasPaused && mode == PLAY) {
				if ((a | k) != 0) wasPaused = false;
			} else advance(a, k);
		}
		midlet.refreshCommands(this);
		launcher.resume();
		repaint();
	}

	void advance(int a, int k) {
		switch (mode) {
		case MENU:
			// Adding 4 modulo 5 steps back one with wrap: up from item 0 reaches item 4, exit.
			if ((k & BaseMIDlet.maskUp) != 0) item = (item + 4) % 5;
			if ((k & BaseMIDlet.maskDown) != 0) item = (item + 1) % 5;
			if ((k & BaseMIDlet.maskFire) == 0) break;
			if (item == 0) {
				if (midlet.update()) { mode = SELECT; stage = 1; commands(-1, 1); }
				else mode = TRIAL;
			} else if (item == 1) { mode = HELP; page = 0; commands(3, 1); }
			else if (item == 2) { mode = SCORE; commands(-1, 1); }
			else if (item == 3) { Sound.soundOn = !Sound.soundOn; launcher.toggleActive(); }
			else exit();
			break;
		case HELP:
			// No break: the right soft key below also leaves the help pages.
			if (a == LEFT_SOFT) page = (page + 1) % pages();
		case SCORE:
			if (a == RIGHT_SOFT) menu();
			break;
		case SELECT:
			// The top is the highest stage reached, capped at STAGES: with 3 reached, up stops at
			// 3.
			if ((k & (BaseMIDlet.maskUp | BaseMIDlet.maskRight)) != 0 && stage < Math.min(highest(), STAGES)) stage++;
			if ((k & (BaseMIDlet.maskDown | BaseMIDlet.maskLeft)) != 0 && stage > 1) stage--;
			// Only here are score and gauge reset, so both carry from stage to stage.
			if ((k & BaseMIDlet.maskFire) != 0) { score = 0; gauge = 0; start(); }
			else if (a == RIGHT_SOFT) menu();
			break;
		case TRIAL:
			if (a != 0) exit();
			break;
		default:
			play(a, k);
		}
	}

	void commands(int leftText, int rightText) {
		BaseMIDlet.setCommand(0, leftText < 0 ? null : Texts.texts[leftText]);
		BaseMIDlet.setCommand(1, rightText < 0 ? null : Texts.texts[rightText]);
	}

	void menu() {
		mode = MENU;
		commands(-1, -1);
		launcher.launch(0, 2);
	}

	void exit() {
		running = false;
		launcher.silence();
		midlet.exit();
	}

	int highest() {
		return BaseMIDlet.readInt(record, 4);
	}

	void save(int off, int x) {
		BaseMIDlet.writeInt(record, off, x);
		BaseMIDlet.writeRecord(KEY, record);
	}

	int pages() {
		// per is the lines a screen holds less a title and a gap; sixteen help lines take ceil(16
		// / per) pages, plus one page of key pairs.
		int per = height / lineHeight - 2;
		return (16 + per - 1) / per + 1;
	}

	/* bit 1: c ends a run of three in its row, bit 2: in its column */
	int runs(int x, int y, int c) {
		// Only the two cells to the left and above are checked, so a scan in rising x and y finds
		// each run at its last cell.
		return (x >= 2 && field[y][x - 1] == c && field[y][x - 2] == c ? 1 : 0)
			| (y >= 2 && field[y - 1][x] == c && field[y - 2][x] == c ? 2 : 0);
	}

	void start() {
		// Seeding with the stage number gives each stage the same layout, balloon column and piece
		// colours every time.
		random = new Random(stage);
		// Stage 1 fills 3 rows in 3 colours; stage 8 fills 7 rows in 5.
		int rows = 3 + stage / 2;
		colours = 3 + (stage - 1) / 3;
		for (int y = 0; y < ROWS; y++) for (int x = 0; x < COLS; x++) {
			int c = y < ROWS - rows ? 0 : 1 + random.nextInt(colours);
			while (c != 0 && runs(x, y, c) != 0) c = c % colours + 1;
			field[y][x] = (byte)c;
		}
		bx = random.nextInt(COLS);
		by = ROWS - 1;
		field[by][bx] = BALLOON;
		mode = PLAY;
		ticks = 0;
		wait = 0;
		commands(2, 4);
		launcher.launch(1, 2);
		next();
	}

	void next() {
		px = COLS / 2 - 1;
		py = 0;
		rot = 0;
		ball = false;
		colourA = 1 + random.nextInt(colours);
		colourB = 1 + random.nextInt(colours);
		if (!fits(px, py, rot)) over();
	}

	void over() {
		if (score > BaseMIDlet.readInt(record, 0)) save(0, score);
		mode = SCORE;
		commands(-1, 1);
		launcher.launch(0, 2);
	}

	boolean free(int x, int y) {
		return x >= 0 && x < COLS && y >= 0 && y < ROWS && field[y][x] == 0;
	}

	boolean fits(int x, int y, int r) {
		return free(x, y) && (ball || free(x + DX[r], y + DY[r]));
	}

	void play(int a, int k) {
		if (a == LEFT_SOFT) { menu(); return; }
		if (wait > 0) {
			// After a clear, play holds for wait ticks, then opens the next stage or, after the
			// last, the score screen.
			if (--wait > 0) return;
			if (stage < STAGES) { stage++; start(); }
			else over();
			return;
		}
		if (a == RIGHT_SOFT && gauge >= FULL) ball = true;
		if ((k & BaseMIDlet.maskLeft) != 0 && fits(px - 1, py, rot)) px--;
		if ((k & BaseMIDlet.maskRight) != 0 && fits(px + 1, py, rot)) px++;
		if ((k & BaseMIDlet.maskFire) != 0 && fits(px, py, (rot + 1) % 4)) rot = (rot + 1) % 4;
		// One row a tick while down is held, every 5 after HURRY, else every 10: from ticks 1200,
		// ten ticks move it at 1205 and 1210.
		if (++ticks % ((keys & BaseMIDlet.maskDown) != 0 ? 1 : ticks > HURRY ? 5 : 10) != 0) return;
		if (fits(px, py + 1, rot)) py++;
		else land();
	}

	void land() {
		if (ball) {
			// The ball clears the 3 by 3 square around it, clipped to the grid, except the
			// balloon; the ball itself is never placed.
			for (int y = Math.max(py - 1, 0); y <= Math.min(py + 1, ROWS - 1); y++)
				for (int x = Math.max(px - 1, 0); x <= Math.min(px + 1, COLS - 1); x++)
					if (field[y][x] != BALLOON) field[y][x] = 0;
			gauge = 0;
		} else {
			field[py][px] = (byte)colourA;
			field[py + DY[rot]][px + DX[rot]] = (byte)colourB;
		}
		settle();
		while (by > 0 && field[by - 1][bx] == 0) {
			field[by - 1][bx] = BALLOON;
			field[by--][bx] = 0;
		}
		if (by > 0) next();
		else {
			launcher.launch(2, 1);
			// Clearing the last stage stores STAGES + 1, which the score screen shows as text.
			if (stage >= highest()) save(4, stage + 1);
			wait = 40;
		}
	}

	/* lets blocks fall and clears runs until nothing moves; a chain scores more */
	void settle() {
		// n starts at 1 so one pass always runs; a pass that clears nothing ends the loop.
		for (int chain = 1, n = 1; n > 0; chain++) {
			for (int x = 0; x < COLS; x++)
				for (int y = ROWS - 1, to = ROWS - 1; y >= 0; y--) {
					// Clearing before writing keeps a block whose target is its own row.
					int c = field[y][x];
					if (c == BALLOON) to = y - 1;
					else if (c != 0) { field[y][x] = 0; field[to--][x] = (byte)c; }
				}
			// A separate mark grid lets crossing runs and runs of four or more all be found before
			// clearing, each cell counted once.
			boolean[][] gone = new boolean[ROWS][COLS];
			for (int y = 0; y < ROWS; y++) for (int x = 0; x < COLS; x++) {
				int c = field[y][x], r = c == 0 || c == BALLOON ? 0 : runs(x, y, c);
				for (int i = 0; i < 3; i++) {
					if ((r & 1) != 0) gone[y][x - i] = true;
					if ((r & 2) != 0) gone[y - i][x] = true;
				}
			}
			n = 0;
			for (int y = 0; y < ROWS; y++) for (int x = 0; x < COLS; x++)
				if (gone[y][x]) { field[y][x] = 0; n++; }
			// 10 points a cell times the chain: three cells in pass 1 give 30, three in pass 2
			// give 60.
			score += 10 * n * chain;
			gauge = Math.min(FULL, gauge + n);
		}
	}

	void text(Graphics g, String s, int x, int row, int anchor) {
		g.drawString(s, x, row * lineHeight, anchor | Graphics.TOP);
	}

	void block(Graphics g, int x, int y, int c) {
		// A negative c is the ball; rows above the grid are not drawn.
		if (c == 0 || y < 0) return;
		x = left + x * cell;
		y = lineHeight + y * cell;
		g.setColor(c == BALLOON ? 0xFF80A0 : c < 0 ? 0xFFFF40 : COLOURS[c]);
		if (c == BALLOON || c < 0) g.fillArc(x + 1, y + 1, cell - 2, cell - 2, 0, 360);
		else g.fillRect(x + 1, y + 1, cell - 2, cell - 2);
	}

	protected void paint(Graphics g) {
		int mid = width / 2, c = Graphics.HCENTER;
		g.setColor(0);
		g.fillRect(0, 0, width, height);
		g.setFont(BaseMIDlet.getFont());
		g.setColor(0xFFFFFF);
		switch (mode) {
		case MENU:
			for (int i = 0; i < 5; i++) {
				g.setColor(i == item ? 0xFFFF00 : 0xFFFFFF);
				// With sound off, the sound item shows the text just before its own.
				text(g, Texts.texts[MENU_ITEMS[i] - (i == 3 && !Sound.soundOn ? 1 : 0)], mid, 2 * i + 2, c);
			}
			break;
		case HELP:
			text(g, Texts.texts[16], mid, 0, c);
			int per = height / lineHeight - 2;
			// Help lines are texts 19 to 34, per lines to a page; the last page is left to the key
			// pairs below.
			for (int i = 0; i < per && page < pages() - 1 && 19 + page * per + i <= 34; i++)
				text(g, Texts.texts[19 + page * per + i], mid, i + 2, c);
			for (int i = 0; page == pages() - 1 && i < 4; i++) {
				text(g, Texts.texts[35 + i], 8, 2 * i + 2, Graphics.LEFT);
				text(g, Texts.texts[39 + i], width - 8, 2 * i + 2, Graphics.RIGHT);
			}
			break;
		case SCORE:
			text(g, Texts.texts[9], mid, 2, c);
			text(g, BaseMIDlet.readInt(record, 0) + "", mid, 3, c);
			text(g, Texts.texts[10], mid, 5, c);
			text(g, highest() > STAGES ? Texts.texts[11] : highest() + "", mid, 6, c);
			break;
		case SELECT:
			text(g, Texts.texts[12], mid, 2, c);
			text(g, "< " + stage + " >", mid, 4, c);
			break;
		case PLAY:
			text(g, score + "", 2, 0, Graphics.LEFT);
			text(g, stage + "/" + STAGES, width - 2, 0, Graphics.RIGHT);
			g.setColor(0x404040);
			g.fillRect(mid - 30, 4, 60, lineHeight - 8);
			g.setColor(0xFFFF40);
			// Multiplying first keeps partial fills: gauge 6 fills 30 of the 60 pixels.
			g.fillRect(mid - 30, 4, 60 * gauge / FULL, lineHeight - 8);
			g.setColor(0x202048);
			g.fillRect(left, lineHeight, COLS * cell, ROWS * cell);
			for (int y = 0; y < ROWS; y++) for (int x = 0; x < COLS; x++) block(g, x, y, field[y][x]);
			if (wait == 0) {
				block(g, px, py, ball ? -1 : colourA);
				if (!ball) block(g, px + DX[rot], py + DY[rot], colourB);
			}
			g.setColor(0xFFFFFF);
			if (wait > 0 && stage == STAGES) text(g, Texts.texts[11], mid, 5, c);
			else if (ticks > HURRY) text(g, Texts.texts[13], mid, 5, c);
		}
		midlet.drawFrame(g);
	}
}

/*
 * The sound clips through Launcher and Sound, and the record helpers that the game and the trial
 * keep their numbers with.
 */
import static org.junit.Assert.*;

import iScreen.AudioBase;
import iScreen.Command.BaseMIDlet;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

public class HostTest extends GameTest {
	@BeforeClass
	public static void setUp() throws Exception {
		startGame();
	}

	@Test
	public void clipsPlayAndStatusTellsFaults() throws Exception {
		Launcher launcher = new Launcher(3);
		assertEquals(0, launcher.status);
		launcher.launch(2, 2);
		launcher.resume();
		// AudioBase keeps the playing clip in a private static, read here by reflection to see
		// that launch and resume started it.
		Field f = AudioBase.class.getDeclaredField("current");
		f.setAccessible(true);
		assertEquals(Player.STARTED, ((Player)f.get(null)).getState());
		launcher.launch(3, 1);
		assertEquals(2, launcher.status);
		launcher.launch(0, 3);
		assertEquals(3, launcher.status);
		assertEquals(1, new Launcher(4).status);
	}

	@Test
	public void recordsReadBackBigEndian() {
		// A record that does not exist reads as an empty array, not null.
		assertEquals(0, BaseMIDlet.readRecord("none").length);
		byte[] buf = new byte[4];
		BaseMIDlet.writeInt(buf, 0, 300);
		// 300 is 1 × 256 + 44, so the bytes run highest first.
		assertArrayEquals(new byte[] { 0, 0, 1, 44 }, buf);
		assertTrue(BaseMIDlet.writeRecord("r", buf));
		assertEquals(300, BaseMIDlet.readInt(BaseMIDlet.readRecord("r"), 0));
	}
}

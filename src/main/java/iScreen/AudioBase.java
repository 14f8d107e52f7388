/*
 * Plays the game's clips, one at a time: setPrefix keeps the clip names, loadAll makes and
 * prefetches one Player a clip from the MIDlet's resource of that name, and playClip and stopClip
 * start and stop them.
 */
package iScreen;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public abstract class AudioBase {
	public static Class midletClass;
	public static Display display;
	private static String[] names;
	private static Player[] players;
	private static Player current = null;

	protected static void setPrefix(String[] files) {
		names = files;
	}

	protected static void loadAll() {
		players = new Player[names.length];
		try {
			for (int i = 0; i < names.length; i++) {
				InputStream in = midletClass.getResourceAsStream("/" + names[i] + ".mid");
				if (in == null) throw new RuntimeException("no clip " + names[i]);
				players[i] = Manager.createPlayer(in, "audio/midi");
				players[i].prefetch();
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		}
	}

	/* the channel is kept for the callers: one clip plays at a time */
	protected static void playClip(byte channel, byte clip, int repeats) {
		stopClip();
		current = players[clip];
		try {
			current.setMediaTime(0);
			current.setLoopCount(repeats);
			current.start();
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		}
	}

	protected static void stopClip() {
		try {
			if (current != null) current.stop();
		} catch (Exception e) {}
	}
}

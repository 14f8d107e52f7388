/*
 * Adds a sound switch and a remembered clip to the audio base, so that a clip of -1 replays
 * the last clip given.
 */
import iScreen.AudioBase;

public class Sound extends AudioBase {
	public static boolean soundOn = true;
	public static boolean musicOn = true;
	private static byte lastClip = -1;

	public static void init(String[] files) {
		setPrefix(files);
		loadAll();
	}

	public static void play(byte channel, byte clip, int repeats) {
		if (clip == -1)
			if (lastClip == -1)
				return;
			else
				clip = lastClip;
		else
			lastClip = clip;
		// The remembered value is updated even while sound is off.
		if (!soundOn) return;
		playClip(channel, clip, repeats);
	}
	
	public static void stop() {
		stopClip();
	}
}

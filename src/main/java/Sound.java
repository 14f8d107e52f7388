/*
 * Adds a sound switch and a remembered volume to the audio base, so that a volume of -1 replays
 * with the last volume given.
 */
import iScreen.AudioBase;

public class Sound extends AudioBase {
	public static boolean soundOn = true;
	public static boolean musicOn = true;
	private static byte lastChannel = -1;

	public static void init(String[] files) {
		setPrefix(files);
		loadAll();
	}

	public static void play(byte channel, byte volume, int repeats) {
		if (volume == -1)
			if (lastChannel == -1)
				return;
			else
				volume = lastChannel;
		else
			lastChannel = volume;
		// The remembered value is updated even while sound is off.
		if (!soundOn) return;
		playClip(channel, volume, repeats);
	}
	
	public static void stop() {
		stopClip();
	}
}

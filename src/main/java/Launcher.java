/**
 * Plays numbered sound clips through Sound. launch records a clip and a power mode and marks them
 * pending, and resume plays the pending clip only while active. Power 1 plays once, power 2 passes
 * a repeat count of -1, and power 0 plays nothing. hold stops playback and blocks it until
 * release, and toggleActive mutes playback or re-arms it. Errors set status codes rather than
 * throwing.
 */
public final class Launcher {
	private int lastClip;
	private int size;
	private int lastPower;
	private int target;
	private int power;
	private boolean held;
	private boolean pending;
	private boolean active;
	/**
	 * Set to 1 when Sound setup fails, to 2 for a channel out of range and to 3 for a power
	 * outside 0 to 2; it is never reset.
	 */
	public int status = 0x00000000;

	public Launcher(int channels) {
		try {
			size = channels;
			String[] sounds = new String[size];
			// Clip names are just the channel numbers, so with 3 channels the list is "0", "1",
			// "2".
			for(int i = 0; i < size; i++) sounds[i] = i + "";
			Sound.init(sounds);
		} catch(Throwable t) { status = 1; }
		pending = false;
		active = true;
		held = false;
		lastPower = 0;
		power = 0;
		lastClip = -1;
		target = -1;
	}

	public void resume() {
		if(pending) {
			pending = false;
			if(active) fire();
		}
	}

	public void launch(int ch, int pw) {
		if(ch < 0 || ch >= size) { status = 2;
		} else if(pw < 0 || pw > 2) { status = 3;
		} else { silence(); target = ch; power = pw; pending = true; }
	}

	public void release() {
		if(held) {
			held = false;
			// After a hold, release re-arms playback only when nothing is recorded as playing and
			// the power is not the play-once mode.
			if(lastPower != 0 || power == 1) return;
			pending = true;
		}
	}

	private void fire() {
		if(power == 0 || held) return;
		try {
			if(power == 1) Sound.play((byte)0, (byte)target, 1);
			else Sound.play((byte)0, (byte)target, -1);
			if(!held) { lastClip = target; lastPower = power; }
		} catch(Throwable t) { pending = true; }
	}

	public void silence() {
		if(lastPower == 0) return;
		lastPower = 0;
		Sound.stop();
	}

	public void toggleActive() {
		if(active) { active = false; silence(); }
		else { active = true; if(power != 1) pending = true; }
	}

	public void hold() {
		held = true;
		silence();
	}
}

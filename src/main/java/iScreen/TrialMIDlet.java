/*
 * Enforces a trial limit. checkTrial does nothing on its first call. On the next call it loads a
 * credit count, either from the record store or from an application property. From then on it
 * takes and saves one credit on each call while in stage 3. With no credits left it switches to
 * stage 2, where it returns false and paintTrial draws a purchase prompt.
 */
package iScreen;

import iScreen.Command.BaseMIDlet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class TrialMIDlet extends ScreenMIDlet {
	protected static int stage = 0;
	private static int credits;
	private static byte[] record;
	private String[] prompt = {
		"",
		"試玩結束",
		"",
		"下載正式版本？",
		"",
		""
	};

	/* stage 2: no credits left, prompt shown; stage 3: one credit used for this run */
	protected final boolean checkTrial() {
		switch(stage) {
		case 0: stage = 1;
			break;
		case 1:
			// A missing store gives an empty array and any other failure gives null; both cases
			// start a fresh 12-byte record with the default count.
			record = BaseMIDlet.readRecord("p");
			if (record == null || record.length == 0) {
				record = new byte[12];
				loadCredits();
			} else credits = BaseMIDlet.readInt(record, 0);
			// Zero or negative credits lead to the prompt, with the two commands relabelled yes
			// and no.
			stage = credits <= 0 ? 2 : 3;
			if (stage == 2) {
				BaseMIDlet.setCommand(0, "是");
				BaseMIDlet.setCommand(1, "否");
			}
		}
		if (stage == 3) {
			credits--;
			saveCredits();
		} else return false;
		return true;
	}

	protected final void paintTrial(Graphics g) {
		if (stage != 2) return;
		g.setFont(Font.getDefaultFont());
		int h = 28;
		g.setColor(0);
		g.fillRect(0, 0, 240, 240);
		int n = prompt.length;
		g.setColor(0xFFFFFF);
		for (int i = n-1; i >= 0; i--)
			g.drawString(prompt[i], 120, (240 - prompt.length * h) / 2 + i * h, 17);
	}

	private final void loadCredits() {
		credits = 5;	/* 5 runs */
		try {
			// The AGES-CREDIT property overrides the default; a missing or non-numeric value
			// leaves 5.
			credits = Integer.parseInt(getAppProperty("AGES-CREDIT"));
		} catch (Throwable th) {}
	}
	
	private static final void saveCredits() {
		BaseMIDlet.writeInt(record, 0, credits);
		BaseMIDlet.writeRecord("p", record);
	}
}

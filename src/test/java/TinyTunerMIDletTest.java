/*
 * Launches TinyTunerMIDlet once in a headless MicroEmulator and shares it and its List screen
 * across the tests through static fields. The tests check the list's title and note names, that
 * picking A leaves samples in target/tone.raw that match themselves best 100 frames apart, and
 * that the soft-key commands replace the current MIDlet.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.SoftButton;

public class TinyTunerMIDletTest {
	
	private static TinyTunerMIDlet midlet;
	private static List list;
	
	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "TinyTunerMIDlet" });
		midlet = (TinyTunerMIDlet) MIDletBridge.getCurrentMIDlet();
		// Polls for the List at most 100 times, 100 ms apart, because the MIDlet sets its screen
		// after startup; if that never happens, list stays null.
		for (int i = 0; i < 100 && list == null; i++) {
			Thread.sleep(100);
			list = (List) Display.getDisplay(midlet).getCurrent();
		}
	}
	
	@Test
	public void startShowsTheNotes() {
		String notes = list.getTitle();
		for (int i = 0; i < list.size(); i++) {
			notes += " " + list.getString(i);
		}
		assertEquals("Tiny Tuner C C# D D# E F F# G G# A A# B", notes);
	}
	
	@Test
	public void pickPlaysTheNote() throws Exception {
		File file = new File("target/tone.raw");
		// Deleting first stops a stale file from passing the test; if no new file is written,
		// readAllBytes throws.
		file.delete();
		// Index 9 is A, counting from C at 0.
		list.setSelectedIndex(9, true);
		midlet.commandAction(List.SELECT_COMMAND, list);
		byte[] samples = Files.readAllBytes(file.toPath());
		// A's period, 100 frames, is the lag at which the wave best matches itself
		int period = 0;
		long best = 0;
		for (int lag = 40; lag <= 120; lag++) {
			long sum = 0;
			for (int i = 0; i + lag < samples.length; i++) {
				sum += samples[i] * samples[i + lag];
			}
			// Strict greater-than keeps the first of tied lags; period stays 0 if no sum is
			// positive.
			if (sum > best) {
				best = sum;
				period = lag;
			}
		}
		assertEquals(100, period);
	}
	
	@Test
	public void exitEndsTheMIDlet() {
		// what pressing each soft key hands on; Exit is on one
		for (Object button : DeviceFactory.getDevice().getSoftButtons()) {
			midlet.commandAction(((SoftButton) button).getCommand(), list);
		}
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}

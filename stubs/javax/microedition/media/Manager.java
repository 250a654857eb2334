// Stands in for JSR-135's Manager: its device://midi player hands on to Java's own synthesizer.
package javax.microedition.media;

import javax.microedition.media.control.MIDIControl;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

public final class Manager {
	
	/**
	 * Any locator gives a MIDI player in this stub, unlike JSR-135, which throws MediaException
	 * for unsupported locators.
	 */
	public static Player createPlayer(String locator) {
		return new MidiPlayer();
	}
	
	private static class MidiPlayer implements Player, MIDIControl {
		
		private Receiver receiver;
		
		public void prefetch() throws MediaException {
			try {
				receiver = MidiSystem.getReceiver();
			} catch (Exception e) {
				throw new MediaException(e.toString());
			}
		}
		
		public Control getControl(String controlType) {
			return this;
		}
		
		public void shortMidiEvent(int type, int data1, int data2) {
			try {
				receiver.send(new ShortMessage(type, data1, data2), -1);
			} catch (InvalidMidiDataException e) {
				throw new IllegalArgumentException(e);
			}
		}
		
		public void close() {
			receiver.close();
		}
	}
}

/*
 * Plays a one-second note on the device MIDI synthesizer for whichever of twelve chromatic note
 * names the user picks. The constructor fills the list, startApp shows it, and each selection
 * reaches commandAction, which turns the list index into a pitch. The player is created on the
 * first selection, reused afterwards, and closed by destroyApp.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.MIDIControl;
import javax.microedition.midlet.MIDlet;

public class TinyTunerMIDlet extends MIDlet implements CommandListener {
	
	private List list = new List("Tiny Tuner", List.IMPLICIT);
	private Command exitCommand = new Command("Exit", Command.EXIT, 1);
	private Display display = Display.getDisplay(this);
	private Player player;
	
	public TinyTunerMIDlet() {
		// Order matters: each item's index is its semitone offset, so "A" at index 9 plays pitch
		// 69.
		list.append("C", null);
		list.append("C#", null);
		list.append("D", null);
		list.append("D#", null);
		list.append("E", null);
		list.append("F", null);
		list.append("F#", null);
		list.append("G", null);
		list.append("G#", null);
		list.append("A", null);
		list.append("A#", null);
		list.append("B", null);
		list.addCommand(exitCommand);
		list.setCommandListener(this);
	}
	
	public void startApp() {
		display.setCurrent(list);
	}
	
	public void pauseApp() {
	}
	
	public void destroyApp(boolean unconditional) {
		if (player != null) {
			player.close();
		}
	}
	
	// Lazily creates the device MIDI player and returns its MIDI control.
	private MIDIControl getMidiControl() throws Exception {
		if (player == null) {
			Player newPlayer = Manager.createPlayer("device://midi");
			newPlayer.prefetch();
			// Assigned only after prefetch succeeds, so a failure leaves player null and the next
			// selection retries.
			player = newPlayer;
		}
		return (MIDIControl) player.getControl("javax.microedition.media.control.MIDIControl");
	}
	
	public void commandAction(Command command, Displayable displayable) {
		if (displayable == list && command == List.SELECT_COMMAND) {
			try {
				MIDIControl midiControl = getMidiControl();
				// notes start at middle C (MIDI note 60)
				int midiPitch = 60 + list.getSelectedIndex();
				// program change, note on, then note off after one second
				midiControl.shortMidiEvent(0xC0, 20, 0);
				midiControl.shortMidiEvent(0x90, midiPitch, 127);
				// Runs on the callback thread, so the interface stalls for this second.
				Thread.sleep(1000);
				// By MIDI convention, a note-on with velocity 0 ends the note.
				midiControl.shortMidiEvent(0x90, midiPitch, 0);
			} catch (Exception e) {
				// playback failures are ignored
			}
		} else if (command == exitCommand) {
			destroyApp(false);
			notifyDestroyed();
		}
	}
}

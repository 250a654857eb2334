// Stands in for JSR-135's MIDIControl.
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface MIDIControl extends Control {
	
	void shortMidiEvent(int type, int data1, int data2);
}

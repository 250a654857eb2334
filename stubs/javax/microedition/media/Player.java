// Stands in for JSR-135's Player.
package javax.microedition.media;

public interface Player {
	
	void prefetch() throws MediaException;
	
	Control getControl(String controlType);
	
	void close();
}

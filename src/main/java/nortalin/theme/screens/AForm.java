/*
 * Base for the theme screens. The static disp and parent fields are shared by every subclass, so
 * one assignment serves them all.
 */
package nortalin.theme.screens;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public abstract class AForm implements CommandListener {
	public static Displayable parent;
	public static Display disp;

	public static void load() {
	}

	/**
	 * Ignores which command fired and sends the display back to parent.
	 */
	public void commandAction(Command c, Displayable d) {
		disp.setCurrent(parent);

	}

}

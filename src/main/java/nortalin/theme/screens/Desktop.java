/*
 * Builds the desktop settings screen the same way as the other screens: load builds the form with
 * three colour and two image controls and points the shared dForm fields at it, and show displays
 * it.
 */
package nortalin.theme.screens;

import nortalin.theme.controls.ColorControl;
import nortalin.theme.controls.ImageControl;
import nortalin.theme.controls.Manager;

import javax.microedition.lcdui.Form;

public class Desktop extends AForm {
	public static Form form;
	public static ColorControl cCtr[];
	public static ImageControl iCtr[];
	public static void load()
	{
		form = new Form("Значки");
		form.addCommand(Manager.cBack);
		form.setCommandListener(new Desktop());
		
		ColorControl.dForm = form;
		ImageControl.dForm = form;
		
		// Three colours and two images fill indices 0 to 2 and 0 to 1; this screen appends no line
		// breaks.
		cCtr = new ColorControl[3];
		iCtr = new ImageControl[2];
		
		cCtr[0] = new ColorControl("Заголовок","Desktop_title_text");
		cCtr[1] = new ColorControl("Фон","Desktop");
		cCtr[2] = new ColorControl("Часы","Statusbar_clock");
		
		iCtr[0] = new ImageControl("Фон","Desktop");
		iCtr[1] = new ImageControl("Выделение","Desktop_higlight");
	}
	public static void show()
	{
		disp.setCurrent(form);
	}
	

}

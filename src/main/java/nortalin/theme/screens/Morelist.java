/*
 * Builds the options-list settings screen with seven colour and two image controls, grouped by
 * appended line breaks. load must precede show, and show also needs AForm.disp.
 */
package nortalin.theme.screens;

import nortalin.theme.controls.ColorControl;
import nortalin.theme.controls.ImageControl;
import nortalin.theme.controls.Manager;

import javax.microedition.lcdui.Form;

public class Morelist extends AForm {
	public static Form form;
	public static ColorControl cCtr[];
	public static ImageControl iCtr[];
	public static void load()
	{
		form = new Form("Меню опций");
		form.addCommand(Manager.cBack);
		// The back command reaches AForm.commandAction through this listener and returns to
		// AForm.parent.
		form.setCommandListener(new Morelist());
		
		// These static targets are shared with the other screens and are set before the
		// constructors below, so those constructors see this form.
		ColorControl.dForm = form;
		ImageControl.dForm = form;
		
		// Seven colours (0 to 6) and two images (0 to 1), matching the assignments below.
		cCtr = new ColorControl[7];
		iCtr = new ImageControl[2];
		
		cCtr[0] = new ColorControl("Текст","Morelist_text");
		cCtr[1] = new ColorControl("Фон","Morelist");
		form.append("\n");
		cCtr[2] = new ColorControl("Выделение","Morelist_highlight_text");
		cCtr[3] = new ColorControl("Фон","Morelist_highlight");
		form.append("\n");
		cCtr[4] = new ColorControl("Слайдер","Morelist_scrollbar_slider");
		cCtr[5] = new ColorControl("Фон","Morelist_scrollbar_background");
		form.append("\n");
		cCtr[6] = new ColorControl("Рамка","Morelist_frame");
		
		iCtr[0] = new ImageControl("Фон","Morelist");
		iCtr[1] = new ImageControl("Выделение","Morelist_highlight");
	}
	public static void show()
	{
		disp.setCurrent(form);
	}
	

}

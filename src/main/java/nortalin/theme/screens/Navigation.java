/*
 * Builds the general navigation settings screen. load makes the form with seven colour and four
 * image controls and no line breaks, and show displays it. load must run first because show reads
 * the static form.
 */
package nortalin.theme.screens;

import nortalin.theme.controls.ColorControl;
import nortalin.theme.controls.ImageControl;
import nortalin.theme.controls.Manager;

import javax.microedition.lcdui.Form;

public class Navigation extends AForm {
	public static Form form;
	public static ColorControl cCtr[];
	public static ImageControl iCtr[];
	public static void load()
	{
		form = new Form("Навигация");
		form.addCommand(Manager.cBack);
		form.setCommandListener(new Navigation());
		
		ColorControl.dForm = form;
		ImageControl.dForm = form;
		
		// Sizes match indices 0 to 6 and 0 to 3 below.
		cCtr = new ColorControl[7];
		iCtr = new ImageControl[4];
		
		cCtr[0] = new ColorControl("Фон","Background");
		cCtr[1] = new ColorControl("Заголовок","Title_text");
		cCtr[2] = new ColorControl("Текст","Text");
		cCtr[3] = new ColorControl("Выделение","Highlight_text");
		cCtr[4] = new ColorControl("Фон","Highlight");
		cCtr[5] = new ColorControl("Слайдер","Scrollbar_slider");
		cCtr[6] = new ColorControl("Фон","Scrollbar_background");
		
		iCtr[0] = new ImageControl("Фон","Background");
		iCtr[1] = new ImageControl("Маленький заголовок","Title_small");
		iCtr[2] = new ImageControl("Заголовок","Title");
		// Tabs builds an image control for the plain Highlight key, while this screen edits
		// Highlight_small and the Highlight colour.
		iCtr[3] = new ImageControl("Маленькое выделение","Highlight_small");
	}
	public static void show()
	{
		disp.setCurrent(form);
	}

}

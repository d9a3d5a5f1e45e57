/*
 * Builds the screen for one group of theme settings. load creates the form, wires the back command
 * to a fresh Activity listener, and fills the form with colour and image controls keyed by setting
 * names. show then puts the form on screen. load must run before show, and AForm.disp must be set
 * before show or the back command, because both read static fields.
 */
package nortalin.theme.screens;

import nortalin.theme.controls.ColorControl;
import nortalin.theme.controls.ImageControl;
import nortalin.theme.controls.Manager;

import javax.microedition.lcdui.Form;

public class Activity extends AForm {
	public static Form form;
	public static ColorControl cCtr[];
	public static ImageControl iCtr[];
	public static void load()
	{
		form = new Form("Активити-меню");
		form.addCommand(Manager.cBack);
		// This instance serves only as the listener; the inherited commandAction returns the
		// display to AForm.parent.
		form.setCommandListener(new Activity());
		
		// These static fields are shared by every screen class, so they hold whichever form was
		// loaded last; they are set before any control below is constructed.
		ColorControl.dForm = form;
		ImageControl.dForm = form;
		
		// The sizes match the assignments below exactly, indices 0 to 10 and 0 to 5, so adding a
		// control means growing the array too.
		cCtr = new ColorControl[11];
		iCtr = new ImageControl[6];
		
		cCtr[0] = new ColorControl("Текст","Home_screen_text");
		cCtr[1] = new ColorControl("Фон","Home_screen");
		// Form.append adds at the end, so this break lands after anything the two preceding
		// constructors have added.
		form.append("\n");
		cCtr[2] = new ColorControl("Заголовок","Home_screen_tab_text");
		cCtr[3] = new ColorControl("Фон","Home_screen_tab");
		form.append("\n");
		cCtr[4] = new ColorControl("Вкладка","Home_screen_tab_unselected");
		cCtr[5] = new ColorControl("Выбранная","Home_screen_tab_selected");
		form.append("\n");
		cCtr[6] = new ColorControl("Выделение","Home_screen_highlight_text");
		cCtr[7] = new ColorControl("Фон","Home_screen_highlight");
		form.append("\n");
		cCtr[8] = new ColorControl("Слайдер","Home_screen_scrollbar_slider");
		cCtr[9] = new ColorControl("Фон","Home_screen_scrollbar_background");
		form.append("\n");
		cCtr[10] = new ColorControl("Рамка","Home_screen_frame");
		
		iCtr[0] = new ImageControl("Фон","Home_screen");
		iCtr[1] = new ImageControl("Заголовок","Home_screen_tab");
		iCtr[2] = new ImageControl("Выделение","Home_screen_highlight");
		iCtr[3] = new ImageControl("Маленькое выделение","Home_screen_highlight_small");
		iCtr[4] = new ImageControl("Вкладка","Home_screen_tab_unselected");
		iCtr[5] = new ImageControl("Выбранная","Home_screen_tab_selected");
	}
	public static void show()
	{
		disp.setCurrent(form);
	}

}

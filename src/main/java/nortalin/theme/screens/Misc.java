/*
 * Builds a screen of miscellaneous colour settings only: load creates the form and seven colour
 * controls, and show displays it. The class keeps no image control array.
 */
package nortalin.theme.screens;

import nortalin.theme.controls.ColorControl;
import nortalin.theme.controls.ImageControl;
import nortalin.theme.controls.Manager;

import javax.microedition.lcdui.Form;

public class Misc extends AForm {
	public static Form form;
	public static ColorControl cCtr[];
	public static void load()
	{
		form = new Form("Другое");
		form.addCommand(Manager.cBack);
		form.setCommandListener(new Misc());
		
		ColorControl.dForm = form;
		// ImageControl.dForm is redirected here although this screen builds no image controls, so
		// after this load it refers to this form.
		ImageControl.dForm = form;
		
		// Indices 0 to 6 are filled below.
		cCtr = new ColorControl[7];
		
		// TODO сделать нормально
		cCtr[0] = new ColorControl("Браузер?","Wapbrowser_underline");
		cCtr[1] = new ColorControl("Браузер?","Wapbrowser_tableborder");
		cCtr[2] = new ColorControl("Прогресс","Progress_bar_slider");
		cCtr[3] = new ColorControl("Контур","Progress_bar_outline");
		cCtr[4] = new ColorControl("Фон","Progress_bar_fill");
		cCtr[5] = new ColorControl("Громкость","Volume_staples");
		cCtr[6] = new ColorControl("Календарь?","Calendar_weekview_markings");
	}
	public static void show()
	{
		disp.setCurrent(form);
	}
	

}

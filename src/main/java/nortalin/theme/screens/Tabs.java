/*
 * Builds the tab settings screen: load creates four colour and four image controls for tab keys,
 * and show displays the form. load must run first, and AForm.disp must be set.
 */
package nortalin.theme.screens;

import nortalin.theme.controls.ColorControl;
import nortalin.theme.controls.ImageControl;
import nortalin.theme.controls.Manager;

import javax.microedition.lcdui.Form;

public class Tabs extends AForm {
	public static Form form;
	public static ColorControl cCtr[];
	public static ImageControl iCtr[];
	public static void load()
	{
		form = new Form("Вкладки");
		form.addCommand(Manager.cBack);
		form.setCommandListener(new Tabs());
		
		ColorControl.dForm = form;
		ImageControl.dForm = form;
		
		cCtr = new ColorControl[4];
		iCtr = new ImageControl[4];
		
		cCtr[0] = new ColorControl("Заголовок","Tab_text");
		cCtr[1] = new ColorControl("Фон","Tab");
		cCtr[2] = new ColorControl("Вкладка","Tab_unselected");
		cCtr[3] = new ColorControl("Выбранная","Tab_selected");
		
		iCtr[0] = new ImageControl("Заголовок","Tab");
		// The Highlight image key is edited here, while Navigation edits the Highlight colour and
		// the Highlight_small image.
		iCtr[1] = new ImageControl("Выделение","Highlight");
		iCtr[2] = new ImageControl("Вкладка","Tab_unselected");
		iCtr[3] = new ImageControl("Выбранная","Tab_selected");
	}
	public static void show()
	{
		disp.setCurrent(form);
	}
	

}

/*
 * Builds the text-input settings screen. load creates the form, registers an Input instance for
 * the back command and aims the static dForm fields at this form. It then creates nine colour and
 * two image controls, with line breaks between groups. show displays the form once load has run
 * and AForm.disp is set.
 */
package nortalin.theme.screens;

import nortalin.theme.controls.ColorControl;
import nortalin.theme.controls.ImageControl;
import nortalin.theme.controls.Manager;

import javax.microedition.lcdui.Form;

public class Input extends AForm {
	public static Form form;
	public static ColorControl cCtr[];
	public static ImageControl iCtr[];
	public static void load()
	{
		form = new Form("Ввод текста");
		form.addCommand(Manager.cBack);
		form.setCommandListener(new Input());
		
		ColorControl.dForm = form;
		ImageControl.dForm = form;
		
		// Nine colours use indices 0 to 8 and two images use 0 to 1; keep the sizes in step with
		// the assignments.
		cCtr = new ColorControl[9];
		iCtr = new ImageControl[2];
		
		cCtr[0] = new ColorControl("Текст","Input_text");
		// Each break is appended after the constructors above it run, so reordering these lines
		// moves the breaks relative to anything those constructors add.
		form.append("\n");
		cCtr[1] = new ColorControl("Вспл. текст","Input_popup_text");
		cCtr[2] = new ColorControl("Фон","Input_popup");
		form.append("\n");
		cCtr[3] = new ColorControl("Вспл. выдел.","Input_popup_highlight_text");
		cCtr[4] = new ColorControl("Фон","Input_popup_highlight");
		form.append("\n");
		cCtr[5] = new ColorControl("Рамка","Input_popup_frame");
		form.append("\n");
		cCtr[6] = new ColorControl("Слайдер","Input_popup_scrollbar_slider");
		cCtr[7] = new ColorControl("Фон","Input_popup_scrollbar_background");
		form.append("\n");
		cCtr[8] = new ColorControl("Выделенный текст","Input_marked_text");
		
		iCtr[0] = new ImageControl("Фон 1","Input");
		iCtr[1] = new ImageControl("Фон 2","Input_small");
	}
	public static void show()
	{
		disp.setCurrent(form);
	}
	

}

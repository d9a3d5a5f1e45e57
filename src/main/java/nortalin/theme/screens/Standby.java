/*
 * Builds the standby settings screen. load creates colour controls for the operator name, clock
 * and three softkeys, each as a normal and outline or pressed pair followed by a line break. It
 * then adds six image controls for the backgrounds and pressed softkeys. show displays the form
 * and needs load and AForm.disp first.
 */
package nortalin.theme.screens;

import nortalin.theme.controls.ColorControl;
import nortalin.theme.controls.ImageControl;
import nortalin.theme.controls.Manager;

import javax.microedition.lcdui.Form;

public class Standby extends AForm {
	public static Form form;
	public static ColorControl cCtr[];
	public static ImageControl iCtr[];
	public static void load()
	{
		form = new Form("Режим ожидания");
		form.addCommand(Manager.cBack);
		form.setCommandListener(new Standby());
		
		ColorControl.dForm = form;
		ImageControl.dForm = form;
		
		// Ten colours (0 to 9) and six images (0 to 5), matching the assignments below.
		cCtr = new ColorControl[10];
		iCtr = new ImageControl[6];
		
		cCtr[0] = new ColorControl("Оператор","Standby_operatorname_text");
		cCtr[1] = new ColorControl("Контур","Standby_operatorname_outline");
		form.append("\n");
		cCtr[2] = new ColorControl("Часы","Standby_time");
		cCtr[3] = new ColorControl("Контур","Standby_time_outline");
		form.append("\n");
		// Each softkey pair is its normal text colour then its pressed colour, for left, right and
		// middle in turn.
		cCtr[4] = new ColorControl("Левая softkey","Softkey_text_left");
		cCtr[5] = new ColorControl("Нажатая","Softkey_text_left_pressed");
		form.append("\n");
		cCtr[6] = new ColorControl("Правая softkey","Softkey_text_right");
		cCtr[7] = new ColorControl("Нажатая","Softkey_text_right_pressed");
		form.append("\n");
		cCtr[8] = new ColorControl("Средняя softkey","Softkey_text_middle");
		cCtr[9] = new ColorControl("Нажатая","Softkey_text_middle_pressed");
		// This last break is appended after the final pair and before any image control is built.
		form.append("\n");
		
		iCtr[0] = new ImageControl("Фон","Standby");
		iCtr[1] = new ImageControl("Статус-панель","Standby_statusbar");
		iCtr[2] = new ImageControl("Softkey-панель","Standby_softkey");
		iCtr[3] = new ImageControl("Нажата леввая","Softkey_left_pressed");
		iCtr[4] = new ImageControl("Нажата правая","Softkey_right_pressed");
		iCtr[5] = new ImageControl("Нажата средняя","Softkey_middle_pressed");
	}
	public static void show()
	{
		disp.setCurrent(form);
	}
	

}

/*
 * Runs the top-level menu: a list of nine editor screens, a save form, and one Manager instance m
 * that listens to both. load must run before any screen is shown. It attaches the commands, gives
 * AForm the display and the list to return to, loads every screen and then the colour picker, and
 * ColorSelect.load starts the rf thread. commandAction handles save, log, back and exit, and opens
 * the screen selected in the list.
 */
package nortalin.theme.controls;

import nortalin.TEA2M;
import nortalin.theme.screens.AForm;
import nortalin.theme.screens.Activity;
import nortalin.theme.screens.Desktop;
import nortalin.theme.screens.Input;
import nortalin.theme.screens.Misc;
import nortalin.theme.screens.Morelist;
import nortalin.theme.screens.Navigation;
import nortalin.theme.screens.Popup;
import nortalin.theme.screens.Standby;
import nortalin.theme.screens.Tabs;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

public class Manager implements CommandListener {
public static Command cChange = new Command("Изменить", Command.ITEM, 1);
public static Command cBack = new Command("Назад", Command.BACK, 1);
public static Command cApply = new Command("Принять", Command.OK, 1);
public static Command cLog = new Command("Лог", Command.HELP, 1);
public static Command cSave= new Command("Сохранить", Command.OK, 1);

/**
 * Started by ColorSelect.load, not here.
 */
public static Refresher rf = new Refresher();
public static Manager m = new Manager();
private static Display display;

private static Form saveForm = new Form("Сохранение");
/**
 * On Apply its text goes to TEA2M.saveTheme as the file name; it holds at most 30 characters and
 * starts as "Test01".
 */
private static TextField fileNameField = new TextField("Имя файла:", "Test01", 30, TextField.EMAILADDR);

private static final String[] menuItems = new String[]
{		"Режим ожидания",
		"Значки",
		"Навигация",
		"Вкладки",
		"Всплывающие",
		"Меню опций",
		"Ввод текста",
		"Активити-меню",
		"Другое"
};
/**
 * Each entry's position must match the index constants below.
 */
public static List screenList = new List("Список экранов",List.IMPLICIT,menuItems,null);

//позиции экранов в массиве screenList (см. выше)
//пример: StandBy - 0 позиция
public static final int	STANDBY=0;
public static final int	DESKTOP=1;
public static final int	NAVIGATION=2;
public static final int	TABS=3;
public static final int	POPUP=4;
public static final int	MORELIST=5;
public static final int	INPUT=6;
public static final int	ACTIVITY=7;
public static final int	MISC=8;

public static void load(Display disp, Displayable prevDisp){
	display = disp;
	screenList.addCommand(cSave);
	screenList.addCommand(cLog);
	screenList.addCommand(TEA2M.exitCommand);
	screenList.setCommandListener(m);
	
	saveForm.addCommand(cApply);
	saveForm.addCommand(cBack);
	saveForm.setCommandListener(m);
	saveForm.append("Сохранение в папку e:/theme/");
	saveForm.append(fileNameField);
	
	AForm.disp=display;
	// Screens built by the loads below rely on these two fields, so they are set first.
	AForm.parent=screenList;
	

	Standby.load();
	Desktop.load();
	Navigation.load();
	Tabs.load();
	Popup.load();
	Morelist.load();
	Input.load();
	Activity.load();
	Misc.load();
	// Comes last because ColorSelect.load adds Manager.cBack and cApply, and starts rf.
	ColorSelect.load(display);
}
public void commandAction(Command c, Displayable d) {
	// The checks are separate ifs, and only one can match a given command.
	if (c==cBack){
		display.setCurrent(screenList);
	}
	if (c==cLog){
		TEA2M.showLog(screenList);
	}
	// cApply arrives here only from saveForm, because the picker form has its own listener.
	if (c==cApply){
		TEA2M.saveTheme(fileNameField.getString());
	}
	if (c==cSave){
		display.setCurrent(saveForm);
	}
	if(c==TEA2M.exitCommand){
		TEA2M.exit();
	}
	// Choosing an item in an IMPLICIT list sends List.SELECT_COMMAND, whose type is SCREEN; none
	// of the five commands defined here has that type, so they never reach the switch.
	if (c.getCommandType()==Command.SCREEN){
		switch (screenList.getSelectedIndex()) {
		case STANDBY:
			Standby.show();
			break;
		case DESKTOP:
			Desktop.show();
			break;
		case NAVIGATION:
			Navigation.show();
			break;
		case TABS:
			Tabs.show();
			break;
		case POPUP:
			Popup.show();
			break;
		case MORELIST:
			Morelist.show();
			break;
		case INPUT:
			Input.show();
			break;
		case ACTIVITY:
			Activity.show();
			break;
		case MISC:
			Misc.show();
			break;
		}
	}
}
}

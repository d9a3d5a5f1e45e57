/*
 * Runs the application as a MIDlet and keeps one log form that every stage writes to through prt.
 * startApp must run first, because it stores the MIDlet in m and builds the log form that exit,
 * prt and showLog rely on; it then hands control to the file browser. Picking a theme leads to
 * loadTheme, which unpacks the archive into tmpPath/src/ and shows the controls screen. saveTheme
 * packs tmpPath/dst/ into a .thm archive.
 */
package nortalin;

import nortalin.fs.Browser;
import nortalin.fs.FSWork;
import nortalin.fs.Tar;
import nortalin.theme.XML;
import nortalin.theme.controls.Manager;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

/**
 * TEA2 main
 * Task master
 * Logging
 */
public class TEA2M extends MIDlet implements CommandListener
{
	// COMMANDS
	public static Command exitCommand;

	// PUBLIC
	public static Display display;

	// PRIVATE
	private static Form logForm;			// Форма логов
	/**
	 * Screen that Back on the log form returns to; null makes Back end the application.
	 */
	private static Displayable backScreen;	// Активная форма

	// STATIC
	public static final String tmpPath="e:/other/TE";
	public static MIDlet m;					// Ссылка на midlet
	public static final String appVer="0.1a";// Версия приложения

	/**
	 * Конструктор
	 */
	public TEA2M()
	{
		display=Display.getDisplay(this);
		exitCommand=new Command("Выход",Command.EXIT,0);
	}

	/**
	 * Закрыть окно
	 */
	public static void exit()
	{
		// Works only after startApp has stored the MIDlet in m.
		m.notifyDestroyed();
	}

	/**
	 * Вывести строку на форму логов
	 * @param s String
	 */
	public static void prt(String s)
	{
		StringItem i=new StringItem("",s+"\n");
		logForm.append(i);
		// Scrolls to the new line only while the log is visible, so logging from behind another
		// screen does not switch screens.
		if (logForm.isShown()) display.setCurrentItem(i);
	}

	/**
	 * Показать форму логов
	 * @param d Displayable предыдущая активная форма
	 */
	public static void showLog(Displayable d)
	{
		backScreen=d;
		display.setCurrent(logForm);
	}
	
	/**
	 * Загрузка темы
	 * @param fileName String
	 */
	public static void loadTheme(String fileName)
	{
		try 
		{
			// Passing null means that Back pressed on the log during loading quits the
			// application.
			TEA2M.showLog(null);
			if (!FSWork.exists(fileName))
			{
				TEA2M.prt("Файл не найден");
				return;
			}

			TEA2M.prt("Подготовка...");

			XML.dirTree(tmpPath);

			TEA2M.prt("Извлечение...");

			Tar.extract(fileName,tmpPath+"/src/");		// Извлекаем тему

			TEA2M.prt("Чтение XML...");

			XML.loadXML();
			XML.splitLines();
			XML.parseLines();

			TEA2M.prt("Обрабтка изображений...");

			XML.processImages();						// Обработка изображений

			TEA2M.prt("Stage 2");

			// Стадия 2 - Обработка объектов
			Manager.load(display,logForm);
			display.setCurrent(Manager.screenList);

			// Shown in kilobytes by integer division; for example, 2,097,152 free bytes print as
			// 2048k.
			TEA2M.prt("Память: "+Long.toString(Runtime.getRuntime().freeMemory()/1024)+"k / "+Long.toString(Runtime.getRuntime().totalMemory()/1024)+"k");
			TEA2M.prt("Выполнено: Открытие");
		}
		catch (Exception e) {logForm.append(e.getClass().getName());}				
	}

	/**
	 * Сохранение темы
	 * @param fn String имя файла в e:/theme без расширения
	 */	
	public static void saveTheme(String fn)
	{
		// Passing the log form itself makes Back on the log keep the log on screen while saving
		// runs.
		TEA2M.showLog(logForm);

		TEA2M.prt("Сборка XML...");
		
		XML.assemble();
		
		TEA2M.prt("Упаковка...");
		
		Tar.archive("e:/theme/"+fn+".thm",tmpPath+"/dst/");
		
		TEA2M.prt("Выполнено: Сохранение");
		
		// Once packing is done, the display returns to the controls screen that Manager built
		// during loading.
		display.setCurrent(Manager.screenList);
	}

	/**
	 * Инициализация MIDlet
	 */
	public void startApp()
	{
		TEA2M.m=this;
		TEA2M.logForm=new Form("TEA2 v"+appVer+" log");
		// Manager.cBack is handled in commandAction below, which goes to backScreen or ends the
		// application.
		this.logForm.addCommand(Manager.cBack);
		this.logForm.setCommandListener(this);
		TEA2M.showLog(logForm);

		TEA2M.prt("Загрузка...");
		try {Browser.load(display); Browser.selectTheme(null);}
		catch (Exception e) {}
	}

	public void pauseApp() { }

	public void destroyApp(boolean unconditional) { this.notifyDestroyed(); }

	public void commandAction(Command c, Displayable s)
	{
		// destroyApp calls notifyDestroyed itself, so both commands that quit go through it.
		if (c==exitCommand) destroyApp(false);
		if (c==Manager.cBack)
		{
			if (this.backScreen!=null) display.setCurrent(this.backScreen);
			else destroyApp(false);
		}	
	}
}

/*
 * Lists the files on drive e: in one shared List so the user can pick either a theme archive or an
 * image file. load must run first: it opens conn at e:/, builds the list with a Browser instance
 * as its listener, and loads the icons. selectTheme and selectImage set the mode and the screen to
 * return to, then fill the list through addEntry. commandAction walks directories by moving conn
 * and keeping path in step, and hands the chosen file to TEA2M.loadTheme in theme mode or to the
 * ImageControl otherwise.
 */
package nortalin.fs;

import nortalin.TEA2M;
import nortalin.theme.controls.ImageControl;
import nortalin.theme.controls.Manager;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * Обозреватель флеш-памяти
 */
public class Browser implements CommandListener
{

	// STATIC
	private static List list;					// Список для отображения файлов флеш-памяти
	/**
	 * Null means Back on the list ends the application, as after startup.
	 */
	private static Displayable returnTo;		// Экран, который небходимо вызвать при нажатии Back
	private static Display display;				// Ссылка на Display
	/**
	 * Ends with "/" because directory names from FileConnection end with one, so an entry name can
	 * be appended directly.
	 */
	public static String path="e:/";			// Текущий путь
	/**
	 * Decides which extensions addEntry shows and where a chosen file is sent.
	 */
	private static boolean themeMode;			// Режим выбора файла темы
	/**
	 * Moved with setFileConnection as the user navigates, so its list() gives the entries of the
	 * directory on screen.
	 */
	private static FileConnection conn;			// Соединение с текущим путем
	private static ImageControl imageControl;	// Строка картинки, для которой выбирается файл

	/**
	 * Indexed by type: 0 directory, 1 png, 2 jpg, 3 gif, 4 swf, 5 thm, the numbers addEntry
	 * chooses.
	 */
	private static Image[] icons;  	
	/**
	 * An OK command, so it never enters the SCREEN branch of commandAction.
	 */
	private static Command upCommand=new Command("Вверх",Command.OK,1);

	//==========================================================================
	// ИНИЦИАЛИЗАЦИЯ

	/**
	 * Загрузка ресурсов, инициализация переменных
	 * @param Display _display
	 */
	public static void load(Display _display)
	{
		display=_display;

		try
		{
			conn=(FileConnection) Connector.open("file:///e:/");
			list=new List("e:/",Choice.IMPLICIT);
			// The instance serves only as the listener; all of the browser's state is static.
			list.setCommandListener(new Browser());
			list.addCommand(Manager.cBack);
			list.addCommand(upCommand);

			icons=new Image[6];

			icons[0]=Image.createImage("/dir.png");
			icons[1]=Image.createImage("/png.png");
			icons[2]=Image.createImage("/jpg.png");
			icons[3]=Image.createImage("/gif.png");
			icons[4]=Image.createImage("/swf.png");
			icons[5]=Image.createImage("/thm.png");
		}
		catch (Exception e) {TEA2M.prt(e.getClass().getName());}
	}

	//==========================================================================
	// ФУНКЦИИ

	/**
	 * Показывает список доступных файлов для выбора файла темы
	 */
	public static void selectTheme(Displayable back)
	{
		try
		{
			display.setCurrent(list);
			returnTo=back;
			themeMode=true;
			Enumeration e=conn.list();
			while (e.hasMoreElements())
			{
				String n=(String)(e.nextElement());
				addEntry(n,"e:/");
			}
		}
		catch (IOException e) {TEA2M.prt("IO err while listing");}
	}

	/**
	 * Показывает файлы текущего каталога для выбора картинки
	 */
	public static void selectImage(ImageControl ic,Displayable back)
	{
		try
		{
			display.setCurrent(list);
			returnTo=back;
			themeMode=false;
			imageControl=ic;
			list.deleteAll();
			Enumeration e=conn.list();
			while (e.hasMoreElements()) addEntry((String)(e.nextElement()),path);
		}
		catch (IOException e) {TEA2M.prt("IO err while listing");}
	}

	/**
	 * Opens a separate connection only to test whether n is a directory; any failure leaves the
	 * entry treated as a file.
	 */
	private static void addEntry(String n,String descPath)
	{
		boolean isDir=false;
		try
		{
			FileConnection subCon=(FileConnection) Connector.open("file:///"+descPath+n);
			isDir=subCon.isDirectory();
			subCon.close();
		}
		catch (Exception e) {}

		if (isDir) list.append(n,icons[0]);
		else
		{
			// Only names longer than four characters are checked, and the extension is the last
			// three characters, so "a.thm" gives "thm". Files without a matching extension are not
			// listed.
			if (n.length()>4)
			{
				String ext=n.substring(n.length()-3);
				int imgNum=-1;
				if (themeMode)
				{
					if (ext.equals("thm")) imgNum=5;
				}
				else
				{			
					
					if (ext.equals("png")) imgNum=1;

					if (ext.equals("jpg")) imgNum=2;
					
					if (ext.equals("gif")) imgNum=3;
				}

				// Directories are always listed; other files appear only when one of the
				// extensions above chose an icon.
				if (imgNum>0) list.append(n,icons[imgNum]);
			}
		}
	}

	//==========================================================================
	// КЛАВИШИ

	/**
	 * Нажатие кнопок
	 * @param Command c
	 * @param Displayable s
	 */
	public void commandAction(Command c, Displayable s)
	{
		// The select command of an IMPLICIT list is a SCREEN command, so this branch handles
		// picking an entry.
		if (c.getCommandType()==Command.SCREEN)
		{
			try
			{
				if (!list.getString(list.getSelectedIndex()).equals(".."))
				{
					FileConnection node=(FileConnection) Connector.open("file:///"+path+list.getString(list.getSelectedIndex()));
					if (node.isDirectory())
					{
						// For example, path e:/ and directory pics/ give e:/pics/.
						path=path+node.getName();			// Добавляем к пути имя каталога
						node.close();
						conn.setFileConnection(node.getName());
						list.setTitle(conn.getName());
						list.deleteAll();
						Enumeration e=conn.list();
						while (e.hasMoreElements())
						{
							String n=(String)(e.nextElement());
							addEntry(n,path);
						}
						// An empty directory gets a ".." entry so there is something to select;
						// choosing it runs the up command.
						if (list.size()==0) list.append("..",icons[0]);
					}
					else if (themeMode) TEA2M.loadTheme(path+list.getString(list.getSelectedIndex()));
					else
					{
						imageControl.change(path+list.getString(list.getSelectedIndex()));
						display.setCurrent(returnTo);
					}
					node.close();
				}
				else commandAction(upCommand,list);
			}
			catch (Exception e) {}
		}
		if (c==upCommand)
		{
			// e:/ is the top level, so going up from it does nothing.
			if (!path.equals("e:/"))
			{
				try
				{
					conn.setFileConnection("..");
					// getPath begins with "/", which path leaves out.
					path=conn.getPath().substring(1)+conn.getName();					
					// At the root conn's name is empty, so the title falls back to e:/.
					list.setTitle(conn.getName().equals("")?"e:/":conn.getName());
					list.deleteAll();
					Enumeration e=conn.list();
					while (e.hasMoreElements())
					{
						String n=(String)(e.nextElement());
						addEntry(n,path);
					}
				}
				catch (Exception e) {}
			}
		}
		if (c==Manager.cBack)
		{
			// Works like Back on TEA2M's log: with no saved screen the application quits.
			if (returnTo==null) TEA2M.exit();
			else display.setCurrent(returnTo);
		}
	}
}

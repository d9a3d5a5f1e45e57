/*
 * Checks the file browser the application opens on. It starts at e:/ listing folders and .thm
 * files, walks into folders and back, and logs a missing theme. All three tests share one started
 * phone, so each leaves the browser shown.
 */
package nortalin;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import nortalin.fs.Browser;

import org.junit.BeforeClass;
import org.junit.Test;

public class BrowserTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		// notes.txt and pic.png show that files other than themes stay out of the list; other/ and
		// theme/ come from the card itself.
		File e=Phone.card("browser");
		new File(e,"folder/sub").mkdirs();
		Phone.thm(new File(e,"a.thm"),new Object[] {"Theme.xml",new byte[0]});
		Phone.thm(new File(e,"folder/x.thm"),new Object[] {"Theme.xml",new byte[0]});
		new File(e,"notes.txt").createNewFile();
		new File(e,"pic.png").createNewFile();
		Phone.start();
	}

	@Test
	public void startListsFoldersAndThemesOfTheCard()
	{
		assertEquals("e:/",TEA2M.display.getCurrent().getTitle());
		assertEquals(Arrays.asList("a.thm","folder/","other/","theme/"),Phone.rows());
	}

	@Test
	public void browseIntoFoldersAndBackUp() throws Exception
	{
		List list=(List) TEA2M.display.getCurrent();
		Phone.choose("folder/");
		assertEquals("folder/",list.getTitle());
		assertEquals(Arrays.asList("sub/","x.thm"),Phone.rows());
		Phone.choose("sub/");
		// sub holds nothing, so .. is its only row.
		assertEquals(Arrays.asList(".."),Phone.rows());
		Phone.choose("..");
		assertEquals(Arrays.asList("sub/","x.thm"),Phone.rows());

		// upCommand is private, so it is read by reflection; pressing it from folder/ returns to
		// the root.
		Field up=Browser.class.getDeclaredField("upCommand");
		up.setAccessible(true);
		Phone.press((Command) up.get(null));
		assertEquals("e:/",list.getTitle());
		assertEquals("e:/",Browser.path);
		assertEquals(Arrays.asList("a.thm","folder/","other/","theme/"),Phone.rows());
	}

	@Test
	public void openingAMissingFileLogsIt()
	{
		Displayable browser=TEA2M.display.getCurrent();
		TEA2M.loadTheme("e:/none.thm");
		java.util.List log=Phone.log();
		assertEquals("Файл не найден",log.get(log.size()-1));
		// The log form replaced the browser, so it is put back for the other tests.
		TEA2M.display.setCurrent(browser);
		Phone.shows(browser);
	}
}

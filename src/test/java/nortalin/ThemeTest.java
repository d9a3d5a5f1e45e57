/*
 * Builds one theme on a fresh card and opens it through the browser once for the whole class. The
 * tests then check colours, pictures, the log, the nine screen forms, the colour picker, the
 * picture browser and the saved archive. They share the opened theme and the display, and each
 * test that moves the display ends back on the screen list, where the next test begins. The
 * theme's XML and members reach edge cases: a line without an equals sign, an empty value, names
 * holding .. and a member that is not a picture.
 */
package nortalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

import nortalin.theme.XML;
import nortalin.theme.controls.ColorControl;
import nortalin.theme.controls.ColorSelect;
import nortalin.theme.controls.ImageControl;
import nortalin.theme.controls.Manager;
import nortalin.theme.screens.Activity;
import nortalin.theme.screens.Desktop;
import nortalin.theme.screens.Input;
import nortalin.theme.screens.Misc;
import nortalin.theme.screens.Morelist;
import nortalin.theme.screens.Navigation;
import nortalin.theme.screens.Popup;
import nortalin.theme.screens.Standby;
import nortalin.theme.screens.Tabs;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One theme opened from the browser, then edited, logged and saved
 */
public class ThemeTest
{
	/**
	 * Folder other/TE/dst on the card, where opened pictures are copied and Theme.xml is
	 * assembled.
	 */
	static File dst;
	static java.util.List openLog;	// the log as Лог showed it after the open

	@BeforeClass
	public static void open() throws Exception
	{
		File e=Phone.card("theme");
		// CRLF line ends, the Tab line with no equals sign and the empty Calendar_today value feed
		// the assemble test. The Popup source reaches bg.png only through pics/.., which the last
		// test expects to be refused.
		String xml="<?xml version=\"1.0\"?>\r\n"
			+"<Sony_Ericsson_theme version=\"4.6\">\r\n"
			+"  <Desktop Color=\"0x123456\"/>\r\n"
			+"  <Popup Color=\"0x808080\"/>\r\n"
			+"  <Tab Color \"0x00FF00\"/>\r\n"
			+"  <Calendar_today Color=\"\"/>\r\n"
			+"  <Desktop_image Source=\"bg.png\"/>\r\n"
			+"  <Standby_image Source=\"photo.jpeg\"/>\r\n"
			+"  <Popup_image Source=\"pics/../bg.png\"/>\r\n"
			+"  <Title_image Source=\"broken.png\"/>\r\n"
			+"</Sony_Ericsson_theme>\r\n";
		// ../out.txt names a path outside the extract folder; broken.png holds text, so its row
		// reports that it cannot be opened.
		Phone.thm(new File(e,"t.thm"),new Object[] {
			"../out.txt",new byte[600],
			"bg.png",Phone.picture("png",240,320),
			"photo.jpeg",Phone.picture("jpg",100,80),
			"broken.png","not a picture".getBytes("UTF-8"),
			"Theme.xml",xml.getBytes("UTF-8")});
		// A picture on the card root for the picture browser to offer.
		Files.write(new File(e,"pic.png").toPath(),Phone.picture("png",60,40));
		Phone.start();
		Phone.choose("t.thm");
		Phone.shows(Manager.screenList);
		dst=new File(e,"other/TE/dst");
		// Captured here so a test sees the log as it stood right after the open.
		Phone.press(Manager.cLog);
		openLog=Phone.log();
		Phone.press(Manager.cBack);
		Phone.shows(Manager.screenList);
	}

	@Test
	public void openReadsColoursAndCopiesPicturesUnderTheirScreens()
	{
		// Colours are held without the 0x prefix; pictures are renamed after their screen, and the
		// .jpeg member takes .jpg.
		assertEquals("123456",Desktop.cCtr[1].color);
		assertEquals("Desktop.png",XML.get("Desktop",2));
		assertEquals("Standby.jpg",XML.get("Standby",2));
		assertTrue(new File(dst,"Desktop.png").length()>0);
		assertTrue(new File(dst,"Standby.jpg").length()>0);
		// The label carries the width and height read from the picture, 240x320 here.
		assertEquals("Фон(240x320): png 0Кб",Desktop.iCtr[0].ii.getLabel());
		assertEquals("Заголовок: png не открывается",Navigation.iCtr[2].ii.getLabel());
		assertEquals("Выполнено: Открытие",openLog.get(openLog.size()-1));
	}

	@Test
	public void logShowsTheLogFormAndBackReturns()
	{
		Phone.press(Manager.cLog);
		assertEquals("TEA2 v0.1a log",Phone.shows(Form.class).getTitle());
		Phone.press(Manager.cBack);
		Phone.shows(Manager.screenList);
	}

	@Test
	public void eachOfTheNineScreensOpensWithItsRowsAndBackReturns()
	{
		// Listed in the order of the screen list, so row i must open forms[i].
		Form[] forms={Standby.form,Desktop.form,Navigation.form,Tabs.form,Popup.form,Morelist.form,Input.form,Activity.form,Misc.form};
		for (int i=0; i<forms.length; i++)
		{
			Phone.choose(Manager.screenList.getString(i));
			Phone.shows(forms[i]);
			assertTrue(forms[i].size()>0);
			Phone.press(Manager.cBack);
			Phone.shows(Manager.screenList);
		}
		// Rows sit at fixed places: the Desktop colour at index 1 and its picture at index 3.
		assertSame(Desktop.cCtr[1].ii,Desktop.form.get(1));
		assertSame(Desktop.iCtr[0].ii,Desktop.form.get(3));
		// No colour control of Standby or Misc may be left null.
		assertFalse(Arrays.asList(Standby.cCtr).contains(null));
		assertFalse(Arrays.asList(Misc.cCtr).contains(null));
	}

	@Test
	public void colourPickerOpensOnTheRowAndApplyWritesTheEntry()
	{
		ColorControl row=Popup.cCtr[0];
		Phone.choose("Всплывающие");
		Phone.press(Manager.cChange,row,row.ii);
		Phone.shows(ColorSelect.f);
		// Gauges count in steps of 17, so the opened 0x808080 shows as 128/17 = 7 on the red
		// gauge.
		assertEquals(0x80/17,ColorSelect.gr.getValue());
		// 0x88 is 136, exactly 8 steps, so the colour survives the gauges and Apply writes it with
		// the 0x prefix.
		pick(0xFF,0x00,0x88,Manager.cApply);
		assertEquals("0xFF0088",XML.get("Popup",1));

		// Back after a second pick leaves the entry as the first pick wrote it.
		Phone.press(Manager.cChange,row,row.ii);
		pick(0x11,0x22,0x33,Manager.cBack);
		assertEquals("0xFF0088",XML.get("Popup",1));
		Phone.press(Manager.cBack);
		Phone.shows(Manager.screenList);
	}

	/** Moves the gauges of the picker, waits for the preview to show the colour and presses c */
	static void pick(int r,int g,int b,Command c)
	{
		// Read before the gauges move, since the picker returns to whichever screen opened it.
		Displayable back=ColorSelect.prevDisp;
		Phone.shows(ColorSelect.f);
		// Only multiples of 17 map exactly: 0xFF/17 is 15, the top of the gauge.
		ColorSelect.gr.setValue(r/17);
		ColorSelect.gg.setValue(g/17);
		ColorSelect.gb.setValue(b/17);
		// Adding 0x1000000 and dropping the first digit pads to six hex digits: 0x00, 0x22, 0x33
		// gives 1002233, then 002233.
		String hex=Integer.toHexString(0x1000000+(r<<16)+(g<<8)+b).substring(1).toUpperCase();
		// Waits up to 100 times 25 ms for the preview label to show the colour before pressing.
		for (int i=0; i<100 && !ColorSelect.ii.getLabel().endsWith(hex+")"); i++) Phone.sleep(25);
		Phone.press(c);
		Phone.shows(back);
	}

	@Test
	public void saveWritesTheThemeWithItsPicturesAndColours() throws Exception
	{
		// The first colour row of Navigation is saved under the Background entry, as the XML check
		// below expects.
		ColorControl row=Navigation.cCtr[0];
		Phone.choose("Навигация");
		Phone.press(Manager.cChange,row,row.ii);
		pick(0xAA,0xCC,0xEE,Manager.cApply);
		Phone.press(Manager.cBack);
		Phone.shows(Manager.screenList);

		// Types the name, applies and returns the members of theme/Saved.thm.
		Map members=Phone.save("Saved");
		assertTrue(members.containsKey("Desktop.png"));
		assertTrue(members.containsKey("Standby.jpg"));
		String xml=new String((byte[]) members.get("Theme.xml"),"UTF-8");
		assertTrue(xml.contains("<Background Color=\"0xAACCEE\"/>"));
		assertTrue(xml.startsWith("<?xml version=\"1.0\"?>"));
	}

	@Test
	public void changeOnAPictureRowCopiesThePictureChosenInTheBrowser()
	{
		// Choosing a file on this second Standby picture row copies it as Standby_statusbar.png.
		ImageControl row=Standby.iCtr[1];
		Phone.choose("Режим ожидания");
		Phone.press(Manager.cChange,row,row.ii);
		Phone.shows(List.class);
		assertTrue(Phone.rows().contains("pic.png"));
		// The picture browser offers pictures, not themes.
		assertFalse(Phone.rows().contains("t.thm"));
		Phone.choose("pic.png");
		Phone.shows(Standby.form);
		assertEquals("Standby_statusbar.png",XML.get("Standby_statusbar",2));
		assertTrue(new File(dst,"Standby_statusbar.png").exists());
		assertEquals("Статус-панель(60x40): png 0Кб",row.ii.getLabel());

		ImageControl other=Standby.iCtr[0];
		// Leaving the browser with Back must leave the first row's picture as it was.
		Phone.press(Manager.cChange,other,other.ii);
		Phone.shows(List.class);
		Phone.press(Manager.cBack);
		Phone.shows(Standby.form);
		assertEquals("Standby.jpg",XML.get("Standby",2));
		Phone.press(Manager.cBack);
		Phone.shows(Manager.screenList);
	}

	@Test
	public void themeXmlDropsHeaderLinesLinesWithoutAnEqualsSignAndEmptyValues() throws Exception
	{
		// Rebuilds dst/Theme.xml from the entries without going through the save form.
		XML.assemble();
		String xml=new String(Files.readAllBytes(new File(dst,"Theme.xml").toPath()),"UTF-8");
		// Header and root lines from the source are dropped, so each appears only once.
		assertEquals(xml.indexOf("<?xml"),xml.lastIndexOf("<?xml"));
		assertEquals(xml.indexOf("<Sony_Ericsson_theme"),xml.lastIndexOf("<Sony_Ericsson_theme"));
		// The Tab line had no equals sign, and the Calendar_today value was empty.
		assertFalse(xml.contains("0x00FF00"));
		assertFalse(xml.contains("Calendar_today"));
	}

	@Test
	public void namesThatLeaveTheirFolderAreRefused()
	{
		// pics/../bg.png is refused even though it resolves inside the folder, so the Popup source
		// stays empty and no Popup.png is copied.
		assertEquals("",XML.get("Popup",2));
		assertFalse(new File(dst,"Popup.png").exists());
		// ../out.txt must not land in other/TE, while bg.png in src shows that extraction itself
		// ran.
		assertFalse(new File(Phone.card,"other/TE/out.txt").exists());
		assertTrue(new File(Phone.card,"other/TE/src/bg.png").exists());
	}
}

package nortalin;

import static org.junit.Assert.assertSame;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import nortalin.theme.controls.Manager;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The phone for the tests: TEA2M in MicroEmulator without a window, on a card under target/, driven
 * as key presses drive it.
 */
public class Phone
{
	public static File card;	// the folder of e:/

	/** A new card of the given name for start: gives its e:/ folder for the caller to fill */
	public static File card(String name) throws IOException
	{
		File dir=new File("target/cards/"+name).getAbsoluteFile();
		if (dir.exists()) Files.walk(dir.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		card=new File(dir,"e:");
		card.mkdirs();
		System.setProperty("card",dir.getPath());
		return card;
	}

	public static void start()
	{
		Headless.main(new String[] {"--rms","memory","--appclassloader","system","--impl","MemoryCard","nortalin.TEA2M"});
		shows(List.class);
	}

	/** Waits until the display shows d (setCurrent is queued) */
	public static Displayable shows(Displayable d)
	{
		for (int i=0; i<200 && TEA2M.display.getCurrent()!=d; i++) sleep(25);
		assertSame(d,TEA2M.display.getCurrent());
		return d;
	}

	public static Displayable shows(Class type)
	{
		for (int i=0; i<200 && !type.isInstance(TEA2M.display.getCurrent()); i++) sleep(25);
		return shows(TEA2M.display.getCurrent());
	}

	public static void sleep(long ms)
	{
		try {Thread.sleep(ms);} catch (InterruptedException e) {throw new RuntimeException(e);}
	}

	/** Sends c to the listener of the screen shown, as its soft key does */
	public static void press(final Command c)
	{
		final Displayable d=TEA2M.display.getCurrent();
		serially(new Runnable()
		{
			public void run() {MIDletBridge.getMIDletAccess(TEA2M.m).getDisplayAccess().commandAction(c,d);}
		});
	}

	/** Sends c to the item's listener, as its key does */
	public static void press(final Command c,final ItemCommandListener l,final Item item)
	{
		serially(new Runnable()
		{
			public void run() {l.commandAction(c,item);}
		});
	}

	/** Runs r on the event thread, as the phone runs its key presses, and waits for it */
	static void serially(final Runnable r)
	{
		final CountDownLatch done=new CountDownLatch(1);
		TEA2M.display.callSerially(new Runnable()
		{
			public void run()
			{
				try {r.run();}
				finally {done.countDown();}
			}
		});
		try {done.await();} catch (InterruptedException e) {throw new RuntimeException(e);}
	}

	/** Selects the row of the list shown */
	public static void choose(String row)
	{
		List l=(List) TEA2M.display.getCurrent();
		for (int i=0; i<l.size(); i++) if (l.getString(i).equals(row)) l.setSelectedIndex(i,true);
		press(List.SELECT_COMMAND);
	}

	/** The rows of the list shown, sorted */
	public static ArrayList rows()
	{
		List l=(List) TEA2M.display.getCurrent();
		ArrayList r=new ArrayList();
		for (int i=0; i<l.size(); i++) r.add(l.getString(i));
		Collections.sort(r);
		return r;
	}

	/** The lines of the log form: Лог on the screen list, or the log shown */
	public static ArrayList log()
	{
		Form f=(Form) shows(Form.class);
		ArrayList r=new ArrayList();
		for (int i=0; i<f.size(); i++)
		{
			Item it=f.get(i);
			r.add(it instanceof StringItem?((StringItem) it).getText().trim():it.getLabel());
		}
		return r;
	}

	/** Сохранить on the screen list, the name, Принять; gives the members of the saved theme */
	public static Map save(String name) throws IOException
	{
		press(Manager.cSave);
		Form save=(Form) shows(Form.class);
		((TextField) save.get(1)).setString(name);
		press(Manager.cApply);
		shows(Manager.screenList);
		return untar(new File(card,"theme/"+name+".thm"));
	}

	/** A tar of name, bytes pairs */
	public static void thm(File f,Object[] entries) throws IOException
	{
		TarArchiveOutputStream out=new TarArchiveOutputStream(new FileOutputStream(f));
		for (int i=0; i<entries.length; i+=2)
		{
			byte[] b=(byte[]) entries[i+1];
			TarArchiveEntry e=new TarArchiveEntry((String) entries[i],true);
			e.setSize(b.length);
			out.putArchiveEntry(e);
			out.write(b);
			out.closeArchiveEntry();
		}
		out.close();
	}

	/** The members of a tar, name to bytes */
	public static Map untar(File f) throws IOException
	{
		Map r=new LinkedHashMap();
		TarArchiveInputStream in=new TarArchiveInputStream(new FileInputStream(f));
		for (TarArchiveEntry e=in.getNextEntry(); e!=null; e=in.getNextEntry()) r.put(e.getName(),in.readAllBytes());
		in.close();
		return r;
	}

	public static byte[] picture(String format,int w,int h) throws IOException
	{
		BufferedImage img=new BufferedImage(w,h,BufferedImage.TYPE_INT_RGB);
		img.setRGB(0,0,0x336699);
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		ImageIO.write(img,format,out);
		return out.toByteArray();
	}
}

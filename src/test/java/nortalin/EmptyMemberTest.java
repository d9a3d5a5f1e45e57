/*
 * Opens a theme whose tar holds members sized around the 512-byte tar block, ahead of Theme.xml.
 * It checks that each member comes out in other/TE/src and goes back into a saved theme with its
 * bytes unchanged.
 */
package nortalin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;


import nortalin.theme.controls.Manager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A theme whose tar holds members of 0, 1, 512 and 513 bytes before Theme.xml
 */
public class EmptyMemberTest
{
	static final String[] names={"notes.txt","one.bin","full.bin","more.bin"};
	/**
	 * A 0-byte member has no data block, 1 and 512 fill one block, and 513 spills one byte into a
	 * second.
	 */
	static final int[] sizes={0,1,512,513};
	static File src;

	static byte[] data(int size)
	{
		byte[] b=new byte[size];
		// Bytes run from 1 to 251 and are never 0, so tar padding read as data would show; data(3)
		// is {1,2,3}, and index 251 wraps back to 1.
		for (int i=0; i<size; i++) b[i]=(byte) (i%251+1);
		return b;
	}

	@BeforeClass
	public static void open() throws Exception
	{
		File e=Phone.card("empty");
		Object[] entries=new Object[10];
		// Even slots hold names and odd slots hold bytes, the pairs Phone.thm reads.
		for (int i=0; i<4; i++) {entries[2*i]=names[i]; entries[2*i+1]=data(sizes[i]);}
		entries[8]="Theme.xml";
		entries[9]="<Desktop Color=\"0x123456\"/>\n".getBytes("UTF-8");
		Phone.thm(new File(e,"empty.thm"),entries);
		Phone.start();
		Phone.choose("empty.thm");
		src=new File(e,"other/TE/src");
	}

	@Test
	public void themeWithAnEmptyFileOpens()
	{
		Phone.shows(Manager.screenList);
		assertEquals(0,new File(src,"notes.txt").length());
	}

	@Test
	public void membersAtTheBlockEdgesKeepTheirBytesThroughExtractAndArchive() throws Exception
	{
		Phone.shows(Manager.screenList);
		for (int i=0; i<4; i++)
		{
			assertArrayEquals(names[i],data(sizes[i]),Files.readAllBytes(new File(src,names[i]).toPath()));
			// The copies in other/TE/dst are what the save below is expected to archive.
			Files.copy(new File(src,names[i]).toPath(),new File(src,"../dst/"+names[i]).toPath());
		}
		Map members=Phone.save("Edges");
		for (int i=0; i<4; i++) assertArrayEquals(names[i],data(sizes[i]),(byte[]) members.get(names[i]));
		// Four members plus Theme.xml.
		assertEquals(5,members.size());
	}
}

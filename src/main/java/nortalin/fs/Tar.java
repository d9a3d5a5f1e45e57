package nortalin.fs;

import nortalin.TEA2M;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.file.FileConnection;

/**
 * Работа с архивами Tar
 */
public class Tar
{
	/**
	 * Извлечение tar архива
	 * @param arc String путь до архива
	 * @param dest String каталог для извлечения
	 * @return 1 при успехе, 0 при ошибке
	 */
	public static int extract(String arc, String dest)
	{
		try
		{
			// open (if does not exist, create) dest

			if (!FSWork.exists(dest)) FSWork.mkdir(dest);
			
			// init reading arc (FSWork.read)

			InputStream in=FSWork.read(arc);			
			// Tar works in 512-byte blocks, and this buffer holds both headers and data blocks.
			byte[] header=new byte[512];
			int len=0; String name=null; OutputStream data=null;

			// loop
			while (in.available()>0)
			{
				// read file header
				in.read(header);
				// An all-zero block marks the end of the archive, matching the single empty block
				// written by archive.
				if (header[0]==0) break;

				// get name and octal length
				name=(new String(header,0,100)).trim();
				// Size is octal in bytes 124..134, so "00000001750" gives 1000.
				len=Integer.parseInt((new String(header,124,11)).trim(),8);

				// entries that do not stay inside dest are skipped
				if (!isEntryName(name))
				{
					// Rejected entries still have their data blocks consumed, keeping the stream
					// aligned on the next header. blocks gives 0 for 0 bytes, 1 for 1..512 and 2
					// for 513.
					for (int i=0; i<blocks(len); i++) in.read(header);
					continue;
				}

				// init data output (dest+name) extract contents
				data=FSWork.write(dest+name,true);
				// Whole blocks are written, padding included. The truncate below cuts the file
				// back to the real length.
				for (int i=0; i<blocks(len); i++) 
				{
					in.read(header);
					data.write(header);
				}

				// truncate (dest+name), len
				data.close();
				FSWork.truncate(dest+name,len);
			}
			in.close(); 
		}
		catch (Exception e) {TEA2M.prt(e.getClass().getName()); return 0;}
		return 1;
	}

	/**
	 * Создание tar архива as is
	 * @param dest e:/.../my.tar
	 * @param src e:/.../...
	 */
	public static void archive(String dest, String src)
	{
		// Init, open dstPath, src, init counters
		try
		{
			FileConnection sourceFile=FSWork.getFC(src);
			FileConnection destFile=FSWork.getFC(dest);
	
			if (!destFile.exists()) destFile.create(); else destFile.truncate(0);

			// Init dstStm
			OutputStream destStm=destFile.openOutputStream();
			InputStream srcStm=null;
	
			int len=0,readLen=0;
			byte[] endBlock=new byte[512],dBuff=new byte[512];
	
			Enumeration e=sourceFile.list();
	
			while (e.hasMoreElements())
			{
				String entryName=(String)e.nextElement();		// init current name

				FileConnection node=FSWork.getFC(src+entryName);// init node, srcStm, getSize()
				len=(int)node.fileSize();
				srcStm=node.openInputStream();
				
				/* TAR HEADER ---
				 * name	(0-100)
				 * mode	(100-7)
				 * uid	(108-7)
				 * gid	(116-7)
				 * len	(124-11)
				 * mtime	(136-11)
				 * chksum	(148-8)
				 * type	(156-1)
				 * magic (257-5)
				 */

				byte[] nameB=entryName.getBytes();					// Octal field templates
				// "0000000" fills mode, uid and gid. The eleven zeros fill both size and mtime.
				byte[] mode="0000000".getBytes();
				byte[] len_mB="00000000000".getBytes();
				byte[] sumB="        ".getBytes();
				byte[] magic="ustar".getBytes();
				byte[] header=new byte[512];

				// The name occupies bytes 0..99. Unset header bytes stay 0x00.
				System.arraycopy(nameB,0,header,0,nameB.length);	// Write the header (the remaining portion is filled with 0x00)
				System.arraycopy(mode,0,header,100,7);
				System.arraycopy(mode,0,header,108,7);
				System.arraycopy(mode,0,header,116,7);
				System.arraycopy(len_mB,0,header,124,11);
				System.arraycopy(len_mB,0,header,136,11);
				System.arraycopy(sumB,0,header,148,8);
				System.arraycopy(magic,0,header,257,5);

				// 48 is the character '0', the regular-file type flag. It is set before the
				// checksum so it is counted.
				header[156]=48;										// File
		
				String len_s=Integer.toOctalString(len);				// Write the length
				// Size is right-aligned to end at byte 134. For 1000 bytes, "1750" goes into
				// 131..134.
				System.arraycopy(len_s.getBytes(),0,header,135-len_s.length(),len_s.length());
		
				// The checksum is taken while the field holds eight spaces, as tar requires. It is
				// the sum of all 512 header bytes, each taken as unsigned.
				String sum=Integer.toOctalString(checksum(header));	// Write the checksum
				// The checksum field is then zero-filled, the octal sum is right-aligned to end at
				// byte 154, and byte 155 is NUL.
				System.arraycopy(mode,0,header,148,7);
				System.arraycopy(sum.getBytes(),0,header,155-sum.length(),sum.length());
				header[155]=0;

				try {destStm.write(header);} catch (Exception ex) {}
		
				// copy file contents in 512-byte blocks
				for (int i=0; i<blocks(len); i++)
				{
					// Each data block is 512 bytes. A short last read is zero-padded to a full
					// block.
					if ((readLen=srcStm.read(dBuff))==dBuff.length) destStm.write(dBuff);
					else
					{
						if (readLen==-1) TEA2M.prt("Внезапный конец файла на смещении "+Integer.toString(i));
						byte[] tBuff=new byte[512]; System.arraycopy(dBuff,0,tBuff,0,readLen);
						destStm.write(tBuff);
					}
				}
				srcStm.close(); node.close();    					// SrcStm and node close
			}
			// loop end, write the empty end block
			destStm.write(endBlock); destStm.close(); destFile.close(); sourceFile.close();				
		}
		catch (Exception mainE)	{TEA2M.prt("Pack error "+mainE.getMessage());}
	}

	// ############################################# SERVICE FUNCTIONS #############################################

	/**
	 * Функция вычисления контрольной суммы TAR-заголовка
	 * @param b байтовый массив заголовка
	 * @return целочисленное значение контрольной суммы
	 */
	private static int checksum(byte[] b) {int sum=0; for (int i=0; i<512; i++) sum+=b[i]&0xFF; return sum; }

	/**
	 * Проверка имени элемента архива (относительный путь без "..")
	 * @param n имя элемента
	 * @return true, если элемент остается внутри каталога извлечения
	 */
	private static boolean isEntryName(String n)
	{
		// Absolute paths, backslash-rooted paths and drive specs are refused, so entries land only
		// under dest.
		if (n.length()==0 || n.startsWith("/") || n.startsWith("\\") || n.indexOf(':')>=0) return false;
		// Wrapping in slashes catches ".." at either end. "a/../b" is rejected, while "..foo" is
		// allowed.
		String p="/"+n.replace('\\','/')+"/";
		return p.indexOf("/../")<0;
	}

	/**
	* Функция вычисления количества блоков данных в файле
	* (блок=байтов 512)
	* @param s размер файла, байты
	* @return количество блоков
	*/
	private static int blocks(int s) { return ((s+511)/512); }
}

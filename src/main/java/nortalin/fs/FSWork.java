package nortalin.fs;

import nortalin.TEA2M;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * Работа с файловой системой
 */
public class FSWork
{
	// PRIVATE
	private static FileConnection conn;

	// STATIC
	public static final int H=1;					// Hidden
	/**
	 * Bits combine, for example a hidden read-only directory gives H|RO|DIR = 1+4+8 = 13.
	 */
	public static final int L=2;					// Locked
	public static final int RO=4;					// ReadOnly
	public static final int DIR=8;					// Directory

	public static FileConnection getFC(String fn) throws IOException
	{
		return (FileConnection) Connector.open("file:///"+fn);
	}

	/**
	 * Получить аттрибуты файла/каталога
	 * @param fn String путь до файла/каталога
	 * @return int биты ваттрибутов
	 */
	public static int getAttrib(String fn)
	{
		int bits=0;
		try
		{
			// Every helper reuses the one static conn field, so each call replaces the connection
			// left by the previous one.
			conn=(FileConnection) Connector.open("file:///"+fn);
			if (conn.isHidden()) bits|=H;
			if (!conn.canRead()) bits|=L;
			if (!conn.canWrite()) bits|=RO;
			if (conn.isDirectory()) bits|=DIR;
			conn.close();
		}
		catch (Exception e) {}
		return bits;
	}

	/**
	 * Установить аттрибуты файла/директории
	 * @param fn String путь до файла/директории
	 * @param bits int биты аттрибутов
	 */
	public static void setAttrib(String fn, int bits)
	{
		// Every bit is applied both ways, so a flag missing from bits is cleared. DIR is ignored.
		try
		{
			conn=(FileConnection) Connector.open("file:///"+fn);
			if ((bits&H)!=0) conn.setHidden(true);
			else conn.setHidden(false);
			if ((bits&L)!=0) conn.setReadable(false);
			else conn.setReadable(true);
			if ((bits&RO)!=0) conn.setWritable(false);
			else conn.setWritable(true);
			conn.close();
		}
		catch (Exception e) {}
	}

	public static void truncate(String fn,long newSize)
	{
		try
		{
			conn=(FileConnection) Connector.open("file:///"+fn);
			conn.truncate(newSize);
			conn.close();
		}
		catch (Exception e) {}
	}

	/**
	 * Проверка существования файла/каталога
	 * @param fn String путь до файла/каталога
	 * @return boolean
	 */
	public static boolean exists(String fn)
	{
		boolean e=false;
		try {conn=(FileConnection) Connector.open("file:///"+fn); e=conn.exists(); conn.close();}
		catch (Exception ex) {return false;}
		return e;
	}

	/**
	 * Размер файла
	 * @param fn String путь до файла
	 * @return long
	 */
	public static long fileSize(String fn)
	{
		// Each helper has its own failure value: -1 for fileSize, -2 for fileTime, false for
		// exists, 0 for getAttrib. A failed getAttrib looks like a plain file.
		long e=-1;
		try {conn=(FileConnection) Connector.open("file:///"+fn); e=conn.fileSize(); conn.close();}
		catch (Exception ex) {return -1;}
		return e;
	}

	/**
	 * Получить время изменения файла
	 * @param fn String путь файла
	 * @return long дата изменения (в милисекундах)
	 */
	public static long fileTime(String fn)
	{
		long e=-2;
		try {conn=(FileConnection) Connector.open("file:///"+fn); e=conn.lastModified(); conn.close();}
		catch (Exception ex) {return -2;}
		return e;
	}

	/**
	 * Получить список файлов/директорий в данном контейнере
	 * @param dir String путь (должен выхлядеть как "e:/")
	 * @param predicate маска файла ("*.*")
	 * @param incDirs включать ли скрытые файлы
	 * @return Vector список имен файлов/директорий
	 */
	public static Vector dir(String dir, String predicate, boolean incDirs)
	{
		try
		{
			conn=(FileConnection) Connector.open("file:///"+dir);
			Vector v=new Vector();
			Enumeration e=conn.list(predicate,incDirs);
			while (e.hasMoreElements()) v.addElement(e.nextElement());
			conn.close();
			return v;
		}
		catch (Exception e) {}
		// null signals failure. An empty directory instead gives an empty Vector.
		return null;
	}

	/**
	 * Удаление содержимого каталога
	 * Only files!
	 * @param fn String начальный каталог, например (e:/test/tmp/)
	 */	
	public static void erase(String fn)
	{
		try
		{
			// fn must end with "/" because names are appended directly. Hidden entries are
			// included.
			conn=(FileConnection) Connector.open("file:///"+fn);
			Enumeration e=conn.list("*.*",true);
			while (e.hasMoreElements())
			{
				// A subdirectory is deleted only if it is empty. The first delete that throws ends
				// the loop, leaving later entries in place.
				FileConnection subCon=(FileConnection) Connector.open("file:///"+fn+e.nextElement());
				if (!subCon.canWrite()) subCon.setWritable(true);
				subCon.delete();
				subCon.close();
			}
			conn.close();
		}
		catch (Exception e) {}		
	}

	/**
	 * Удаление файла/каталога
	 * Only for files (folders must be empty!)
	 * @param fn String путь до файла/каталога
	 * @param noLock нужно ли разблокировать перед удалением?
	 */
	public static void delete(String fn, boolean noLock)
	{
		try
		{
			conn=(FileConnection) Connector.open("file:///"+fn);
			// With noLock false, a read-only file is not unlocked first, and delete throws into
			// the empty catch.
			if (noLock && !conn.canWrite()) conn.setWritable(true);
			conn.delete();
			conn.close();			
		}
		catch (Exception e) {}
	}

	/**
	 * Создание файла
	 * @param fn String имя файла
	 */
	public static void newFile(String fn)
	{
		try
		{
			conn=(FileConnection) Connector.open("file:///"+fn);
			conn.create();
			conn.close();			
		}
		catch (Exception e) {}		
	}

	/**
	 * Создание потока чтения
	 * @param fn String путь до файла
	 * @return InputStream
	 */
	public static InputStream read(String fn)
	{
		try
		{
			// The caller owns the returned stream and must close it. The connection is not closed
			// here. null means the open failed.
			FileConnection subCon=(FileConnection) Connector.open("file:///"+fn);
			return subCon.openInputStream();
		}
		catch (Exception e) {}
		return null;
	}

	/**
	 * Создание потока записи
	 * @param fn String имя файла
	 * @param newFile нужно ли создавать пустой файл?
	 * @return OutputStream
	 */
	public static OutputStream write(String fn, boolean newFile)
	{
		try
		{
			FileConnection subCon=(FileConnection) Connector.open("file:///"+fn);
			if (newFile) 
			{
				// newFile empties an existing file or creates a missing one. Without it, a missing
				// file makes openOutputStream throw, and null is returned.
				if (subCon.exists()) subCon.truncate(0); else subCon.create();
			}
			return subCon.openOutputStream();
		}
		catch (Exception e) {}
		return null;
	}

	/**
	 * Создание каталога
	 * @param fn String путь с каталогом
	 */
	public static void mkdir(String fn)
	{
		try 
		{
			conn=(FileConnection) Connector.open("file:///"+fn); 
			conn.mkdir();
			conn.close();			
		}
		catch (Exception e) {}		
	}

	/**
	 * Переименование файла/каталога
	 * @param oldName String старое имя 
	 * @param newName String новое имя
	 */
	public static void rename(String oldName, String newName)
	{
		try 
		{
			conn=(FileConnection) Connector.open("file:///"+oldName);
			conn.rename(newName);
			conn.close();			
		}
		catch (Exception e) {}		
	}

	public static void load()
	{
	}

	public static void copy(String src, String dst)
	{
		copy(src,dst,8192);
	}

	/**
	 * Копирование файла
	 * @param from String путь для копирования
	 * @param to String путь вставки
	 * @param dsize размер буфера, байты
	 */
	public static void copy(String from, String to, int dsize)
	{
		byte[] buffer=new byte[dsize];
		InputStream in=null;
		OutputStream out=null;
		try
		{
			FileConnection from_C=(FileConnection) Connector.open("file:///"+from);
			FileConnection to_C=(FileConnection) Connector.open("file:///"+to);
			if (!to_C.exists()) to_C.create(); else to_C.truncate(0);
			in=from_C.openInputStream();
			out=to_C.openOutputStream();
			int size=0;

			while ((size=in.read(buffer))!=-1) 
			{
				// A full read writes the whole buffer. A short final read copies only its bytes,
				// so 20000 bytes with an 8192 buffer write 8192, 8192 and 3616.
				if (size==dsize) out.write(buffer);
				else {
					byte[] tmp=new byte[size]; System.arraycopy(buffer,0,tmp,0,size); 
					out.write(tmp);
				}
			}

			in.close(); out.close();
			from_C.close(); 
			to_C.close();
		}
		catch (Exception e) {TEA2M.prt(e.getClass().getName());}
	}

	/**
	 * Определить разделы, доступные в системе
	 * @return String[]
	 */
	public static String[] getRoots()
	{
		Vector v = new Vector();
		String[] arr=null; 
		try
		{
			Enumeration e = FileSystemRegistry.listRoots(); 
			while(e.hasMoreElements()) v.addElement(e.nextElement());
			arr=new String[v.size()];
			v.copyInto(arr);
		} 
		catch (Exception e) {e.printStackTrace();}
		// null, not an empty array, when listing roots fails.
		return arr;
	}
}

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.microedition.io.Connection;
import javax.microedition.io.file.FileConnection;

import org.microemu.cldc.file.FileSystem;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;
import org.microemu.microedition.io.ConnectorDelegate;

/**
 * STAND-IN for the phone's memory card, not part of TEA2. MicroEmulator takes it with
 * "--impl MemoryCard". The card is the folder named by the system property "card" (default
 * "card"); the root e:/ is its subfolder "e:", with e:/other/ and e:/theme/ made as a phone has
 * them. Files are microemu-jsr-75's FileSystem; its connections are wrapped for the two parts of
 * JSR-75 that it leaves out: setFileConnection, and getName, getPath and getURL on a closed
 * connection. Every other call goes to microemu's connection.
 */
public class MemoryCard extends ConnectorAdapter implements ImplementationInitialization
{
	private FileSystem fileSystem=new FileSystem();
	private ConnectorDelegate files;		// microemu's "file" connector

	public void registerImplementation(Map parameters)
	{
		String card=System.getProperty("card","card");
		new File(card,"e:/other").mkdirs();
		new File(card,"e:/theme").mkdirs();
		parameters.put(FileSystem.fsRootConfigProperty,card);
		fileSystem.registerImplementation(parameters);
		files=ImplFactory.getCGFImplementation("file:");
		ImplFactory.unregistedGCF("file",files);
		ImplFactory.registerGCF("file",this);
	}

	public void notifyMIDletStart() { }

	public void notifyMIDletDestroyed() { fileSystem.notifyMIDletDestroyed(); }

	public Connection open(String name,int mode,boolean timeouts) throws IOException
	{
		Node node=new Node();
		node.fc=(FileConnection) files.open(name,mode,timeouts);
		node.mode=mode;
		return (Connection) Proxy.newProxyInstance(FileConnection.class.getClassLoader(),new Class[] {FileConnection.class},node);
	}

	/**
	 * One FileConnection: setFileConnection reopens it on the new target, and close keeps its
	 * names
	 */
	private class Node implements InvocationHandler
	{
		FileConnection fc;
		int mode;
		private String name,path,url;

		public Object invoke(Object proxy,Method m,Object[] args) throws Throwable
		{
			String n=m.getName();
			if (n.equals("setFileConnection"))
			{
				String to=(String) args[0];
				String u=fc.getURL();
				if (to.equals(".."))
				{
					if (fc.getName().equals("")) throw new IOException("No parent above the root "+u);
					u=u.substring(0,u.lastIndexOf('/',u.length()-2)+1);
				}
				else u=u+to;
				fc.close();
				fc=(FileConnection) files.open(u,mode,false);
				return null;
			}
			if (n.equals("close") && fc.isOpen()) {name=fc.getName(); path=fc.getPath(); url=fc.getURL();}
			if (!fc.isOpen())
			{
				if (n.equals("getName")) return name;
				if (n.equals("getPath")) return path;
				if (n.equals("getURL")) return url;
			}
			try {return m.invoke(fc,args);}
			catch (InvocationTargetException e) {throw e.getCause();}
		}
	}
}

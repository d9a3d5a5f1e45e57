/*
 * Keeps a theme's settings in one static key-value table and moves them between a working folder
 * and that table. dirTree must run first, because it sets the path that every other method here
 * and the controls build on. loadXML reads src/Theme.xml into content, splitLines breaks it into
 * lines, and parseLines turns each line into a table entry. processImages copies each picture an
 * entry names from src to dst and renames the entry. assemble writes the table out as
 * dst/Theme.xml, and get and set give the controls access to the same table.
 */
package nortalin.theme;

import nortalin.TEA2M;
import nortalin.fs.FSWork;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.file.FileConnection;

public class XML {
	/**
	 * Filled by splitLines and read only by parseLines.
	 */
	private static String[] lines;
	
	/**
	 * Maps attribute names such as "Desktop_image Source" or "Desktop Color" to the text between
	 * their quotes; a repeated key keeps the value put last.
	 */
	private static Hashtable table = new Hashtable(); 
	public static final String xml_ver="?xml version";
	public static final String thm_ver="Sony_Ericsson_theme version";

	public static String path;
	private static String content;
	public static void dirTree(String str){ 
		path = str;
		try {
			// Any exception in this block is swallowed, so the folders after the one that failed
			// are never made.
			if(!FSWork.exists(path)){
				FSWork.mkdir(path);
			}
			if(!FSWork.exists(path+"/src/")){
				FSWork.mkdir(path+"/src/");
			}else{
				FSWork.erase(path+"/src/");
			}
			if(!FSWork.exists(path+"/dst/")){
				FSWork.mkdir(path+"/dst/");
			}else{
				FSWork.erase(path+"/dst/");
			}
		} catch (Exception e) {
		}
	}
	public static void loadXML(){
		String str = path+"/src/Theme.xml";
		try {
			InputStream inputStream = FSWork.read( str );
			// The buffer is sized from the file size and filled by one read call; new String uses
			// the platform's default encoding.
			byte[] data = new byte[(int)FSWork.fileSize(str)];
			inputStream.read(data);
			inputStream.close();
			content = new String(data);
		} catch (Exception e) {
			// On failure content keeps its earlier value, which is null if no load has succeeded
			// yet.
			return;
		}
	}
	public static void splitLines(){  
		Vector vector = new Vector();   
		char cr;  
		StringBuffer sb = new StringBuffer();  
		for(int i = 0; i < content.length(); i++){  
			// Each '\r' is dropped and each '\n' stores the buffered text, so "a\r\nb\n" gives
			// {"a","b"}; a line is stored only when its '\n' is reached.
			if((cr = content.charAt(i)) == '\r') continue;  
			if(cr == '\n'){  
				vector.addElement(sb.toString());  
				sb.setLength(0);  
				continue;  
			}  
			sb.append(cr);  
		}  
		lines = new String[vector.size()];  
		vector.copyInto(lines);  
	}  
	/**
	 * Needs splitLines to have filled lines first.
	 */
	public static void parseLines(){  
		for(int i = 0; i < lines.length; i++){  
			parseLine(lines[i]);  
		}  
	}  
	public static void processImages(){
		String src_name=null;
		Enumeration en=table.keys();
		while (en.hasMoreElements()){
			String key=(String)en.nextElement();
			// Example: "Desktop_image Source"="pics/bg.jpeg" gives dname "Desktop", is renamed
			// "Desktop.jpg" and the file is copied to dst/Desktop.jpg.
			if (key.endsWith("image Source")){
				String dname=key.substring(0,key.indexOf("_image"));
				src_name=get(key, 0);
				
				if (src_name.equals("")) continue; //dont copy if no src
				// A source or screen name with a ".." segment has its entry emptied, so nothing is
				// copied and later code sees no picture.
				if (!staysInFolder(src_name) || !staysInFolder(dname)){
					set(key, "", 0);
					continue;
				}
				String name=imageName(dname, src_name);
				set(key, name, 0);
				
				TEA2M.prt(dname);
				FSWork.copy(path+"/src/"+src_name, path+"/dst/"+name);
			}
		}
	}
	/**
	 * The dst name of a picture: the screen name, "." and the last three characters of the source
	 * name, with "peg" as "jpg".
	 */
	public static String imageName(String dname, String src_name){
		// src_name needs at least three characters, or substring throws.
		String ext=src_name.substring(src_name.length()-3,src_name.length());
		if (ext.equals("peg")) ext="jpg"; //replace jpeg with jpg
		return dname+"."+ext;
	}
	private static boolean staysInFolder(String name){
		int start=0;
		// The loop runs to i == length so the last segment is checked too; "a/../b" and "a\\.."
		// fail, while "..x" passes.
		for (int i=0; i<=name.length(); i++){
			if (i==name.length() || name.charAt(i)=='/' || name.charAt(i)=='\\'){
				if (name.substring(start, i).equals("..")) return false;
				start=i+1;
			}
		}
		return true;
	}
	public static void assemble(){
		String out="";
		out+="<?xml version=\"1.0\"?>\n";
		out+="<!-- Created with nortaLin Theme Editor A2 -->\n";
		out+="<Sony_Ericsson_theme version=\"4.6\">\n";
		
		// The n-th key is paired with the n-th value, which relies on both enumerations walking
		// the same unchanged table; the lines come out in table order, not file order.
		Enumeration en=table.keys();
		Enumeration it=table.elements();
		while (en.hasMoreElements()){
			String s=(String)en.nextElement();
			String v=(String)it.nextElement();
			out+="  <"+s+"=\""+v+"\"/>\n";
		}
		out+="</Sony_Ericsson_theme>";
		
		try {
			
			FileConnection fc = FSWork.getFC(path+"/dst/Theme.xml");
			
			// The file is created only if absent; an IOException is logged by class name and the
			// write is abandoned.
			if(!fc.exists()) fc.create();
			
			OutputStream os = fc.openOutputStream();
			os.write(out.getBytes());
			os.close();
			fc.close();
		} catch (IOException e) {
			TEA2M.prt(e.getClass().getName());
		}  
	}
	public final static String get(String key,int postfix){
		//postfix: 0 nothing, 1 color, 2 image
		if (postfix==1){ key+=" Color"; }
		if (postfix==2){ key+="_image Source"; }
		if (table.containsKey(key)){
			return (String)table.get(key);
		}
		return "";
	}
	public final static void set(String key, String val, int postfix){
		//postfix: 0 nothing, 1 color, 2 image
		if (postfix==1){ key+=" Color"; }
		if (postfix==2){ key+="_image Source"; }
		table.put(key,val);
	}
	public static void parseLine(String line){
		String key="",value="";
		
		try {
			// For `  <Desktop Color="0xFF0000"/>` the key is "Desktop Color" and the value is
			// "0xFF0000". With no '<', '=' or quotes, substring throws, and the empty key or value
			// then makes the line be skipped.
			key   = line.substring(line.indexOf('<')+1,line.indexOf('='));
			value = line.substring(line.indexOf('"')+1,line.lastIndexOf('"'));
		} catch (Exception e) {}
		if (key.equals("")) return; //silently ignore bad keys
		if (value.equals("")) return; //silently ignore bad values
		// The `<?xml version="1.0"?>` header yields the key "?xml version" and is kept out, and
		// assemble writes its own header.
		if (key.equals(XML.xml_ver)) return; //silently ignore xml version if exists
		if (key.equals(XML.thm_ver)) return; //silently ignore theme version if exists
		
		table.put(key, value);
	}
}

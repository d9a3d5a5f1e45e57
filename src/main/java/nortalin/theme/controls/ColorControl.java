/*
 * Shows one colour entry, stored under the key plus " Color", as a 24x24 swatch on the shared
 * dForm. Choosing it opens ColorSelect, and every refresh writes the colour back to XML as
 * "0xRRGGBB".
 */
package nortalin.theme.controls;

import nortalin.theme.XML;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

public class ColorControl implements ItemCommandListener {
	public static Form dForm;
	public String caption;
	public String key;
	public Image image;
	public ImageItem ii;
	public Form parent = dForm;
	private Graphics g;
	public String color;
	public ColorControl(String n, String k){
		caption=n;
		key=k;
		color=XML.get(key, 1);
		//strip the 0x prefix
		if (color.length()==8) color=color.substring(2);
		if (color.equals("")) color="000000";
		ii = new ImageItem(caption, image, ImageItem.LAYOUT_DEFAULT, null);
		image=Image.createImage(24, 24);
		g=image.getGraphics();
		refresh();
		ii.setItemCommandListener(this);
		ii.addCommand(Manager.cChange);
		parent.append(ii);
	}
	public void refresh(){
		// color must be hex digits, or parseInt throws. Writing the value back here means even an
		// unchanged colour is stored with the 0x prefix.
		int c=Integer.parseInt(color, 16);
		g.setColor(c);
		g.fillRect(0, 0, 23, 23);
		g.setColor(0xFFFFFF);
		g.drawRect(0, 0, 23, 23);
		ii.setImage(image);
		XML.set(key, "0x"+color, 1);
	}
	public void commandAction(Command c, Item item) {
		ColorSelect.select(this,parent);
	}

}

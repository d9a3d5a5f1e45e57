/*
 * Shows one theme picture, named by the "<key>_image Source" entry, as a thumbnail item on the
 * shared dForm. refresh loads the picture from the dst folder and labels it with its size and
 * type. Choosing the item opens Browser, which calls change with a file; change copies that file
 * into dst, points the entry at it and refreshes. Large pictures are scaled down by
 * nearest-neighbour sampling.
 */
package nortalin.theme.controls;

import nortalin.fs.Browser;
import nortalin.fs.FSWork;
import nortalin.theme.XML;

import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

public class ImageControl implements ItemCommandListener {
	public static Form dForm;
	public String name;
	public String ext;
	public String size;
	public Image thumb;
	public ImageItem ii;
	public Form parent;
	public String key;
	public ImageControl(String n, String key) {
		name = n;
		this.key = key;
		ii = new ImageItem(null, null, ImageItem.LAYOUT_DEFAULT, null);
		refresh();
		parent = dForm;
		ii.addCommand(Manager.cChange);
		ii.setItemCommandListener(this);
		parent.append(ii);
	}
	/**
	 * Builds the thumbnail and the label from the "<key>_image Source" entry.
	 */
	public void refresh() {
		Image image = null;
		String uri = XML.get(key, 2);
		// With no entry, a bundled placeholder icon is shown and the label says the picture is
		// absent.
		if (uri.equals("")) {
			try {
				thumb = Image.createImage("/nt_nex.png");
			} catch (Exception e) { 
			}
			ii.setLabel(name + ": отсутствует");
		} else {
			// The type is the last three characters of the stored name, so "Desktop.png" gives
			// "png".
			ext = uri.substring(uri.length() - 3, uri.length());
			long size = FSWork.fileSize(XML.path + "/dst/" + uri);
			
			try {
				// swf files get a bundled icon instead of being decoded.
				if (ext.equals("swf")) {
					image = Image.createImage("/nt_swf.png");
				} else {
					InputStream in = FSWork.read(XML.path + "/dst/" + uri);
					image = Image.createImage(in);
					in.close();
				}
			} catch (Exception e) {
				// A missing or undecodable picture is listed without a thumbnail.
				thumb = null;
				ii.setLabel(name + ": " + ext + " не открывается");
				ii.setImage(thumb);
				return;
			}
			// Size in whole kilobytes, rounded down: 1500 bytes gives "1".
			this.size = Long.toString((size / 1024));

			if (image.getWidth() < 121) {
				thumb = image;
			} else {
				// Example: 240x320 asks for 120x160, but resize adds one to each side, giving a
				// 121x161 thumbnail; the label still shows the original 240x320.
				thumb = resize(image, 120, (120 * image.getHeight())
						/ image.getWidth());
			}
			ii.setLabel(name + "("+Integer.toString(image.getWidth())
					+ "x" + Integer.toString(image.getHeight()) + "): " + ext + " "
					+ this.size + "Кб");
		}
		ii.setImage(thumb);
	}
	/**
	 * Copies the chosen picture into dst under the key, named as processImages names pictures.
	 */
	public void change(String file) {
		// Example: key "Desktop" and ".../bg.png" give "Desktop.png", stored under "Desktop_image
		// Source".
		String dst = XML.imageName(key, file);
		FSWork.copy(file, XML.path + "/dst/" + dst);
		XML.set(key, dst, 2);
		refresh();
	}
	public void commandAction(Command c, Item item) {
		Browser.selectImage(this, parent);
	}
	public static Image resize(Image image, int width, int height) {
		// Math.abs keeps the sizes positive, and the added 1 means the result is one pixel larger
		// on each side than asked.
		width = Math.abs(width) + 1;
		height = Math.abs(height) + 1;
		int[] pix = new int[image.getWidth() * image.getHeight()];
		image.getRGB(pix, 0, image.getWidth(), 0, 0, image.getWidth(),
				image.getHeight());
		int[] ret = shrink(pix, image.getWidth(), image.getHeight(), width, height);
		return Image.createRGBImage(ret, width, height, true);
	}
	// nearest-neighbour downscale of an ARGB pixel array
	private static int[] shrink(int[] src, int orig_width, int orig_height,
			int dest_width, int dest_height) {
		int[] dest = new int[dest_width * dest_height];
		for (int y = 0; y < dest_height; ++y) {
			int yStart = y * orig_height / dest_height;
			for (int x = 0; x < dest_width; ++x) {
				// Sample column x*orig_width/dest_width: at 240 to 121, x = 120 reads source
				// column 238.
				dest[y * dest_width + x] = src[yStart * orig_width + x
						* orig_width / dest_width];
			}
		}
		return dest;
	}
}

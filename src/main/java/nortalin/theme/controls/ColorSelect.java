/*
 * One shared colour picker, kept in static state, so it edits one ColorControl at a time. load
 * builds the form once, with three 0–15 gauges and a preview image, and starts the Refresher
 * thread. select loads a control's colour into the gauges and shows the form. refresh turns the
 * gauges back into r, g and b and redraws the preview, and Apply copies the result into the
 * control.
 */
package nortalin.theme.controls;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

public class ColorSelect implements CommandListener {
	public static Image image;
	private static Graphics gfx;
	public static ImageItem ii;
	public static Form f;
	public static Gauge gr;
	public static Gauge gg;
	public static Gauge gb;
	public static int r;
	public static int g;
	public static int b;
	public static boolean isDisplay;
	public static Display disp;
	public static Displayable prevDisp;
	public static ColorControl cc;
	public static void load(Display disp){
		ColorSelect.disp = disp;
		image=Image.createImage(64, 24);
		gfx=image.getGraphics();
		ii = new ImageItem("Превью", null, ImageItem.LAYOUT_DEFAULT, "",
				ImageItem.PLAIN);

		gr = new Gauge("Red",true,15,0);
		gg = new Gauge("Green:",true,15,0);
		gb = new Gauge("Blue:",true,15,0);
		f=new Form("Выбор цвета");
		f.addCommand(Manager.cBack);
		f.addCommand(Manager.cApply);
		f.setCommandListener(new ColorSelect());
		f.append(gr);
		f.append(gg);
		f.append(gb);
		Manager.rf.start();
		ii.setImage(image);
		f.append(ii);
	}
	private static String pad(String str){
		if(str.length()>=6) return str;
		// Left-pads with zeros to six characters, so "FF" becomes "0000FF".
		return pad("0"+str);
	}
	public static void select(ColorControl c,Displayable d){
		prevDisp=d;
		cc=c;
		int color=Integer.parseInt(cc.color, 16);
		r=(color>>16)&0xFF;
		// Each gauge step stands for 17, so 0xFF maps to 15 and 0x80 (128) to 7. The refresh below
		// then sets r to 7*17 = 119 (0x77), so colours snap to 0x00, 0x11, … 0xFF.
		gr.setValue(r/17);
		g=(color>>8)&0xFF;
		gg.setValue(g/17);
		b=color&0xFF;
		gb.setValue(b/17);
		refresh();
		// Setting isDisplay lets the Refresher keep the preview in step with the gauges while the
		// form is shown.
		isDisplay=true;
		disp.setCurrent(f);
	}
	public static void refresh(){
		r=gr.getValue()*17;
		gr.setLabel("Red"+formatValue(r));
		g=gg.getValue()*17;
		gg.setLabel("Green"+formatValue(g));
		b=gb.getValue()*17;
		gb.setLabel("Blue"+formatValue(b));
		
		// Each channel is at most 255, so the shifted parts do not overlap.
		int c=(r<<16)+(g<<8)+b;
		gfx.setColor(c);
		gfx.fillRect(0, 0, 63, 23);
		gfx.setColor(0xFFFFFF);
		gfx.drawRect(0, 0, 63, 23);
		ii.setLabel("Превью (0x"+ pad(Integer.toHexString(c).toUpperCase()) + ")");
		ii.setImage(image);
	}
	private static String formatValue(int v){
		String s=Integer.toHexString(v).toUpperCase();
		// Example: 170 gives " 0xAA / 170", and 0 gives " 0x00 / 0".
		if (s.length()==1) s="0"+s;
		s=" 0x"+s+" / "+Integer.toString(v);
		return s;
	}
	public void commandAction(Command c, Displayable d) {
		if (c==Manager.cApply){
			// Reads the gauges once more, so a move made since Refresher's last 200 ms poll counts.
			refresh();
			cc.color=pad(Integer.toHexString((r<<16)+(g<<8)+b).toUpperCase());
			cc.refresh();
		}
		// Back and Apply both return to the screen that opened the picker; clearing isDisplay
		// stops the Refresher's polling.
		disp.setCurrent(prevDisp);
		isDisplay=false;
	}
	
}

/*
 * Polls every 200 ms and, while the colour picker is shown, refreshes it from its gauges; any
 * exception, including an interrupt, ends the thread.
 */
package nortalin.theme.controls;

public class Refresher extends Thread{
	public void run() {
		try {
			while(true){
				if (ColorSelect.isDisplay){
					ColorSelect.refresh();
				}
				Thread.sleep(200);
			}
		} catch (Exception e) {}
	}
}

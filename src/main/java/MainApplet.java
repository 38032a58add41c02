import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JApplet;
import javax.swing.JFrame;

public class MainApplet extends JApplet{

	AppletPanel panel;

	public void init(){
		panel = new AppletPanel();
		panel.mainApp = this;
		add(panel);
	}

	public void start(){
		panel.start();
	}

	public void stop(){
		panel.stop();
	}

	public void destroy(){
		panel.destroy();
	}

	/**
	 * Does the browser's part: a window that shows the whole 700×600 applet, init and start, then
	 * stop and destroy when it closes.
	 */
	public static void main(String[] args){
		final MainApplet applet = new MainApplet();
		JFrame frame = new JFrame();
		applet.setPreferredSize(new Dimension(700,600));
		frame.add(applet);
		frame.setResizable(false);
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				applet.stop();
				applet.destroy();
			}
		});
		applet.init();
		applet.start();
		frame.setVisible(true);
	}
}

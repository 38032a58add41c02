/*
 * Pairs a Swing button with the text lines shown after pressing it and its status values.
 */
package run;

import javax.swing.JButton;

public class GameButtonClass{

	public JButton gButton;
	public String set[];//押した後に表示する行
	public GameStatusClass status;

	public GameButtonClass(String name,String set[],GameStatusClass status){
		gButton = new JButton(name);
		this.set = set;
		this.status = status;
	}
}

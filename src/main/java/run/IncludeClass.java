/*
 * Gives the game's panel shared colours, opening texts and helpers for random numbers, timing,
 * fonts and console output. The constructor registers the panel as its own mouse listener and
 * leaves every callback empty except mousePressed, so a subclass only has to write run,
 * actionPerformed and mousePressed.
 */
package run;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Random;

import javax.swing.JPanel;

/**
 * The base of the game's panel: its colours, the opening texts and small helpers.
 */
public abstract class IncludeClass extends JPanel implements Runnable,ActionListener,MouseListener{

	public static final Color BACKGROUND_COLOR = new Color(0x000022);
	public static final Color FONT_COLOR = new Color(0xeeeeff);
	public static final Color UP_COLOR = new Color(0x88ccff);
	public static final Color DOWN_COLOR = new Color(0xff8899);

	//ゲーム開始時の文章
	public String GameOpenStr[][] = {
		{"今日も雨が降っている…","水母の光が、少しだけ見える…"},
		{"海の底は静かだった…","水母は今日も、ふわふわしている…","何をしようか…"},
		{"電気海月が、ぼんやり光った…","会いに行こうか…"},
	};

	/**
	 * Each panel has its own generator; ran(n) returns 0 to n-1 and throws if n is not positive.
	 */
	Random random = new Random();

	public IncludeClass(){
		addMouseListener(this);
	}

	public void sys(String str){
		System.out.println(str);
	}

	public int ran(int n){
		return random.nextInt(n);
	}

	public long getNowTime(){
		return System.currentTimeMillis();
	}

	//n×100ms後の時刻
	public long getNowTime(int n){
		// The 100L keeps the product in long arithmetic; n = 5 gives the current time plus 500 ms.
		return getNowTime()+n*100L;
	}

	public void setFont(Graphics g,int size){
		g.setFont(new Font(Font.DIALOG,Font.PLAIN,size));
	}

	public void mouseClicked(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
}

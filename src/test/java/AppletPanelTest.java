/*
 * Runs MainApplet through init and start, then drives its panel by calling actionPerformed and
 * mousePressed directly, waiting on its loading flags between steps. The tests cover the title,
 * opening pages, daily buttons, story events, endings and music. Each test tears the applet down
 * with destroy.
 */
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import run.GameStatusClass;

/**
 * Drives the panel as MainApplet joins it, on the shipped resources.
 */
public class AppletPanelTest{

	MainApplet applet;
	AppletPanel p;

	@Before
	public void startGame() throws Exception{
		applet = new MainApplet();
		applet.init();
		applet.start();
		p = applet.panel;
		waitLoaded();
	}

	@After
	public void stopGame(){
		applet.destroy();
	}

	void waitLoaded() throws Exception{
		// Polls for up to about 5 s (500 × 10 ms) until both loading flags clear, and fails if
		// either is still set.
		for(int i=0;i<500 && (p.loadflag || p.bgmloadflag);i++){
			Thread.sleep(10);
		}
		assertFalse("still loading",p.loadflag || p.bgmloadflag);
	}

	void press(JButton b) throws Exception{
		waitLoaded();
		p.actionPerformed(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,b.getText()));
	}

	void click() throws Exception{
		waitLoaded();
		Thread.sleep(350);//クリックの間隔
		// The press at (10,10) with a click count of 1 goes straight to the panel's handler.
		p.mousePressed(new MouseEvent(p,MouseEvent.MOUSE_PRESSED,System.currentTimeMillis(),0,10,10,1,false));
	}

	void toGame() throws Exception{
		// One click leaves the title, and the event button then skips the opening pages into play.
		click();
		press(p.EventButton);
		waitLoaded();
	}

	@Test
	public void startShowsTitleWithMusic(){
		assertEquals(p.TITLE,p.eveflag);
		assertTrue(p.bgm.sequencer.isRunning());
	}

	@Test
	public void openingPagesThroughToGame() throws Exception{
		click();
		assertEquals(p.EVENT,p.eveflag);
		assertArrayEquals(new String[]{"雨の音が聞こえる…","海の底に、電気海月がいた…","ふわふわと、光っている…",null,null},p.txt);
		assertTrue(p.txtNextFlag);
		click();
		assertEquals("お金と、愛と、光…",p.txt[0]);
		assertEquals("今日は何をしようか…",p.txt[2]);
		assertFalse(p.txtNextFlag);
		click();
		assertEquals(p.GAME,p.eveflag);
		assertTrue(java.util.Arrays.asList(p.GameOpenStr).contains(p.txt));
	}

	@Test
	public void eachButtonAddsButtonTimesDayTimesBonus() throws Exception{
		toGame();
		p.eventIndex = 3;//愛が足りず、イベントは起きない
		p.dayIndex = 5;
		// Each gain must be button × day × bonus; for example, a button money of 100 on a day
		// money of 2 adds 100 × 2 × 1.5 = 300.
		p.dayStatus = new GameStatusClass(1.5,1.3,1.2);
		for(int i=0;i<3;i++){
			int day = p.dayIndex;
			GameStatusClass b = p.GameButton[i].status, d = p.days[day].status, bonus = p.dayStatus;
			double money = p.status.money, love = p.status.love, ere = p.status.ere;
			press(p.GameButton[i].gButton);
			assertEquals(money+b.money*d.money*bonus.money,p.status.money,1e-9);
			assertEquals(love+b.love*d.love*bonus.love,p.status.love,1e-9);
			assertEquals(ere+b.ere*d.ere*bonus.ere,p.status.ere,1e-9);
			// The day index wraps modulo 7, so starting at 5 the three presses go 5→6→0→1.
			assertEquals((day+1)%7,p.dayIndex);
			assertSame(p.GameButton[i].set,p.txt);
		}
		assertEquals(1,p.dayIndex);
	}

	@Test
	public void cafeStartsStoryEventsAndOthersNever() throws Exception{
		toGame();
		press(p.GameButton[0].gButton);
		assertEquals(p.GAME,p.eveflag);
		// The first café press starts story event 1, whose five-line page continues on the next
		// click with two lines padded by nulls.
		assertEquals(1,p.eventIndex);
		assertEquals("喫茶店の窓から、海が見えた…",p.txt[0]);
		assertEquals("「電気海月っていうんだよ」…",p.txt[4]);
		click();
		assertArrayEquals(new String[]{"なぜか、目がはなせなかった…","また来よう、と思った…",null,null,null},p.txt);
		assertFalse(p.txtNextFlag);

		for(int i=1;i<3;i++){
			press(p.GameButton[i].gButton);
			assertEquals(1,p.eventIndex);
			assertSame(p.GameButton[i].set,p.txt);
		}
		press(p.GameButton[0].gButton);
		assertEquals(2,p.eventIndex);
		assertEquals("また喫茶店に来た…",p.txt[0]);
	}

	@Test
	public void badEndsComeFirstAndReturnToTitle() throws Exception{
		toGame();
		p.status = new GameStatusClass(100,100,1);//水母でお金も光も0未満
		press(p.GameButton[1].gButton);
		assertEquals(2,p.endingflag);
		assertEquals("お金がなくなった…",p.txt[0]);
		Sequence sad = p.bgm.sequencer.getSequence();
		click();
		click();
		assertEquals(p.TITLE,p.eveflag);
		// Going back to the title resets money to 5000 and changes the tune.
		assertEquals(5000,p.status.money,0);
		assertNotSame(sad,p.bgm.sequencer.getSequence());

		toGame();
		p.status.ere = 5;//喫茶店でイベントも起きる愛だが、光が0未満
		press(p.GameButton[0].gButton);
		assertEquals(p.EVENT,p.eveflag);
		assertEquals("光がなくなった…",p.txt[0]);
		// The bad end wins over the story event, so eventIndex stays at 0.
		assertEquals(0,p.eventIndex);
	}

	@Test
	public void seventhEventThenEnding() throws Exception{
		toGame();
		p.status = new GameStatusClass(5000,10000,10000);
		for(int i=0;i<7;i++){
			press(p.GameButton[0].gButton);
			assertEquals(p.GAME,p.eveflag);
		}
		assertEquals(7,p.eventIndex);
		// An eighth press after event 7 sets endingflag 1 and shows the ending page.
		press(p.GameButton[0].gButton);
		assertEquals(p.EVENT,p.eveflag);
		assertEquals(1,p.endingflag);
		assertEquals("水母が、やさしく光った…",p.txt[0]);
		press(p.EventButton);
		assertEquals(p.ENDING,p.eveflag);
		for(JButton b : p.EndingButton){
			assertTrue(b.isVisible());
		}
	}

	@Test
	public void firstEndingButtonBackToTitleWithMusicOn() throws Exception{
		p.endingflag = 1;
		p.skipEvent();
		waitLoaded();
		Sequence love = p.bgm.sequencer.getSequence();
		press(p.EndingButton[0]);
		assertEquals(p.TITLE,p.eveflag);
		assertFalse(p.EndingButton[0].isVisible());
		// The first ending button keeps the ending's tune playing on the title.
		assertSame(love,p.bgm.sequencer.getSequence());
		assertTrue(p.bgm.sequencer.isRunning());
	}

	@Test
	public void destroyStopsAndClosesMusic(){
		Sequencer seq = p.bgm.sequencer;
		applet.stop();
		applet.destroy();
		assertFalse(seq.isRunning());
		assertFalse(seq.isOpen());
	}

	@Test
	public void skipGoesToGameEndingOrTitle() throws Exception{
		// Each pair is an endingflag and the screen the event button must lead to.
		int[][] cases = {{0,p.GAME},{1,p.ENDING},{2,p.TITLE}};
		for(int[] c : cases){
			p.newEvent("open");
			p.endingflag = c[0];
			press(p.EventButton);
			assertEquals(c[1],p.eveflag);
			assertFalse(p.EventButton.isVisible());
		}
	}
}

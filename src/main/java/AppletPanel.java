/*
 * A Swing applet panel that runs a small visual-novel life game. It has a title screen, story
 * events paged from text files, a game screen where three buttons change money, love and ere stats
 * through a seven-day cycle, and an ending screen with link buttons. The eveflag state picks which
 * paint, run, mouse and action branch is active, and newTitle, newEvent, newGame and newEnding
 * switch it and toggle the button groups. A thread started in start() loops run() and repaints at
 * intervals. While loadflag or bgmloadflag is set it shows only the loading screen, until the
 * MediaTracker reports every registered image finished. All drawing goes through grp into the
 * offscreen bufImage, which paintComponent copies to the screen.
 */
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;

import run.GameButtonClass;
import run.GameDayClass;
import run.GameStatusClass;
import run.IncludeClass;
import run.MidiClass;
import run.filereadme;

/**
 * Fields sit at the end of the class; the constructor fills days and GameButton before start()
 * lays their buttons out.
 */
class AppletPanel extends IncludeClass{

	boolean debugflag=false;
	
	/**
	 * Builds the seven day entries and three game buttons, each with a label, a status triple and,
	 * for buttons, two message lines shown after a press; the array sizes used here must match the
	 * days and GameButton declarations.
	 */
	public AppletPanel(){

		GameStatusClass status;
		
		
		// Day triples are multipliers applied to a button's deltas in eveGame, so an all-1 day
		// leaves button effects unchanged.
		status =  new GameStatusClass(1,1,1);
		days[0]=new GameDayClass("白凪",status);

		status =  new GameStatusClass(3,3,3);
		days[1]=new GameDayClass("大嵐",status);

		status =  new GameStatusClass(1,1,1);
		days[2]=new GameDayClass("無契",status);

		status =  new GameStatusClass(1,5,1);
		days[3]=new GameDayClass("恋風",status);

		status =  new GameStatusClass(1,1,3);
		days[4]=new GameDayClass("時化",status);

		status =  new GameStatusClass(5,1.5,1.5);
		days[5]=new GameDayClass("迂異",status);

		status =  new GameStatusClass(3,1.2,5);
		days[6]=new GameDayClass("心晴",status);

		GameStatusClass status2;
		// Button triples are stat deltas; negative ones lower the stats, and eveGame ends the game
		// once money or ere falls below zero.
		status2= new GameStatusClass(1000,0,-10);
		GameButton[0]=new GameButtonClass("喫茶店",
			new String[]{"喫茶店に行った…","少しだけお金をもらった…"},status2);
		
		status2= new GameStatusClass(-300,5,-5);
		GameButton[1]=new GameButtonClass("水母",
			new String[]{"水母のことを想った…","なぜか少しほっとした…"},status2);

		
		status2= new GameStatusClass(-500,0,5);
		GameButton[2]=new GameButtonClass("食",
			new String[]{"ご飯を食べた…","少し元気になった…"},status2);
		
		bgm = new MidiClass();
		
		EventButton = new JButton("Skip...");
		//Ending
		EndingButton[0] = new JButton(  "☆始まりへ、戻る…" );
		EndingButton[1] = new JButton(  "☆感想を送る…" );
		EndingButton[2] = new JButton(  "☆電気海月が気に入ったら、ココを押して…" );

	}
	

	/**
	 * Fixed 700x600 size, used for layout, the buffer and every full-screen fill whatever the real
	 * component size.
	 */
	public int getWidth(){return  700;}
	public int getHeight(){return 600;}

	public void start(){

		// With a null layout every control is placed only by the setBounds call in setButton.
		this.setLayout(null);

		//--UI設定----------------------------------
		int btnX=0,btnX2=0,sYP=0,btnP=0,btnW=0,btnH=0;

		//--メイン画面	
		sys("height:"+getHeight());
		btnW=100;
		btnH=30;
		btnX = 0;
		// Stacks the game buttons at the bottom left: three 30px buttons give y = 600 - 90 = 510,
		// then 540 and 570.
		sYP = getHeight()-btnH*GameButton.length;
		for(int i=0;i<GameButton.length;i++){
			btnP=sYP;
			setButton(GameButton[i].gButton,btnX,btnP,btnW,btnH);
			sYP+=btnH;
		}

		// Each kurage slot holds two frames, "i.gif" and "i_.gif", which paintGame alternates at
		// random.
		for(int i=0;i<kurage.length;i++){
			kurage[i][0] = getImage("img/kurage/"+i+".gif");
			kurage[i][1] = getImage("img/kurage/"+i+"_"+".gif");
			addTracker(kurage[i][1]);
		}
		

		gameImage = getImage("img/game"+IMAGE_EXP);
		addTracker(gameImage);

		titleImage = getImage("img/title"+IMAGE_EXP);
		addTracker(titleImage);
		// Starts loading the images registered so far and raises loadflag, so run() shows the
		// loading screen until they finish.
		loadTracker();

		//--Event画面
		btnW=70;
		btnH=20;
		// Skip button at the bottom right: x = 700 - 70 - 10 = 620, y = 600 - 20 - 10 = 570.
		btnX = getWidth()-btnW-10;
		btnP = getHeight()-btnH-10;
		setButton(EventButton,btnX,btnP,btnW,btnH);


		//--Ending画面
		btnW=130;
		btnH=20;
		btnX = ENDING_XP;
		btnP = ENDING_YP;
		int i;
		// All ending buttons but the last are stacked from (20,20) in 25px steps, giving y = 20
		// and 45 for three buttons.
		for(i=0;i<EndingButton.length-1;i++){

			setButton(EndingButton[i],btnX,btnP,btnW,btnH);
			EndingButton[i].setForeground(new Color(0x9988aa));
			EndingButton[i].setBorder(BorderFactory.createEmptyBorder());

			btnP+=btnH+5;
		}
		i=EndingButton.length-1;
		// The last ending button goes near the bottom at 600 - 3*20 = 540 and is 300px wide to fit
		// its longer label.
		btnP = getHeight()-(EndingButton.length)*btnH;
		
		setButton(EndingButton[i],btnX,btnP,300,btnH);
		EndingButton[i].setForeground(new Color(0x9988aa));
		EndingButton[i].setBorder(BorderFactory.createEmptyBorder());

		// The loop thread starts before the title is set; it runs until destroy() clears runflag.
		thread = new Thread(this);
		thread.start();

		
		setClear();
		newTitle();
		loadTracker();


	}

	/**
	 * Registers this panel as listener, so every button press arrives in actionPerformed and is
	 * routed by eveflag.
	 */
	public void setButton(JButton b,int btnX,int btnP,int btnW,int btnH){

		b.addActionListener(this);
		b.setBounds(btnX,btnP,btnW,btnH);
		add(b);

		b.setBackground(BACKGROUND_COLOR);
		b.setForeground(FONT_COLOR);

		b.setOpaque(false);

	}


	/**
	 * Double buffering: the buffer is made lazily on first paint, and the loading screen takes
	 * priority over every state.
	 */
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		if(bufImage==null){
			bufImage = createImage(getWidth(),getHeight());
			grp=bufImage.getGraphics();
		}
		if(loadflag || bgmloadflag){
			paintLoad();
		}else if(eveflag==TITLE){
			paintTitle();
		}else if(eveflag==ENDING){
			paintEnding();
		}else if(eveflag==GAME){
			paintGame();
		}else if(eveflag==EVENT){
			paintEvent();
		}			

		g.drawImage(bufImage,0,0,this);

	}
	public void paintClear(){
		paintClear(BACKGROUND_COLOR);
	}
	public void paintClear(Color cRect){

		grp.setColor(cRect);
		grp.fillRect(0,0,getWidth(),getHeight());

	}
	public void paintImage(Image img){

		grp.drawImage(img,0,0,this);

	}
	/**
	 * Draws 100 "|" glyphs at random positions in grey level c with random alpha and size, used as
	 * rain over the title, loading and ending screens.
	 */
	public void paintRain(int c){
		
		for(int i=0;i<100;i++){
			int r=ran(255);
			grp.setColor(new Color(c,c,c,r));
			int size = 30+ran(10);
			setFont(grp,size);
			grp.drawString("|",ran(getWidth()),ran(getHeight()));
		}

	}
	/**
	 * Clicks are debounced: one acts only once mouseFinishTime is reached, which is then pushed
	 * forward by getNowTime(3). Clicks during loading are dropped, and the ending screen responds
	 * only through its buttons.
	 */
	public void mousePressed(MouseEvent e){
		mouseCheckTime= getNowTime();

		if(loadflag || bgmloadflag){return;}

		sys("mousePressed"+txtNextIndex);

		if(mouseCheckTime >= mouseFinishTime ){
			if(eveflag==TITLE){
				eveTitle();
			}else if(eveflag==EVENT){
				jdgNextEvent();
			}else if(eveflag==GAME){
				jdgNextGame();
			}
			
			mouseFinishTime = getNowTime(3);
		}
	}

	/**
	 * In the event state any button press skips the rest of the event rather than advancing one
	 * page.
	 */
	public void actionPerformed(ActionEvent ae){
		
		if(loadflag || bgmloadflag){return;}
		sys("actionPerformed"+txtNextIndex);

		if(eveflag==TITLE){
			eveTitle();
		}else if(eveflag==GAME){
			eveGame(ae.getSource());
		}else if(eveflag==ENDING){
			eveEnding(ae.getSource());
		}else if(eveflag==EVENT){
			skipEvent();
		}
		
	}
	
	/**
	 * The loop never yields while loading; it just repaints the loading screen at intervals and
	 * restarts the iteration.
	 */
	public void run(){

		while(runflag ){
			checkTime = getNowTime();
			// jdgTracker is true while any tracked image is still loading.
			if(loadflag || bgmloadflag){//ロード状態
				if(jdgTracker()){

					if(checkTime>=finishTime ){
						finishTime = getNowTime(1);
						
						repaint();			

					}
					continue;
				}else{//ロードした場合（１回だけ通過する）
					loadflag=false;
					repaint();
				}
			}


			if(eveflag==TITLE){
				runTitle();
			}else if(eveflag==ENDING){
				runEnding();
			}else if(eveflag==GAME){
				runGame();
			}else if(eveflag==EVENT){
				runEvent();
			}

		}
	}


	/**
	 * Black background with "Now Loading" at a random size from 30 upward and rain at a random
	 * grey level, so the screen flickers while waiting.
	 */
	public void paintLoad(){
		
		paintClear(new Color(0x0000));
		int size = 30+ran(70);
		setFont(grp,size);
		grp.setColor(FONT_COLOR);
		grp.drawString("Now Loading",30,100);

		paintRain(ran(255));
	}
	/**
	 * Resets stats, day, event progress and ending choice, and hides every button group; the state
	 * itself is left to the caller.
	 */
	public void setClear(){
		// When debugflag is set, play starts with larger stats and eventIndex 6, one event before
		// the ending.
		if(debugflag){
			status = new GameStatusClass(50000,10000,10000);
			eventIndex = 6;
		}else{
			status = new GameStatusClass(5000,100,100);
			eventIndex = 0;
		}
	
		dayIndex = 0;
		
		endingflag=0;

		seeGame(false);
		seeEvent(false);
		seeEnding(false);

	}

	/**
	 * When returning from the ending, the ending music keeps playing instead of restarting the
	 * title tune; the initial eveflag of -1 makes the first call start it.
	 */
	public void newTitle(){
		
		setClear();

		if(eveflag != ENDING){
			startBGM("denkikurage_no_omoi.mid");
		}
		eveflag = TITLE;

		repaint();
	}
	/**
	 * A click or press on the title switches music and opens the "open" event.
	 */
	public void eveTitle(){

		startBGM("denkikurage.mid");
		newEvent("open");

	}

	public void paintTitle(){

		paintClear();
		grp.drawImage(titleImage,0,0,getWidth(),getHeight(),this);


		paintRain(255);
	}
	public void runTitle(){

		if(checkTime>= finishTime ){
			repaint();
			finishTime = getNowTime(1);
		}
	}

	public void seeEvent(boolean flag){

		EventButton.setVisible(flag);
	
	}
	public void newEvent(String eseName){

		newEvent(eseName,eseName);

	}

	/**
	 * Loads img/<imgName>.dat and opens txt/<eseName>.dat. If opening the text throws, only a
	 * message is printed and fread keeps its previous value, which detailEvent then reads.
	 */
	public void newEvent(String eseName,String imgName){
		eveflag = EVENT;

		image = getImage("img/"+imgName+IMAGE_EXP);
		addTracker(image);


		loadTracker();
		eve_endflag=false;
		txtIndex=0;
		txtPrevIndex=0;
		

		String diaFile = "txt/"+eseName+TEXT_EXP;
		try{
			fread = new filereadme(diaFile,STR_ENC);
		}catch(IOException e){
			System.out.println("File error:"+eseName+"\n"+e);
		}
		
		detailEvent();
		seeEvent(true);
		repaint();
	}

	/**
	 * endingflag picks where an event leads: 1 to the ending screen, 2 (bad ends) back to the
	 * title, anything else to the game.
	 */
	public void skipEvent(){
		sys("skipEvent"+txtNextIndex);
		
		seeEvent(false);

		if(endingflag==1){
			newEnding();
		}else if(endingflag==2){
			newTitle();

		}else{
			newGame();
		}
	}
	/**
	 * Once the current page was flagged as the last one, the next click leaves the event instead
	 * of paging.
	 */
	public void jdgNextEvent(){
		if(eve_endflag){//終了合図
					skipEvent();
					return;
		}else{
			sys("jdgNextEvent"+txtNextIndex);
			nextEvent();
			detailEvent();
		}			
		repaint();//画面表示
	}

	/**
	 * Replaces txt with a fresh array of txtIndexMax null rows, which paintText treats as the end
	 * of the text.
	 */
	public void clearText(){
		txt = new String[txtIndexMax];
	}


	/**
	 * Fills one page of up to txtIndexMax lines starting at txtIndex, stopping at a blank line or
	 * the end marker. It then skips blank lines so txtNextIndex points at the next page, and sets
	 * eve_endflag when the end marker follows. Example: lines "a","b","","c",END give page 1 = a,b
	 * with txtNextIndex 3, then page 2 = c, and reading END sets the end flag.
	 */
	public void detailEvent(){
	
		int i=0;
		if(txtJdg != null && txtJdg.length > 1)			for(i=0;i<txtJdg.length;i++){
				sys(i+"|"+txtJdg[i]);
			}

		if(txtJdg != null && txtJdg.length > 1){
			if(txtJdg[1].equals("img")){//デバッグラインか否か

				image = getImage("img/"+txtJdg[2]+IMAGE_EXP);
				addTracker(image);
				loadTracker();
			}
		}

		//届いた分のテキストを読み込む
		clearText();
		for(i=0;i<txt.length;i++){
			

			// Post-increment: tmpStr is the line at the old index and tmpStr2 the one after it.
			String tmpStr=fread.readLine(txtIndex++);
			String tmpStr2=fread.readLine(txtIndex);

			if(tmpStr.equals(fread.getEnd())){
				sys("[End]"+txtIndex+tmpStr);
				//終了合図
				eve_endflag=true;
				break;
			}


			if(!tmpStr.equals("")){
				sys( ""+txtIndex+tmpStr);
				//終了合図
				if(i==txt.length-1){

					
					while(fread.readLine(txtIndex).equals("")){

						txtIndex++;
						
						sys("[next]"+txtIndex);
					}
					tmpStr2=fread.readLine(txtIndex);

					if(tmpStr2.equals(fread.getEnd())){
						sys("[next][end]"+tmpStr2);
						eve_endflag=true;
					}else{
						sys("NExt");
					}

				}
				txt[i]=tmpStr;
				continue;
			}else{
				sys("[null]"+txtIndex+tmpStr);
				//終了合図
				while(fread.readLine(txtIndex).equals("")){
					

					txtIndex++;
					sys("[null][while]"+txtIndex+tmpStr);
				}

				if(fread.readLine(txtIndex).equals(fread.getEnd())){
					sys("[null][end]");
					eve_endflag=true;
				}
				
				break;
			}
		}
		// txtNextFlag controls the blinking "more" marker drawn by paintText.
		if(eve_endflag){
			txtNextFlag=false;
		}else{

			txtNextFlag=true;
		}
		txtNextIndex = txtIndex;
		sys("event:"+txtNextIndex);
		
	}
	/**
	 * Moves to the start of the page found by detailEvent, clamped to the reader's maximum index.
	 */
	public void nextEvent(){
		sys("nextEvent"+txtNextIndex);

		txtIndex = txtNextIndex;
		if(txtIndex > fread.getIndexMax()){
			txtIndex = fread.getIndexMax();
		}
	}
	public void prevEvent(){

		txtIndex = txtPrevIndex;
		if(txtIndex < 0){
			txtIndex = 0;
		}
	}
	public void endEvent(){

		fread = null;
		seeEvent(false);	
	}
	public void paintEvent(){
		paintClear();

		grp.drawImage(image,0,0,this);

		paintText(10);

	}

	/**
	 * Draws each character separately at a fixed 20px step from dx over a translucent rounded box,
	 * with rows 28px apart starting at y = 48. Drawing stops at the first null row.
	 */
	public void paintText(int dx){


		int dy=20;
		int charP=0;


		final int charFontP = 20;
		int fSize=18;
		setFont(grp,fSize);
		
		if(txt != null){
			for(int i=0;i<txt.length;i++){
				if(txt[i]==null){
					break;
				}
				dy += fSize+10;
				for(int j=0;j<txt[i].length();j++){

					charP =dx+j*charFontP;
					String str =txt[i].substring(j,j+1);
					grp.setColor(new Color(255,255,255,50));
					grp.fillRoundRect(charP-5,dy-20,charFontP,25,3,3);

					grp.setColor(FONT_COLOR);
					grp.drawString(str,charP,dy);

				}
			}
		}
		if(txtNextFlag){
			// Marker alpha rises by 30 per paint and wraps: 30, 60 … 180, then 210 resets to 0,
			// giving a blink.
			txtNextJdg+=30;
			if(txtNextJdg >= 200){
				txtNextJdg=0;
			}
			grp.setColor(new Color(255,255,255,txtNextJdg));
			//最後の文字の位置に表示
			grp.fillRoundRect(charP-5,dy-20+5,charFontP,20,3,3);
		}
	}

	public void runEvent(){

		if(checkTime>=finishTime ){
			repaint();			
			finishTime = getNowTime(1);
		}
	}


	/**
	 * txtNextIndex -1 tells jdgNextGame that no event text is open, so clicks on the game screen
	 * do nothing until a love event starts.
	 */
	public void newGame(){
		eveflag = GAME;
		seeGame(true);
		clearText();
		fread=null;
		txtNextIndex=-1;
		txt = GameOpenStr[ran(GameOpenStr.length)];
		image = gameImage;
		repaint();

	}


	public void seeGame(boolean flag){

		for(int i=0;i<GameButton.length;i++){
			GameButton[i].gButton.setVisible(flag);
		}
		
	
	}

	/**
	 * Returns the next day index, wrapping 6 back to 0 with seven days.
	 */
	public int getGameDay(int dayIndex){
	
		dayIndex++;
		if(dayIndex>= days.length)dayIndex = 0;

		return dayIndex;
	}

	/**
	 * Applies the pressed button using the day shown before the press (the local copy), then
	 * advances the day. Each delta is day multiplier × button delta × current bonus; with an all-1
	 * day and a 1.5 money bonus, a money delta of 1000 adds 1500.
	 */
	public void eveGame(Object obj){

		int dayIndex = this.dayIndex;
		int flag =0;
		this.dayIndex = getGameDay(this.dayIndex);

		int i;
		for(i=0;i<GameButton.length;i++){
			if(GameButton[i].gButton == obj ){
				
				//ステータス計算
				upStatus.money = days[dayIndex].status.money*GameButton[i].status.money;
				sys("money : ");
				
				sys(""+GameButton[i].status.money+";"+upStatus.money );
				upStatus.money *= dayStatus.money;

				sys(""+dayStatus.money+";"+upStatus.money );

				upStatus.love = days[dayIndex].status.love*GameButton[i].status.love;
				upStatus.love *= dayStatus.love;
				upStatus.ere = days[dayIndex].status.ere*GameButton[i].status.ere;
				upStatus.ere *= dayStatus.ere;

				status.plusMoney(upStatus.money);
				status.plusLove(upStatus.love);
				status.plusEre(upStatus.ere);

				txt=GameButton[i].set;
				
				flag=i;
				break;
			}
		}
		// Checks run in order: money below zero, then ere below zero, then the love event, which
		// only the first button (index 0) can trigger.
		if(status.money < 0){
			seeGame(false);
			endingflag=2;
			startBGM("denkikurage_no_kanasimi.mid");

			newEvent("badend_money","badend");
			return;
		}else if(status.ere < 0){
			seeGame(false);
			endingflag=2;

			startBGM("denkikurage_no_kanasimi.mid");
			newEvent("badend_ere","badend");
			return;
		}else if(status.love >= eventIndex*100 && flag==0){

			if(eventIndex >= 7){
				//go to Ending Animation
				seeGame(false);
				endingflag=1;

				newEvent("ending");
				return;
			}
			
			// Event number eventIndex gets its image and text file, and the first page is shown on
			// the game screen through jdgNextGame before the counter advances.
			image = getImage("img/"+eventIndex+IMAGE_EXP);
			addTracker(image);
			loadTracker();
			clearText();

			String eve_name = "" + eventIndex;

			String diaFile = "txt/"+eve_name+TEXT_EXP;
			try{
				fread = new filereadme(diaFile,STR_ENC);
			}catch(IOException e){
				System.out.println("File error:"+eve_name+"\n"+e);
			}
			txtNextIndex=0;
			jdgNextGame();

			eventIndex++;

			return;

		}

		txtNextIndex=-1;
		
		// Bonuses reset to 1 after each ordinary press, and each is raised again by its own random
		// roll for the next press.
		dayStatus = new GameStatusClass(1,1,1);
		if(ran(100) <= 60){
			
			dayStatus.money = 1.5;
		}
		if(ran(100) <= 30){
			dayStatus.love =1.3;
		}
		if(ran(100) <= 10){
			dayStatus.ere  =1.2;
		}

		//背景ランダム
		kurageIndex= ran(kurage.length);

		repaint();


	}


	
	/**
	 * Copies the next txtIndexMax lines from fread into txt. At the end marker it clears the
	 * "more" flag, sets txtNextIndex to -1 and returns without repainting.
	 */
	public void jdgNextGame(){

		if(txtNextIndex < 0){
			return;
		}
		int i=0;
		String tmpStr;
		clearText();
		for(i=0;i<txt.length;i++){
			tmpStr=fread.readLine(txtNextIndex);
			if(tmpStr.equals(fread.getEnd())){//終了合図

				txtNextFlag=false;
				txtNextIndex=-1;
				return;
			}
			txt[i]=tmpStr;
			txtNextIndex++;

		}
		txtNextFlag=true;


		repaint();//画面表示

	}

	/**
	 * Lays out the day forecast from y = 290, the stats with the last delta coloured by sign, the
	 * current text at x = 110, and bonus hints at the top when a multiplier exceeds 1.
	 */
	public void paintGame(){

		final int menuP = 290;
		final int menuX = 5;



		int cheap=12;

		paintClear();

		grp.drawImage(image,0,0,getWidth(),getHeight(),this);

		//水族館
		grp.drawImage(kurage[kurageIndex][ran(2)],0,0,100,getHeight()+ran(10),this);

		setFont(grp,cheap);


		int sizeY=menuP,x=menuX;
		grp.setColor(new Color(0xffffff));


		grp.drawString("…ひづけうらない",menuX,sizeY);
		sizeY+=20;

		x=menuX;

		grp.drawString("　",x,sizeY);
		x+=30;
		grp.drawString("金",x,sizeY);x+=20;
		grp.drawString("愛",x,sizeY);x+=20;
		grp.drawString("光",x,sizeY);x=menuX;


		sizeY+=20;
		grp.drawString(days[dayIndex].name,x,sizeY);x+=30;
		grp.drawString(days[dayIndex].getEffect(days[dayIndex].status.money),x,sizeY);x+=20;
		grp.drawString(days[dayIndex].getEffect(days[dayIndex].status.love),x,sizeY);x+=20;
		grp.drawString(days[dayIndex].getEffect(days[dayIndex].status.ere),x,sizeY);
		grp.setColor(FONT_COLOR);

		sizeY+=20;
		x=menuX;



		sizeY+=20;grp.drawString("…じょうきょう",x,sizeY);
		grp.setColor(FONT_COLOR);
		sizeY+=20;grp.drawString("金："+(int)status.money,x,sizeY);
		if(upStatus.money>=0){
			grp.setColor(UP_COLOR);
		}else{
			grp.setColor(DOWN_COLOR);	
		}

		sizeY+=20;grp.drawString("("+upStatus.money+")",x+30,sizeY);
		grp.setColor(FONT_COLOR);



		sizeY+=20;grp.drawString("愛："+(int)status.love,x,sizeY);
		if(upStatus.love>=0){
			grp.setColor(UP_COLOR);
		}else{
			grp.setColor(DOWN_COLOR);	
		}

		sizeY+=20;grp.drawString("("+upStatus.love+")",x+30,sizeY);
		grp.setColor(FONT_COLOR);



		sizeY+=20;grp.drawString("光："+(int)status.ere,x,sizeY);
		if(upStatus.ere>=0){
			grp.setColor(UP_COLOR);
		}else{
			grp.setColor(DOWN_COLOR);	
		}

		sizeY+=20;grp.drawString("("+upStatus.ere+")",x+30,sizeY);
		grp.setColor(FONT_COLOR);

		paintText(110);
		
		

		x=20;
		grp.setColor(FONT_COLOR);
		//特殊な場合の文字表示

		final int INFO_SIZE = 20;
			
		
		if(dayStatus.money>1)	grp.drawString("ボーナスでるって…",x+ran(10),INFO_SIZE);
		if(dayStatus.love>1)	grp.drawString("水母はどう…",x+ran(10),INFO_SIZE*2);
		if(dayStatus.ere>1)	grp.drawString("少し寂しい…",x+ran(10),INFO_SIZE*3);
		

	}
	public void runGame(){
	
		if(checkTime>=finishTime ){
			repaint();			
			finishTime = getNowTime(1);
		}

	}

	/**
	 * Ending music starts before the state switch, so newTitle later keeps it playing.
	 */
	public void newEnding(){
		startBGM("denkikurage_no_ai.mid");
		
		eveflag = ENDING;
		seeEnding(true);
		repaint();

	}

	public void seeEnding(boolean flag){
	
		for(int i=0;i<EndingButton.length ;i++){
			EndingButton[i].setVisible(flag);
		}
	}

	public void eveEnding(Object obj){

		String url  = "http://game-site.example";
		String rank = url +"/rank.php?id=denkikurage";
		filereadme fread = null;

		try{
			fread = new filereadme("txt/site_url"+TEXT_EXP,STR_ENC);
			url = fread.readLine(0);
			rank = fread.readLine(1);

		}catch(IOException e){
			System.out.println("File error:txt/site_url"+TEXT_EXP+"\n"+e);
		}


		// Desktop.getDesktop throws UnsupportedOperationException on platforms without desktop
		// support, so it is called only inside the link branches' try blocks.

		if(obj==EndingButton[2]){

			try{
				Desktop.getDesktop().browse(new URI(rank));
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(obj==EndingButton[1]){

			try{
				Desktop.getDesktop().browse(new URI(url));
			}catch(Exception e){
				e.printStackTrace();
			}

		}else if(obj==EndingButton[0]){
			newTitle();
		}

	}
	/**
	 * A white overlay and black closing text both use alpha endingjdg, so the scene fades to white
	 * as the text appears.
	 */
	public void paintEnding(){
		
		paintImage(image);

		setFont(grp,12);
		grp.setColor(new Color(255,255,255,endingjdg));
		grp.fillRect(0,0,getWidth(),getHeight());

		grp.setColor(new Color(0,0,0,endingjdg));
		int dx=20;

		int dy=getHeight()-60;

		grp.drawString("... 海の底の電気海月・終",dx,dy);

		paintRain(255);
		
	}
	/**
	 * The fade advances one alpha step per interval. At 255 a random numbered .jpg becomes the
	 * background; the loop waits until it is loaded, then the fade restarts from 0.
	 */
	public void runEnding(){
	
		if(checkTime>=finishTime ){
			endingjdg++;
			if(endingjdg >=255){

						
				image = getImage("img/"+ran(7)+".jpg");
				addTracker(image);

				tracker.checkAll(true);
			
				while(true){
					if(jdgTracker()){
						repaint();			
					}else{
						break;
					}
				}
				endingjdg = 0;
			}				

			repaint();			

			finishTime = getNowTime(1);
		}

	}


	

	/**
	 * bgmloadflag blocks input and shows the loading screen during the load, and is cleared
	 * whether or not the MIDI file loaded.
	 */
	public void startBGM(String bgmName){
		bgmloadflag = true;
		String bgmPath ="bgm/"+bgmName;
		if(bgm.loadSound(bgmPath) != null){
			bgm.loopSound(); // BGMを再生
		}else{
			sys("Error BGM not load :"+bgmPath);
		}
		bgmloadflag = false;

	}


	public void loadTracker(){
		tracker.checkAll(true);
		loadflag=true;
	}
	/**
	 * checkAll(false) reports completion without starting loads; its result is inverted so true
	 * means still loading.
	 */
	public boolean jdgTracker(){

		if(tracker.checkAll(false)){
			return false;
		}else{
			return true;
		}
	}
	/**
	 * Tracker IDs count up and wrap to 0 at 1000.
	 */
	public void addTracker(Image addImg){

		if(trackerIndex >= 1000){
			trackerIndex=0;
		}
		tracker.addImage(addImg,trackerIndex++);
	}
	public void stop(){
		sys("stop");
	}
	/**
	 * Clearing runflag ends the run() loop; the MIDI player is then stopped and closed.
	 */
	public void destroy(){
		sys("destroy");
		runflag=false;
		bgm.stopSound();
		bgm.closeSound();
	}

	public Image getImage(String url){
		return new ImageIcon(getClass().getClassLoader().getResource(url)).getImage();
	
	}
	/**
	 * Reads lines in sequence into txt; at the end marker the remaining rows are set to "" rather
	 * than left null.
	 */
	public void setText(String txtName){

		String diaFile = "txt/"+txtName+TEXT_EXP;
		try{
			fread = new filereadme(diaFile,STR_ENC);
		}catch(IOException e){
			System.out.println("File error:"+txtName+"\n"+e);
		}

		int i=0,j=0;
	
		String tmpStr="";

		for(i=0;i<txt.length;i++){
			tmpStr=fread.readLine();
			if(tmpStr.equals(fread.getEnd())){
				//終了合図
				
				for(j=i;j<txt.length;j++){
					txt[j]="";
				}

				break;
			}

			txt[i]=tmpStr;
		}
	}
	
	/**
	 * targetStr is a regular expression and replaceStr uses Matcher replacement syntax, so "$" and
	 * "\" in it are special.
	 */
	public String replace(String inputStr,String targetStr,String replaceStr){

		java.util.regex.Pattern p = java.util.regex.Pattern.compile(targetStr);
		java.util.regex.Matcher m = p.matcher(inputStr);

		return m.replaceAll(replaceStr);
	}

	/**
	 * Page size for both event and game text, in rows.
	 */
	final int txtIndexMax=5;//表示する行数
	

	String txt[] = new String[txtIndexMax];

	String txtJdg[];

	filereadme fread=null;
	boolean eve_endflag=false;
	String filepath="";
	int chars=0;

	JButton EventButton;

	//==Ending
	int endingjdg=0;
	int endingflag=0;
	JButton EndingButton[] = new JButton[3];
	//ending option
	final int ENDING_YP=20;
	final int ENDING_XP=20;

	//=BGM

	MidiClass bgm;
	MidiClass se;

	//==LOAD
	boolean loadflag   = false;//ロード中
	boolean bgmloadflag = false;

	JApplet mainApp;
	
	MediaTracker tracker = new MediaTracker(this);//java.awt.MediaTracker
	int trackerIndex=0;
	Thread thread;

	//ローカル画像
	Image image ;

	Image gameImage ;
	Image titleImage ;
	Image bufImage;
	Graphics grp;//チラつきなおしの出現



	/**
	 * Values of eveflag; only these four have branches in paint, run and the input handlers.
	 */
	final int TITLE 		= 0;
	final int GAME 		= 3;
	final int EVENT 		= 4;
	final int ENDING 		= 6;

	long checkTime		= getNowTime();
	long finishTime 		= getNowTime();
	long mouseCheckTime	= getNowTime();
	long mouseFinishTime 	= getNowTime();
	final String STR_ENC = "Shift_JIS";
	int eveflag=-1;//イベント状態(UI変更)はこのクラスのみに限定
	boolean runflag = true;

///------Game-----------


	GameDayClass days[] = new GameDayClass[7];
	GameButtonClass GameButton[] = new GameButtonClass[3];
	GameStatusClass status;
	GameStatusClass dayStatus = new GameStatusClass(1,1,1);
	GameStatusClass upStatus = new GameStatusClass(0,0,0);
	int kurageIndex=0;
	int eventIndex = 0;
	int dayIndex=0;
	
	Image kurage[][]= new Image[7][2];

	boolean txtNextFlag=false;
	int txtNextJdg=0;
	int txtIndex=0;
	int txtPrevIndex=0;
	/**
	 * -1 marks "no event text open" in game mode; otherwise it is the next line to read.
	 */
	int txtNextIndex=0;

	/**
	 * Images and texts share the .dat extension, except the ending's random .jpg backgrounds.
	 */
	String IMAGE_EXP =".dat";
	String TEXT_EXP =".dat";

	
}

/*
 * Builds and drives the title screen. A background image, three text buttons and an icon button
 * sit on the scene, while a dimming rectangle, a message text and yes/no buttons sit hidden on the
 * HUD for the info and overwrite dialogs. The phase field decides which buttons a touch can reach:
 * a press arms buttons with checkTouch, and a release fires whichever checkRelease reports.
 * Starting a game sets STARTING, which no touch branch handles, then fades to black; when the fade
 * ends, the scene is released and the activity is asked to load the next scene. Textures come from
 * the TXS table, queued in plusLoadContents.
 */
package isy.ogn.escape4.mld;

import miroTo.BTTextSprite;
import miroTo.BTsprite;
import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class TitleScene extends BaseScene{
	private enum PHASE{WAIT,MOVING,MAIN,INFO,ALERT,STARTING};
	/**
	 * Set to MAIN in prepare; a touch in any phase other than MAIN, INFO or ALERT reaches no
	 * button.
	 */
	private PHASE phase;	
	private Sprite sp_title;
	private BTTextSprite bt_newGame,bt_continue,bt_info,bt_yes,bt_no;
	private BTsprite bt_isy;
	private Rectangle rect_black;
	private Text text_message;
	
	public TitleScene(MultiSceneActivity baseActivity) {
		super(baseActivity);

		setBackground(new Background(0,0,0));
	}
	
	
	
	@Override
	public void prepare() {
		// Ads are stopped while the title is shown.
		getma().ADmob_stop();
		//-----------	
		phase = PHASE.MAIN;			
		sp_title = getSprite(TXS.SP_TITLE.getName());
		sp_title.setPosition(0, 0);
		attachChild(sp_title);
		//-----------
		bt_newGame = getBTTextSprite_C("bt_common", gd.font_22, false);
		bt_newGame.setText("从头开始");
		bt_newGame.setPosition(160, 360);
		attachChild(bt_newGame);
		bt_continue = getBTTextSprite_C("bt_common", gd.font_22, false);
		bt_continue.setText("继续游戏");
		bt_continue.setPosition(380, 370);
		attachChild(bt_continue);
		// Without saved data the continue button is only darkened and stays attached;
		// onSceneTouchEvent skips its checkTouch, so it is never armed and cannot fire on release.
		if(!pd.isData){
			bt_continue.setBindColor_Dark();
		}
		bt_info = getBTTextSprite_C("bt_common", gd.font_22, false);
		bt_info.setText("游戏说明");
		bt_info.setPosition(600, 380);
		attachChild(bt_info);
		bt_isy = getBTsprite("bt_isy");
		bt_isy.setPosition(0, 380);
		attachChild(bt_isy);		
		//----------
		rect_black = new Rectangle(0,0,800,480,getma().getVertexBufferObjectManager());
		rect_black.setColor(0, 0, 0, 0.8f);
		rect_black.setVisible(false);
		myhud.attachChild(rect_black);
		
		text_message = getTEXT_C(gd.font_22,300);
		text_message.setVisible(false);
		myhud.attachChild(text_message);
		bt_yes = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		bt_yes.setPosition(200,300);
		bt_yes.setVisible(false);
		myhud.attachChild(bt_yes);
		bt_no = getBTTextSprite_C(TXS.BT_DEFAULT.getName(), gd.font_22, false);
		// The no button's right edge lands at x=600, mirroring the yes button's left edge at
		// x=200.
		bt_no.setPosition(600-bt_no.getWidth(),300);
		bt_no.setVisible(false);
		myhud.attachChild(bt_no);
		sortChildren();
	}




	
	
	@Override
	public void plusLoadContents() {
		int c = 0;
		// Each TXS value whose isLoad is true and whose code is non-empty is queued as a
		// TextureCode under its name. All four values return true with non-empty codes, so all
		// four are queued. c only numbers the log lines.
		for(int i=0;i<TXS.values().length;i++){
			if(TXS.values()[i].isLoad(gd)){
				print("TXS:LOADS "+c);
				c++;
				if(!TXS.values()[i].getCode().isEmpty()){
					arTR.add(new TextureCode(TXS.values()[i].getName(),TXS.values()[i].getCode()));
				}
			}
		}
		
	}



	@Override
	public void plusEndSceneRelease() {
		
	}


//--------------------------------------------------------------------	
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		
		// Back on key-down ends the game from any phase, including while a dialog is open.
		if(e.getAction()==KeyEvent.ACTION_DOWN){
			if(e.getKeyCode()==KeyEvent.KEYCODE_BACK){
				getma().GameFinish();
			}
		}
		return false;
	}
//--------------------------------------------------------------------		
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		batchDetLoop();		
		
	}

//--------------------------------------------------------------------		

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		// The touch coordinates are copied into pos first, ahead of every button check.
		pos.x = pte.getX();
		pos.y = pte.getY();
		
		// Buttons are armed on down and fire on up or cancel. In INFO only yes is checked, since
		// no is hidden there.
		if(pte.getAction()==TouchEvent.ACTION_DOWN){
			if(phase==PHASE.MAIN){
				bt_newGame.checkTouch();	
				if(pd.isData){bt_continue.checkTouch();}
				bt_info.checkTouch();
				bt_isy.checkTouch();
			}else if(phase==PHASE.INFO){
				bt_yes.checkTouch();
			}else if(phase==PHASE.ALERT){
				bt_yes.checkTouch();
				bt_no.checkTouch();
			}
			
		}else if(pte.getAction()==TouchEvent.ACTION_UP || pte.getAction()==TouchEvent.ACTION_CANCEL){
			if(phase==PHASE.MAIN){
				// New game with existing data opens the overwrite dialog instead of starting; only
				// that dialog's yes resets the data.
				if(bt_newGame.checkRelease()){
					gd.pse(SOUNDS.DECIDE);
					if(pd.isData){
						setAlert();
					}else{
						gameStart();
					}
				}else if(bt_continue.checkRelease()){
					gd.pse(SOUNDS.DECIDE);
					gameLoadStart();
				}else if(bt_info.checkRelease()){
					gd.pse(SOUNDS.DECIDE);
					setInfo();
				}else if(bt_isy.checkRelease()){
					gd.pse(SOUNDS.DECIDE);
					callURL("https://play.google.com/store/apps/developer?id=ExampleDev");
				}
				
			}else if(phase==PHASE.INFO){
				if(bt_yes.checkRelease()){
					phase=PHASE.MAIN;
					detInfo();
					gd.pse(SOUNDS.CANCEL);
				}
			}else if(phase==PHASE.ALERT){
				if(bt_yes.checkRelease()){
					// The saved data is reset before the fade begins.
					pd.resetData();
					gameStart();
					gd.pse(SOUNDS.DECIDE);
				}else if(bt_no.checkRelease()){
					phase=PHASE.MAIN;
					detAlert();
					gd.pse(SOUNDS.CANCEL);
				}
			}
			
			//共通事項
			lastbt=null;
		}else if(pte.getAction()==TouchEvent.ACTION_MOVE){
			
		}
		
		return false;
	}

	
	/**
	 * Listener that hides the modified entity once its modifier finishes.
	 */
	private IEntityModifier.IEntityModifierListener getDel(){
		return new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}	
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				///終わった後に消去するとき
				pItem.setVisible(false);
			}			
		};
	}	
	
	/**
	 * Same as getDel, but it also restores alpha to 1, so an entity that was faded out is opaque
	 * when it is next made visible.
	 */
	private IEntityModifier.IEntityModifierListener getDelAndDef(){
		return new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}	
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				///終わった後に消去するとき
				pItem.setAlpha(1);
				pItem.setVisible(false);
			}			
		};
	}	

    private void setInfo(){
    	phase = PHASE.INFO;
    	rect_black.setVisible(true);
    	text_message.setVisible(true);
    	String s = "阿琴是一名幽灵少女，她拥有特殊的体质，"
		+"\n不知不觉间就会被监禁在别人的住宅里。"
		+"\n本游戏需要操作她对住宅进"
		+"\n行彻底的调查，以图尽早逃离。"
		+"\n\n她作为幽灵却一点没有幽灵"
		+"\n该有的本事，只能请您多费心了。"
		+"\n\n操作说明等可以在游戏进行中确认。";
    	text_message.setText(s);
    	// Centres the message on x=400; for example, a 300-wide text gets x=250. Its top sits at
    	// y=30.
    	text_message.setPosition(400-(text_message.getWidth()/2), 30);
    	// The info dialog reuses bt_yes as a single OK button and hides bt_no.
    	bt_yes.setText("OK");
    	bt_yes.setVisible(true);
    	bt_no.setVisible(false);    	
    }
    
    /**
     * detInfo and detAlert hide the same four parts; their callers set phase back to MAIN
     * themselves.
     */
    private void detInfo(){
    	rect_black.setVisible(false);
    	text_message.setVisible(false);
    	bt_yes.setVisible(false);
    	bt_no.setVisible(false);   	
    }
    
    private void setAlert(){
    	phase = PHASE.ALERT;
    	rect_black.setVisible(true);
    	text_message.setVisible(true);
    	String s = "既にプレイ中のデータが存在しています。"
    			+"\n最初から開始してもよろしいですか？";
    	text_message.setText(s);
    	text_message.setPosition(400-(text_message.getWidth()/2), 30);
    	bt_yes.setText("はい");
    	bt_yes.setVisible(true);
    	bt_no.setText("いいえ");
    	bt_no.setVisible(true);    	
    }
    
    private void detAlert(){
    	rect_black.setVisible(false);
    	text_message.setVisible(false);
    	bt_yes.setVisible(false);
    	bt_no.setVisible(false);    	
    }
    
    
    private void gameStart(){
    	// STARTING is set before the fade, so touches during the half-second fade match no branch
    	// and cannot start a second transition.
    	phase = PHASE.STARTING;
		setFadeOut(0.5f, Color.BLACK,new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) { }	
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					// The scene is released only after the fade has finished, and only then is
					// OpeningScene requested.
					EndSceneRelease();	
					getma().CallLoadingScene(new OpeningScene(getma()),false);
				}			
			}
		);    		
    }
    
    private void gameLoadStart(){
    	phase = PHASE.STARTING;
    	// onGame is set and saved under the "onGame" key before the fade begins, not when the next
    	// scene loads.
    	pd.onGame=true;
    	SPUtil.getInstance(getma()).save_common(pd.onGame, "onGame");
		setFadeOut(0.5f, Color.BLACK,new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) { }	
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				EndSceneRelease();	
				getma().CallLoadingScene(new MainScene(getma()),true);
				}			
			}
		);    	
    }

	/**
	 * Texture table for the title: getName is the key used to fetch sprites and buttons, getCode
	 * is the asset path given to TextureCode, and isLoad decides whether plusLoadContents queues
	 * the entry.
	 */
	private enum TXS{
		BT_COMMON{
			public String getName(){
				return "bt_common";
			}
			public String getCode(){
				return "common/bt_common";
			}
			public boolean isLoad(GameData gd){
				return true;
			}			
		}		,
		SP_TITLE{
			public String getName(){
				return "sp_title";
			}
			public String getCode(){
				return "title/sp_title";
			}
			public boolean isLoad(GameData gd){
				return true;
			}			
		}				
		,
		BT_DEFAULT{
			public String getName(){
				return "bt_default";
			}
			public String getCode(){
				return "common/bt_default";
			}
			public boolean isLoad(GameData gd){
				return true;
			}			
		}
		,
		BT_ISY{
			public String getName(){
				return "bt_isy";
			}
			public String getCode(){
				return "common/bt_isy";
			}
			public boolean isLoad(GameData gd){
				return true;
			}			
		}		
		;
		public abstract String getName();
		public abstract String getCode();
		public abstract boolean isLoad(GameData gd); 
	}
}

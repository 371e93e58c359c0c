/*
 * Plays the opening: a sprite and five red captions are laid out in a column and hidden, then a
 * black HUD cover fades from opaque to clear over 0.6 s. When that fade ends, onManagedUpdate
 * counts updates and fades in one caption every 105 updates. A touch down after the last caption
 * has had 105 more updates plays a sound and sets isData and onGame, saving both. It then fades to
 * black, releases this scene and loads MainScene. plusLoadContents registers the textures and font
 * glyphs that prepare then uses, and the back key ends the game.
 */
package isy.ogn.escape4.mld;

import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
import miroTo.SPUtil;
import miroTo.TextureCode;

import android.view.KeyEvent;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class OpeningScene extends BaseScene {

	private Sprite sp_op_akoto;
	
	/**
	 * Its length of 5 drives the layout loop, glyph preparation, the reveal schedule and the touch
	 * gate.
	 */
	private Text[] texts=new Text[5];
	
	/**
	 * Becomes true only in the cover's fade-finished callback; until then count stays 0 and no
	 * caption is revealed.
	 */
	private boolean start=false;
	/**
	 * Counts updates since start became true and keeps growing after the last caption, so the
	 * touch gate count>525 stays open.
	 */
	private int count;
	/**
	 * Number of updates between caption reveals.
	 */
	private int interval=105;
	
	private Rectangle rect_black;
	
	
	public OpeningScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		setBackground(new Background(0, 0, 0));
	}

	@Override
	public void prepare() {
		
		// MAIN lets the first qualifying touch through; that touch switches to MOVING so later
		// taps cannot start a second fade.
		phase=PHASE.MAIN;
		count=0;
		
		sp_op_akoto=getSprite(TXS.SP_OP_AKOTO.getName());
		sp_op_akoto.setPosition(470, 60);
		attachChild(sp_op_akoto);
		
		for (int i = 0; i < texts.length; i++) {
			// Each caption's text must be set before the next caption is positioned, since its
			// position reads this caption's height.
			texts[i]=getTEXT_L(gd.font_22,200);
			texts[i].setText(getTexts(i));
			texts[i].setColor(1, 0, 0);
			
			if(i==0){
				// Later captions stack below: if caption 0 at y=30 is 50 tall, caption 1 goes to
				// 30+50+40=120.
				texts[i].setPosition(30,30);
			}else{
				texts[i].setPosition(30,texts[i-1].getY()+texts[i-1].getHeight()+40);
			}
			
			// Alpha starts at 0 so the reveal's AlphaModifier(0.8f, 0, 1) fades it in from
			// nothing.
			texts[i].setVisible(false);
			texts[i].setAlpha(0);
			
			attachChild(texts[i]);
		}
		
		// An 800x480 black cover on the HUD hides the scene while its alpha runs from 1 to 0.
		rect_black=new Rectangle(0, 0, 800, 480, getma().getVertexBufferObjectManager());
		rect_black.setColor(0, 0, 0);
		myhud.attachChild(rect_black);
		rect_black.registerEntityModifier(new AlphaModifier(0.6f, 1, 0,new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				start=true;
			}
		}));
		

		// Reorders the attached children by their Z index.
		sortChildren();
		
	}

	@Override
	public void plusLoadContents() {
		int c=0;
		// Only entries whose isLoad returns true are counted; of those, only ones with a non-empty
		// code get a TextureCode in arTR.
		for (int i = 0; i < TXS.values().length; i++) {
			if(TXS.values()[i].isLoad(gd)){
				print("TXS:LOADS " + c++);
				if(!TXS.values()[i].getCode().isEmpty()){
					arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
				}
			}
		}
		
		// Prepares glyphs for all five captions before the texts are built.
		for (int i = 0; i < texts.length; i++) {
			gd.font_22.prepareLetters(getTexts(i).toCharArray());
		}
	}

	@Override
	public void plusEndSceneRelease() {}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Only a back key press ends the game; the event is reported as unhandled either way.
		if(e.getAction()==KeyEvent.ACTION_DOWN && e.getKeyCode()==KeyEvent.KEYCODE_BACK){
			getma().GameFinish();
		}
		return false;
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		if(start){
			// Starts caption n at count n*105: 0, 105, 210, 315 and 420. The count/interval check
			// keeps n inside texts.
			if(count%interval==0 && count/interval<texts.length){
				// With start true, count runs 0, 1, 2…; at 105 the test passes and n=1, and at 525
				// n=5 fails the bound.
				int n=count/interval;
				texts[n].setVisible(true);
				texts[n].registerEntityModifier(new AlphaModifier(0.8f, 0, 1));
			}
			// Incremented on every update after start, including after all five captions are
			// shown.
			count++;
		}
		
		batchDetLoop();
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {

		// The touch position is stored on every action, before any branch runs.
		pos.x=pte.getX();
		pos.y=pte.getY();
		
		// A down only acts once count exceeds 5*105=525, that is 106 or more updates after the
		// last caption began, and while phase is MAIN.
		if(pte.getAction()==TouchEvent.ACTION_DOWN){
			// Down
			
			if(count>interval*texts.length && phase==PHASE.MAIN){
				
				gd.pse(SOUNDS.DECIDE);
				
				phase=PHASE.MOVING;
				pd.isData=true;
				pd.onGame=true;
				
				// Both flags are written to preferences at once, so they are stored before the
				// fade and the scene change.
				SPUtil.getInstance(getma()).save_common(pd.isData,"isData");
				SPUtil.getInstance(getma()).save_common(pd.onGame,"onGame");
				
				setFadeOut(0.5f,Color.BLACK,new IEntityModifier.IEntityModifierListener() {
					
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
					
					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						// This scene is released before the loading scene for MainScene is
						// requested.
						EndSceneRelease();
						getma().CallLoadingScene(new MainScene(getma()),true);
					}
				});
			}
			
		}else if(pte.getAction()==TouchEvent.ACTION_MOVE){
			// Move

		}else if(pte.getAction()==TouchEvent.ACTION_UP || pte.getAction()==TouchEvent.ACTION_CANCEL){
			// Up or Cancel
			lastbt=null;
		}
		
		return false;
	}

	/**
	 * Builds a listener that hides the modified entity when its modifier finishes.
	 */
	private IEntityModifier.IEntityModifierListener getDel(){
		return new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(false);
			}
		};
	}
	
	/**
	 * Like getDel, but the entity's alpha is put back to 1 before it is hidden.
	 */
	private IEntityModifier.IEntityModifierListener getDelAndDef(){
		return new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setAlpha(1);
				pItem.setVisible(false);
			}
		};
	}

	
	/**
	 * Gives caption n for 0 to 4; any other n yields the empty string.
	 */
	private String getTexts(int n){
		String s="";
		
		if(n==0){
			s="阿琴　享年17岁";
		}else if(n==1){
			s="死于病因不明的怪病，死后化\n为幽灵仍然逗留在人世间。";
		}else if(n==2){
			s="失去了生前的绝大部分记忆，仅仅记\n得自己的名字以及自己经常被监禁。";
		}else if(n==3){
			s="变为幽灵的时日尚浅，还无法\n完全适应自己新的身体。\n既不能穿墙而过也不能漂浮到高处，这只\n不彻底的幽灵一直混混僵僵地过着日子。";
		}else if(n==4){
			s="今天也是如此，一觉醒来后她发现自己在一间不认识的房子里。";
		}
		
		return s;
	}
	
		// ----------------------------------------------------------------------------------- //
	//
	// 各種系
	//
	// ----------------------------------------------------------------------------------- //

	private enum PHASE {WAIT,MOVING,MAIN};
	private PHASE phase;
	
	// ----------------------------------------------------------------------------------- //
	//
	// texturepacker
	//
	// ----------------------------------------------------------------------------------- //
	
	private enum TXS{
		
		/**
		 * Its texture is loaded on every run, since isLoad returns true.
		 */
		SP_OP_AKOTO{
			@Override
			public String getName() {return "sp_op_akoto";}
			
			@Override
			public String getCode() {return "common/sp_op_akoto";}
			
			@Override public boolean isLoad(GameData gd) {return true;}
		};
		
		/**
		 * getName is the key passed to getSprite; getCode is the path given to TextureCode.
		 */
		public abstract String getName();
		public abstract String getCode();
		public abstract boolean isLoad(GameData gd);
		
	}
}

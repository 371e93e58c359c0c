/*
 * Ending screen: prepare reads the result number from the player data, then picks the background,
 * highlights one rank, shows play stats and a message, and fades out a black overlay. Until that
 * fade finishes the phase stays WAIT, and the buttons respond only in MAIN. plusLoadContents
 * queues only the textures whose isLoad accepts the current player data, so the single ending
 * image that prepare requests is the one loaded. The first button fades to the title scene, and
 * the second builds a text from the stored stats and passes it to sendTweet.
 */
package isy.ogn.escape4.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.DefineAnimatedSpriteBase;
import miroTo.Intint;
import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;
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

public class ResultScene extends BaseScene{
	
	/**
	 * The three rank images are tiles 0, 1 and 2 of the SP_RANK strip.
	 */
	private Sprite []sp_rank=new Sprite[3];
	private Sprite sp_back,sp_escape,sp_resultwindow;
	private BTTextSprite bt_end,bt_tweet;
	private Text text_info,text_message;
	private Rectangle rect_black;
	/**
	 * The stats are kept in fields because pd.resetData() runs at the end of prepare, and the
	 * tweet text is built later from these copies.
	 */
	private int time_fun,time_byo,gotmame,resNum=2;
	/**
	 * WAIT lasts until the fade-in ends, MAIN accepts buttons, and MOVING blocks them again once
	 * the title transition starts.
	 */
	private enum PHASE{WAIT,MOVING,MAIN}
	private PHASE phase;
	
	public ResultScene(MultiSceneActivity baseActivity) {
		super(baseActivity);
		setBackground(new Background(0,0,0));
	}

	@Override
	public void prepare(){
		phase=PHASE.WAIT;
		// 0 selects the TRUE art, 1 NORMAL, and any other value BAD, matching the isLoad
		// conditions of those three TXS entries.
		resNum=pd.getResultNum();
		if(resNum==0)sp_back=getSprite(TXS.ED_AKOTO_TRUE.getName());
		else if(resNum==1)sp_back=getSprite(TXS.ED_AKOTO_NORMAL.getName());
		else sp_back=getSprite(TXS.ED_AKOTO_BAD.getName());
		attachChild(sp_back);
		sp_escape=getSprite(TXS.SP_ESCAPE.getName());
		sp_escape.setPosition(0,0);
		attachChild(sp_escape);
		//ランク
		for(int i=0;i<sp_rank.length;i++){
			sp_rank[i]=getSprite(getTiledTextureRegion(TLTXS.SP_RANK.getDas().mytc.name).getTextureRegion(i));
			sp_rank[i].setPosition(i*80+120, 130);
			attachChild(sp_rank[i]);
			// Every rank except the earned one is tinted to 30% brightness; if resNum is outside 0
			// to 2, all three stay dimmed.
			if(i!=resNum)sp_rank[i].setColor(0.3f, 0.3f, 0.3f);
		}
		//ボタン
		bt_end=getBTTextSprite_C(TXS.BT_COMMON.getName(),gd.font_22,false);
		bt_end.setPosition(20, 470-bt_end.getHeight());
		bt_end.setText("\u8fd4\u56de\u6807\u9898 ");
		attachChild(bt_end);
		bt_tweet=getBTTextSprite_C(TXS.BT_COMMON.getName(),gd.font_22,false);
		bt_tweet.setPosition(220, 470-bt_tweet.getHeight());
		bt_tweet.setText("\u8bc4\u8bba");
		attachChild(bt_tweet);
		//テキスト情報
		text_info=getTEXT_C(gd.font_22,50);
		time_fun=pd.playtime/3600;
		// The same as (playtime % 3600) / 60; for playtime 7500, time_fun is 7500/3600 = 2 and
		// time_byo is (7500-7200)/60 = 5.
		time_byo=((pd.playtime-(pd.playtime/3600)*3600)/60);
		gotmame=pd.getGotMameNum();
		text_info.setText("\u65f6\u95f4\uff1a"+time_fun+"\u5206"+time_byo
				+"\u79d2\u3000\u8c46\u5b50\uff1a"+gotmame+"\u7c92");
		text_info.setPosition(10, 230);
		attachChild(text_info);
		//メッセージ
		sp_resultwindow=getSprite(TXS.SP_RESULTWINDOW.getName());
		sp_resultwindow.setPosition(0, 280);
		attachChild(sp_resultwindow);
		text_message=getTEXT_L(gd.font_22,200);
		String s;
		if(resNum==0)s="\u867d\u7136\u5931\u5fc6\u4e86\u8fd8\u662f\u8f7b\u677e\u5b8c\u6210\u4e86\uff0c\n\u751f\u524d\u88ab\u76d1\u7981\u7684\u65f6\u5019\u78b0\u5230\u8fd9\u6837\u7684\n\u4e5f\u4e00\u5b9a\u8f7b\u6613\u9003\u8131\u4e86\u5427\u3002";
		else if(resNum==1)s="\u54ce\u5440\uff0c\u4e5f\u4e0d\u8fc7\u5982\u6b64\u3002\n\u6b7b\u90fd\u6b7b\u4e86\uff0c\n\u4e5f\u4e0d\u8ba9\u4eba\u6e05\u9759\u4e00\u4e0b\u3002";
		else s="\u8eab\u4f53\u597d\u4e0d\u7075\u4fbf\u3002\n\u6211\u53d8\u7ea2\u4e86\uff1f\u8fd8\u662f\u6211\u7684\u89c6\u91ce\u662f\u7ea2\u7684\uff1f\n\u2026\u662f\u4e0d\u662f\u5f85\u4e86\u592a\u4e45\u4e86\u5462\u3002";
		text_message.setText(s);
		// text_message is a child of the window, so this y centres it within the window's own
		// height, not the screen.
		text_message.setPosition(50, sp_resultwindow.getHeight()/2-text_message.getHeight()/2);
		sp_resultwindow.attachChild(text_message);
		//黒エフェクト
		rect_black=new Rectangle(0,0,800,480,getma().getVertexBufferObjectManager());
		rect_black.setColor(0,0,0);
		myhud.attachChild(rect_black);
		// Alpha goes from 1 to 0 over 0.7 s, and only the finish callback moves the phase to MAIN,
		// so the buttons cannot be pressed mid-fade.
		rect_black.registerEntityModifier(new AlphaModifier(0.7f, 1,0, new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				phase=PHASE.MAIN;
			}}));
		sortChildren();
		// Must stay after every pd read above, since the result number, play time and count are no
		// longer read from pd after this.
		pd.resetData();
	}
	@Override
	public void plusLoadContents() {
		int c=0;
		// isLoad filters by result, so only one of the three ending textures is queued; the
		// counter c only numbers the log lines.
		for(int i=0;i<TXS.values().length;i++)if(TXS.values()[i].isLoad(pd)){
			print("TXS:LOADS "+(c++));
			if(!TXS.values()[i].getCode().isEmpty())
				arTR.add(new TextureCode(TXS.values()[i].getName(), TXS.values()[i].getCode()));
		}
		for(int i=0;i<TLTXS.values().length;i++){
			DefineAnimatedSpriteBase tdas=TLTXS.values()[i].getDas();
			// TLTXS entries that yield no definition are skipped.
			if(tdas!=null)arTTR.add(TLTXS.values()[i].getDas());
		}
	}
	@Override
	public void plusEndSceneRelease() {
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent pE) {
		if(pE.getAction() == KeyEvent.ACTION_DOWN){
			switch(pE.getKeyCode()){
			case KeyEvent.KEYCODE_BACK:
				// Back finishes the game directly from this screen; the method still returns
				// false.
				getma().GameFinish();
				break;
			}
		}
		return false;
	}
	@Override
	protected void onManagedUpdate(float pSE){
		super.onManagedUpdate(pSE);
		batchDetLoop();
	}
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pte) {
		// The touch position is stored on every event, before any phase or button test.
		pos.x=pte.getX();
		pos.y=pte.getY();
		if(pte.getAction()==TouchEvent.ACTION_DOWN){
			// Presses are ignored during WAIT and MOVING.
			if(phase==PHASE.MAIN){
				bt_end.checkTouch();
				bt_tweet.checkTouch();
			}
		}else if(pte.getAction()==TouchEvent.ACTION_CANCEL||pte.getAction()==TouchEvent.ACTION_UP){
			if(phase==PHASE.MAIN){
				if(bt_end.checkRelease()){
					// ShiftToTitle sets MOVING first, so another release during the 1 s fade does
					// nothing.
					ShiftToTitle();
					gd.pse(SOUNDS.DECIDE);
				}else if(bt_tweet.checkRelease()){
					gd.pse(SOUNDS.DECIDE);
					//コメント
					String srank="A";
					// Rank letter from resNum: 0 gives A, 1 gives B, 2 gives C, and any other
					// value keeps A.
					if(resNum==1)srank="B";
					else if(resNum==2)srank="C";
					String s="\u8131\u51fa\u306b\u6210\u529f\u3057\u307e\u3057\u305f\u3002\n";
					s+="\u30bf\u30a4\u30e0\u306f"+time_fun+"\u5206"+time_byo
							+"\u79d2\u3001\u30de\u30e1"+gotmame+"\u3053\u3067"+srank+"\u30e9\u30f3\u30af\u30af\u30ea\u30a2\u3067\u3059\u3002"+"\n";
					s+="-\u76e3\u7981\u30b5\u30ec\u4f53\u8cea4 https://escape4.example/ #\u76e3\u7981\u30b5\u30ec\u4f53\u8cea4";
					sendTweet(s);
				}
			}
			//最終
			lastbt=null;
		}else if(pte.getAction()==TouchEvent.ACTION_MOVE){
			
		}
		return false;
	}
	//Modifier
	private IEntityModifier.IEntityModifierListener getDel(){
		return new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(false);
			}};
	}
	private IEntityModifier.IEntityModifierListener getDelAndDef(){
		return new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setAlpha(1);
				pItem.setVisible(false);
			}};
	}
	//MODIFIER
	private void ShiftToTitle(){
		phase=PHASE.MOVING;
		setFadeOut(1, Color.BLACK, new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,	IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				// The scene is released before the title scene is requested through the loading
				// scene.
				EndSceneRelease();
				getma().CallLoadingScene(new TitleScene(getma()), true);
			}});
	}
	/**
	 * Each entry gives the name used by getSprite, the asset path used for loading, and a rule
	 * deciding from player data whether to load it; the three ED_AKOTO entries accept result
	 * numbers 0, 1 and 2 respectively.
	 */
	private enum TXS{
		BT_COMMON{
			@Override
			public String getName() {
				return "bt_common";
			}
			@Override
			public String getCode() {
				return "common/bt_common";
			}
			@Override
			public boolean isLoad(PlayerData pd){
				return true;
			}
		},SP_ESCAPE{
			@Override
			public String getName() {
				return "sp_escape";
			}
			@Override
			public String getCode() {
				return "result/sp_escape";
			}
			@Override
			public boolean isLoad(PlayerData pd){
				return true;
			}
		},SP_RESULTWINDOW{
			@Override
			public String getName() {
				return "sp_resultwindow";
			}
			@Override
			public String getCode() {
				return "result/sp_resultwindow";
			}
			@Override
			public boolean isLoad(PlayerData pd){
				return true;
			}
		},ED_AKOTO_TRUE{
			@Override
			public String getName() {
				return "ed_akoto_true";
			}
			@Override
			public String getCode() {
				return "result/ed_akoto_true";
			}
			@Override
			public boolean isLoad(PlayerData pd){
				return pd.getResultNum()==0;
			}
		},ED_AKOTO_NORMAL{
			@Override
			public String getName() {
				return "ed_akoto_normal";
			}
			@Override
			public String getCode() {
				return "result/ed_akoto_normal";
			}
			@Override
			public boolean isLoad(PlayerData pd){
				return pd.getResultNum()==1;
			}
		},ED_AKOTO_BAD{
			@Override
			public String getName() {
				return "ed_akoto_bad";
			}
			@Override
			public String getCode() {
				return "result/ed_akoto_bad";
			}
			@Override
			public boolean isLoad(PlayerData pd){
				return pd.getResultNum()==2;
			}
		};
		public abstract String getName();
		public abstract String getCode();
		public abstract boolean isLoad(PlayerData pd);
	}
	private enum TLTXS{
		SP_RANK{
			@Override
			public DefineAnimatedSpriteBase getDas() {
				// A 3-column by 1-row grid, one tile per rank.
				return new DefineAnimatedSpriteBase("sp_rank","result/sp_rank",new Intint(3,1));
			}
		};
		public abstract DefineAnimatedSpriteBase getDas();
	}
}

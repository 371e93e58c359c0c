/*
 * Runs scripted conversation events on the HUD. An event is a list of entries in ed.oed, and
 * update() walks it from index evnum. Instant entries change player or game data and move on. A
 * TEXT, CLOSEUP or QUIZ entry stops the walk until myTouchEvent is called. Text waits in a window
 * that scales open from its left edge; the end of the text animation sets canTouch, which lets the
 * next touch go on. When evnum runs past the last entry the event is cleared and the window
 * closed, unless an item event asked to keep it open.
 */
package isy.ogn.escape4.mld;

import miroTo.BaseScene;
import miroTo.SOUNDS;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseSineInOut;

public class TalkClass
{
	private BaseScene mybs;
	private int Zindex;
	/**
	 * Length in seconds of the text fade-in and slide, used by both push methods.
	 */
	private final float textApTime = 0.22f;

	private Sprite window_talk;
	private Text text_talk;
	private Sprite icon_talk;
	
	private AnimatedSprite sp_items;
	private Rectangle rect_alphaBlack;
	private Sprite[] sp_closeups;
	/**
	 * Slots 0 to 2 are filled only when gd reports that quiz exists, and other slots stay null.
	 * Each quiz sits 20 layers above the window, over the dark overlay and close-up images.
	 */
	private QuizBaseClass[] qbc=new QuizBaseClass[4];	
	
	/**
	 * Index into ed.oed of the entry being handled. After update() returns false it points at the
	 * TEXT, CLOSEUP or QUIZ entry the walk stopped on.
	 */
	private int evnum;
	private EventData ed;
	private boolean canTouch;
	private boolean onItemEvent;
	/**
	 * True after a TEXT entry has asked for a non-normal player pose. This lets the normal pose be
	 * requested once, on the content "なし", at an END entry or when the event finishes.
	 */
	private boolean flag_animeChange;
	private int quizNum;
	
	private enum PHASE{NONE, MAIN, QUIZ,};
	private PHASE phase;
	
	public TalkClass(BaseScene bs, int pZindex)
	{
		mybs=bs;
		Zindex=pZindex;
		//windowエリア
		window_talk=mybs.getSprite("window_talk");
		// Layers stack from Zindex: window, text +1, next icon +3, item animation +5, dark overlay
		// +10, close-ups +11 and quizzes +20.
		window_talk.setPosition(0,50);
		window_talk.setZIndex(Zindex);
		window_talk.setVisible(false);
		mybs.myhud.attachChild(window_talk);	
		// Scale center X of 0 makes the horizontal open and close animations grow from and shrink
		// toward the window's left edge.
		window_talk.setScaleCenterX(0);
		
		//テキストエリア
		text_talk=mybs.getTEXT_L(mybs.gd.font_22, 200);
		text_talk.setVisible(false);
		text_talk.setZIndex(Zindex+1);
		mybs.myhud.attachChild(text_talk);
		
		//次へアイコン
		icon_talk=mybs.getSprite("icon_talk");
		// The next icon sits 50 px in from the window's right side and 40 px above its bottom
		// edge.
		icon_talk.setPosition(window_talk.getWidth()-50,window_talk.getY()+window_talk.getHeight()-40);
		icon_talk.setZIndex(Zindex+3);
		icon_talk.setVisible(false);
		mybs.myhud.attachChild(icon_talk);
		
		//アイテムゲットの演出
		sp_items=mybs.getAnimatedSprite("items");
		sp_items.setVisible(false);
		sp_items.setZIndex(Zindex+5);
		mybs.myhud.attachChild(sp_items);
		
		
		//アップの時に暗くするエリア
		rect_alphaBlack=new Rectangle(0,0,800,480,mybs.getma().getVertexBufferObjectManager());
		rect_alphaBlack.setAlpha(0.6f);
		rect_alphaBlack.setColor(0,0,0);
		rect_alphaBlack.setZIndex(Zindex+10);
		rect_alphaBlack.setVisible(false);
		mybs.myhud.attachChild(rect_alphaBlack);
		
		sp_closeups=new Sprite[4];
		for(int i=0;i<sp_closeups.length;i++){
			sp_closeups[i]=bs.getSprite("closeup_"+i);
			// A missing close-up image leaves its slot null; update and myTouchEvent check for
			// null before showing or hiding it.
			if(sp_closeups[i]==null){
				bs.print("sp_closeup is Null");
			}else{
				sp_closeups[i].setPosition(400-sp_closeups[i].getWidth()/2,240-sp_closeups[i].getHeight()/2);
				sp_closeups[i].setZIndex(Zindex+11);
				sp_closeups[i].setVisible(false);
				mybs.myhud.attachChild(sp_closeups[i]);
			}
		}
		if(bs.gd.isExistQuizNum(0)){
			qbc[0]=new QuizClass_0(bs, Zindex+20);
		}
		if(bs.gd.isExistQuizNum(1)){
			qbc[1]=new QuizClass_1(bs, Zindex+20);
		}
		if(bs.gd.isExistQuizNum(2)){
			qbc[2]=new QuizClass_2(bs, Zindex+20);
		}
		
		
		evnum=0;
		canTouch=false;
		onItemEvent=false;
		flag_animeChange=false;
		quizNum=-1;
		phase=PHASE.NONE;
	}

	
	//***************************************************************************
	//会話起動
	public boolean open()
	{	
		mybs.print("OPEN:EVNUM:"+evnum);
		phase=PHASE.MAIN;
		
		flag_animeChange=false;
		
		// Returns true when the event finished without stopping on any entry that waits for a
		// touch.
		return update();
	}
	public void close()
	{
		if(window_talk.isVisible())
		{
			text_talk.clearEntityModifiers();
				//AlphaModifier : 時間、開始アルファ、終了アルファ
			text_talk.registerEntityModifier(new AlphaModifier(0.1f, 1, 0, getIEML_delete()));
				
			// The window is kept visible while it shrinks horizontally from 1 to 0 over 0.2 s, and
			// the delete listener hides it at the end. The text fades out over 0.1 s in the same
			// way.
			window_talk.setVisible(true);
			window_talk.clearEntityModifiers();
			window_talk.registerEntityModifier(
				new ScaleModifier(0.2f, 1, 0, 1, 1, getIEML_delete(), EaseSineInOut.getInstance()));
			
			icon_talk.clearEntityModifiers();
			icon_talk.setVisible(false);
		}
		phase=PHASE.NONE;
		
		flag_animeChange=false;
		// Resetting evnum means the next open starts from the first entry.
		evnum=0;
	}
	
	//ウィンドウを開いてから指定テキストを表示
	public void openPlus(final String s)
	{
		// Opens the window and then shows s through simplePush_text. No next icon appears and
		// canTouch is left unchanged.
		window_talk.setVisible(true);
		window_talk.clearEntityModifiers();
		window_talk.registerEntityModifier(
			new ScaleModifier(0.2f, 0, 1, 1, 1,
				new IEntityModifierListener() {
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					}
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						simplePush_text(s);
					}
				}
			, EaseSineInOut.getInstance()));
		phase=PHASE.MAIN;
		
		flag_animeChange=false;
	}
	
	//*****************************************************************************
	public void simplePush_text(String s)
	{
		text_talk.setText(s);
		text_talk.setAlpha(0);
		text_talk.setVisible(true);
		// Centers the text at x 400 and starts it 10 px below the window top, minus half the text
		// height. It then slides to the window's vertical center. With window y 50, height 120 and
		// text height 40, it moves from 40 to 90.
		text_talk.setPosition(400-text_talk.getWidth()/2, 
				window_talk.getY()+10-text_talk.getHeight()/2);
		text_talk.clearEntityModifiers();
		text_talk.registerEntityModifier(
			new ParallelEntityModifier(
					new AlphaModifier(textApTime, 0, 1), 
					new MoveYModifier(textApTime, text_talk.getY(), 
							window_talk.getY()+window_talk.getHeight()/2-text_talk.getHeight()/2)));
	}
	
	
	public void push_text(String s)
	{
		text_talk.setText(s);
		text_talk.setAlpha(0);
		text_talk.setVisible(true);
		// Same as simplePush_text but starts 15 px lower. Its listener turns on touch and the next
		// icon once the slide ends, so a touch during the animation is ignored.
		text_talk.setPosition(400-text_talk.getWidth()/2, 
				window_talk.getY()+15-text_talk.getHeight()/2);
		text_talk.clearEntityModifiers();
		text_talk.registerEntityModifier(
				new ParallelEntityModifier(
						new AlphaModifier(textApTime, 0, 1), 
						new MoveYModifier(textApTime, text_talk.getY(), 
								window_talk.getY()+window_talk.getHeight()/2-text_talk.getHeight()/2, 
								getIEML_canTouch() )));//会話の表示が終わった時の処理
	}
	
	//会話画面削除時に行う
	private IEntityModifierListener getIEML_delete()
	{
		return new IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
				// Hides whichever entity the modifier ran on. Text, window and item sprite all
				// share this listener.
				pItem.setVisible(false);
			}
		};
	}
	
	//会話の表示が終わった時の処理
	private IEntityModifierListener getIEML_canTouch()
	{
		return new IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
				canTouch=true;
					//次へアイコン処理
				icon_talk.setVisible(true);
				icon_talk.clearEntityModifiers();
				icon_talk.setY(window_talk.getY()+window_talk.getHeight()-40);
				// Bobs the icon 15 px down over 0.6 s, again and again, until it is cleared on the
				// next text or on close.
				icon_talk.registerEntityModifier(
					new LoopEntityModifier(
							new MoveYModifier(0.6f, icon_talk.getY(), icon_talk.getY()+15)));
			}
		};

	}
	
	

	//update実行
	private IEntityModifierListener getIEML_update()
	{
		return new IEntityModifierListener()
		{
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem){
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem){
				update();
			}
		};
	}
	
	//******************************************************************************
	public boolean open_event(EventData ted)//イベント始動
	{
		ed=ted;
		return open();
	}
	
	/**
	 * canTouch is set after update so touches work even when update stopped on a TEXT entry.
	 * onItemEvent is set before, so a completion inside update skips close() and clears it too.
	 */
	public void open_event_onItem(EventData ted)
	{
		ed=ted;
		onItemEvent=true;
		update();
		canTouch=true;
	}
	
	public void open_event_onItemQuiz(EventData ted)
	{
		// Unlike open_event_onItem, onItemEvent stays false, so an event that completes inside
		// this update still calls close().
		ed=ted;
		update();
		canTouch=true;
	}
	
	//******************************************************************************
	//タッチ処理
	public boolean myTouchEvent(TouchEvent pte)
	{		
		boolean ended=false;
		if(canTouch){
			if(phase==PHASE.QUIZ){
				// The quiz returns -1 while it is still running. Any other result picks a jump
				// target: 0 uses the QUIZ entry's content as the tag and any other value uses its
				// texts.
				int qn=qbc[quizNum].myTouchEvent(pte);
				if(qn!=-1){
					rect_alphaBlack.setVisible(false);
					// evnum still points at the QUIZ entry, so toed is the quiz that just
					// answered. If no TAG matches, evnum stays on that entry and update opens the
					// same quiz again.
					OnesEventData toed=ed.oed.get(evnum);
					String tag;
					if(qn==0){
						tag=toed.getContent();
					}else{
						tag=toed.getTexts();
					}
					actJump(tag);
					// Resumes from the TAG entry, which update skips. A later quiz or the end of
					// the event sets its own phase.
					phase=PHASE.MAIN;
					ended=update();
				}
			}else if(pte.getAction()==TouchEvent.ACTION_DOWN && phase==PHASE.MAIN)
			{
				// The entry being dismissed is the one update stopped on: a TEXT (plays a sound)
				// or a CLOSEUP (hides the overlay and image).
				final OnesEventData toed=ed.oed.get(evnum);
				if(toed.getEe()==ENUM_EVENT.CLOSEUP){
					rect_alphaBlack.setVisible(false);
					if(sp_closeups[toed.getNum()]!=null){
						sp_closeups[toed.getNum()].setVisible(false);
					}
				}
				if(toed.getEe()==ENUM_EVENT.TEXT){
					mybs.gd.pse(SOUNDS.PON);
				}
				evnum++;
				ended=update();
			}
		}
		return ended;
	}
	
	//******************************************************************************
	//イベント更新
	private boolean update()
	{
		while(evnum<ed.oed.size()){
			final OnesEventData toed=ed.oed.get(evnum);
			if(toed.getEe()==ENUM_EVENT.TEXT){
				// The text can go in at once only when the window is already shown and no open or
				// close animation is running. Otherwise the window is reopened first, and the text
				// is pushed when the 0.2 s scale ends.
				if(window_talk.isVisible() && window_talk.getEntityModifierCount()==0)
				{
					push_text(toed.getTexts());
					
					icon_talk.clearEntityModifiers();
					icon_talk.setVisible(false);
					
					// The content field picks a player pose flag in gd. "なし" asks for the normal
					// pose only if an earlier entry changed it.
					if(toed.getContent().equals("腕組み")){
						mybs.gd.changePlayerAnime_Ude=true;
						flag_animeChange=true;
					}else if(toed.getContent().equals("手持ち")){
						mybs.gd.changePlayerAnime_Temochi=true;
						flag_animeChange=true;
					}else if(toed.getContent().equals("考え")){
						mybs.gd.changePlayerAnime_think=true;
						flag_animeChange=true;
					}else if(toed.getContent().equals("なし")){
						if(flag_animeChange){
							mybs.gd.changePlayerAnime_Normal=true;
							flag_animeChange=false;
						}
					}
					
				}else{
					window_talk.setVisible(true);
					window_talk.clearEntityModifiers();
					window_talk.registerEntityModifier(
						new ScaleModifier(0.2f, 0, 1, 1, 1,
							new IEntityModifierListener() {
								public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
								}
								public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
									push_text(toed.getTexts());
									
									if(toed.getContent().equals("腕組み")){
										mybs.gd.changePlayerAnime_Ude=true;
										flag_animeChange=true;
									}else if(toed.getContent().equals("手持ち")){
										mybs.gd.changePlayerAnime_Temochi=true;
										flag_animeChange=true;
									}else if(toed.getContent().equals("考え")){
										mybs.gd.changePlayerAnime_think=true;
										flag_animeChange=true;
									}else if(toed.getContent().equals("なし")){
										if(flag_animeChange){
											mybs.gd.changePlayerAnime_Normal=true;
											flag_animeChange=false;
										}
									}
								}
							}
						, EaseSineInOut.getInstance()));
				}
				
				// Touch stays off until the text slide finishes. evnum is not advanced, so the
				// next touch steps past this entry.
				canTouch=false;
				break;
			}else if(toed.getEe()==ENUM_EVENT.ITEM){
				String iname=toed.getContent();
				if(toed.getBranch()){
					mybs.pd.plusItem(iname);
					anime_itemGet(mybs.gd.getItemNum(iname));
					mybs.gd.pse(SOUNDS.ITEMGET);
				}else{
					// minusItem returns a value compared with hand. If they match, the held item
					// is cleared to -1 and gd is told to refresh the hand display.
					int thand=mybs.pd.minusItem(iname);
					if(thand==mybs.pd.hand){
						mybs.pd.hand=-1;
						mybs.gd.forceHandItemUpdate=true;
					}
				}
				evnum++;
				
			}else if(toed.getEe()==ENUM_EVENT.MAME){
				mybs.pd.getMame(toed.getNum());
				mybs.gd.pse(SOUNDS.MAME);
				evnum++;
			}else if(toed.getEe()==ENUM_EVENT.MOVE){
				if(mybs.pd.nowArea==0){
					// The room name is looked up only in the enum of the current area, and its
					// ordinal is stored as the room index. movePx takes the entry's number.
					mybs.pd.nowRoom=ENUM_AREA0_ROOM.getER(toed.getContent()).ordinal();
				}else if(mybs.pd.nowArea==1){
					mybs.pd.nowRoom=ENUM_AREA1_ROOM.getER(toed.getContent()).ordinal();
				}else if(mybs.pd.nowArea==2){
					mybs.pd.nowRoom=ENUM_AREA2_ROOM.getER(toed.getContent()).ordinal();
				}
				mybs.gd.movingFlag=true;
				mybs.gd.movePx=toed.getNum();
				evnum++;
				mybs.gd.pse(SOUNDS.DOOROPEN);
			}else if(toed.getEe()==ENUM_EVENT.AREACHANGE){
				// The areas are tried in order 0, 1, 2, and the first room enum that knows the
				// name sets both area and room.
				if(ENUM_AREA0_ROOM.getER(toed.getContent())!=null){
					mybs.pd.nowArea=0;
					mybs.pd.nowRoom=ENUM_AREA0_ROOM.getER(toed.getContent()).ordinal();
				}else if(ENUM_AREA1_ROOM.getER(toed.getContent())!=null){
					mybs.pd.nowArea=1;
					mybs.pd.nowRoom=ENUM_AREA1_ROOM.getER(toed.getContent()).ordinal();
				}else if(ENUM_AREA2_ROOM.getER(toed.getContent())!=null){
					mybs.pd.nowArea=2;
					mybs.pd.nowRoom=ENUM_AREA2_ROOM.getER(toed.getContent()).ordinal();
				}
				mybs.pd.px=toed.getNum();
				mybs.gd.areaChangeFlag=true;
				evnum++;
				mybs.gd.pse(SOUNDS.DOOROPEN);
			}else if(toed.getEe()==ENUM_EVENT.FLAG){
				if(toed.getBranch()){
					mybs.pd.flag_on(toed.getContent());
				}else{
					mybs.pd.flag_off(toed.getContent());
				}
				evnum++;
			}else if(toed.getEe()==ENUM_EVENT.VAR){
				// When assVar is set the variable is assigned the number. Otherwise branch picks
				// between adding and subtracting it.
				if(toed.getAssVar()){
					mybs.pd.var_assign(toed.getContent(), toed.getNum());
				}else{
					if(toed.getBranch()){
						mybs.pd.var_plus(toed.getContent(), toed.getNum());
					}else{
						mybs.pd.var_minus(toed.getContent(), toed.getNum());
					}
				}
				evnum++;
			}else if(toed.getEe()==ENUM_EVENT.ANIME){
				mybs.gd.forceObjsUpdate=true;
				evnum++;
			}else if(toed.getEe()==ENUM_EVENT.SOUND){
				mybs.gd.pse(SOUNDS.getSE(toed.getContent()));
				evnum++;
			}else if(toed.getEe()==ENUM_EVENT.CLOSEUP){
				icon_talk.setVisible(false);
				rect_alphaBlack.setVisible(true);
				if(sp_closeups[toed.getNum()]!=null){
					sp_closeups[toed.getNum()].setVisible(true);
				}
				mybs.print("tc:画像表示");
				// Stops with evnum on the close-up, so the touch that hides it also advances past
				// it. canTouch is left unchanged here.
				break;
			}else if(toed.getEe()==ENUM_EVENT.QUIZ){
				
				phase=PHASE.QUIZ;
				
				rect_alphaBlack.setVisible(true);
				if(qbc[toed.getNum()]!=null){
					qbc[toed.getNum()].open();
				}
				// The walk stops here and touches go to this quiz until it returns a result. The
				// dark overlay stays until then.
				quizNum=toed.getNum();
				break;
			}else if(toed.getEe()==ENUM_EVENT.JUMP){
				actJump(toed.getContent());
				// actJump leaves evnum on the matching TAG entry, so this increment resumes just
				// after it. If no tag matches, the walk goes on with the entry after the JUMP.
				evnum++;
			}else if(toed.getEe()==ENUM_EVENT.TAG){
				evnum++;
			}else if(toed.getEe()==ENUM_EVENT.END){
				// Setting evnum to the list size ends the loop and takes the completion path
				// below.
				evnum=ed.oed.size();
				if(flag_animeChange){
					mybs.gd.changePlayerAnime_Normal=true;
					flag_animeChange=false;
				}
			}else if(toed.getEe()==ENUM_EVENT.RESULT){
				mybs.gd.resultMoveFlag=true;
				evnum++;
			}
			
		}
		
		boolean ended;
		// Completion clears ed and resets evnum, so a new event must be supplied through one of
		// the open_event methods before update runs again.
		if(evnum>=ed.oed.size()){
			evnum=0;
			ed=null;
			
			if(flag_animeChange){
				mybs.gd.changePlayerAnime_Normal=true;
				flag_animeChange=false;
			}
			
			if(!onItemEvent){
				close();
			}else{
				onItemEvent=false;
			}
			
			ended=true;
			
		}else{
			ended=false;
		}
		return ended;
	}
	
	private void anime_itemGet(int n)
	{
		sp_items.setCurrentTileIndex(n);
		
		sp_items.setRotation(120);
		sp_items.setScale(1.7f);
		sp_items.setAlpha(1);
		
		// Centers the item at x 400, y 220. Over 0.2 s it turns from 120° to 0° and shrinks from
		// 1.7 to 1, holds for 0.5 s, then fades out over 0.5 s and is hidden.
		sp_items.setPosition(400-sp_items.getWidth()/2, 220-sp_items.getHeight()/2);
		
		sp_items.setVisible(true);
		sp_items.clearEntityModifiers();
		sp_items.registerEntityModifier(
				new SequenceEntityModifier(
					new ParallelEntityModifier(
						new RotationModifier(0.2f, 120, 0), 
						new ScaleModifier(0.2f, 1.7f, 1)
					),
					new DelayModifier(0.5f), 
					
					new AlphaModifier(0.5f, 1, 0, getIEML_delete())
			));	
	}
	
	private void actJump(String tag)
	{
		// Scans from the start and takes the first TAG whose content equals tag. If none matches,
		// evnum is left unchanged.
		for(int i=0;i<ed.oed.size();i++){
			if(ed.oed.get(i).getEe()==ENUM_EVENT.TAG && tag.equals(ed.oed.get(i).getContent())){
				evnum=i;
				break;
			}
		}
		
	}

}

/*
 * The same four-digit dial quiz as QuizClass_0, but with the sheet "quiz_sheet_1" and the answer
 * 2,1,0,1. It builds hidden HUD sprites at the given Z index, and open and close switch them and
 * the phase together. A touch down on a digit steps it upward with a wrap from 9 to 0. Releasing
 * on OK closes the sheet and returns 0 on a full match or 1 otherwise; everything else yields -1.
 * Digits keep their values across close and open.
 */
package isy.ogn.escape4.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.Col;
import miroTo.SOUNDS;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class QuizClass_1 extends QuizBaseClass {

	// correct answer
	private final int[] answer={2,1,0,1};
	
	// player's answer
	private int[] myNum={0,0,0,0};
	
	
	private Sprite sp_sheet;
	private AnimatedSprite[] sp_nums;
	
	private BTTextSprite bt_ok;
	
	private BaseScene mybs;
	
	/**
	 * Places the sheet at screen centre (400,240) and the four digits 95 px apart starting 20 px
	 * inside the sheet.
	 */
	public QuizClass_1(BaseScene bs,int Zindex) {
		sp_nums=new AnimatedSprite[myNum.length];
		
		mybs=bs;
		
		sp_sheet=bs.getSprite("quiz_sheet_1");
		sp_sheet.setZIndex(Zindex);
		sp_sheet.setPosition(400-sp_sheet.getWidth()/2,240-sp_sheet.getHeight()/2);
		sp_sheet.setVisible(false);
		bs.myhud.attachChild(sp_sheet);
		
		for (int i = 0; i < sp_nums.length; i++) {
			
			sp_nums[i]=bs.getAnimatedSprite("quiz_nums");
			sp_nums[i].setZIndex(Zindex+1);
			sp_nums[i].setPosition(sp_sheet.getX()+20+i*95,220);
			sp_nums[i].setVisible(false);
			bs.myhud.attachChild(sp_nums[i]);
		}
		
		bt_ok=bs.getBTTextSprite_C("bt_default",bs.gd.font_22,false);
		bt_ok.setText("OK");
		bt_ok.setZIndex(Zindex+2);
		// Puts the button 10 px above the sheet's lower edge, centred at x 400.
		bt_ok.setPosition(400-bt_ok.getWidth()/2,sp_sheet.getY()+sp_sheet.getHeight()-10-bt_ok.getHeight());
		bt_ok.setVisible(false);
		bs.myhud.attachChild(bt_ok);
		
		phase=PHASE.NONE;
	}
	
	/**
	 * quizシートを開く
	 */
	@Override
	public void open(){
		phase=PHASE.MAIN;
		
		sp_sheet.setVisible(true);
		for (AnimatedSprite sp : sp_nums) {
			sp.setVisible(true);
		}
		bt_ok.setVisible(true);
	}

	/**
	 * quizシートを閉じる
	 */
	@Override
	public void close(){
		phase=PHASE.NONE;
		
		sp_sheet.setVisible(false);
		for (AnimatedSprite sp : sp_nums) {
			sp.setVisible(false);
		}
		bt_ok.setVisible(false);
	}
	
	/**
	 * quizの三択を返す
	 * -1:処理無し
	 * 0：true
	 * 1：false
	 */
	@Override
	public int myTouchEvent(TouchEvent pte){
		
		int i=-1;
		
		if(phase==PHASE.MAIN){
			if(pte.getAction()==TouchEvent.ACTION_DOWN){
				
				// Down arms the OK button; the press counts only if checkRelease succeeds on the
				// matching up.
				bt_ok.checkTouch();
				
				for (int index = 0; index < sp_nums.length; index++) {
					if(Col.hitcheck(mybs,sp_nums[index])){
						
						// Steps the tapped digit, for example 9 becomes 10 and then 0, which is
						// also the tile shown.
						myNum[index]++;
						if(myNum[index]>9){
							myNum[index]=0;
						}
						
						sp_nums[index].setCurrentTileIndex(myNum[index]);
						
						mybs.gd.pse(SOUNDS.CUR);
					}
				}
				
			}else if(pte.getAction()==TouchEvent.ACTION_CANCEL || pte.getAction()==TouchEvent.ACTION_UP){
				
				// close runs before the result is computed, so the sheet is hidden and phase is
				// NONE when 0 or 1 is returned.
				if(bt_ok.checkRelease()){
					
					close();
					
					mybs.gd.pse(SOUNDS.DECIDE);
					
					/**
					 * quizの三択を返す
					 * 0：true
					 * 1：false
					 */
					i=isMatching()?0:1;

				}
			}
		}
		
		return i;
	}
	
	/**
	 * 正解判定を行う
	 */
	private boolean isMatching(){
		
		// Any single wrong digit gives false.
		for (int i = 0; i < answer.length; i++) {
			if(myNum[i]!=answer[i]){
				return false;
			}
		}
		
		return true;
	}

}

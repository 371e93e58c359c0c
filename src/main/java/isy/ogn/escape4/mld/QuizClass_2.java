/*
 * A four-digit combination panel drawn on the scene's HUD. The constructor builds a sheet, four
 * digit sprites and an OK button, all hidden, and open and close show or hide them together while
 * switching the phase. myTouchEvent handles input only while the phase is MAIN: tapping a digit
 * cycles it through 0 to 9, and releasing on OK closes the panel and returns 0 or 1 from
 * isMatching. Every other event returns -1.
 */
package isy.ogn.escape4.mld;

import miroTo.BTTextSprite;
import miroTo.BaseScene;
import miroTo.Col;
import miroTo.SOUNDS;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class QuizClass_2 extends QuizBaseClass {
	/**
	 * Target digits, compared position by position with myNum in isMatching.
	 */
	private final int []answer={9,0,8,2};
	private int []myNum={0,0,0,0};
	private AnimatedSprite []sp_nums=new AnimatedSprite[4];
	private BaseScene mybs;
	private Sprite sp_sheet;
	private BTTextSprite bt_ok;
	
	public QuizClass_2(BaseScene bs,int Zindex){
		super();
		mybs=bs;
		sp_sheet=bs.getSprite("quiz_sheet_2");
		sp_sheet.setZIndex(Zindex);
		// Centres the sheet on (400,240), the midpoint of an 800x480 area; a 200-wide sheet would
		// land at x=300.
		sp_sheet.setPosition(400-sp_sheet.getWidth()/2, 240-sp_sheet.getHeight()/2);
		sp_sheet.setVisible(false);
		bs.myhud.attachChild(sp_sheet);
		for(int i=0;i<sp_nums.length;i++){
			sp_nums[i]=bs.getAnimatedSprite("quiz_nums");
			sp_nums[i].setZIndex(Zindex+1);
			// Digits start 20 px inside the sheet's left edge and are spaced 95 px apart, at a
			// fixed y of 220.
			sp_nums[i].setPosition(sp_sheet.getX()+20+i*95, 220);
			sp_nums[i].setVisible(false);
			bs.myhud.attachChild(sp_nums[i]);
		}
		bt_ok=bs.getBTTextSprite_C("bt_default",bs.gd.font_22,false);
		bt_ok.setText("OK");
		bt_ok.setZIndex(Zindex+2);
		bt_ok.setPosition(400-bt_ok.getWidth()/2, sp_sheet.getY()+sp_sheet.getHeight()-10-bt_ok.getHeight());
		bt_ok.setVisible(false);
		bs.myhud.attachChild(bt_ok);
		phase=PHASE.NONE;
	}
	@Override
	public void open(){
		phase=PHASE.MAIN;
		sp_sheet.setVisible(true);
		for(AnimatedSprite sp:sp_nums)sp.setVisible(true);
		bt_ok.setVisible(true);
	}
	@Override
	public void close(){
		phase=PHASE.NONE;
		sp_sheet.setVisible(false);
		for(AnimatedSprite sp:sp_nums)sp.setVisible(false);
		bt_ok.setVisible(false);
	}
	@Override
	public int myTouchEvent(TouchEvent pte){
		int rval=-1;
		if(phase==PHASE.MAIN){
			if(pte.getAction()==TouchEvent.ACTION_DOWN){
				// Marks the press on OK so that checkRelease on the later up event can report a
				// completed tap.
				bt_ok.checkTouch();
				for(int j=0;j<sp_nums.length;j++){
					if(Col.hitcheck(mybs, sp_nums[j])){
						myNum[j]++;
						// Wraps around: tapping a digit at 9 gives 10, which resets to 0, and the
						// tile index follows the value.
						if(myNum[j]>9)myNum[j]=0;
						sp_nums[j].setCurrentTileIndex(myNum[j]);
						mybs.gd.pse(SOUNDS.CUR);
					}
				}
			}else if(pte.getAction()==TouchEvent.ACTION_CANCEL||pte.getAction()==TouchEvent.ACTION_UP){
				if(bt_ok.checkRelease()){
					close();
					mybs.gd.pse(SOUNDS.DECIDE);
					// 0: correct, 1: wrong
					rval=isMatching()?0:1;
				}
			}
		}
		return rval;
	}
	private boolean isMatching(){
		for(int i=0;i<answer.length;i++)if(myNum[i]!=answer[i])return false;
		// Even when all four digits match, the result is false unless the SHINSHOKU flag is set in
		// the player data.
		return mybs.pd.flags[ENUM_FLAGS.SHINSHOKU.ordinal()];
	}
}

/*
 * Base for quiz sheets: open and close toggle the phase, and myTouchEvent reports the outcome.
 */
package isy.ogn.escape4.mld;

import org.andengine.input.touch.TouchEvent;

public abstract class QuizBaseClass {
	
	protected PHASE phase;
	
	protected enum PHASE {NONE,MAIN};
	
	public abstract void open();
	public abstract void close();
	
	/**
	 * quizの三択を返す
	 * -1:処理無し
	 * 0：true
	 * 1：false
	 */
	public abstract int myTouchEvent(TouchEvent pte);
	
}

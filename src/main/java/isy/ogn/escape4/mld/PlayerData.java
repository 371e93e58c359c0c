/*
 * Holds the player's progress and settings in public fields, sets defaults in the constructor and
 * writes most changes through SPUtil.save_common under keys such as "pocket_"+i or
 * "flags_"+ordinal. Items live as names in an eight-slot pocket where "" marks a free slot, while
 * gotItem records by gd.getItemNum index which items were ever obtained. gotItem is null until
 * setGotItemMax runs, so that call must come before plusItem, isGotItem or resetData. Flags and
 * vars are indexed by the ordinal of the enum constant that getEF or getEV looks up from a name.
 */
package isy.ogn.escape4.mld;

import miroTo.MultiSceneActivity;
import miroTo.SPUtil;

import android.util.Log;

public class PlayerData {
	
	private MultiSceneActivity malink;
	
	/**
	 * Volume levels; the default 3 maps to full volume in getVolume.
	 */
	public int vol_se,vol_bgm;
	public boolean isOpeningEnd;
	public int intAD;
	public boolean onGame;
	public boolean lastMain;
	public boolean exMusicLoop;// 制作者用裏音楽ループ
	
	// point system
	public int nowArea;
	public int nowRoom;
	
	// item & pocket
	public String[] pocket;
	public int hand;
	
	// item class
	public boolean[] gotItem;
	
	// flag
	public boolean[] flags;
	
	// variable
	public int[] vars;
	
	// 珠
	public boolean[] mame;
	
	// akoto's posiotion(step position)
	public int px;
	
	// exist data
	public boolean isData;
	
	// use hint ?
	public boolean useHint;
	public int hintPoint;
	
	// playtimer
	public int playtime;
	
	
	public PlayerData(MultiSceneActivity ma) {
		malink=ma;
		
		// Eight pocket slots; plusItem logs "item max" when none is free.
		pocket=new String[8];
		
		flags=new boolean[ENUM_FLAGS.values().length];
		vars=new int[ENUM_VARIABLE.values().length];
		// Ten beads; collecting all ten is required for result 0 in getResultNum.
		mame=new boolean[10];
		
		vol_se=3;
		vol_bgm=3;
		isOpeningEnd=false;
		intAD=0;
		onGame=false;
		lastMain=false;
		exMusicLoop=false;
		
		for (int i = 0; i < pocket.length; i++) {
			pocket[i]="";
		}
		// hand is -1 at construction and after resetData.
		hand=-1;
		
		nowArea=0;
		nowRoom=0;
		
		for (int i = 0; i < flags.length; i++) {
			flags[i]=false;
		}
		
		for (int i = 0; i < vars.length; i++) {
			vars[i]=0;
		}
		
		for (int i = 0; i < mame.length; i++) {
			mame[i]=false;
		}
		
		// px starts at 300 here and in resetData.
		px=300;
		
		isData=false;
		useHint=false;
		hintPoint=0;
		
		playtime=0;
	}
	
	
	public void setGotItemMax(int n) {
		gotItem=new boolean[n];
		for (int i = 0; i < gotItem.length; i++) {
			gotItem[i]=false;
		}
	}
	
	/**
	 * Maps level 0 to 0.0, 1 to 0.4 and 2 to 0.8; any other value, including negatives, gives 1.
	 */
	public float getVolume(int n){
		float f=0;
		
		if(n==0){
			f=0.0f;
		}else if(n==1){
			f=0.4f;
		}else if(n==2){
			f=0.8f;
		}else{
			f=1;
		}
		
		return f;
	}
	
	/**
	 * Calls iname.equals, so a null name throws; an empty name matches whenever some slot is free.
	 */
	public boolean isHaveItem(String iname){
		boolean b=false;
		
		for (int i = 0; i < pocket.length; i++) {
			if(iname.equals(pocket[i])){
				b=true;
				break;
			}
		}
		
		return b;
	}
	
	/**
	 * A name already in the pocket is ignored; otherwise it goes into the first free slot, and
	 * both the slot and its gotItem entry are saved.
	 */
	public void plusItem(String iname){
		if(!isHaveItem(iname)){
			
			for (int i = 0; i < pocket.length; i++) {
				if(pocket[i].isEmpty()){
					pocket[i]=iname;
					SPUtil.getInstance(malink).save_common(pocket[i], "pocket_"+i);

					// gotItem is left set by minusItem, so isGotItem stays true after the item
					// leaves the pocket.
					gotItem[malink.gd.getItemNum(iname)]=true;
					SPUtil.getInstance(malink).save_common(gotItem[malink.gd.getItemNum(iname)], "gotItem_"+malink.gd.getItemNum(iname));
					
					return;
				}
			}
			
			Log.d("kankinError","item max");
			
		}
	}
	
	/** 
	@params:iname
	@return:position(-1==nothing have) */
	public int minusItem(String iname){
		
		// Clears and saves only the first slot holding the name, returning that slot index or -1.
		for (int i = 0; i < pocket.length; i++) {
			if(iname.equals(pocket[i])){
				pocket[i]="";
				SPUtil.getInstance(malink).save_common(pocket[i], "pocket_"+i);
				return i;
			}
		}
		
		return -1;
	}
	
	public boolean isGotItem(String iname){
		int n=malink.gd.getItemNum(iname);
		// Throws if setGotItemMax has not run or the returned index is outside gotItem.
		return gotItem[n];
	}
	
	
	public void getMame(int n) {
		mame[n]=true;
		SPUtil.getInstance(malink).save_common(mame[n],"mame_"+n);
	}
	
	/**
	 * フラグをONにする
	 * @param s
	 */
	public void flag_on(String s){
		// The flag is saved under "flags_" plus its enum ordinal.
		flags[ENUM_FLAGS.getEF(s).ordinal()]=true;
		SPUtil.getInstance(malink).save_common(flags[ENUM_FLAGS.getEF(s).ordinal()],"flags_"+ENUM_FLAGS.getEF(s).ordinal());
	}
	
	/**
	 * フラグをOFFにする
	 * @param s
	 */
	public void flag_off(String s){
		flags[ENUM_FLAGS.getEF(s).ordinal()]=false;
		SPUtil.getInstance(malink).save_common(flags[ENUM_FLAGS.getEF(s).ordinal()],"flags_"+ENUM_FLAGS.getEF(s).ordinal());
	}
	
	/**
	 * These three change vars in memory only; none of them calls save_common.
	 */
	public void var_plus(String s,int n){
		vars[ENUM_VARIABLE.getEV(s).ordinal()]+=n;
	}
	public void var_minus(String s,int n){
		vars[ENUM_VARIABLE.getEV(s).ordinal()]-=n;
	}
	public void var_assign(String s,int n){
		vars[ENUM_VARIABLE.getEV(s).ordinal()]=n;
	}
	
	/**
	 * For each pocket item whose act is 2 with a non-empty ExtraCall, the call is parsed with
	 * Integer.parseInt, which throws on non-numeric text, and passed to setCloseUpNum in slot
	 * order.
	 */
	public void setExistCloseUpItem() {
		for (int i = 0; i < pocket.length; i++) {
			if(!pocket[i].isEmpty()){
				ItemData tid=malink.gd.getItem(pocket[i]);
				if(tid.getAct()==2 && !tid.getExtraCall().isEmpty()){
					// items[pocket[i]]がイベントタイプで、ExtraCallがなにかあったときのみ変数の書き込み
					int ex=Integer.parseInt(tid.getExtraCall());
					malink.gd.setCloseUpNum(ex);
				}
			}
		}
	}
	
	/**
	 * Same scan as setExistCloseUpItem, but for act 3 items, feeding setQuizNum.
	 */
	public void setExistQuizItem() {
		for (int i = 0; i < pocket.length; i++) {
			if(!pocket[i].isEmpty()){
				ItemData tid=malink.gd.getItem(pocket[i]);
				if(tid.getAct()==3 && !tid.getExtraCall().isEmpty()){
					// items[pocket[i]]がイベントタイプで、ExtraCallがなにかあったときのみ変数の書き込み
					int ex=Integer.parseInt(tid.getExtraCall());
					malink.gd.setQuizNum(ex);
				}
			}
		}
	}


	/**
	 * The decremented value is saved under "hintPoint" with no lower bound.
	 */
	public void minusHintPoint() {
		hintPoint--;
		SPUtil.getInstance(malink).save_common(hintPoint, "hintPoint");
	}
	
	public void plusHintPoint() {
		hintPoint++;
	}
	
	
	boolean isFlagOn(String name){
		return flags[ENUM_FLAGS.getEF(name).ordinal()];
	}
	
	boolean isFlagOn(ENUM_FLAGS ef){
		return flags[ef.ordinal()];
	}
	
	
	public int getGotMameNum(){
		int n=0;
		
		for (int i = 0; i < mame.length; i++) {
			if(mame[i]){
				n++;
			}
		}
		
		return n;
	}
	
	/**
	 * Below playtime 108000 (60*30*60) the result is 0 with all ten beads or 1 otherwise; at or
	 * above it the default 2 is kept.
	 */
	public int getResultNum(){
		int n=2;
		
		/** 
		 * 0 -> true warp
		 * 1 -> true
		 * 2 -> false
		 */
		if(playtime<60*30*60){
			if(getGotMameNum()>=10){
				n=0;
			}else{
				n=1;
			}
		}
		
		return n;
	}
	
	/**
	 * Restores constructor defaults and saves most of them; vars and hand are reset in memory
	 * only, and gotItem must already exist.
	 */
	public void resetData() {
		
		onGame=false;
		SPUtil.getInstance(malink).save_common(onGame, "onGame");
		
		isData=false;
		SPUtil.getInstance(malink).save_common(isData, "isData");
		
		isOpeningEnd=false;
		SPUtil.getInstance(malink).save_common(isOpeningEnd, "isOpeningEnd");
		
		for (int i = 0; i < pocket.length; i++) {
			pocket[i]="";
			SPUtil.getInstance(malink).save_common(pocket[i],"pocket_"+i);
		}
		hand=-1;
		
		nowArea=0;
		nowRoom=0;
		
		SPUtil.getInstance(malink).save_common(nowArea, "nowArea");
		SPUtil.getInstance(malink).save_common(nowRoom, "nowRoom");
		
		for (int i = 0; i < flags.length; i++) {
			flags[i]=false;
			SPUtil.getInstance(malink).save_common(flags[i], "flags_"+i);
		}
		
		for (int i = 0; i < vars.length; i++) {
			vars[i]=0;
		}
		
		for (int i = 0; i < mame.length; i++) {
			mame[i]=false;
			SPUtil.getInstance(malink).save_common(mame[i],"mame_"+i);
		}
		
		for (int i = 0; i < gotItem.length; i++) {
			gotItem[i]=false;
			SPUtil.getInstance(malink).save_common(gotItem[i],"gotItem_"+i);
		}
		
		px=300;
		SPUtil.getInstance(malink).save_common(px, "px");
		
		playtime=0;
		SPUtil.getInstance(malink).save_common(playtime, "playtime");
	}
}

/*
 * Holds one set of conditions on the player's state and checks them in isMatch, which returns
 * false at the first condition that fails and true when all of them pass.
 */
package isy.ogn.escape4.mld;

import miroTo.MultiSceneActivity;
import miroTo.StringBoolean;
import miroTo.StringIntInt;

import java.util.ArrayList;

public class JoukenData {
	/**
	 * Empty means no held item is required.
	 */
	public String useItem="";
	public ArrayList<StringBoolean> jItem = new ArrayList<>();
	public ArrayList<StringBoolean> jGotItem = new ArrayList<>();
	public ArrayList<StringBoolean> jflag = new ArrayList<>();
	/**
	 * num.x chooses the test against num.y: 0 means equal, 1 means at least, any other value means
	 * at most; e.g. x=1, y=3 fails when the variable is 2.
	 */
	public ArrayList<StringIntInt> jvar = new ArrayList<>();

	public int checkMame=-1;//-1でチェックしない

	public JoukenData(){
	}

	public boolean isMatch(MultiSceneActivity ma) {
		//条件に合うかどうか

		//使うアイテム
		if(!useItem.isEmpty()){
			// A required item must be in hand, and the pocket slot held must have exactly that
			// name.
			if(ma.pd.hand==-1)return false;
			if(!useItem.equals(ma.pd.pocket[ma.pd.hand]))
				return false;
		}

		
		int a;

		for (a = 0; a < jItem.size(); a++) {
			// b true requires the item to be present, false requires it to be absent; the got-item
			// and flag lists use the same rule.
			if (jItem.get(a).b) {
				if (!ma.pd.isHaveItem(jItem.get(a).s))
					return false;
			} else {
				if (ma.pd.isHaveItem(jItem.get(a).s))
					return false;
			}
		}
		for (a = 0; a < jGotItem.size(); a++) {
			if (jGotItem.get(a).b) {
				if (!ma.pd.isGotItem(jGotItem.get(a).s))
					return false;
			} else {
				if (ma.pd.isGotItem(jGotItem.get(a).s))
					return false;
			}
		}
		for (a = 0; a < jflag.size(); a++) {
			if (jflag.get(a).b) {
				if (!ma.pd.flags[ENUM_FLAGS.getEF(jflag.get(a).s).ordinal()]) {
					return false;
				}
			} else {
				if (ma.pd.flags[ENUM_FLAGS.getEF(jflag.get(a).s).ordinal()]) {
					return false;
				}
			}
		}

		for (a = 0; a < jvar.size(); a++) {
			if (jvar.get(a).num.x == 0) {
				if (ma.pd.vars[ENUM_VARIABLE.getEV(jvar.get(a).s).ordinal()] != jvar.get(a).num.y)
					return false;
			} else if (jvar.get(a).num.x == 1) {
				if (ma.pd.vars[ENUM_VARIABLE.getEV(jvar.get(a).s).ordinal()] < jvar.get(a).num.y)
					return false;
			} else {
				if (ma.pd.vars[ENUM_VARIABLE.getEV(jvar.get(a).s).ordinal()] > jvar.get(a).num.y)
					return false;
			}
		}

		if(checkMame!=-1){
			if(!ma.pd.mame[checkMame])return false;
		}
		
		return true;//条件に満たす
	}
}

/*
 * Lists the sound effects, each tied to a name string that getSE maps back to the constant.
 */
package miroTo;

import android.util.Log;

public enum SOUNDS { 
	MAME(){
		public String getName(){return "mame";}
	},QUIZBT(){
		public String getName(){return "quizbt";}
	},DOORCLOSE(){
		public String getName(){return "doorClose";}
	},DOOROPEN(){
		public String getName(){return "doorOpen";}
	},PRESS(){
		public String getName(){return "press";}
	},ITEMGET(){
		public String getName(){return "itemget";}
	},
	ACTMENT(){
		public String getName(){return "actment";}
	},DECIDE(){
		public String getName(){return "decide";}
	},CANCEL(){
		public String getName(){return "cancel";}
	},CUR(){
		public String getName(){return "cur";}
	},PON(){
		public String getName(){return "pon";}
	};
	
	
	public abstract String getName();
	
	/**
	 * Linear, case-sensitive scan: "doorOpen" gives DOOROPEN, "dooropen" logs and gives null, and
	 * a null sname throws NullPointerException.
	 */
	public static SOUNDS getSE(String sname) {
		for (int i = 0; i < values().length; i++) {
			if (sname.equals(values()[i].getName())) {
			    return values()[i];
			}
		}
		Log.d("ae:SOUNDS","/////////// not exist sound "+sname+" /////////////");
		return null;
		}
	

	}

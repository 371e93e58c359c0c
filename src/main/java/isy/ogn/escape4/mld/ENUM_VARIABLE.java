/*
 * Holds the single variable constant TEST and its label; getEV logs unknown labels, yet every
 * non-null label still resolves to TEST.
 */
package isy.ogn.escape4.mld;

import android.util.Log;

public enum ENUM_VARIABLE {
	TEST{public String getName(){return "テスト";}}
	;
	public abstract String getName();
	public static ENUM_VARIABLE getEV(String name){
		for(int i=0;i<values().length;i++)
		{
			if(name.equals(values()[i].getName()))
			{
				return values()[i];
			}
		}
		Log.d("ae:ENUM_VARIABLE", "/////////// not exist "+name+" /////////////");
		return TEST;
	}
}

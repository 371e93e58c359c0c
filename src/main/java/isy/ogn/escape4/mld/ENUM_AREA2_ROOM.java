/*
 * Names the three rooms of area 2; getName and getER convert between constant and room string in
 * both directions.
 */
package isy.ogn.escape4.mld;

import android.util.Log;

public enum ENUM_AREA2_ROOM {
	
	PASS3{public String getName(){return "pass3";}},
	MINIROOM3{public String getName(){return "miniRoom3";}},
	MINIROOM4{public String getName(){return "miniRoom4";}}
	;
	public abstract String getName();
	/**
	 * A name matching no constant is logged and gives null.
	 */
	public static ENUM_AREA2_ROOM getER(String name){
		for(int i=0;i<values().length;i++)
		{
			if(name.equals(values()[i].getName()))
			{
				return values()[i];
			}
		}
		Log.d("ae:ENUM_AREA2_ROOM", "/////////// not exist room "+name+" /////////////");
		return null;
	}
}

/*
 * Names the four rooms of area 1 and maps between each constant and its room string, the string
 * AreaData hands to RoomData.
 */
package isy.ogn.escape4.mld;

import android.util.Log;

public enum ENUM_AREA1_ROOM {
	PASS2{public String getName(){return "pass2";}},
	MINIROOM2{public String getName(){return "miniRoom2";}},
	TOILET{public String getName(){return "toilet";}},
	REDROOM{public String getName(){return "redRoom";}};
	
	public abstract String getName();
	
	/**
	 * Linear search in declaration order; an unmatched name is logged and yields null.
	 */
	public static ENUM_AREA1_ROOM getER(String name){
		for(int i=0;i<values().length;i++)
		{
			if(name.equals(values()[i].getName()))
			{
				return values()[i];
			}
		}
		Log.d("ae:ENUM_AREA1_ROOM", "/////////// not exist room "+name+" /////////////");
		return null;
	}
}

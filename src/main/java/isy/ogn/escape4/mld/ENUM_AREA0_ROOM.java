/*
 * Names the five rooms of area 0; getName gives the string AreaData passes to RoomData, and getER
 * maps such a string back to its constant by linear search.
 */
package isy.ogn.escape4.mld;

import android.util.Log;

public enum ENUM_AREA0_ROOM {
	FIRSTROOM{public String getName(){return "firstRoom";}},
	PASS1{public String getName(){return "pass1";}},
	MINIROOM1{public String getName(){return "miniRoom1";}},
	KITCHEN{public String getName(){return "kitchen";}},
	SOUKO{public String getName(){return "souko";}}
	;
	public abstract String getName();
	
	/**
	 * A name matching no constant is logged and yields null; name must be non-null, since equals
	 * is called on it.
	 */
	public static ENUM_AREA0_ROOM getER(String name){
		for(int i=0;i<values().length;i++)
		{
			if(name.equals(values()[i].getName()))
			{
				return values()[i];
			}
		}
		Log.d("ae:ENUM_AREA0_ROOM", "/////////// not exist room "+name+" /////////////");
		return null;
	}
}

/*
 * Builds the room list for one area number by turning each room-enum constant's name into a
 * RoomData, in declaration order, and reports whether any of those rooms holds a named object.
 */
package isy.ogn.escape4.mld;

import miroTo.MultiSceneActivity;

import java.util.ArrayList;

public class AreaData {
	/*
	 * 1つのエリア内のルームデータを保持する。
	 */
	public int mynum;//自分のエリア番号
	public ArrayList<RoomData> rd;//Room Data
	
	public AreaData(MultiSceneActivity ma,int num)
	{
		mynum=num;		//居るエリア番号
		rd=new ArrayList<RoomData>();
		readAreaData(ma);
	}
	private void readAreaData(MultiSceneActivity ma)
	{
		// Only areas 0, 1 and 2 are handled; any other number leaves rd empty, so isExistObjs then
		// returns false.
		if(mynum==0)
		{
			for(int i=0;i<ENUM_AREA0_ROOM.values().length;i++)
			{
				rd.add(new RoomData(ma, ENUM_AREA0_ROOM.values()[i].getName()));
			}
		}
		else if(mynum==1)
		{
			for(int i=0;i<ENUM_AREA1_ROOM.values().length;i++)
			{
				rd.add(new RoomData(ma, ENUM_AREA1_ROOM.values()[i].getName()));
			}
		}
		else if(mynum==2)
		{
			for(int i=0;i<ENUM_AREA2_ROOM.values().length;i++)
			{
				rd.add(new RoomData(ma, ENUM_AREA2_ROOM.values()[i].getName()));
			}
		}
	}
	public boolean isExistObjs(String oname)
	{
		for(int i=0;i<rd.size();i++)
		{
			if(rd.get(i).isExistObjs(oname))
			{
				return true;
			}
		}
		return false;
	}
}

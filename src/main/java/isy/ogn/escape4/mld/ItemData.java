/*
 * Holds one item's name, act number, info text, extra info and extra-call string, with a getter
 * and setter for each. GameData builds instances from CSV rows. The no-argument constructor sets
 * every string to empty and act to 0, so no field starts null.
 */
package isy.ogn.escape4.mld;

public class ItemData {
	private String name;
	private int act;
	private String info;
	private String plusInfo;
	private String extraCall;
	public ItemData()
	{
		name="";
		act=0;
		info="";
		plusInfo="";
		extraCall="";
	}
	public ItemData(String pname,int pact,String pinfo,String pPlusInfo,String pextraCall)
	{
		name=pname;
		act=pact;
		info=pinfo;
		plusInfo=pPlusInfo;
		extraCall=pextraCall;
	}
	public void setName(String s){name=s;}
	public String getName() {return name;}
	public void setAct(int n){act=n;}
	public int getAct(){return act;}
	public void setInfo(String s){info=s;}
	public String getInfo(){return info;}
	public void setPlusInfo(String s){plusInfo=s;}
	public String getPlusInfo()
	{
		return plusInfo;
		}
	public void setExtraCall(String s){extraCall=s;}
	public String getExtraCall(){return extraCall;}
}

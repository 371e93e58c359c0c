/*
 * Holds one action step of an event: its kind, a branch flag, a content string, a number, display
 * text and an assignment flag.
 */
package isy.ogn.escape4.mld;

public class OnesEventData {
	private ENUM_EVENT ee=null;
	private boolean branch=false;
	private String content="";
	private int num=0;
	private String texts="";
	private boolean assVar=false;
	public void setEe(ENUM_EVENT pee)
	{
		ee=pee;
	}
	public ENUM_EVENT getEe()
	{
		return ee;
	}
	public void setBranch(boolean b)
	{
		branch=b;
	}
	public boolean getBranch()
	{
		return branch;
	}
	public void setContent(String pcontent)
	{
		content=pcontent;
	}
	public String getContent()
	{
		return content;
	}
	public void setNum(int n)
	{
		num=n;
	}
	public int getNum()
	{
		return num;
	}
	public void setTexts(String t)
	{
		// Each literal @n is turned into a newline, so one CSV field can hold several lines; e.g.
		// a@nb becomes a and b on two lines.
		texts=t.replaceAll("@n","\n");
	}
	public String getTexts()
	{
		return texts;
	}
	public void setAssVar(boolean b)
	{
		assVar=b;
	}
	public boolean getAssVar()
	{
		return assVar;
	}
}

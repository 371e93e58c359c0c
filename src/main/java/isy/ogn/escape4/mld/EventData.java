/*
 * Pairs a JoukenData with a list of OnesEventData, both created empty by the constructor.
 */
package isy.ogn.escape4.mld;

import java.util.ArrayList;

public class EventData {
	/*
	 * 名前：イベントデータ
	 * 説明：イベントの情報(入ってくる)
	 */
	public JoukenData jd;
	public ArrayList<OnesEventData> oed;
	public EventData()
	{
		jd=new JoukenData();
		oed=new ArrayList<OnesEventData>();
	}
}

/*
 * Lists the event kinds, each tied to a label via getName; getEE maps a label back to its kind.
 */
package isy.ogn.escape4.mld;

import android.util.Log;

public enum ENUM_EVENT {
	TEXT{public String getName(){return "テキスト";}},
	ITEM{public String getName(){return "アイテム";}},
	MAME{public String getName(){return "マメ";}},
	MOVE{public String getName(){return "場所移動";}},
	AREACHANGE{public String getName(){return "エリア移動";}},
	FLAG{public String getName(){return "フラグ";}},
	VAR{public String getName(){return "変数";}},
	ANIME{public String getName(){return "アニメ変更";}},
	SOUND{public String getName(){return "サウンド";}},
	CLOSEUP{public String getName(){return "画像表示";}},
	QUIZ{public String getName(){return "暗号";}},
	JUMP{public String getName(){return "ジャンプ";}},
	TAG{public String getName(){return "タグ";}},
	END{public String getName(){return "終了";}},
	RESULT{public String getName(){return "リザルト";}}
	;
	public abstract String getName();
	/**
	 * Matching is exact and case-sensitive, in declaration order; a miss logs the label and falls
	 * back to TEXT, so any non-null label yields a non-null kind, unlike the room lookups that
	 * return null.
	 */
	public static ENUM_EVENT getEE(String name){
		for(int i=0;i<values().length;i++)
		{
			if(name.equals(values()[i].getName()))
			{
				return values()[i];
			}
		}
		Log.d("ae:ENUM_EVENT", "/////////// not exist "+name+" /////////////");
		return TEXT;
	}
}

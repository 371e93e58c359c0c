/*
 * Lists the flags the game can set, each tied to a label by getName; getEF maps a label back to
 * its constant.
 */
package isy.ogn.escape4.mld;

import android.util.Log;

public enum ENUM_FLAGS {
	BEGIN{public String getName(){return "ゲーム開始";}},
	OPENFIRSTROOMDOOR{public String getName(){return "最初の部屋ドア開け";}},
	REIZOUKO{public String getName(){return "冷蔵庫一回目";}},
	SUIDOU{public String getName(){return "水道解禁";}},
	KITANABOXSOUJI{public String getName(){return "汚い箱掃除";}},
	CANKYUYU{public String getName(){return "給油可能";}},
	STOVEHEAT{public String getName(){return "ストーブ点火";}},
	DOORTOPASS2{public String getName(){return "通路2へのドア開放";}},
	DOORTOPASS3{public String getName(){return "通路3へのドア開放";}},
	DANROSHOKA{public String getName(){return "暖炉消火";}},
	TANSU2CHECKED{public String getName(){return "タンス2を調べた";}},
	TANSU2OPEN{public String getName(){return "タンス2開放";}},
	YUBIWANAGASI{public String getName(){return "指輪流し";}},
	SHINSHOKU{public String getName(){return "侵食";}},
	FUKUROSIRABE{public String getName(){return "袋調べ";}},
	FAIL_QUIZ0{public String getName(){return "暗号0失敗";}},
	FAIL_QUIZ1{public String getName(){return "暗号1失敗";}},
	FAIL_QUIZ2{public String getName(){return "暗号2失敗";}}
	;
	public abstract String getName();
	/**
	 * Exact-match linear search; an unknown label is logged and resolves to BEGIN instead of null
	 * or an exception, so a misspelled label in data quietly acts on the first flag.
	 */
	public static ENUM_FLAGS getEF(String name){
		for(int i=0;i<values().length;i++)
		{
			if(name.equals(values()[i].getName()))
			{
				return values()[i];
			}
		}
		Log.d("ae:ENUM_FLAGS", "/////////// not exist "+name+" /////////////");
		return BEGIN;
	}
}

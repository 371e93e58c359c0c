/*
 * Ties one room object's sprite to scripted events read from a CSV asset. Construction parses
 * data/event/event_<name>.csv into image rules and a list of events. Each event has match
 * conditions and a sequence of actions. While parsing, it also prepares font glyphs and registers
 * close-up and quiz numbers with the game data. batchSprite must then fetch the sprite from a
 * scene before setUpdate, which shows the sprite only in its room and picks the frame from the
 * image rules. getEvent picks the event whose conditions match the current state.
 */
package isy.ogn.escape4.mld;

import miroTo.BaseScene;
import miroTo.MultiSceneActivity;
import miroTo.POS;
import miroTo.StringBoolean;
import miroTo.StringIntInt;
import miroTo.StringStringInt;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.andengine.entity.sprite.AnimatedSprite;

public class OBJASprite
{
	/**
	 * Events in file order: one is stored at each EVENT header after the first, plus the last one
	 * at end of file.
	 */
	public ArrayList<EventData> ed;
	/**
	 * Image rules: s[0] is the kind (flag or got-item check), s[1] the name, and num the frame
	 * used when the rule holds.
	 */
	private ArrayList<StringStringInt> imagejk;
	private int numAnime;
	private int defaultAnimeNum;
	public AnimatedSprite mysp=null;
	public POS mypos;
	public String myImage,myName;
	/**
	 * Room this sprite belongs to; it stays -1 until the caller sets it.
	 */
	public int myroom=-1;
	private MultiSceneActivity myma;
	private PlayerData mpd;
	/**
	 * Leaves myma and mpd null, and neither has a setter, so setUpdate and getNowImage only work
	 * on objects made by the other constructors.
	 */
	public OBJASprite()
	{
		ed=new ArrayList<EventData>();
		numAnime=0;
		defaultAnimeNum=0;
		imagejk=new ArrayList<StringStringInt>();
		mypos=new POS();
	}
	public OBJASprite(MultiSceneActivity ma,ObjectData tod)
	{
		ed=new ArrayList<EventData>();
		myName=tod.getName();
		myImage=tod.getImage();
		Log.d("objsc","name:"+myName+" img:"+myImage);
		mypos=new POS(tod.getTx(),tod.getTy());
		// myma and mpd must be set before setEvent, which reads myma.gd while parsing.
		myma=ma;mpd=ma.pd;
		numAnime=0;
		defaultAnimeNum=0;
		imagejk=new ArrayList<StringStringInt>();
		setEvent(ma, myName);
	}
	public OBJASprite(MultiSceneActivity ma,String sname)
	{
		ed=new ArrayList<EventData>();
		myName=sname;
		myImage=sname;
		myma=ma;mpd=ma.pd;
		numAnime=0;
		defaultAnimeNum=0;
		imagejk=new ArrayList<StringStringInt>();
		setEvent(ma, myName);
	}
	public void batchSprite(BaseScene bs)
	{
		mysp=bs.getAnimatedSprite(myImage);
	}
	public void setUpdate()
	{
		// Needs batchSprite to have set mysp first. A frame of -1 from the image rules hides the
		// object even in its own room.
		if(myroom!=mpd.nowRoom)
		{
			mysp.setVisible(false);
		}else
		{
			numAnime=getNowImage();
			if(numAnime==-1)
			{
				mysp.setVisible(false);
			}else
			{
				mysp.setVisible(true);
				mysp.setCurrentTileIndex(numAnime);
			}
		}
	}
	public void setEvent(MultiSceneActivity ma,String name) {
		// Lines are split on commas; StringTokenizer skips empty fields, so repeated commas act as
		// one, and each line needs at least one field. A first field containing IMAGE, EVENT or
		// MAIN switches the section to mode 0, 1 or 2; any other line is read by the current
		// section, starting in mode 0.
		AssetManager as=ma.getResources().getAssets();
		try {
			InputStream stream_in = as.open("data/event/event_"+name+".csv");
            BufferedReader br=new BufferedReader(new InputStreamReader(stream_in,"UTF-8"));
                
			String line="";int mode=0;
			boolean first=true;
			boolean imgFirst=true;
			// Condition and action lines before the first EVENT header fill this object, which the
			// first header then replaces, so those lines are dropped.
			EventData ted=new EventData();
            while((line=br.readLine())!=null)
            {
    			StringTokenizer st=new StringTokenizer(line,",");
            	String read=st.nextToken();
           		if(read.contains("IMAGE"))
           		{
           			mode=0;
           		}else
           		if(read.contains("EVENT"))
           		{
           			mode=1;
           			// The first header only starts an event; each later header stores the finished
           			// event and starts a new one.
           			if(first)
           			{
           				first=false;
           				ted=new EventData();
           			}else
           			{
           				ed.add(ted);
           				ted=new EventData();
           			}
           		}else
       			if(read.contains("MAIN"))
      			{
       				mode=2;
      			}else
      			if(mode==0)
      			{
      				if(imgFirst)
      				{
      					defaultAnimeNum=Integer.parseInt(read);
      					imgFirst=false;
      				}else
      				{
	      				StringStringInt ssi=new StringStringInt();
	           			// Lines with neither keyword still add an entry, with its fields left as
	           			// constructed.
	           			if(read.contains("フラグ"))
	           			{
	           				ssi.s[0]="フラグ";
	           				//0フラグ
	           				ssi.s[1]=st.nextToken();//1なになに
	           				ssi.num=Integer.parseInt(st.nextToken());//2画像ナンバー
	           			}else
	           			if(read.contains("入手確認"))
	           			{
	           				ssi.s[0]="入手確認";
	           				//0入手確認
	           				ssi.s[1]=st.nextToken();//1なになに
	           				ssi.num=Integer.parseInt(st.nextToken());//2画像ナンバー
	           			}
	           			imagejk.add(ssi);
      				}
           		}else
           		if(mode==1)
           		{
           			//例
           			//mode=1;
           			//基本	調べる		0
           			//アイテム	所持	ドライバー	1
           			//フラグ	オン	ドライバー取得済み	1
           			//ジャンプ	ドライバー				1
           			if(read.contains("基本"))
           			{
           				// 調べる means no item has to be in use and is stored as an empty useItem;
           				// any other value names the item that must be used.
           				String bases=st.nextToken();
           				if("調べる".equals(bases)){
           					ted.jd.useItem="";
           				}else{
           				ted.jd.useItem=bases;
           				}
           			}else
           			if(read.contains("アイテム"))
           			{
           				StringBoolean sb=new StringBoolean();
           				//0アイテム
           				if("所持".equals(st.nextToken())){//1所持
           					sb.b=true;
           				}else{
           					sb.b=false;
           				}
           				sb.s=st.nextToken();//2なになに
           				ted.jd.jItem.add(sb);
           			}else
           			if(read.contains("入手確認"))
           			{
           				StringBoolean sb=new StringBoolean();
           				//0入手確認
           				if("済".equals(st.nextToken())){//1済
           					sb.b=true;
           				}else{
           					sb.b=false;
           				}
           				sb.s=st.nextToken();//2なになに
           				ted.jd.jGotItem.add(sb);
           			}else
           			if(read.contains("フラグ"))
           			{
           				//0フラグ
               			StringBoolean sb=new StringBoolean();
       					if("オン".equals(st.nextToken())){//1オン
       						sb.b=true;
       					}else{
       						sb.b=false;
       					}
           				sb.s=st.nextToken();//2なになに
           				ted.jd.jflag.add(sb);
           			}else
           			if(read.contains("変数"))
           			{
           				StringIntInt sii=new StringIntInt();
           				//0変数
           				String op=st.nextToken();
           				// The operator is coded into num.x: + is 0, - is 1, any other token is 2;
           				// num.y holds the number and s the variable name.
           				if("+".equals(op)){//1+
           					sii.num.x=0;
           				}else
           				if("-".equals(op)){//1-
           					sii.num.x=1;
           				}else//1==
           				{
           					sii.num.x=2;
           				}
           				sii.num.y=Integer.parseInt(st.nextToken());//2数値
           				sii.s=st.nextToken();//3名前
           				ted.jd.jvar.add(sii);
           			}else
           			if(read.contains("マメ"))
           			{
           				//0マメ
           				ted.jd.checkMame=Integer.parseInt(st.nextToken());//1番号
           			}
           		}else
           		if(mode==2)
           		{
           			OnesEventData toed=new OnesEventData();
           			// Each MAIN line becomes one action added to the current event; the first
           			// field picks its kind, and kinds with no branch below keep only that kind.
           			ENUM_EVENT tee=ENUM_EVENT.getEE(read);
           			toed.setEe(tee);
           			if(tee==ENUM_EVENT.TEXT)
           			{
           				//0テキスト
           				toed.setContent(st.nextToken());//1ソースが入る
           				toed.setTexts(st.nextToken());//2これ
           				// Glyphs for the text are prepared in font_22 now, during parsing.
           				myma.gd.font_22.prepareLetters(toed.getTexts().toCharArray());
           			}else
           			if(tee==ENUM_EVENT.ITEM)
           			{
           				//アイテム	入手	ドライバー
           				if("入手".equals(st.nextToken()))//1入手
           				{
           					toed.setBranch(true);
           				}else{
           					toed.setBranch(false);
           				}
           				toed.setContent(st.nextToken());//2アイテム名入る
           				// Only a gain of an item whose act is 2 or 3 registers its extraCall,
           				// parsed as an integer, as a close-up or quiz number with the game data.
           				if(toed.getBranch())
           				{
           					ItemData tid=myma.gd.getItem(toed.getContent());
               				if(tid.getAct()==2)
           					{
           						myma.gd.setCloseUpNum(Integer.parseInt(tid.getExtraCall()));
           						Log.d("obja","setClose");
           					}else if(tid.getAct()==3){
           						myma.gd.setQuizNum(Integer.parseInt(tid.getExtraCall()));
           						Log.d("obja","setQuizNum");
           					}
           				}
           			}else
           			if(tee==ENUM_EVENT.MAME)
           			{
           				//マメ	0
           				toed.setNum(Integer.parseInt(st.nextToken()));//1数値
           			}else
           			if(tee==ENUM_EVENT.MOVE)
           			{
           				//移動	右	0
           				toed.setContent(st.nextToken());//1右とか入る
           				toed.setNum(Integer.parseInt(st.nextToken()));//2数値
           			}else
           			if(tee==ENUM_EVENT.AREACHANGE)
           			{
           				//エリア移動	左	0
           				toed.setContent(st.nextToken());//1右とか入る
           				toed.setNum(Integer.parseInt(st.nextToken()));//2数値
           			}else
           			if(tee==ENUM_EVENT.FLAG)
           			{
           				//フラグ	オン	ドライバー開いた
           				if("オン".equals(st.nextToken()))//1オン
           				{
           					toed.setBranch(true);
           				}else{
           					toed.setBranch(false);
           				}
           				toed.setContent(st.nextToken());//2名前入る
           			}else
           			if(tee==ENUM_EVENT.VAR)
           			{
           				//0変数
           				String tst=st.nextToken();
           				if("+".equals(tst))//1プラス
           				{
           					toed.setBranch(true);
           				}else
           				if("-".equals(tst))//1マイナス
           				{
           					toed.setBranch(false);
           				}else//1イコール
           				{
           					// An operator other than + or - marks an assignment, and branch keeps
           					// its default of false.
           					toed.setAssVar(true);
           				}
           				toed.setNum(Integer.parseInt(st.nextToken()));//2数値
           				toed.setContent(st.nextToken());//3べつのなまえ
           			}else
           			if(tee==ENUM_EVENT.ANIME)
           			{

           			}else
           			if(tee==ENUM_EVENT.SOUND)
           			{
           				//SE
           				toed.setContent(st.nextToken());//1名前
           			}else
           			if(tee==ENUM_EVENT.CLOSEUP)
           			{
           				//クローズアップ
           				int n=Integer.parseInt(st.nextToken());//1番号
           				toed.setNum(n);
           				ma.gd.setCloseUpNum(n);
           			}else
           			if(tee==ENUM_EVENT.QUIZ)
           			{
           				//クイズ
           				int n=Integer.parseInt(st.nextToken());//1番号
           				toed.setNum(n);
           				ma.gd.setQuizNum(n);
           				//2出す答え
           				toed.setContent(st.nextToken());
           				//3あたりのテキスト
           				toed.setTexts(st.nextToken());
           			}else
           			if(tee==ENUM_EVENT.JUMP)
           			{
           				//ジャンプ	その番号
           				toed.setContent(st.nextToken());//1番号
           			}else
           			if(tee==ENUM_EVENT.TAG)
           			{
           				//タグ	名前
           				toed.setContent(st.nextToken());//1名前
           			}else
           			if(tee==ENUM_EVENT.END)
           			{
           				//エンド
           			}else
           			if(tee==ENUM_EVENT.RESULT)
           			{
           				//データ呼んだだけ
           			}
           			ted.oed.add(toed);
           		}
           	}
            // The last event ends with the file.
            if(!first)
            {
            	// Skipped when no EVENT header was read, which leaves ed empty.
            	ed.add(ted);
            }
            br.close();
		} catch (IOException e) {
			Log.d("obja","read error");
			e.printStackTrace();
		}
	}
	public EventData getEvent(MultiSceneActivity ma) {
		// The last matching event wins, and index 0 is used when none match; e.g. with three
		// events matching at 0 and 2 the result is event 2. At least one event must exist.
		int n=0;
		for(int i=0;i<ed.size();i++)
		{
			if(ed.get(i).jd.isMatch(ma))n=i;
		}
		return ed.get(n);
	}
	public int getNowImage()
	{
		// Rules are checked in file order and each one that holds replaces the frame, so the last
		// true rule wins; e.g. default 0 with rules flag A→1 and item B→3, both true, gives 3.
		int n=defaultAnimeNum;
		for(int i=0;i<imagejk.size();i++)
		{
			if("フラグ".equals(imagejk.get(i).s[0]))
			{
				// The flag name is mapped through ENUM_FLAGS to its ordinal, which indexes
				// pd.flags.
				if(mpd.flags[ENUM_FLAGS.getEF(imagejk.get(i).s[1]).ordinal()])
				{
					n=imagejk.get(i).num;
				}
			}else
			if("入手確認".equals(imagejk.get(i).s[0]))
			{
				if(myma.pd.isGotItem(imagejk.get(i).s[1]))
				{
					n=imagejk.get(i).num;
				}
			}
		}
		return n;
	}
}

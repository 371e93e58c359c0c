/*
 * Holds game-wide state: sound effects, the font, item definitions, the current area, the sets of
 * solved close-up and quiz numbers, and public request flags. The constructor only creates empty
 * lists; LoadData must run afterwards to load the font, sounds and itemdata.csv, size the player's
 * item record and build the OBJASprite images. readAreaData swaps in a new AreaData whenever the
 * area changes, and getAd hands it out. Sounds are indexed by SOUNDS ordinal, which pse relies on.
 */
package isy.ogn.escape4.mld;

import miroTo.MultiSceneActivity;
import miroTo.SOUNDS;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class GameData {
	/*
	 * 名前：ゲームデータ
	 * 説明：ゲームで常に必要となるデータ
	 */
	public ArrayList<Sound> se;
	public boolean callingIntAD=false;
	
	private ArrayList<ItemData> id;//全アイテムの情報を持つ
	public ArrayList<OBJASprite> ed_hints;
	public boolean forceObjsUpdate,forceHandItemUpdate,
	changePlayerAnime_Normal,changePlayerAnime_Temochi,
	changePlayerAnime_Ude,changePlayerAnime_think;
	public OBJASprite ed_common_none;
	public OBJASprite ed_extra_quiz1;
	public OBJASprite ed_opening;
	public float movePx;//移動時のピクセル変化量
	public boolean movingFlag,areaChangeFlag;
	public boolean isSaved=false;
	private MultiSceneActivity myma;
	private AreaData ad;
	//////////////////////////////////////////////////////////
	//////////フォント
	public Font font_22;
	public boolean LoadedFirst;
	public boolean resultMoveFlag;
	/////////正解済みのクローズアップ番号とクイズ番号を保持する。
	public ArrayList<Integer> arcloseup,arQuiz;
	/**
	 * Allocates empty containers only; until LoadData runs, getItem returns null, getItemNum
	 * returns -1 and ad stays null.
	 */
	public GameData(MultiSceneActivity ma)
	{
		myma=ma;
		se=new ArrayList<Sound>();
		callingIntAD=false;
		id=new ArrayList<ItemData>();
		forceObjsUpdate=false;
		forceHandItemUpdate=false;
		changePlayerAnime_Normal=false;
		changePlayerAnime_Temochi=false;
		changePlayerAnime_Ude=false;
		changePlayerAnime_think=false;
		movePx=0;
		movingFlag=false;
		areaChangeFlag=false;
		resultMoveFlag=false;
		arcloseup=new ArrayList<Integer>();
		arQuiz=new ArrayList<Integer>();
		ed_hints=new ArrayList<OBJASprite>();
	}
	/**
	 * Order matters: the CSV must be read before preLoadFont_Item prepares its letters and before
	 * setGotItemMax sizes the player's item array to the item count.
	 */
	public void LoadData(MultiSceneActivity ma)
	{
		//フォントと効果音の読み込み
		Log.d("gd", "sound loading");
		ITexture FontTexture22 = new BitmapTextureAtlas(ma.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR);
		font_22=FontFactory.createFromAsset(ma.getFontManager(), FontTexture22, ma.getAssets(), "fonts/keifont.ttf", 22f, true,Color.WHITE);
		font_22.load();
		for(int i=0;i<SOUNDS.values().length;i++)
		{
				Sound so;
				try {
					// Tries .ogg first, then .wav. A sound found in neither format keeps its place
					// as null, so se indices still match SOUNDS ordinals.
					so = SoundFactory.createSoundFromAsset(ma.getSoundManager(), ma, "se_" + SOUNDS.values()[i].getName()+".ogg");
					se.add(so);
				} catch (Exception e) {
					// oggが無ければwavを試す
					e.printStackTrace();
					try {
						so = SoundFactory.createSoundFromAsset(ma.getSoundManager(), ma, "se_" + SOUNDS.values()[i].getName()+".wav");
						se.add(so);
					}catch(Exception e2)
					{
						e2.printStackTrace();
						Log.d("ae", "cant find this file:"+SOUNDS.values()[i].getName());
						se.add(null);
					}
				}
		}
		//効果音の音量を設定
		try {
			// Runs after every sound is added so each loaded one gets the volume; a failure here
			// is logged and loading continues.
			setVol(ma.pd);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("ae", "sevol error");
		}
		//よく使いそうな文字をフォントセットに登録
		standardLetterpacks(font_22);
		
		//ゲーム初期化
		readCSVItemData(ma);
		preLoadFont_Item(font_22);
		myma.pd.setGotItemMax(id.size());
		Log.d("test", "ialn:"+myma.pd.gotItem.length);
		ed_common_none=new OBJASprite(ma, "common");
		ed_extra_quiz1=new OBJASprite(ma,"extra_quiz1");

		ed_opening=new OBJASprite(ma,"opening");
		// Loads hint_0 through hint_15 in order, so ed_hints.get(i) is hint_i.
		for(int i=0;i<16;i++)
		{
			ed_hints.add(new OBJASprite(ma, "hint_"+i));
		}
		LoadedFirst=false;
	}
	/**
	 * Pre-registers common kana, full-width letters, ASCII letters, digits and punctuation in the
	 * font so these glyphs exist before any text is drawn.
	 */
	private void standardLetterpacks(Font font)
	{
		font.prepareLetters("あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへほまみむめもやゆよらりるれろわをんがぎぐげござじずぜぞだぢづでどばびぶべぼぱぴぷぺぽぁぃぅぇぉゃゅょっ".toCharArray());
		font.prepareLetters("アイウエオカキクケコサシスセソタチツテトナニヌネノハヒフヘホマミムメモヤユヨラリルレロワヲンガギグゲゴザジズゼゾダヂヅデドバビブベボパピプペポーァィゥェォャュョッ".toCharArray());
		font.prepareLetters("ＡＢＣＤＥＦＧＨＩＪＫＬＭＮＯＰＱＲＳＴＵＶＷＸＹＺａｂｃｄｅｆｇｈｉｊｋｌｍｎｏｐｑｒｓｔｕｖｗｘｙｚ".toCharArray());
		font.prepareLetters("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.+-*/×「」[]()（）【】☆!?！？…～,、。\\￥:;：；".toCharArray());
	}
	/**
	 * A sound that failed to load falls back to playing entry 0, so a missing file still triggers
	 * the first effect.
	 */
	public void pse(SOUNDS s)
	{
		Sound ts=se.get(s.ordinal());
		if(ts==null)
		{
			se.get(0).play();
		}
		else
		{
			ts.play();
		}
	}
	
	private void readCSVItemData(MultiSceneActivity ma)
	{
		AssetManager assets=ma.getResources().getAssets();
		try {
			InputStream stream_in = assets.open("data/itemdata.csv");
			BufferedReader br = new BufferedReader(new InputStreamReader(stream_in, "UTF-8"));
			String line="";
			boolean first=true;
			while((line=br.readLine())!=null)
			{
				StringTokenizer st=new StringTokenizer(line,",");
				if(first)//最初の情報説明を無視する。
				{
					first=false;
				}
				else
				{
					String pname=st.nextToken();
					int pact=Integer.parseInt(st.nextToken());
					String pinfo=st.nextToken().replaceAll("@n", "\n");
					String pPlusInfo="";
					if(st.hasMoreTokens())
					{
						pPlusInfo=st.nextToken();
					}
					pPlusInfo=pPlusInfo.replaceAll("@n", "\n");
					String pExtraCall="";
					if(st.hasMoreTokens())
					{
						pExtraCall=st.nextToken();
					}
					id.add(new ItemData(pname, pact, pinfo,pPlusInfo,pExtraCall));
				}
			}
			br.close();
		} catch (IOException e) {
			Log.d("gd", "read error");
			e.printStackTrace();
		}
	}
	private void preLoadFont_Item(Font f)
	{
		for(int i=0;i<id.size();i++)
		{
			f.prepareLetters(id.get(i).getName().toCharArray());
			f.prepareLetters(id.get(i).getInfo().toCharArray());
			f.prepareLetters(id.get(i).getPlusInfo().toCharArray());
		}
	}
	/**
	 * The same level from pd goes to every loaded sound; null slots from failed loads are skipped.
	 */
	public void setVol(PlayerData pd)
	{
		Log.d("ae","gd:sesize:"+se.size());
		for(int i=0;i<se.size();i++)
		{
			if(se.get(i)!=null)
			{
				se.get(i).setVolume(pd.getVolume(pd.vol_se));
			}
		}
	}
	//指定した名前と合致するアイテム番号を返す
	public int getItemNum(String name)
	{
		// Returns the CSV-order index of the first match, or -1 after logging when absent.
		for(int i=0;i<id.size();i++)
		{
			if(name.equals(id.get(i).getName()))
			{
				return i;
			}
		}
		Log.d("ae","not exist item name num:"+name);
		return -1;
	}
	//指定した名前と合致するアイテムを返す
	public ItemData getItem(String name)
	{
		for(int i=0;i<id.size();i++)
		{
			if(name.equals(id.get(i).getName()))
			{
				return id.get(i);
			}
		}
		Log.d("ae","not exist item name:"+name);
		return null;
	}
	/**
	 * Replaces the current area, clearing the old room list first.
	 */
	public void readAreaData(MultiSceneActivity ma,int areaNum)
	{
		if(ad!=null)
		{
			// Clearing rd empties the old room list even for any other holder of the old AreaData.
			ad.rd.clear();
		}
		ad=null;
		// AreaData's constructor fills its rooms at once, so getAd returns a loaded area right
		// after this call.
		ad=new AreaData(ma,areaNum);
	}
	public AreaData getAd()
	{
		return ad;
	}
	/**
	 * Adds n only if absent, so arcloseup acts as a set of solved close-up numbers; calling with 3
	 * twice leaves a single 3.
	 */
	public void setCloseUpNum(int n)
	{
		for(int i=0;i<arcloseup.size();i++)
		{
			if(arcloseup.get(i)==n)
			{
				return;
			}
		}
		arcloseup.add(n);
	}
	public boolean isExistCloseUp(int n)
	{
		for(int i=0;i<arcloseup.size();i++)
		{
			if(arcloseup.get(i)==n)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Same no-duplicate rule as setCloseUpNum, applied to quiz numbers in arQuiz.
	 */
	public void setQuizNum(int n)
	{
		for(int i=0;i<arQuiz.size();i++)
		{
			if(arQuiz.get(i)==n)
			{
				return;
			}
		}
		arQuiz.add(n);
	}
	public boolean isExistQuizNum(int n)
	{
		for(int i=0;i<arQuiz.size();i++)
		{
			if(arQuiz.get(i)==n)
			{
				return true;
			}
		}
		return false;
	}
	public int ItemAllNum()
	{
		return id.size();
	}
}

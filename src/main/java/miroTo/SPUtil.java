/*
 * Wraps one private SharedPreferences file as a process-wide singleton. save_common writes a
 * single boxed value under a key. The load_ methods copy stored keys into pd's fields, giving a
 * default for any key not yet saved, and load_all runs all eight of them. Array loaders read one
 * key per element, named by prefix and index.
 */
package miroTo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import isy.ogn.escape4.mld.GameData;
import isy.ogn.escape4.mld.PlayerData;

public class SPUtil {
   
    /**
     * Static and assigned only in the constructor, which runs once, so every caller shares the
     * preferences of the first context passed.
     */
    private static SharedPreferences settings;
    private static SharedPreferences.Editor editor;
    int dummy = 0;
     
    private static SPUtil instance;
    /**
     * Synchronized so that a first call from the loading worker and one from another thread cannot
     * build two instances.
     */
    public static synchronized SPUtil getInstance(
        final Context context) {
        if (instance == null) {
            instance = new SPUtil(
                    context);
        }
        return instance; 
    }
     
    private SPUtil(final Context context) {
        // SPの取得(SPが存在しない場合は内部で自動的に作成される）
        settings 
        = context.getSharedPreferences(
                "shared_preference_1.0"
                , Context.MODE_PRIVATE);
        // Editorの取得(変更・追加のときに使う)
        editor = settings.edit();
    }
 
   
    /**
     * Chooses the put method by exact runtime class, so an int argument autoboxes to Integer and
     * uses putInt, while other types such as Double are only logged. A null obj throws at
     * getClass. apply writes to disk in the background.
     */
    public void save_common(Object obj,String sname) {
    	if(obj.getClass()==Integer.class)editor.putInt(sname, (Integer) obj);
    	else if(obj.getClass()==Float.class)editor.putFloat(sname, (Float) obj);
    	else if(obj.getClass()==Boolean.class)editor.putBoolean(sname, (Boolean) obj);
    	else if(obj.getClass()==Long.class)editor.putLong(sname, (Long) obj);
    	else if(obj.getClass()==String.class)editor.putString(sname, (String) obj);
    	else Log.d("ae","/////ERROR!!!//////\nCant save this type:"+obj.getClass());
    	editor.apply();
    }
  
    //まとめてセーブ
    public void save_all(PlayerData pd){
    	save_intadc(pd);
    }

    //まとめてロード
    public void load_all(PlayerData pd){
    	load_system(pd);
    	load_intadc(pd);
    	load_base(pd);
    	load_game(pd);
    	load_flag(pd);
    	load_gotItem(pd);
    	load_mame(pd);
    	load_pocket(pd);
    }
    public void checkAll(){
    	Log.d("ae","sps:"+settings.getAll().size());
        for( String key : settings.getAll().keySet() ){
          Log.d("ae",key + " => " + settings.getAll().get(key));
        }
    }
    
    public void load_base(PlayerData pd){
  	  String s;
  	  s="isOpeningEnd";
 	  pd.isOpeningEnd = settings.getBoolean(s, false);
 	   s="exMusicLoop";
  	  pd.exMusicLoop = settings.getBoolean(s, false);
  	  
    }

    public void load_game(PlayerData pd){
    	 String s;
	      s="playtime";
	      pd.playtime = settings.getInt(s, 0);
    	 s="nowArea";
	      pd.nowArea= settings.getInt(s, 0); 
	     s="nowRoom";
	      pd.nowRoom= settings.getInt(s, 0);
    	  s="px";
    	  // With nothing saved, px starts at 300.
    	  pd.px = settings.getInt(s, 300);
    	  s="isData";
    	  pd.isData = settings.getBoolean(s, false);
    	  s="useHint";
    	  pd.useHint = settings.getBoolean(s, false);
    	  s="hintPoint";
	      pd.hintPoint= settings.getInt(s, 0); 
	      s="playtime";
	      pd.playtime= settings.getInt(s, 0); 
    }
    
    public boolean get_load_useHint(){
    	  String s="useHint";

    	  return settings.getBoolean(s, false);
    }
    
    public void load_pocket(PlayerData pd){
  	  String s;
        // The key count follows pd.pocket.length, so the array must already be allocated; keys
        // pocket_0 up to pocket_(n-1) are read.
        for (int i = 0; i < pd.pocket.length; i++) {
    	  s="pocket_"+i;
    	  pd.pocket[i]  = settings.getString(s, "");
        }
    }
    
    public void load_mame(PlayerData pd){
  	  String s;
        for (int i = 0; i < pd.mame.length; i++) {
    	  s="mame_"+i;
    	  pd.mame[i] = settings.getBoolean(s, false);
        }
    }
    
    public void load_flag(PlayerData pd){
  	  String s;
        for (int i = 0; i < pd.flags.length; i++) {
    	  s="flags_"+i;
    	  pd.flags[i] = settings.getBoolean(s, false);
        }
    }
    
    public void load_gotItem(PlayerData pd){
    	  String s;
          for (int i = 0; i < pd.gotItem.length; i++) {
      	  s="gotItem_"+i;
      	  pd.gotItem[i] = settings.getBoolean(s, false);
          }
      }
    
    public void load_selEX(GameData gd){
  	
	  }
    
    public void load_system(PlayerData pd){
    	String s="vol_se";
        // Volumes default to 3 when no value has been saved.
        pd.vol_se= settings.getInt(s, 3);
        s="vol_bgm";
        pd.vol_bgm = settings.getInt(s, 3);
	    s="onGame";
	    pd.onGame= settings.getBoolean(s, false);
	    s="lastMain";
	    pd.lastMain= settings.getBoolean(s, false);
    }
    

    public void save_intadc(PlayerData pd) {
    	String s="intAD";
    	editor.putInt(s, pd.intAD);
    	// commit writes synchronously, unlike the apply in save_common.
    	editor.commit();
    }
    
    public void load_intadc(PlayerData pd){
    	String s="intAD";
    	pd.intAD = settings.getInt(s, 0);
    }
    
    public void load() {
 
    }
 
    public void reset() {
        // Removes every key, so later loads return only the defaults.
        editor.clear().commit();
    }
}

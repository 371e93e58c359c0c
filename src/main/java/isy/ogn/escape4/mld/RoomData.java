/*
 * Builds a room's layout from an asset CSV named after the room. The first line gives the room
 * width, and each later line adds an object with a name, x, y and optional image. The constructor
 * reads the file at once, so the object list is filled as soon as it is built. An IOException is
 * only logged, leaving the width at 1200 and any objects already parsed.
 */
package isy.ogn.escape4.mld;

import miroTo.MultiSceneActivity;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class RoomData {
	private String name;
	public String getName(){return name;}
	public void setName(String s){name=s;}
	private int width;
	public int getWidth(){return width;}
	public void setWidth(int w){width=w;}
	private ArrayList<ObjectData>od;
	public ArrayList<ObjectData>getOD(){return od;}
	
	public RoomData(MultiSceneActivity ma,String pname){
		name=pname;
		// Default width, kept when the file cannot be opened.
		width=1200;
		od=new ArrayList<ObjectData>();
		readRoomData(ma);
	}
	private void readRoomData(MultiSceneActivity ma){
		//Roomデータの読み込み
		AssetManager as = ma.getResources().getAssets();
		try{
			InputStream stream_in = as.open("data/room/"+name+"Data.csv");
	    	BufferedReader br=new BufferedReader(new InputStreamReader(stream_in,"UTF-8"));
	    	String line;
	    	StringTokenizer st;
	    	boolean first=true;
	    	while((line=br.readLine())!=null){
				st=new StringTokenizer(line,",");
				if(first){
					// Only the first token of the first line is read.
					width=Integer.parseInt(st.nextToken());//幅
					first=false;
				}else{
					//プロパティ
					String pname=st.nextToken();
					int px=Integer.parseInt(st.nextToken());
					int py=Integer.parseInt(st.nextToken());
					// "door,100,200" creates an object without an image, while
					// "door,100,200,door_img" also sets its image; tokens after the fourth are
					// ignored.
					if(st.hasMoreTokens()){//イメージ名
						String pimage=st.nextToken();
						od.add(new ObjectData(pname,pimage,px,py));
					}else{//なければ
						od.add(new ObjectData(pname,px,py));
					}
				}
	          
			}
	        br.close();
		}catch(IOException e){
			Log.d("gd","read error");
			e.printStackTrace();
		}
	}
	/**
	 * Returns true if the given string equals either an object's name or its image, and false for
	 * an empty list.
	 */
	public boolean isExistObjs(String name){
		for(int i=0;i<od.size();i++){
			if(name.equals(od.get(i).getName()))return true;
			else if(name.equals(od.get(i).getImage()))return true;
		}
		return false;
	}
}

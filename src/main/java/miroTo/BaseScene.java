package miroTo;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;

import isy.ogn.escape4.mld.GameData;
import isy.ogn.escape4.mld.PlayerData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Base of every scene: its own scene-touch listener, with its HUD put on the camera, the game and
 * player data, and the textures that plusLoadContents queues in arTR and arTTR, loaded by name.
 */
public abstract class BaseScene extends Scene implements Scene.IOnSceneTouchListener {
	public GameData gd;
	public PlayerData pd;
	public HUD myhud;
	public BoundCamera mycam;
	public POS pos=new POS();
	public BTsprite lastbt;
	public ArrayList<TextureCode> arTR=new ArrayList<TextureCode>();
	public ArrayList<DefineAnimatedSpriteBase> arTTR=new ArrayList<DefineAnimatedSpriteBase>();
	private MultiSceneActivity ma;
	private HashMap<String,TextureRegion> textures=new HashMap<String,TextureRegion>();
	private HashMap<String,TiledTextureRegion> tiledTextures=new HashMap<String,TiledTextureRegion>();
	private ArrayList<ITexture> loaded=new ArrayList<ITexture>();

	public BaseScene(MultiSceneActivity pma){
		ma=pma;
		gd=ma.gd;
		pd=ma.pd;
		mycam=ma.camera;
		// Each new scene starts with the camera at its home centre, chasing nothing.
		mycam.setChaseEntity(null);
		mycam.setCenter(400,240);
		myhud=new HUD();
		mycam.setHUD(myhud);
		setOnSceneTouchListener(this);
	}

	public MultiSceneActivity getma(){
		return ma;
	}

	public abstract void prepare();
	public abstract void plusLoadContents();
	public abstract void plusEndSceneRelease();
	public abstract boolean dispatchKeyEvent(KeyEvent e);

	public boolean onSceneTouchEvent(Scene pScene,TouchEvent pSceneTouchEvent){
		return false;
	}

	/** Runs on the loader thread: queues the scene's textures, then loads each under its name. */
	public void LoadResource(){
		plusLoadContents();
		for(TextureCode tc:arTR){
			textures.put(tc.name,LoadTextureRegion(tc.code));
		}
		for(DefineAnimatedSpriteBase das:arTTR){
			ITexture t=loadTexture(das.mytc.code);
			if(t!=null)tiledTextures.put(das.mytc.name,new TiledTextureRegion(t,das.tiles.x,das.tiles.y));
		}
	}

	public TextureRegion LoadTextureRegion(String code){
		ITexture t=loadTexture(code);
		return t==null?null:new TextureRegion(t,0,0,t.getWidth(),t.getHeight());
	}

	private ITexture loadTexture(String code){
		try{
			ITexture t=new AssetBitmapTexture(ma.getTextureManager(),ma.getAssets(),"gfx/"+code+".png");
			t.load();
			loaded.add(t);
			return t;
		}catch(IOException e){
			print("no texture:"+code);
			return null;
		}
	}

	/** A new Sprite of the texture loaded under this name, or null when none is. */
	public Sprite getSprite(String name){
		TextureRegion tr=textures.get(name);
		return tr==null?null:getSprite(tr);
	}

	public Sprite getSprite(TextureRegion tr){
		return new Sprite(0,0,tr,ma.getVertexBufferObjectManager());
	}

	public AnimatedSprite getAnimatedSprite(String name){
		return new AnimatedSprite(0,0,tiledTextures.get(name),ma.getVertexBufferObjectManager());
	}

	public TiledTextureRegion getTiledTextureRegion(String name){
		return tiledTextures.get(name);
	}

	public BTsprite getBTsprite(String name){
		return new BTsprite(this,textures.get(name));
	}

	/** A button with a centred text; startDark makes it start darkened. */
	public BTTextSprite getBTTextSprite_C(String name,Font font,boolean startDark){
		BTTextSprite bt=new BTTextSprite(this,textures.get(name),font);
		if(startDark)bt.setBindColor_Dark();
		return bt;
	}

	public Text getTEXT_C(Font font,int n){
		Text t=new Text(0,0,font,"",n,ma.getVertexBufferObjectManager());
		t.setHorizontalAlign(HorizontalAlign.CENTER);
		return t;
	}

	public Text getTEXT_L(Font font,int n){
		return new Text(0,0,font,"",n,ma.getVertexBufferObjectManager());
	}

	/** Runs plusEndSceneRelease, then detaches everything and unloads the scene's textures. */
	public void EndSceneRelease(){
		plusEndSceneRelease();
		clearUpdateHandlers();
		clearEntityModifiers();
		detachChildren();
		myhud.detachChildren();
		for(ITexture t:loaded){
			t.unload();
		}
		loaded.clear();
		textures.clear();
		tiledTextures.clear();
	}

	/** A full-screen rectangle of the colour fades in on the HUD, then the listener runs. */
	public void setFadeOut(float seconds,Color c,IEntityModifier.IEntityModifierListener listener){
		Rectangle r=new Rectangle(0,0,800,480,ma.getVertexBufferObjectManager());
		r.setColor(c);
		r.setAlpha(0);
		r.setZIndex(Integer.MAX_VALUE);
		myhud.attachChild(r);
		myhud.sortChildren();
		r.registerEntityModifier(new AlphaModifier(seconds,0,1,listener));
	}

	/** Per-frame hook of the scenes; nothing of BaseScene's own waits for a frame. */
	public void batchDetLoop(){
	}

	public void callURL(final String url){
		ma.runOnUiThread(new Runnable(){
			public void run(){
				ma.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
			}
		});
	}

	public void sendTweet(final String text){
		ma.runOnUiThread(new Runnable(){
			public void run(){
				Intent it=new Intent(Intent.ACTION_SEND);
				it.setType("text/plain");
				it.putExtra(Intent.EXTRA_TEXT,text);
				ma.startActivity(Intent.createChooser(it,null));
			}
		});
	}

	public void print(String s){
		Log.d("ae",s);
	}

	/** No scene of this game loads music, so there is none to pause. */
	public void pauseMusic(){
	}

	/** No scene of this game loads music, so there is none to restart. */
	public void restartMusic(){
	}
}

package miroTo;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

/**
 * A button sprite. checkTouch arms it when the scene's touch lies on it and shows it pressed;
 * checkRelease is true only for the armed button released on it, and restores its look.
 */
public class BTsprite extends Sprite {
	protected BaseScene mybs;
	private boolean isDark=false;

	public BTsprite(BaseScene bs,TextureRegion tr){
		super(0,0,tr,bs.getma().getVertexBufferObjectManager());
		mybs=bs;
	}

	public void checkTouch(){
		if(isShown() && Col.hitcheck(mybs,this))press();
	}

	public void checkTouch(org.andengine.entity.IEntity parent){
		if(isShown() && Col.hitcheck_parent(mybs,this,parent))press();
	}

	public boolean checkRelease(){
		return release(Col.hitcheck(mybs,this));
	}

	public boolean checkRelease(org.andengine.entity.IEntity parent){
		return release(Col.hitcheck_parent(mybs,this,parent));
	}

	public void setBindColor_Dark(){
		isDark=true;
		setLook(0.4f);
	}

	public void setBindColor_Reset(){
		isDark=false;
		setLook(1f);
	}

	private void press(){
		mybs.lastbt=this;
		setLook(isDark?0.25f:0.7f);
	}

	private boolean release(boolean hit){
		if(mybs.lastbt!=this)return false;
		setLook(isDark?0.4f:1f);
		return hit;
	}

	/** Shown only while it and every parent are visible. */
	private boolean isShown(){
		for(org.andengine.entity.IEntity e=this;e!=null;e=e.getParent()){
			if(!e.isVisible())return false;
		}
		return true;
	}

	protected void setLook(float f){
		setColor(f,f,f);
	}
}

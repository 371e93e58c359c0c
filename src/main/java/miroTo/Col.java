package miroTo;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.RectangularShape;

/**
 * Hit checks of the scene's last touch (BaseScene.pos, in scene coordinates) against an entity
 * where it is shown: through its parents' position and scale, and, on the HUD, through the camera.
 */
public class Col {
	public static boolean hitcheck(BaseScene bs,IEntity e){
		return hitcheck_parent(bs,e,e.getParent());
	}

	public static boolean hitcheck_parent(BaseScene bs,IEntity child,IEntity parent){
		RectangularShape c=(RectangularShape)child;
		float[] a=toScene(bs,parent,c.getX(),c.getY());
		float[] b=toScene(bs,parent,c.getX()+c.getWidth(),c.getY()+c.getHeight());
		return bs.pos.x>=a[0] && bs.pos.x<=b[0] && bs.pos.y>=a[1] && bs.pos.y<=b[1];
	}

	private static float[] toScene(BaseScene bs,IEntity parent,float x,float y){
		float[] p=parent instanceof Entity?((Entity)parent).convertLocalToSceneCoordinates(x,y):new float[]{x,y};
		IEntity root=parent;
		while(root!=null && root.getParent()!=null)root=root.getParent();
		// The HUD stays on the screen, so its points move with the camera.
		if(root==bs.myhud){
			p[0]+=bs.mycam.getXMin();
			p[1]+=bs.mycam.getYMin();
		}
		return p;
	}
}

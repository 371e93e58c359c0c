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
		float[] a=toParent(parent,c.getX(),c.getY());
		float[] b=toParent(parent,c.getX()+c.getWidth(),c.getY()+c.getHeight());
		float x=bs.pos.x,y=bs.pos.y;
		IEntity root=parent;
		while(root!=null && root.getParent()!=null)root=root.getParent();
		// The HUD stays on the screen, so the touch is taken back to the screen first.
		if(root==bs.myhud){
			x-=bs.mycam.getXMin();
			y-=bs.mycam.getYMin();
		}
		return x>=a[0] && x<=b[0] && y>=a[1] && y<=b[1];
	}

	private static float[] toParent(IEntity parent,float x,float y){
		return parent instanceof Entity?((Entity)parent).convertLocalToSceneCoordinates(x,y):new float[]{x,y};
	}
}

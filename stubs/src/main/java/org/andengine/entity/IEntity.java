package org.andengine.entity;

/** Stand-in for AndEngine's IEntity: the members that modifiers and the game call on any entity. */
public interface IEntity {
	float getX();
	float getY();
	void setX(float pX);
	void setY(float pY);
	boolean isVisible();
	void setVisible(boolean pVisible);
	float getAlpha();
	void setAlpha(float pAlpha);
	float getRotation();
	void setRotation(float pRotation);
	void setScale(float pScaleX, float pScaleY);
	IEntity getParent();
}

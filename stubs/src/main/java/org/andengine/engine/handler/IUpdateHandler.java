package org.andengine.engine.handler;

/** Stand-in for AndEngine's IUpdateHandler: called on every engine step. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
	void reset();
}

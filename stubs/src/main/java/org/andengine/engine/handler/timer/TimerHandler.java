package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/** Stand-in for AndEngine's TimerHandler: calls back each time its seconds have passed. */
public class TimerHandler implements IUpdateHandler {
	private final float timerSeconds;
	private final boolean autoReset;
	private final ITimerCallback callback;
	private float secondsPassed;
	private boolean callbackTriggered;

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
		timerSeconds = pTimerSeconds;
		autoReset = pAutoReset;
		callback = pTimerCallback;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (callbackTriggered) {
			return;
		}
		secondsPassed += pSecondsElapsed;
		// Fires at most once per update; AndEngine's TimerHandler calls back once per period
		// elapsed.
		if (secondsPassed >= timerSeconds) {
			if (autoReset) {
				secondsPassed -= timerSeconds;
			} else {
				callbackTriggered = true;
			}
			callback.onTimePassed(this);
		}
	}

	public void reset() {
		secondsPassed = 0;
		callbackTriggered = false;
	}
}

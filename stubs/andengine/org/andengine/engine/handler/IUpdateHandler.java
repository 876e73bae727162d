// Stand-in for AndEngine GLES2's IUpdateHandler: something called on every engine update with the elapsed seconds.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float secondsElapsed);

	void reset();
}

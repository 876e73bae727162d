// Stand-in for AndEngine GLES2's IResolutionPolicy: a marker here; the render view fills its layout slot.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}

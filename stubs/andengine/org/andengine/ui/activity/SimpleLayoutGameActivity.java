// Stand-in for AndEngine GLES2's SimpleLayoutGameActivity: a LayoutGameActivity whose hooks return directly (no callbacks).
package org.andengine.ui.activity;

public abstract class SimpleLayoutGameActivity extends LayoutGameActivity {
}

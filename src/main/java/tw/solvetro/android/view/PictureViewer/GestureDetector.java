/*
 * Contract for a touch gesture detector that reports drags, flings and scale changes to one
 * listener.
 */
package tw.solvetro.android.view.PictureViewer;

import android.view.MotionEvent;

public abstract interface GestureDetector
{
	public abstract boolean isScaling();
       
    public abstract void setOnGestureListener(OnGestureListener listener);
    
    public abstract boolean onTouchEvent(MotionEvent ev);
}

/*
 * Callback interface receiving drag offsets, fling start points and velocities, and scale factors
 * with focus points.
 */
package tw.solvetro.android.view.PictureViewer;

public abstract interface OnGestureListener
{
	public abstract void onDrag(float dx, float dy);

    public abstract void onFling(float startX, float startY, float velocityX,
            float velocityY);

    public abstract void onScale(float scale, float focusX, float focusY);
}

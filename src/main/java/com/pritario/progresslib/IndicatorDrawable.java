/*
 * Abstract animated Drawable whose subclasses supply animators through createAnimators and
 * painting through drawIndicator. draw calls drawIndicator with one shared Paint preset to opaque
 * white, filled and anti-aliased. start creates the animators once, attaches the listeners
 * registered with setUpdateListener and starts them. stop strips all update listeners and ends the
 * started animators, so each start must attach the listeners again. The size and center getters
 * read the bounds kept by onBoundsChange.
 */
package com.pritario.progresslib;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class IndicatorDrawable extends Drawable implements Animatable {
   /**
    * This shared placeholder stands in until the first bounds change, so sizes and centers read 0
    * before then. applyBounds replaces the field rather than writing into this Rect.
    */
   private static final Rect EMPTY_BOUNDS = new Rect();
   private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener>();
   private ArrayList<ValueAnimator> animators;
   /**
    * The flag is kept apart from the list so that createAnimators runs only once, even when it
    * returns null.
    */
   private boolean animatorsCreated;
   private int alpha = 255;
   protected Rect bounds;
   private Paint paint;

   public IndicatorDrawable() {
      this.bounds = EMPTY_BOUNDS;
      this.paint = new Paint();
      // -1 is the ARGB color 0xFFFFFFFF, opaque white.
      this.paint.setColor(-1);
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setAntiAlias(true);
   }

   public int getColor() {
      return this.paint.getColor();
   }

   public void setColor(int color) {
      this.paint.setColor(color);
   }

   public void setAlpha(int alpha) {
      this.alpha = alpha;
   }

   public int getAlpha() {
      return this.alpha;
   }

   public int getOpacity() {
      // -1 is PixelFormat.TRANSLUCENT.
      return -1;
   }

   public void setColorFilter(ColorFilter cf) {
   }

   public void draw(Canvas canvas) {
      this.drawIndicator(canvas, this.paint);
   }

   public abstract void drawIndicator(Canvas canvas, Paint paint);

   public void start() {
      this.ensureAnimators();
      // Whether the animators have started is judged by the first animator alone. With a null list
      // nothing starts.
      if(this.animators != null && !this.isAnimatorStarted()) {
         this.startAnimators();
         this.invalidateSelf();
      }

   }

   private void startAnimators() {
      for(int i = 0; i < this.animators.size(); ++i) {
         ValueAnimator animator = this.animators.get(i);
         ValueAnimator.AnimatorUpdateListener updateListener = this.updateListeners.get(animator);
         if(updateListener != null) {
            animator.addUpdateListener(updateListener);
         }

         animator.start();
      }

   }

   private void stopAnimators() {
      if(this.animators != null) {
         Iterator<ValueAnimator> iterator = this.animators.iterator();

         while(iterator.hasNext()) {
            ValueAnimator animator = iterator.next();
            // Only started animators are touched, and end moves each one to its final value.
            if(animator != null && animator.isStarted()) {
               animator.removeAllUpdateListeners();
               animator.end();
            }
         }
      }

   }

   // Animators are created once, on the first start
   private void ensureAnimators() {
      if(!this.animatorsCreated) {
         this.animators = this.createAnimators();
         this.animatorsCreated = true;
      }

   }

   public abstract ArrayList<ValueAnimator> createAnimators();

   public void stop() {
      this.stopAnimators();
   }

   private boolean isAnimatorStarted() {
      Iterator<ValueAnimator> it = this.animators.iterator();
      // An empty list counts as not started.
      return it.hasNext() && it.next().isStarted();
   }

   public boolean isRunning() {
      if(this.animators == null) {
         return false;
      }

      Iterator<ValueAnimator> it = this.animators.iterator();
      return it.hasNext() && it.next().isRunning();
   }

   public void setUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
      // A later call for the same animator replaces the earlier listener. It takes effect at the
      // next start.
      this.updateListeners.put(animator, listener);
   }

   protected void onBoundsChange(Rect bounds) {
      // Drawable.setBounds calls this when the bounds change, which keeps the field in step with
      // them.
      super.onBoundsChange(bounds);
      this.applyBounds(bounds);
   }

   public void applyBounds(Rect bounds) {
      this.applyBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
   }

   public void applyBounds(int left, int top, int right, int bottom) {
      this.bounds = new Rect(left, top, right, bottom);
   }

   public void redraw() {
      this.invalidateSelf();
   }

   public Rect getDrawBounds() {
      // Returns the live field, so changing the returned Rect changes what the getters below
      // report until the next bounds change.
      return this.bounds;
   }

   public int getWidth() {
      return this.bounds.width();
   }

   public int getHeight() {
      return this.bounds.height();
   }

   public int getCenterX() {
      return this.bounds.centerX();
   }

   public int getCenterY() {
      return this.bounds.centerY();
   }

   public float getExactCenterX() {
      return this.bounds.exactCenterX();
   }

   public float getExactCenterY() {
      return this.bounds.exactCenterY();
   }
}

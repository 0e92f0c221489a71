/*
 * Holds fixed integer ids for the library's Android resources, grouped by kind into nested
 * classes: attributes, views, layout, string, styles and a styleable attribute array.
 */
package com.pritario.progresslib;

public final class ResourceIds {
   public static final class AttrIds {
      public static final int indicatorColor = 2130772298;
      public static final int indicatorName = 2130772297;
      public static final int maxHeight = 2130772296;
      public static final int maxWidth = 2130772294;
      public static final int minHeight = 2130772295;
      public static final int minWidth = 2130772293;
   }

   public static final class ViewIds {
      public static final int slv_progress = 2131690217;
      public static final int tv_msg = 2131690218;
   }

   public static final class LayoutIds {
      public static final int layout_progress = 2130968762;
   }

   public static final class StringIds {
      public static final int app_name = 2131230776;
   }

   public static final class StyleIds {
      public static final int SLoadingIndicatorView = 2131362017;
      public static final int SLoadingIndicatorView_Large = 2131362018;
      public static final int SLoadingIndicatorView_Small = 2131362019;
   }

   public static final class StyleableIds {
      /**
       * The array holds the AttrIds values in ascending order, and each index constant below
       * points into it. SLoadingIndicatorView_indicatorColor is 5, the sixth entry, equal to
       * AttrIds.indicatorColor; minWidth is 0, the first entry, equal to AttrIds.minWidth.
       */
      public static final int[] SLoadingIndicatorView;
      public static final int SLoadingIndicatorView_indicatorColor = 5;
      public static final int SLoadingIndicatorView_indicatorName = 4;
      public static final int SLoadingIndicatorView_maxHeight = 3;
      public static final int SLoadingIndicatorView_maxWidth = 1;
      public static final int SLoadingIndicatorView_minHeight = 2;
      public static final int SLoadingIndicatorView_minWidth = 0;

      static {
         // The array is filled in a static initializer when StyleableIds is first loaded.
         SLoadingIndicatorView = new int[]{2130772293, 2130772294, 2130772295, 2130772296, 2130772297, 2130772298};
      }
   }
}

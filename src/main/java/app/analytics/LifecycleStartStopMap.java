/*
 * Maps Lifecycle.Event ordinals to case numbers for a switch: ON_START becomes 1, ON_STOP 2, and
 * other events 0. A constant missing at runtime leaves its slot at 0.
 */
package app.analytics;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleStartStopMap {
   public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

   static {
      int[] map = new int[Lifecycle.Event.values().length];
      try {
         map[Lifecycle.Event.ON_START.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         map[Lifecycle.Event.ON_STOP.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
   }

}

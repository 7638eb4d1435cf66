package com.zenderix.fakelocation;

// Maps TrackerTarget ordinals to switch case indices.
public final class TrackerTargetMappings {
   public static final int[] $SwitchMap$com$lkr$fakelocation$AnalyticsTrackers$TrackerTarget = new int[AnalyticsTrackers.TrackerTarget.values().length];

   static {
      // Only APP is mapped; other ordinals stay 0, which the switch treats as its default case.
      $SwitchMap$com$lkr$fakelocation$AnalyticsTrackers$TrackerTarget[AnalyticsTrackers.TrackerTarget.APP.ordinal()] = 1;
   }
}

package com.zenderix.fakelocation;

// Maps TrackerTarget ordinals to switch case indices.
public final class TrackerTargetMappings {
   public static final int[] CASE_BY_TRACKER_TARGET = new int[AnalyticsTrackers.TrackerTarget.values().length];

   static {
      // Only APP is mapped; other ordinals stay 0, which the switch treats as its default case.
      CASE_BY_TRACKER_TARGET[AnalyticsTrackers.TrackerTarget.APP.ordinal()] = 1;
   }
}

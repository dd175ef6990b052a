package com.zensalix.supermaxbro.data;

import common.timing.TimedActionList;

/**
 * Shared timed action list used as a global lock.
 */
public final class SyncLock {
  public static TimedActionList lock = new TimedActionList();
}

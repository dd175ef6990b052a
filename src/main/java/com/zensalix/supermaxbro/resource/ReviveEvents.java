/*
 * Event name constants for the revive purchase flow, shared as plain strings.
 */
package com.zensalix.supermaxbro.resource;

public final class ReviveEvents {
	public static String buyRevive = "BUY_REVIVE";
	public static String buyReviveDone = "BUY_REVIVE_DONE";
	public static String buyReviveGemDone = "BUY_REVIVE_GEM_DONE";
}

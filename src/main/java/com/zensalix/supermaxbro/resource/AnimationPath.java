/*
 * Holds the animation path strings, one public static field per animation.
 * PathLoader.loadAnimationByLocal fills them by reflection from the AnimationConfig file, taking
 * the value for the device language or else the DEFAULT one. Every field stays null until that
 * loader has run.
 */
package com.zensalix.supermaxbro.resource;

/**
 * Field names are the lookup keys: a field is filled only when a key with exactly its name appears
 * under the language section or under DEFAULT; otherwise it is set to null.
 */
public class AnimationPath {
	/**
	 * Fields must stay public, static and non-final, because the loader finds them with getFields
	 * and writes them with Field.set without a real instance.
	 */
	public static String baseball;
	public static String bigMaxStand;
	public static String bigMaxClimb;
	public static String bigMaxMoving;
	public static String spearShine;
	public static String superMaxStand;
	public static String superMaxClimb;
	public static String superMaxMoving;
	public static String spring;
	public static String mapMaxDown;
	public static String mapMaxUp;
	public static String mapMaxRight;
	public static String mapMaxLeft;
	public static String smallMaxClimb;
	public static String smallMaxMoving;
	public static String smallMaxRip;
	public static String smallMaxStand;
	public static String smartShell;
	public static String smartSnail;
	public static String fish;
	public static String snailshell;
	public static String snailmove;
	public static String snakemove;
	public static String spiderKing;
	public static String fishTurnDown;
	public static String cloudPig;
	public static String spineWorm;
	public static String spider;
	public static String bossFly;
	public static String cactusKingSmoke;
	public static String smoke;
	public static String cactusKingArm;
	public static String skullWalk;
	public static String boxOpenShing;
	public static String seaWater;
	public static String coinBlink;
	public static String maxBlink;
	public static String playButtonOut;
	public static String brickShine;
	public static String seaWaterDrop;
	public static String reviveHead;
	public static String waterDrop;
	public static String maxThrowAxe;
	public static String hornet;
	public static String lightOnButtonEffect;
	public static String swamp;
	public static String pickCoinEffect;
	public static String axeHit;
	public static String boomerangsMonsterThrow;
	public static String cannonFire;
	public static String cannotPlayButtonOut;
	public static String dailyGet;
	public static String bulletEffect;
	public static String oasisWaterDrop;
	public static String skullRun;
	public static String flySnail;
	public static String swordFish;
	public static String boomerangsMonsterWalk;
	public static String stoneMonsterThrow;
	public static String stoneMonsterWalk;
	public static String blueFireTail;
	public static String blueFireHead;
}

package com.zensalix.supermaxbro.physics;

/**
 * Stored as a box2d body's user data: the type names the kind of body for the contact handlers
 * ("max", "frame", "brick", "snail", ...), and owner is the body object that gets its callbacks.
 */
public class UserData {
    public String type;
    public BasePhysicsActor owner;

    /**
     * Handlers compare type as a string, so it must match the names they check for.
     */
    public static UserData create(String type, BasePhysicsActor owner) {
        UserData userData = new UserData();
        userData.type = type;
        userData.owner = owner;
        return userData;
    }
}

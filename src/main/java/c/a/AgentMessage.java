/*
 * Base of the messages the analytics agent would upload. The analytics server can't be reached:
 * messages are only kept in the cache queue (see com.d.a.a.GameCache), nothing is uploaded.
 */
package c.a;

/**
 * It declares no fields or methods of its own.
 */
public class AgentMessage {
}

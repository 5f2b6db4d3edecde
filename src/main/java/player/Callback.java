/*
 * Listener contract receiving each player event with its flag.
 */
package player;

/**
 * Hears the events a player sends, each under its event flag.
 */
public interface Callback {
    void onEvent(int eventFlag, Object event);
}

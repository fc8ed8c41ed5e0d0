/*
 * ListenerSet calls invoke once for each listener, passing the listeners in turn.
 */
package listeners;

/**
 * One event, told to one listener at a time.
 */
public interface ListenerEvent {
    void invoke(Object listener);
}

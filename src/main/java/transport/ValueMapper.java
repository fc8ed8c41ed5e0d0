/*
 * A single-method interface: apply takes any object and returns any object.
 */
package transport;

/**
 * Maps one value to another on its way to a transport.
 */
public interface ValueMapper {
    Object apply(Object value);
}

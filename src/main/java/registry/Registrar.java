/*
 * One-method contract for reporting a failure with two values.
 */
package registry;

public interface Registrar {
    void fail(Object o, Object o1);
}

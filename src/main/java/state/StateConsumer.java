/*
 * Callback that receives a state value of the type parameter State.
 */
package state;

public interface StateConsumer<State> {
    void accept(State state);
}

// Stands in for androidx.lifecycle.Lifecycle under Robolectric: the state of an owner, which the
// Fragment stand-in moves along and LiveData reads to drop observers whose owner is destroyed.
package androidx.lifecycle;

/**
 * Observers cannot be added here, unlike the real Lifecycle, so a state change notifies nobody.
 */
public class Lifecycle {
    public enum State { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

    private State state = State.INITIALIZED;

    public State getCurrentState() {
        return state;
    }

    public void setCurrentState(State state) {
        this.state = state;
    }
}

/*
 * Base DismissCallback whose onAccept does nothing; subclasses supply any remaining callback
 * methods.
 */
package app.dashboard;

public abstract class EmptyCallback implements CoronaActions.DismissCallback
{
    @Override
    public void onAccept()
    {

    }
}

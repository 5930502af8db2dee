package app.dashboard;

/**
 * DismissCallback whose onAccept does nothing, for callers needing no reaction.
 */
public class EmptyCallback implements CoronaActions.DismissCallback
{
    @Override
    public void onAccept()
    {

    }
}

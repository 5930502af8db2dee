/*
 * Republishes the arrow animations of R.anim as non-final static ints, in paired
 * collapse/collapsed and expand/expanded entries.
 */
package base;

import de.selvavel.bbk.mobile.app.R;

public final class AnimIds {

    public static int arrow_collapse = R.anim.arrow_collapse;
    public static int arrow_collapsed = R.anim.arrow_collapsed;
    public static int arrow_expand = R.anim.arrow_expand;
    public static int arrow_expanded = R.anim.arrow_expanded;
}

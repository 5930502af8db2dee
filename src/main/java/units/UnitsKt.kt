package units

import theme.getDefaultSpacing

/**
 * The spacing step as a plain dp number (15), for sums with other dp numbers before conversion.
 */
val defaultSpacing: Float
    get() = getDefaultSpacing()

/**
 * The margin a tutorial spotlight leaves around its target, in dp: one spacing step.
 */
val spotlightPadding: Float
    get() = getDefaultSpacing()

/*
 * Keeps four integer constants in a companion object, each built by passing a number through an
 * identity function, and exposes getters for the first two plus an equality check.
 */
package app.flags

class StateFlags {
    companion object {

        private val one = identity(1)

        private val two = identity(2)

        private val three = identity(3)

        private val four = identity(4)


        fun identity(symbolDefined: Int) = symbolDefined


        fun getOne(): Int = one

        fun getTwo(): Int = two


        fun isEqual(dataA: Int, dataB: Int): Boolean {
            return dataA == dataB
        }
    }
}

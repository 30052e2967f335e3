/*
 * Holds a receiver and an i_2 command; execute routes the command by its runtime type to one of
 * two receiver checks, and the nested Factory builds a dispatcher for each pair.
 */
package command.dispatch

import app.image.e_2
import app.image.i_2
import app.image.n_2

class CommandDispatcher(
    val receiver: ItemStore,
    val command: i_2,
) : Command {

    class Factory : Command.Factory {
        override fun create(receiver: ItemStore, command: i_2): Command {
            return CommandDispatcher(receiver, command)
        }

        /**
         * Every Factory is equal to every other and all share one hash code, as the Factory holds
         * no state.
         */
        override fun equals(other: Any?): Boolean {
            return other is Factory
        }

        override fun hashCode(): Int {
            return Factory::class.java.hashCode()
        }
    }

    override fun execute() {
        // A command that is neither an n_2 nor an e_2 matches no branch, and nothing is called.
        when (val currentCommand = command) {
            is n_2 -> receiver.checkFirst(currentCommand.a)
            is e_2 -> receiver.checkSecond(currentCommand.a())
        }
    }
}

/*
 * Wraps one shared UniqueIdGenerator, so all callers share its timestamp and sequence state.
 */
package cn.dalneza.kmp.tripplan.util

/**
 * Generates unique IDs.
 */
object Ids {
    private val generator = UniqueIdGenerator()

    fun generateId(): String = generator.generate()

    fun generateIds(count: Int): List<String> = generator.generateBatch(count)

    fun validateId(id: String?): Boolean = generator.validate(id)
}

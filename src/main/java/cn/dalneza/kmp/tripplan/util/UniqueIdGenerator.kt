/*
 * Produces 32-character IDs joining a base-36 millisecond timestamp, a hashed per-instance machine
 * part, a base-36 sequence and random filler drawn from the configured alphabet. generate keeps
 * lastTimestamp and sequence as mutable state across calls and waits for the clock when it runs
 * backwards or 4096 IDs fall in one millisecond.
 */
@file:OptIn(kotlin.time.ExperimentalTime::class)

package cn.dalneza.kmp.tripplan.util

import kotlin.math.abs
import kotlin.random.Random
import kotlin.time.Clock

class UniqueIdGenerator(
    options: IdGeneratorOptions = IdGeneratorOptions(),
    private val random: Random = Random.Default,
) {
    private val chars = options.chars
    private val charsLength = chars.length
    /**
     * Computed during construction, so chars and charsLength must be initialised above it because
     * generateMachineId reads them.
     */
    private val machineId = generateMachineId(options.machineIdLength)
    private var lastTimestamp = 0L
    private var sequence = 0

    fun generate(): String {
        var timestamp = currentTimestamp()
        if (timestamp < lastTimestamp) {
            timestamp = waitNextMillis(lastTimestamp)
        }

        if (timestamp == lastTimestamp) {
            // The sequence wraps within 12 bits, 0..4095; a wrap to 0 means this millisecond is
            // used up, so the code waits for the next one.
            sequence = (sequence + 1) and 0xFFF
            if (sequence == 0) {
                timestamp = waitNextMillis(lastTimestamp)
            }
        } else {
            sequence = 0
        }

        lastTimestamp = timestamp
        val timestampPart = toBaseString(timestamp, 36)
        val sequencePart = toBaseString(sequence, 36).padStart(3, '0')
        // The 3 counts the two dashes and the underscore; an 8-char timestamp, 8-char machine ID
        // and 3-char sequence leave 10 random chars.
        val neededRandom = 32 - timestampPart.length - machineId.length - sequencePart.length - 3
        val randomPart = generateRandomString(neededRandom)
        var id = "$timestampPart-${machineId}_$sequencePart-$randomPart"
        if (id.length < 32) {
            id += generateRandomString(32 - id.length)
        }
        // Padding and truncation fix the length at 32, which validate requires; a large
        // machineIdLength makes neededRandom negative and the tail gets cut.
        return id.substring(0, 32)
    }

    fun generateBatch(count: Int = 1): List<String> =
        List(count.coerceAtLeast(0)) { generate() }

    fun validate(id: String?): Boolean {
        if (id == null || id.length != 32) return false
        return id.all { it in 'A'..'Z' || it in 'a'..'z' || it in '0'..'9' || it == '-' || it == '_' }
    }

    private fun generateMachineId(length: Int): String {
        val builder = StringBuilder()
        builder.append(currentTimestamp().toString())
        builder.append('-')
        repeat(16) {
            builder.append(chars[random.nextInt(charsLength)])
        }
        return hashToChars(builder.toString(), length)
    }

    private fun hashToChars(value: String, length: Int): String {
        var hash = 0
        value.forEach { char ->
            hash = (hash shl 5) - hash + char.code
        }
        val builder = StringBuilder()
        repeat(length.coerceAtLeast(0)) {
            // abs on the Long keeps the index non-negative even for Int.MIN_VALUE; once division
            // drains hash to 0, the remaining positions take chars[0].
            builder.append(chars[(abs(hash.toLong()) % charsLength).toInt()])
            hash /= charsLength
        }
        return builder.toString()
    }

    private fun currentTimestamp(): Long = Clock.System.now().toEpochMilliseconds()

    private fun waitNextMillis(lastTimestamp: Long): Long {
        var timestamp = currentTimestamp()
        while (timestamp <= lastTimestamp) {
            timestamp = currentTimestamp()
        }
        return timestamp
    }

    private fun generateRandomString(length: Int): String {
        val builder = StringBuilder()
        repeat(length.coerceAtLeast(0)) {
            builder.append(chars[random.nextInt(charsLength)])
        }
        return builder.toString()
    }

    private fun toBaseString(value: Long, radix: Int): String {
        require(radix in 2..36) { "radix must be in 2..36" }
        // Digits come out least significant first and are reversed, so the sign appended last ends
        // up in front.
        if (value == 0L) return "0"
        var remaining = value
        val negative = remaining < 0
        if (negative) remaining = -remaining
        val digits = "0123456789abcdefghijklmnopqrstuvwxyz"
        val builder = StringBuilder()
        while (remaining > 0) {
            builder.append(digits[(remaining % radix).toInt()])
            remaining /= radix
        }
        if (negative) builder.append('-')
        return builder.reverse().toString()
    }

    private fun toBaseString(value: Int, radix: Int): String = toBaseString(value.toLong(), radix)
}

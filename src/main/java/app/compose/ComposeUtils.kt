// Compose keeps these node and effect helpers internal; the suppression allows the same calls its inline functions compile to.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")
@file:JvmName("ComposeUtils")

package app.compose

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import app.text.StringTransform
import java.util.ArrayList
import kotlin.jvm.internal.Intrinsics
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope

/**
 * The angle is in radians: angle π/2, amplitude 2 and offset 1 give 1·2+1 = 3.
 */
fun sineWave(angle: Double, amplitude: Double, offset: Double): Double = sin(angle) * amplitude + offset

/**
 * Example: value 5, base 3, scale 2, offset 1 gives (5−3)·2+1 = 5.
 */
fun scaleAndShift(value: Float, base: Float, scale: Float, offset: Float): Float = (value - base) * scale + offset

/**
 * Example: value 15, min 10, range 20, base 0 gives 0.25; a zero range yields Infinity or NaN
 * instead of throwing.
 */
fun remapLinear(value: Float, min: Float, range: Float, base: Float): Float = (value - min) / range + base

/**
 * Example: value 2, scale 3, shift 1, factor 0.5 gives (2·3+1)·0.5 = 3.5.
 */
fun scaleAndOffset(value: Float, scale: Float, shift: Float, factor: Float): Float = (value * scale + shift) * factor

/**
 * Float.hashCode is the float's bit pattern, so 0f with seed 3 and multiplier 5 gives 15; the Int
 * product wraps on overflow without error.
 */
fun hashFloatWithSeed(value: Float, seed: Int, multiplier: Int): Int = (value.hashCode() + seed) * multiplier

/**
 * Example: 10 + 5 − 3 − 2 = 10.
 */
fun subtractSum(first: Int, second: Int, third: Int, fourth: Int): Int = first + second - third - fourth

/**
 * The returned value comes only from the final currentTimeMillis call.
 */
inline fun getTimestamp(): Long {
    ArrayList<Any?>()
    System.currentTimeMillis()
    System.currentTimeMillis()
    System.currentTimeMillis()
    return System.currentTimeMillis()
}

/**
 * checkNotNullParameter throws, naming paramName, when the receiver is null, so the !! after it
 * cannot fail; the returned properties sequence is where the caller adds inspectable values.
 */
fun InspectorInfo?.setInspectableName(paramName: String, name: String): ValueElementSequence {
    Intrinsics.checkNotNullParameter(this, paramName)
    this!!.name = name
    return this.properties
}

/**
 * Used infix: "a" concat "b" yields "ab".
 */
infix fun String.concat(other: String): String {
    return StringBuilder(this).append(other).toString()
}

/**
 * The three parts are joined in order before the transform runs, so the result is whatever the
 * transform returns for the joined text.
 */
inline fun concatAndTransform(first: String, second: String, third: String, transform: StringTransform): String {
    return transform.transform(StringBuilder(first).append(second).append(third).toString())
}

/**
 * Example: "x".concatIntChar(7, '!') yields "x7!".
 */
inline fun String.concatIntChar(number: Int, suffix: Char): String {
    return StringBuilder(this).append(number).append(suffix).toString()
}

/**
 * Returns the builder rather than a String, so callers can keep appending.
 */
fun String.buildAndAppend(value: String): StringBuilder {
    return StringBuilder().append(this).append(value)
}

/**
 * Mutates the caller's builder and returns its whole content: a builder holding "n=" with i = 4
 * returns "n=4".
 */
fun appendInt(i: Int, builder: java.lang.StringBuilder): String {
    builder.append(i.toString())
    return builder.toString()
}

/**
 * Both ends are included; start greater than endInclusive gives an iterator with no elements.
 */
fun rangeIterator(start: Int, endInclusive: Int): IntIterator {
    return IntRange(start, endInclusive).iterator()
}

// Throws a ClassCastException unless the value is null
fun Any?.requireNull() {
    if (this != null) throw ClassCastException()
}


/**
 * Example: "a".buildAndAppendStrings("b", "c") holds "abc"; the builder is returned for further
 * appends.
 */
fun String.buildAndAppendStrings(first: String, second: String): StringBuilder {
    return StringBuilder(this).append(first).append(second)
}

/**
 * Example: "id".buildAndAppendIntString(3, "px") holds "id3px".
 */
fun String.buildAndAppendIntString(number: Int, suffix: String): StringBuilder {
    return StringBuilder(this).append(number).append(suffix)
}

// Extension function for StringBuilder
fun StringBuilder.plusFloatChar(float: Float, char: Char): String {
    // Appends to the receiver itself, so the builder keeps the added text; 1.5f and 'x' on an
    // empty builder give "1.5x".
    return this.apply {
        append(float)
        append(char)
    }.toString()
}

fun StringBuilder.plusLongString(long: Long, string: String): String {
    // Example: an empty builder with 42L and "ms" gives "42ms", and the builder keeps that
    // content.
    return this.apply {
        append(long)
        append(string)
    }.toString()
}

fun StringBuilder.plusBooleanChar(boolean: Boolean, char: Char): String {
    // The boolean is written as "true" or "false", so true and '!' give "true!".
    return this.apply {
        append(boolean)
        append(char)
    }.toString()
}

/**
 * Closes, in this order, two groups, one node and two more groups, so the caller must have opened
 * group, group, node, group, group; a mismatched count or order breaks the composer's group
 * structure. The trace flag tells the caller whether a trace section is open.
 */
fun endNodeGroups(composer: Composer): Boolean {
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    return isTraceInProgress()
}

/**
 * The null check runs before the group starts; the caller must end the group opened here.
 */
fun checkModifierAndStartGroup(modifier: Modifier?, paramName: String, composer: Composer, key: Int): Boolean {
    Intrinsics.checkNotNullParameter(modifier, paramName)
    composer.startReplaceableGroup(key)
    return isTraceInProgress()
}

/**
 * Same as the modifier variant, but checks a transition segment before opening the keyed group.
 */
fun checkSegmentAndStartGroup(segment: Transition.Segment<*>?, paramName: String, composer: Composer, key: Int): Boolean {
    Intrinsics.checkNotNullParameter(segment, paramName)
    composer.startReplaceableGroup(key)
    return isTraceInProgress()
}

/**
 * updateRememberedValue fills the slot last read by rememberedValue, so the caller must read that
 * slot first; once remembered, the canceller cancels the scope when it leaves composition.
 */
fun rememberScopeCanceller(scope: CoroutineScope, composer: Composer): CompositionScopedCoroutineScopeCanceller {
    val canceller = CompositionScopedCoroutineScopeCanceller(scope)
    composer.updateRememberedValue(canceller)
    return canceller
}

fun updateNode(
    companion: ComposeUiNode.Companion,
    policyComposer: Composer,
    policy: MeasurePolicy,
    densityComposer: Composer,
    density: Density,
    directionComposer: Composer,
    direction: LayoutDirection,
    configurationComposer: Composer,
    configuration: ViewConfiguration,
    reusingComposer: Composer,
    updaterComposer: Composer
): SkippableUpdater<ComposeUiNode> {
    // Each set goes through the Composer passed beside its value and runs the node setter only
    // when the node is new or the value changed.
    Updater<ComposeUiNode>(policyComposer).set(policy, companion.SetMeasurePolicy)
    Updater<ComposeUiNode>(densityComposer).set(density, companion.SetDensity)
    Updater<ComposeUiNode>(directionComposer).set(direction, companion.SetLayoutDirection)
    Updater<ComposeUiNode>(configurationComposer).set(configuration, companion.SetViewConfiguration)
    // Reuse is enabled after the four properties are set, and the returned updater lets the caller
    // apply further node updates.
    reusingComposer.enableReusing()
    return SkippableUpdater(updaterComposer)
}

@Composable
fun rememberTopStartMeasurePolicy(companion: Alignment.Companion, propagateMinConstraints: Boolean, key: Int): MeasurePolicy {
    // The policy is remembered before the keyed group opens, so it lives outside that group; the
    // caller must end the group.
    val policy = rememberBoxMeasurePolicy(companion.TopStart, propagateMinConstraints)
    currentComposer.startReplaceableGroup(key)
    return policy
}

@OptIn(InternalComposeApi::class)
fun startGroupAndConsumeDensity(composer: Composer, key: Int): Any? {
    // The density is read after the group opens; the value comes back as Any? for the caller to
    // cast to Density.
    composer.startReplaceableGroup(key)
    return composer.consume(LocalDensity)
}

fun startGroupsAndGetRemembered(composer: Composer, outerKey: Int, innerKey: Int): Any? {
    // Two nested groups open before the read, so the remembered value belongs to the inner group;
    // it is Composer.Empty when nothing is stored yet, and the caller must end both groups.
    composer.startReplaceableGroup(outerKey)
    composer.startReplaceableGroup(innerKey)
    return composer.rememberedValue()
}

fun invokeContentAndStartGroup(
    changed: Int,
    content: (Any?, Any?, Any?) -> Any?,
    updater: SkippableUpdater<ComposeUiNode>,
    composer: Composer,
    key: Int
) {
    // The content lambda receives the updater, composer and changed flags before the keyed group
    // opens, so anything it emits lies outside that group.
    content(updater, composer, changed)
    composer.startReplaceableGroup(key)
}

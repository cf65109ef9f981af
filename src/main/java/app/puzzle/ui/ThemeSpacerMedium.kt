/*
 * Provides a 36dp-high spacer for lazy list items, both as a composable extension and as a stored
 * lambda. JvmName sets the JVM class name for this file's top-level members, and the lambda's
 * getter is exposed as getInstance.
 */
@file:JvmName("ThemeSpacerMedium")

package app.puzzle.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ThemeSpacerMedium() = Spacer(Modifier.height(36.dp))

/** The same spacer as a lambda, for ThemeSpacerLambdas. */
@get:JvmName("getInstance")
val themeSpacerMediumLambda: @Composable LazyItemScope.() -> Unit = { ThemeSpacerMedium() }

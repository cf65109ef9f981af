/*
 * Builds one composable lambda when the class is initialized, wrapping the home grid spacer's
 * singleton body under a fixed Compose group key.
 */
package app.puzzle.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HomeGridSpacerLambdas {
    public static final ComposableLambda lambda;

    static {
        lambda = ComposableLambdaKt.composableLambdaInstance(849841000, false, HomeGridSpacerLambda.Companion.getINSTANCE());
    }
}

package app.puzzle.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class DialogLambdas {
    public static final ComposableLambda lambda;

    static {
        // Compose uses the key to identify this lambda's group, so it must not collide with other
        // keys.
        lambda = ComposableLambdaKt.composableLambdaInstance(-2090188700, false, StaggeredGridSpacerLambda.Companion.getINSTANCE());
    }
}

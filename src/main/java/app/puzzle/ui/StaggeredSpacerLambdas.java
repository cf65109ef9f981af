package app.puzzle.ui;

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class StaggeredSpacerLambdas {
    public static final ComposableLambda lambda;

    static {
        // Compose uses the key to identify this lambda's group, so it must not collide with other
        // keys. The block is a plain Function3: a composable lambda held inside another fails the
        // holder's cast to a three-argument function.
        lambda = ComposableLambdaKt.composableLambdaInstance(-2090188700, false, (Function3<LazyStaggeredGridItemScope, Composer, Integer, Unit>) StaggeredGridSpacerLambda.Companion.getINSTANCE()::invoke);
    }
}

package app.puzzle.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ButtonLambdas {
    public static final ComposableLambda lambdaPrimary;
    public static final ComposableLambda lambdaSecondary;

    static {
        // Each lambda needs its own key. The primary and secondary lambdas must not share one,
        // because Compose tells groups apart by key.
        lambdaPrimary = ComposableLambdaKt.composableLambdaInstance(496602263, false, ThemeSpacerMedium.getInstance());
        lambdaSecondary = ComposableLambdaKt.composableLambdaInstance(-1401592690, false, ThemeSpacerTall.getInstance());
    }
}

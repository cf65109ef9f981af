package app.puzzle.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ThemeSpacerLambdas {
    public static final ComposableLambda mediumSpacer;
    public static final ComposableLambda tallSpacer;

    static {
        // Each lambda needs its own key. The medium and tall spacers must not share one,
        // because Compose tells groups apart by key.
        mediumSpacer = ComposableLambdaKt.composableLambdaInstance(496602263, false, ThemeSpacerMedium.getInstance());
        tallSpacer = ComposableLambdaKt.composableLambdaInstance(-1401592690, false, ThemeSpacerTall.getInstance());
    }
}

package app.puzzle.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.puzzle.ui2.ComposableSingletons;

public abstract class ListLambdas {
    public static final ComposableLambda lambdaItem;
    /**
     * This inline initializer runs before the static block, in textual order. It reads
     * ComposableSingletons.headerLambda at class initialization.
     */
    public static final ComposableLambda lambdaHeader = ComposableLambdaKt.composableLambdaInstance(-1676931872, false, ComposableSingletons.INSTANCE.getBottomSheetScaffoldContent());

    static {
        // This key must differ from the header's key, so Compose keeps separate groups for the
        // item and the header.
        lambdaItem = ComposableLambdaKt.composableLambdaInstance(-600979647, false, HomeSpacerItem.INSTANCE);
    }
}

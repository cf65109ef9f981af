package app.puzzle.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.puzzle.ui2.ComposableSingletons;

public abstract class ContentLambdas {
    public static final ComposableLambda lambdaBody;
    /**
     * This inline initializer runs before lambdaBody is assigned. It reads
     * ComposableSingletons.footerLambda when the class initializes.
     */
    public static final ComposableLambda lambdaFooter = ComposableLambdaKt.composableLambdaInstance(191889137, false, ComposableSingletons.INSTANCE.getBottomSheetScaffold2Content());

    static {
        // This key must differ from the footer's key, so Compose keeps separate groups for the
        // body and the footer.
        lambdaBody = ComposableLambdaKt.composableLambdaInstance(-2077763344, false, ScaffoldSpacerItem.INSTANCE);
    }
}

package app.puzzle.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.puzzle.ui2.ComposableSingletons;

public abstract class ScaffoldSpacerLambdas {
    public static final ComposableLambda scaffoldSpacer;
    /**
     * This inline initializer runs before scaffoldSpacer is assigned. It reads
     * ComposableSingletons.bottomSheetScaffold2Content when the class initializes.
     */
    public static final ComposableLambda scaffold2Content = ComposableLambdaKt.composableLambdaInstance(191889137, false, ComposableSingletons.INSTANCE.getBottomSheetScaffold2Content());

    static {
        // This key must differ from scaffold2Content's key, so Compose keeps separate groups for the
        // spacer and the scaffold content.
        scaffoldSpacer = ComposableLambdaKt.composableLambdaInstance(-2077763344, false, ScaffoldSpacerItem.INSTANCE);
    }
}

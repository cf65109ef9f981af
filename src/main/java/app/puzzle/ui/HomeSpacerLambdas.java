package app.puzzle.ui;

import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.puzzle.ui2.ComposableSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class HomeSpacerLambdas {
    public static final ComposableLambda homeSpacer;
    /**
     * This inline initializer runs before the static block, in textual order. It reads
     * ComposableSingletons.bottomSheetScaffoldContent at class initialization.
     */
    public static final ComposableLambda scaffoldContent = ComposableLambdaKt.composableLambdaInstance(-1676931872, false, ComposableSingletons.INSTANCE.getBottomSheetScaffoldContent());

    static {
        // This key must differ from scaffoldContent's key, so Compose keeps separate groups for the
        // spacer and the scaffold content. The block is a plain Function3 that runs HomeSpacerItem's
        // composable extension invoke, since the object itself is no function type.
        homeSpacer = ComposableLambdaKt.composableLambdaInstance(-600979647, false, (Function3<LazyGridItemScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
            HomeSpacerItem.INSTANCE.invoke(scope, composer, changed);
            return Unit.INSTANCE;
        });
    }
}

package app.puzzle.ui;

import androidx.compose.runtime.DisposableEffectResult;

/**
 * DisposableEffectResult whose dispose does nothing.
 */
public final class NoOpDisposable implements DisposableEffectResult {
    /**
     * Compose calls dispose when the effect leaves composition or its keys change. This class
     * holds no state, so one instance can serve any number of effects.
     */
    @Override
    public final void dispose() {
    }
}

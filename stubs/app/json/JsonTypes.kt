// Stand-in for a kotlinx.serialization internal under a guessed name, as the dead else-branch of
// app/puzzle/ui2/PageActionLambda.kt calls it (the app builds that lambda only with actions 0 and 1).
package app.json

import app.descriptor.DescriptorKind
import app.descriptor.ElementDescriptor

object JsonTypes {
    fun buildDescriptor(serialName: String, kind: DescriptorKind, typeParameters: Array<ElementDescriptor>, builder: Any?): ElementDescriptor =
        ElementDescriptor()
}

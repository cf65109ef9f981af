// Stand-in for kotlinx.serialization's shortened SerialDescriptor (u3.g); only ClickAction's dead descriptor branch names it.
package u3

interface g

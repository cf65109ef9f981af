/*
 * Sets four flags on the given builder; JsonResponseConverter passes this object when building its
 * shared json instance.
 */
package app.converter.json

import x3.f

object JsonSettings : (f) -> Unit {
  override fun invoke(builder: f) {
    builder.c = true
    builder.a = true
    builder.b = false
    builder.e = true
  }
}

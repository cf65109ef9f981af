/*
 * Retrofit converter that reads a response body fully as text and passes it, with the stored
 * KType, to one json instance shared by all converters.
 */
package app.converter.json

import okhttp3.ResponseBody
import k3.k0_2
import kotlin.reflect.KType

class JsonResponseConverter(private val kType: KType) : retrofit2.Converter<ResponseBody, Any> {
  override fun convert(value: ResponseBody?): Any? {
    // use closes the body even if parsing throws; a null body returns null without parsing.
    value.use { body ->
      val data = body?.string() ?: return null
      return json.a(k0_2.O(x3.b_2.d.b, kType), data)
    }
  }

  companion object {
    private val json: x3.b_2 = p4.b_2.J(JsonSettings)
  }
}

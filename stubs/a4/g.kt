// Stand-in for the short OkHttp name a4.g (a cache request, a() = abort) as the dead fragment
// app/io/timeout/TimeoutSource.kt calls it.
package a4

interface g {
    fun a()
}

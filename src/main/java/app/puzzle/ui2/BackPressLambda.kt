/*
 * Back-press handler for EntertainmentActivity, chosen by kind: kind 0 steps back through the web
 * view's history before closing, and any other kind gives click feedback and closes at once.
 */
package app.puzzle.ui2

import com.example.composepuzzle.activity.EntertainmentActivity
import util.clickFeedback

class BackPressLambda(val activity: EntertainmentActivity, val kind: Int) : Function0<Unit> {

    override fun invoke() {

        when(kind) {
            0->{
                // navigate back inside the web view, otherwise close the screen
                if (activity.webView?.canGoBack() == true){
                    activity.webView?.goBack()
                }else{
                    activity.finish()
                }
            }
            else-> {
                clickFeedback()
                activity.finish()
            }
        }
    }
}

/*
 * Checks that jigsawFirebaseService is declared with BIND_JOB_SERVICE, the permission the system
 * requires of a JobService. The test then creates the service through Robolectric and calls both
 * job callbacks with null parameters. Each callback must return false, which for JobService means
 * that no work is still running and that the job is not to be rescheduled.
 */
package com.renleria.game.box

import android.content.ComponentName
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JigsawFirebaseServiceTest {

    @Test
    fun declaredJobServiceStartsAndItsJobReturnsFalse() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val info = context.packageManager.getServiceInfo(ComponentName(context, jigsawFirebaseService::class.java), 0)
        assertEquals("android.permission.BIND_JOB_SERVICE", info.permission)

        val service = Robolectric.buildService(jigsawFirebaseService::class.java).create().get()
        assertFalse(service.onStartJob(null))
        assertFalse(service.onStopJob(null))
    }
}

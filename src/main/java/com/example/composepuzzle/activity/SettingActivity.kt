package com.example.composepuzzle.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import app.puzzle.ui2.AppContextHolder
import app.puzzle.ui2.SettingScreenContent
import com.example.composepuzzle.base.BaseActivity
import kotlin.jvm.internal.Ref

/** Settings: the Sound and Multi-Select switches (kept in "v2__sssp"), Rate US, Share and the privacy policy. */
class SettingActivity : BaseActivity() {

    /** 0: the settings list; 1: the rate dialog over it. The rate dialog posts its result ids here. */
    val selection = MutableLiveData(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { SettingScreenContent(this) }
    }

    /** A settings row: icon, title and a switch; a tap anywhere on the row toggles it. */
    @Composable
    fun soundSetting(@DrawableRes icon: Int, title: String, checked: Boolean, onToggle: () -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).clickable(onClick = onToggle).padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painterResource(icon), null, modifier = Modifier.size(24.dp))
            Spacer(modifier = Modifier.width(12.dp))
            Text(title, color = Color.White, fontSize = 16.sp, modifier = Modifier.weight(1f))
            Switch(checked = checked, onCheckedChange = { onToggle() })
        }
    }

    /** A settings row that opens something: icon and title. */
    @Composable
    fun iconSetting(@DrawableRes icon: Int, title: String, onClick: () -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).clickable(onClick = onClick).padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painterResource(icon), null, modifier = Modifier.size(24.dp))
            Spacer(modifier = Modifier.width(12.dp))
            Text(title, color = Color.White, fontSize = 16.sp)
        }
    }

    companion object {
        /** The Multi-Select setting: the play screen offers the sheet that lays out several pieces at once. */
        fun canShowSheet(): Boolean = AppContextHolder.initialMultiSelect()

        /** The Multi-Select setting as the flag PlayActivity2 hands to its screen (shows the sheet). */
        fun isPortrait(): Ref.BooleanRef = Ref.BooleanRef().also { it.element = canShowSheet() }

        /** The Multi-Select setting as the flag PlayActivity hands to its screen (shows the sheet). */
        fun isPlaySound(): Ref.BooleanRef = isPortrait()
    }
}

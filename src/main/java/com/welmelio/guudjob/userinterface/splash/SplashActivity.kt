package com.welmelio.guudjob.userinterface.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.guudjob.multioptica.R

/** The launcher: shows the splash screen, then opens home with a session or sign-in without one. */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
    }
}

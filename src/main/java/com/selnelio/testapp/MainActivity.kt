package com.selnelio.testapp

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import com.selnelio.testapp.data.UserStatsManager
import com.selnelio.testapp.navigation.NavGraph
import com.selnelio.testapp.ui.theme.TestAppTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            TestAppTheme {
                // rememberNavController keeps the same controller and back stack across
                // recompositions of this content.
                NavGraph(rememberNavController())
            }
        }
    }

    // A session runs while the app is in the foreground; ending it adds its time to "Tiempo total usando la app".
    override fun onStart() {
        super.onStart()
        UserStatsManager(this).startAppSession()
    }

    override fun onStop() {
        // Closes the session opened in onStart, so each foreground stretch is added once.
        UserStatsManager(this).endAppSession()
        super.onStop()
    }
}

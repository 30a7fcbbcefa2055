package com.garravex.im.page.groupnotes

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.cyverix.devkit.utils.HToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HImGroupNotesActivity : ComponentActivity() {

    private val viewModel: HImGroupNotesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Runs before the collector and setContent, so whatever it sets up from the launch extras
        // is ready for the first composition. The extras may be null.
        viewModel.init(intent.extras)
        lifecycleScope.launch {
            // Collected in lifecycleScope, so this runs until the activity is destroyed, not only
            // while it is visible. A null result does nothing.
            viewModel.changeResult.collect { result ->
                withContext(Dispatchers.Main) {
                    // On failure only the error message is shown and the page stays open, so the
                    // user can try again.
                    result?.exceptionOrNull()?.let { HToast.show(it.message) }
                    result?.onSuccess {
                        // On success the returned value itself is the toast text, and then the
                        // page closes.
                        HToast.show(it)
                        finish()
                    }
                }
            }
        }
        setContent {
            // The content gets innerPadding so it is not drawn under the top bar, which matters
            // because edge-to-edge is enabled.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    TopAppBar(
                        title = { Text(text = "群相册") },
                        navigationIcon = {
                            IconButton(onClick = {
                                finish()
                            }) {
                                Icon(
                                    Icons.AutoMirrored.Default.ArrowBack,
                                    contentDescription = "返回"
                                )
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = Color.White
                        )
                    )
                },
                containerColor = Color.White,
            ) { innerPadding ->
                HImGroupNotesView(
                    viewModel,
                    modifier = Modifier.padding(innerPadding)
                )
            }
        }
    }
}

/*
 * Shows a report form whose submit button passes the typed text to ReportViewModel.submitReport.
 * The activity observes submitStatusLiveData: success shows a toast and closes the screen, and
 * failure only shows a toast.
 */
package com.evnevex.custom.ui.report

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.evnevex.custom.R
import com.evnevex.custom.databinding.ActivityReportBinding
import com.cyverix.devkit.base.HActivity
import com.cyverix.devkit.utils.HToast

class ReportActivity : HActivity<ReportViewModel, ActivityReportBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val activityReportBinding = ActivityReportBinding.inflate(layoutInflater)
        binding = activityReportBinding
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar2)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // With edge-to-edge drawing, the root view is padded by the system bar insets so content
        // stays clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        viewModel.submitStatusLiveData.observe(this) {
            it.onSuccess {
                HToast.show(it)
                finish()
            }
            // Runs only for a failure whose exception has a message; a failure without a message
            // shows nothing and the screen stays open.
            it.exceptionOrNull()?.message?.let {
                HToast.show(it)
            }
        }
        binding.activityReportSubmit.setOnClickListener {
            viewModel.submitReport(binding.activityReportInput.text.toString())
        }
    }
}

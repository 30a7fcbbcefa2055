/*
 * Hosts an H5 view from HBCNebulaHelper for the app id that OfflinePkgViewModel reads from the
 * fragment arguments in onCreate. Once the view exists, loading is posted to the main looper, and
 * the async result is added to hbcRootLayout. For the lifetime of the view, the fragment also
 * observes the "key_refresh_webview" DataBus channel. When true arrives, it reloads the layout's
 * first child if that child is a WebView.
 */
package com.evnevex.custom.ui.offlinePkg

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.evnevex.custom.databinding.FragmentOfflinePkgBinding
import com.evnevex.custom.mpaas.HBCNebulaHelper
import com.cyverix.devkit.utils.DataBus
import com.cyverix.devkit.utils.HLog

class OfflinePkgFragment : Fragment() {

    private lateinit var binding: FragmentOfflinePkgBinding

    private val viewModel by viewModels<OfflinePkgViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.init(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentOfflinePkgBinding.inflate(inflater, container, false)
        // The empty listener makes the root clickable, so taps on it are consumed instead of
        // passing through.
        binding.root.setOnClickListener { }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Handler(Looper.getMainLooper()).postDelayed({
            openMPaasView()
        }, 0)
    }

    private fun openMPaasView() {
        println("appId>>>>>>>>>>>>>:${viewModel.appId}")
        // Clears any earlier view so that only the new one sits at index 0, where the refresh
        // observer looks for it.
        binding.hbcRootLayout.removeAllViews()
        HBCNebulaHelper.getH5ViewAsync(requireActivity(),
            viewModel.appId
        ) {
            binding.hbcRootLayout.addView(it)
            HLog.d("getH5ViewAsync添加完成${viewModel.appId}>>>>>>")
        }

        //刷新logic
        DataBus.with<Boolean>("key_refresh_webview", false)
            .observe(viewLifecycleOwner, Observer<Boolean> { refresh ->
                if (refresh) {
                    // Nothing happens until the async view has been added.
                    if(binding.hbcRootLayout.childCount > 0){
                        val webView  = binding.hbcRootLayout[0]
                        if(webView is WebView){
                            webView.reload()
                        } else if (webView is WebView) {
                            webView.reload()
                        }
                        HLog.d("刷新webview成功")
                    }
                }
            })
    }
}

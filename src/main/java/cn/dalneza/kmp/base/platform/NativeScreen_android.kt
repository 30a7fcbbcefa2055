/*
 * Hosts a platform Fragment inside Compose. The route picks a Fragment from the injected factory,
 * or reuses one already registered under a route-based tag, and an AndroidView container adds it
 * once. Each update then syncs the container's visibility and, through show/hide with a lifecycle
 * cap, the Fragment's state. A disposal effect removes the Fragment when the composable leaves the
 * tree, while a flag holder remembered per Fragment prevents repeated adds and redundant
 * visibility transactions.
 */
package cn.dalneza.kmp.base.platform

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle

/**
 * FragmentFactory 的 CompositionLocal 引用。
 *
 * 消费侧需要在 setContent 中通过 CompositionLocalProvider 注入。
 */
val LocalFragmentFactory: ProvidableCompositionLocal<FragmentFactory> = staticCompositionLocalOf<FragmentFactory>() {
    // Reached only when no provider supplies a factory, so the first read in NativePageContainer
    // fails here.
    throw IllegalStateException("FragmentFactory not provided. 请在 setContent 中通过 CompositionLocalProvider 注入")
}

/**
 * Android 端的真实 Native 页面容器。
 *
 * 设计说明：
 * 1. 不直接 `new Fragment(...)`。具体 Fragment 的创建被下放到平台侧工厂。
 * 2. FragmentManager 必须由宿主 Activity 提供。
 * 3. 如果当前上下文不是 FragmentActivity，直接抛出异常。
 */
@Composable
fun NativePageContainer(
    route: String,
    isVisible: Boolean,
    modifier: Modifier,
) {
    val fragmentFactory = LocalFragmentFactory.current
    // A context that is not a FragmentActivity becomes null through as?, so the elvis below throws
    // instead of a cast error.
    val activity = LocalContext.current as? FragmentActivity
    val fragmentManager =
        activity?.supportFragmentManager
            ?: throw IllegalStateException("Context must be FragmentActivity")

    // containerId 只需要在单个 Activity 内部不冲突即可。
    // 这里用非 0 的稳定值生成，避免每次重组都变化导致宿主容器被重新挂载。
    val containerId = remember(route) { stableNativePageContainerId(route) }
    // The tag is the lookup key for every later find, add and remove, so it must stay unique per
    // route.
    val fragmentTag = remember(route) { "NativePageContainer:$route" }
    val fragmentState = remember(route, fragmentFactory, fragmentManager, fragmentTag) {
        // Reusing a Fragment the manager already holds under this tag avoids creating a second
        // instance for the same route.
        val existing = fragmentManager.findFragmentByTag(fragmentTag)
        existing ?: fragmentFactory.create(route)
    }
    // Keyed on the Fragment instance, so a new Fragment starts with fresh add and visibility
    // flags.
    val hostState = remember(fragmentState) { FragmentHostState() }

    AndroidView(
        factory = { context ->
            FragmentContainerView(context).apply {
                id = containerId
                // Sets only the initial visibility; update reapplies it on every pass.
                visibility = if (isVisible) View.VISIBLE else View.GONE
            }
        },
        modifier = modifier,
        update = { container ->
            // 宿主容器采用“首次创建后保留”策略：
            // 1. Fragment 被创建后，其状态和生命周期由 FragmentManager 接管；
            // 2. 这里主要通过 show/hide 来控制前台暴露；
            // 3. 不在 update 中 remove，避免切换 Tab 时反复销毁重建页面。
            if (!hostState.addRequested && fragmentManager.findFragmentByTag(fragmentTag) == null) {
                // Marks the add as requested so that later update passes skip this block.
                hostState.addRequested = true
                if (!fragmentManager.isDestroyed) {
                    runCatching {
                        fragmentManager.beginTransaction()
                            .setReorderingAllowed(true)
                            .add(container.id, fragmentState, fragmentTag)
                            .commitNowAllowingStateLoss()
                    }.onFailure {
                        // 添加失败时回滚标记，等下一轮 update/重建上下文后允许重试。
                        hostState.addRequested = false
                    }
                }
            }

            container.visibility = if (isVisible) View.VISIBLE else View.GONE

            val hostedFragment = fragmentManager.findFragmentByTag(fragmentTag)
            if (hostedFragment != null && hostState.isVisible != isVisible && !fragmentManager.isDestroyed) {
                // Transacts only when the recorded state differs from isVisible. The record
                // changes only after a successful commit, so a failed commit is retried on the
                // next update.
                runCatching {
                    fragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .apply {
                            // show / hide 只负责控制前后台显示，不负责销毁 Fragment。
                            // 真正的可见性由 setMaxLifecycle(...) 继续收口到 Fragment 生命周期层。
                            if (isVisible) {
                                show(hostedFragment)
                                setMaxLifecycle(hostedFragment, Lifecycle.State.RESUMED)
                            } else {
                                hide(hostedFragment)
                                // Hidden Fragments are capped at STARTED, so they leave RESUMED
                                // but are not destroyed.
                                setMaxLifecycle(hostedFragment, Lifecycle.State.STARTED)
                            }
                        }
                        .commitNowAllowingStateLoss()
                    hostState.isVisible = isVisible
                }
            }
        },
    )

    // Runs on leaving the tree and also whenever any of these keys changes, removing the Fragment
    // tied to the old keys.
    DisposableEffect(fragmentManager, fragmentState, fragmentTag) {
        onDispose {
            // 只有当前页面容器真正离开 Compose 树时，才把 Fragment 从 FragmentManager 移除。
            // 这样可以把“临时隐藏”和“真正销毁”明确区分开来。
            val hostedFragment = fragmentManager.findFragmentByTag(fragmentTag)
            if (hostedFragment != null && !fragmentManager.isDestroyed) {
                runCatching {
                    fragmentManager.beginTransaction()
                        .remove(hostedFragment)
                        .commitNowAllowingStateLoss()
                }
            }
        }
    }
}

/**
 * Routes are compared with enum names, so "Home" maps to 0xEF0001. Any other route gets 0xEF1000
 * plus the low 12 bits of its hash: if those bits are 0x123, the id is 0xEF1123, within
 * 0xEF1000..0xEF1FFF.
 */
private fun stableNativePageContainerId(route: String): Int {
    return when (route) {
        NativePageName.Home.name -> 0xEF0001
        NativePageName.Message.name -> 0xEF0002
        NativePageName.Order.name -> 0xEF0003
        NativePageName.Work.name -> 0xEF0004
        NativePageName.My.name -> 0xEF0005
        else -> 0xEF1000 or (route.hashCode() and 0xFFF)
    }
}

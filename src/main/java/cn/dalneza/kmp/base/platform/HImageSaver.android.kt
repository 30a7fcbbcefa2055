package cn.dalneza.kmp.base.platform

// Android 端暂不支持保存到相册，直接返回失败。
suspend fun saveImageToAlbum(imageUrl: String): SaveImageResult = SaveImageResult.Failed

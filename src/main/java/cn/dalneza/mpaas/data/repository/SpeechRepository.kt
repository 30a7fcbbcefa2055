/*
 * Uploads the newest recorded WAV from a speech directory and reports the outcome through a
 * callback as a SpeechFileInfoBean. uploadSpeechFile picks the most recently modified subdirectory
 * and hands its origin_0.wav to UploadHelper. On success it measures the file's length with
 * MediaMetadataRetriever. Every failure path reports a message instead.
 */
package cn.dalneza.mpaas.data.repository

import android.media.MediaMetadataRetriever
import com.cyverix.devkit.net.helper.UploadHelper
import com.cyverix.devkit.utils.HLog
import java.io.File

object SpeechRepository {

    /**获取音频文件时长(毫秒)*/
    private fun getAudioDuration(filePath: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(filePath)
            val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // Duration arrives as a string in milliseconds; null gives 0, and a non-numeric value
            // throws NumberFormatException, which the catch turns into 0.
            time?.toLong() ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        } finally {
            // Released in finally so the retriever is freed whether extraction succeeds or fails.
            retriever.release()
        }
    }

    suspend fun uploadSpeechFile(fileDirPath:String,callback:(SpeechFileInfoBean) ->Unit){
        val file = File(fileDirPath)
        if (file.isDirectory && file.exists()){
            // Example: subdirectories modified at 100 and 200 pick the one at 200; with no
            // subdirectories this is null.
            val latestModifiedDir = file.listFiles()?.filter { it.isDirectory }
                ?.sortedByDescending { it.lastModified() }?.firstOrNull()
            // With a null parent, File resolves origin_0.wav against the current working
            // directory.
            val speechFile = File(latestModifiedDir,"origin_0.wav")
            if (speechFile.exists()){
                UploadHelper.helper.upload(speechFile, object : UploadHelper.UploadListener {
                    override fun onSuccess(urlPath: String?, ) {
                        HLog.d("成功上传语音转文字原始文件:"+urlPath)
                        // Duration is read from the local file only after the upload succeeds.
                        val duration = getAudioDuration(speechFile.absolutePath)
                        callback(SpeechFileInfoBean(url=urlPath, duration=duration))
                    }
                    override fun onFailure(errorMsg: String?, throwable: Throwable?) {
                        HLog.e("上传语音转文字原始文件失败,"+errorMsg, throwable)
                        callback(SpeechFileInfoBean(message = "上传语音转文字原始文件失败," + errorMsg + ", " + throwable?.message))
                    }
                    override fun onProgress(progress: Int) {
                        // 上传进度
                    }
                });
            }else{
                callback(SpeechFileInfoBean(message = "最新语音文件不存在:" + speechFile.absolutePath))
            }
        }else{
            callback(SpeechFileInfoBean(message = "语音文件目录不存在:" + fileDirPath))
        }
    }
}

/*
 * Hands an ad's end-card image URL to the shared download factory as a prefetch job, naming the
 * local file by the MD5 of the URL plus a .png suffix.
 */
package unnamed

import com.milavan.wireless.cnkmmads.tools.download.DownloadHelper
import com.milavan.wireless.cnkmmads.tools.utils.EncryptUtils

/**
 * 启动页图片预加载器
 *
 * 提前下载开屏图片资源
 */
class SplashImagePrefetcher {
    /**
     * 预加载启动图片
     *
     * @param adRecord 广告数据
     */
    fun prefetchSplashImage(adRecord: AdRecord?) {
        // Nothing is downloaded for a null record, missing extras, a missing end card or an empty
        // content URL.
        if (adRecord?.extraInfo == null) {
            return
        }
        
        val extraInfo = adRecord.extraInfo
        extraInfo?.let {
            // 获取终点卡片素材
            val endCardMaterial = extraInfo.endCardMaterial
            endCardMaterial?.let {
                // 展示内容URL为空时不下载
                var str: String = if (StringUtils.isEmpty(endCardMaterial.showContentUrl)) {
                    ""
                } else {
                    endCardMaterial.showContentUrl ?: ""
                }
                
                if (StringUtils.isEmpty(str)) {
                    return
                }
                
                // 生成MD5文件名
                val remotePath = str
                // MD5 is deterministic, so repeated prefetches of the same URL always target the
                // same file name.
                val md5 = EncryptUtils.getEncryptor().md5(remotePath)
                val suffix = ".png"
                
                // 下载图片资源
                val factory = DownloadHelper.getFactory()
                factory.downloadPrefetchResource(
                    factory.genPrefetchSplashImageConfig(remotePath, md5+suffix),
                    {
                        downloadUrl,
                        localPath ->
                        // 下载成功回调
                    },
                    {
                        errorCode,
                        errorMsg ->
                        // 下载失败回调
                    }
                )
            }
        }
    }
}

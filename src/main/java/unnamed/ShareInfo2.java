package unnamed;

import com.milavan.commonlibrary.miniapp.alipaymini.dto.AlipayShareInfo;

/**
 * What a mini app asks to share (shareTinyAppMsg's shareInfo): the share payload, with a background
 * image and a local picture path.
 */
public class ShareInfo2 extends AlipayShareInfo {
    public String bgImgUrl;
    public String localImgPath;
}

/*
 * Fluent builder for an image dialog: each setter writes one or more fields of imageDto, a typed
 * view of the inherited dialogDto, and returns this so calls can be chained. The overrides
 * createDialogDto and createContentView supply a GuoguoImgDialogDto and a
 * GGTopImgDialogContentView to the base builder. The constructor fills imageDto only when the
 * inherited dto is a GuoguoImgDialogDto. Each method apart from the constructor and ipc$super
 * first checks the static $ipChange hook and, when it is set, forwards the receiver and arguments
 * to the patch under a fixed key and returns its result.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoImgDialogDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGTopImgDialogContentView;

public class ImgDialogBuilder3 extends BaseDialogBuilder {
  /**
   * Same object as dialogDto when that is a GuoguoImgDialogDto, otherwise null; setters write
   * through it.
   */
  private GuoguoImgDialogDto imageDto;
  
  public ImgDialogBuilder3(Context paramContext) {
    super(paramContext);
    // When the inherited dto has another type or is null, imageDto stays null; guarded setters
    // then do nothing and unguarded ones throw NullPointerException.
    if (!(this.dialogDto instanceof GuoguoImgDialogDto))
      return; 
    this.imageDto = (GuoguoImgDialogDto)this.dialogDto;
  }
  
  public ImgDialogBuilder3 setContent(String paramString) {
    IpChange localIpChange = $ipChange;
    // The receiver is passed first in the Object array so the patch can act on this instance; the
    // result is cast back to the builder type for chaining.
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("d2253c84", new Object[] { this, paramString });
    // A null imageDto makes this setter a silent no-op that still returns this.
    if (this.imageDto != null)
      this.imageDto.content = paramString; 
    return this;
  }
  
  public ImgDialogBuilder3 setContentSize(int paramInt) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("b807c868", new Object[] { this, new Integer(paramInt) });
    // No null guard here, unlike setContent: a null imageDto throws NullPointerException;
    // setGravity, setScrollHeight and setTitleSize behave the same.
    this.imageDto.contentSize = paramInt;
    return this;
  }
  
  public ImgDialogBuilder3 setGravity(int paramInt) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("4c4c3769", new Object[] { this, new Integer(paramInt) });
    this.imageDto.gravity = paramInt;
    return this;
  }
  
  public ImgDialogBuilder3 setImage(String paramString, int paramInt1, int paramInt2) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("4bb52c7b", new Object[] { this, paramString, new Integer(paramInt1), new Integer(paramInt2) });
    // Stores the image URL together with its width and height in one step; nothing is written when
    // imageDto is null.
    if (this.imageDto != null) {
      this.imageDto.url = paramString;
      this.imageDto.imageWidth = paramInt1;
      this.imageDto.imageHeight = paramInt2;
    } 
    return this;
  }
  
  public ImgDialogBuilder3 setImageSize(String paramString, int paramInt1, int paramInt2) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("3c8633da", new Object[] { this, paramString, new Integer(paramInt1), new Integer(paramInt2) });
    // Writes the same three fields as setImage, so either call can be used and the later one wins.
    if (this.imageDto != null) {
      this.imageDto.url = paramString;
      this.imageDto.imageWidth = paramInt1;
      this.imageDto.imageHeight = paramInt2;
    } 
    return this;
  }
  
  public ImgDialogBuilder3 setLines(int paramInt) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("74d5156b", new Object[] { this, new Integer(paramInt) });
    if (this.imageDto != null)
      this.imageDto.lines = paramInt; 
    return this;
  }
  
  public ImgDialogBuilder3 setResId(int paramInt) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("e090a66a", new Object[] { this, new Integer(paramInt) });
    if (this.imageDto != null)
      this.imageDto.resId = paramInt; 
    return this;
  }
  
  public ImgDialogBuilder3 setRichContent(CharSequence paramCharSequence) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("fe740e3d", new Object[] { this, paramCharSequence });
    // Kept as a CharSequence, so any spans on the text stay with it.
    if (this.imageDto != null)
      this.imageDto.richContent = paramCharSequence; 
    return this;
  }
  
  public ImgDialogBuilder3 setScrollHeight(int paramInt) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("919846c", new Object[] { this, new Integer(paramInt) });
    this.imageDto.scrollHeight = paramInt;
    return this;
  }
  
  public ImgDialogBuilder3 setShowClose2(boolean paramBoolean) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("e93a9180", new Object[] { this, new Boolean(paramBoolean) });
    // Writes the dto's showClose flag.
    if (this.imageDto != null)
      this.imageDto.showClose = paramBoolean; 
    return this;
  }
  
  public ImgDialogBuilder3 setSpannable(String paramString1, String paramString2) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("8acbb358", new Object[] { this, paramString1, paramString2 });
    if (this.imageDto != null) {
      // Text and URL are stored as a pair; setSpannableClickListener also writes spannableText, so
      // whichever of the two runs last decides it.
      this.imageDto.spannableText = paramString1;
      this.imageDto.spannableUrl = paramString2;
    } 
    return this;
  }
  
  public ImgDialogBuilder3 setSpannableClickListener(String paramString, View.OnClickListener paramOnClickListener) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("9f16b614", new Object[] { this, paramString, paramOnClickListener });
    if (this.imageDto != null) {
      this.imageDto.spannableText = paramString;
      // Stores the listener alongside the text; the URL set by setSpannable is left unchanged.
      this.imageDto.mListener = paramOnClickListener;
    } 
    return this;
  }
  
  public ImgDialogBuilder3 setTitle(String paramString) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("d04be965", new Object[] { this, paramString });
    if (this.imageDto != null)
      this.imageDto.title = paramString; 
    return this;
  }
  
  public ImgDialogBuilder3 setTitleSize(float paramFloat) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("5eba6944", new Object[] { this, new Float(paramFloat) });
    this.imageDto.titleSize = paramFloat;
    return this;
  }
  
  public ImgDialogBuilder3 setUrl(String paramString) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("d3fe8fa3", new Object[] { this, paramString });
    if (this.imageDto != null)
      this.imageDto.url = paramString; 
    return this;
  }
  
  public ImgDialogBuilder3 setUrlWithRatio(String paramString, float paramFloat) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (ImgDialogBuilder3)localIpChange.ipc$dispatch("4ad888eb", new Object[] { this, paramString, new Float(paramFloat) });
    if (this.imageDto != null) {
      // Sets the URL plus the whRadio ratio in one guarded step; setUrl alone leaves whRadio as it
      // was.
      this.imageDto.url = paramString;
      this.imageDto.whRadio = paramFloat;
    } 
    return this;
  }

  // Hot-patch hook: when set, calls are forwarded to the patch.
  public static transient volatile IpChange $ipChange;

  @Override
  @NonNull
  public GGBaseDialogContentView createContentView() {
        IpChange localIpChange = $ipChange;
        if ((localIpChange != null) && ((localIpChange instanceof IpChange))) {
          return (GGBaseDialogContentView)localIpChange.ipc$dispatch("c4cd0203", new Object[] { this });
        } else {
          // Creates a fresh content view from the inherited mContext on each call.
          return new GGTopImgDialogContentView(this.mContext);
        }
  }
  
  @Override
  @NonNull
  public GuoguoDialogBaseDto createDialogDto() {
    IpChange localIpChange = $ipChange;
    if ((localIpChange != null) && ((localIpChange instanceof IpChange)))
      return (GuoguoDialogBaseDto)localIpChange.ipc$dispatch("4e1faf85", new Object[] { this });
    // Returns a new GuoguoImgDialogDto each call; the constructor only fills imageDto when the
    // inherited dto has this type.
    return new GuoguoImgDialogDto();
  }

  // Super-call bridge for the hot-patch runtime; no super methods are exposed.
  public static Object ipc$super(ImgDialogBuilder3 builder, String methodKey, Object... args) throws InstantReloadException {
    methodKey.hashCode();
    // Always throws: for key "foo" the message reads "String switch could not find 'foo' with
    // hashcode 101574 in kx". A null key throws NullPointerException at the first hashCode call
    // instead.
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
            Integer.valueOf(methodKey.hashCode()), "kx"));
  }
}

/*
 * Specialises the base builder for a dialog with a text input. It supplies an editor DTO and an
 * editor content view, exposes setters for title, hint and the empty-input rule, and reads the
 * typed text back from the view.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto;
import com.milavan.commonlibrary.popupui.entity.GuoguoEditorDialogDto;
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView;
import com.milavan.commonlibrary.popupui.view.GGEditorDialogContentView;

public class EditorDialogBuilder extends BaseDialogBuilder {
    public GuoguoEditorDialogDto editorDialogDto;

    /**
     * After super() has run createDialogDto, this keeps a typed reference to the DTO; if the DTO
     * is not an editor DTO, the field stays null.
     */
    public EditorDialogBuilder(Context context) {
        super(context);
        if (!(dialogDto instanceof GuoguoEditorDialogDto)) {
            return;
        }
        editorDialogDto = (GuoguoEditorDialogDto)dialogDto;
    }

    public EditorDialogBuilder setTitle(String title) {
        if (editorDialogDto != null) {
            editorDialogDto.title = title;
        }
        return this;
    }

    /**
     * Only setTitle guards against a null editorDialogDto; this and the other setters require it
     * to be set.
     */
    public EditorDialogBuilder setTitleColor(String titleColor) {
        editorDialogDto.titleColor = titleColor;
        return this;
    }

    public EditorDialogBuilder setTitleSize(float titleSize) {
        editorDialogDto.titleSize = titleSize;
        return this;
    }

    @NonNull
    @Override
    public GuoguoDialogBaseDto createDialogDto() {
        return new GuoguoEditorDialogDto();
    }

    @NonNull
    @Override
    public GGBaseDialogContentView createContentView() {
        return new GGEditorDialogContentView(mContext);
    }

    public EditorDialogBuilder setHint(String hint) {
        editorDialogDto.hint = hint;
        return this;
    }

    public EditorDialogBuilder setAllowEmptyInput(boolean allowEmpty) {
        editorDialogDto.allowEmptyInput = allowEmpty;
        return this;
    }

    /**
     * Returns the content view's current text, or "" if the view is not an editor view; call it
     * after the user has typed, such as from a button callback.
     */
    public String getInput() {
        if (contentView instanceof GGEditorDialogContentView) {
            return ((GGEditorDialogContentView)contentView).getInput();
        }
        return "";
    }
}

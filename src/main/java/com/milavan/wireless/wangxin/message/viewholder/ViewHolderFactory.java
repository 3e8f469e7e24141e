/*
 * Maps chat message kinds to the factories that build their list-row view holders. The constructor
 * stores an audio manager and a message sender, then fills one SparseArray with creators, most of
 * them twice under separate own-side and other-side keys made by MessageTypeHandler.makeKey. A
 * list adapter can call getViewType to turn a message into a registered key, or the UNKNOWN key,
 * and then getCreator to fetch the creator for that key. Every method first checks the static
 * $ipChange hook and runs its own body only when the hook is null.
 */
package com.milavan.wireless.wangxin.message.viewholder;

import android.util.SparseArray;
import android.view.View;

import com.alibaba.mobileim.conversation.YWMessage;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.wangxin.ChatSendContract;
import com.milavan.wireless.wangxin.audio.AudioManger;

public class ViewHolderFactory {
    // Hot-patch hook: when set, every call is dispatched to the patch instead.
    public static transient volatile IpChange $ipChange;

    /**
     * Given only to the audio holders built for type 2; no other creator reads it.
     */
    private AudioManger audioManger;
    /**
     * Passed to most user-message holders; the system and navigate holders are built without it.
     */
    private ChatSendContract.Presenter messageSender;
    /**
     * Int key from makeKey mapped to a creator; putCreator is the only method here that writes it,
     * and every write happens during construction.
     */
    private SparseArray<ViewHolderCreator> viewTypeMap = new SparseArray<>();

    /**
     * Static accessor so the anonymous creators below can read the private field through a
     * patchable call; the value is read each time a holder is built, not when the creator is
     * registered.
     */
    public static ChatSendContract.Presenter getMessageSender(ViewHolderFactory factory) {
        IpChange ipChange = $ipChange;
        // When the hook is set, the factory goes into an Object[] and the dispatch result is cast
        // back; otherwise the field is returned directly.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? factory.messageSender : (ChatSendContract.Presenter) ipChange.ipc$dispatch("d96f6977", new Object[]{factory});
    }

    /**
     * Same accessor pattern as getMessageSender, used only by the audio creator.
     */
    public static AudioManger getAudioManger(ViewHolderFactory factory) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? factory.audioManger : (AudioManger) ipChange.ipc$dispatch("1fb94293", new Object[]{factory});
    }

    /**
     * Both fields are assigned before registerViewHolders runs, so the map is already full when
     * the constructor returns and getViewType or getCreator can be called.
     */
    public ViewHolderFactory(AudioManger audioManger2, ChatSendContract.Presenter messageSender2) {
        this.audioManger = audioManger2;
        this.messageSender = messageSender2;
        registerViewHolders();
    }

    /**
     * Registers every built-in creator. Type numbers and names go through registerTypeCreator or
     * registerNamedCreator and get one entry per side. The two putCreatorByIntKey calls add a
     * single entry for one side only.
     */
    private void registerViewHolders() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Type 0 builds a TextViewHolder with the direction passed in and the shared sender.
            registerTypeCreator(0, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new TextViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            // Type 2 is the only creator that also receives the audio manager.
            registerTypeCreator(2, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new AudioViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this), ViewHolderFactory.getAudioManger(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            // Key 66 is stored only for own messages and uses the plain create(View) form, so it
            // gets no direction and no sender. An incoming message that resolves to the other-side
            // key finds nothing here and falls back to UNKNOWN.
            putCreatorByIntKey(true, 66, new ViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder create(View view) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new NavigateViewHolder(view) : (MessageViewHolder) ipChange.ipc$dispatch("4b0fada1", new Object[]{this, view});
                }
            });
            // Registered by name for both sides; getViewType and getCreator fall back to these
            // entries whenever a key has no creator.
            registerNamedCreator("UNKNOWN", new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new UnknownViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            // Stored under a name rather than a type number, so it is reached only by a key that
            // MessageTypeHandler builds from the same string.
            registerNamedCreator("PRODUCT_TYPE", new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new ProductViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            // Type -1 builds a SystemViewHolder from the view alone and ignores the direction, so
            // both side entries produce the same kind of holder.
            registerTypeCreator(-1, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new SystemViewHolder(view) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            // Type -3 maps to the same SystemViewHolder as -1 but gets its own keys and creator
            // objects.
            registerTypeCreator(-3, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new SystemViewHolder(view) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            // Key -4 is stored only for other-side messages, with no direction; an own-side -4 key
            // falls back to UNKNOWN.
            putCreatorByIntKey(false, -4, new ViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder create(View view) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new SystemViewHolder(view) : (MessageViewHolder) ipChange.ipc$dispatch("4b0fada1", new Object[]{this, view});
                }
            });
            // Type 9 builds a GoodsTradefocusViewHolder with direction and sender.
            registerTypeCreator(9, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new GoodsTradefocusViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            // Type 52 builds a ProfileCardViewHolder with direction and sender.
            registerTypeCreator(52, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new ProfileCardViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            // The auto-reply constant and its ALT partner register separate creators that build
            // the same holder class, so either type value renders the same way.
            registerTypeCreator(MessageTypeHandler.TYPE_AUTO_REPLY, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new AutoReplyViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            registerTypeCreator(MessageTypeHandler.TYPE_AUTO_REPLY_ALT, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new AutoReplyViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            // Each template layout (horizontal, vertical, multi, html) follows the same pairing:
            // the main and ALT constants each register their own creator for one shared holder
            // class.
            registerTypeCreator(MessageTypeHandler.TYPE_TEMPLATE_HORIZONTAL, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new TemplateHorizontalViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            registerTypeCreator(MessageTypeHandler.TYPE_TEMPLATE_HORIZONTAL_ALT, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new TemplateHorizontalViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            registerTypeCreator(MessageTypeHandler.TYPE_TEMPLATE_VERTICAL, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new TemplateVerticalViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            registerTypeCreator(MessageTypeHandler.TYPE_TEMPLATE_VERTICAL_ALT, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new TemplateVerticalViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            registerTypeCreator(MessageTypeHandler.TYPE_TEMPLATE_MULTI, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new TemplateMultiViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            registerTypeCreator(MessageTypeHandler.TYPE_TEMPLATE_MULTI_ALT, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new TemplateMultiViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            registerTypeCreator(MessageTypeHandler.TYPE_TEMPLATE_HTML, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new TemplateHtmlViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            registerTypeCreator(MessageTypeHandler.TYPE_TEMPLATE_HTML_ALT, new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new TemplateHtmlViewHolder(view, direction, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            // Five ratios at two sides each add ten image entries, keyed by name rather than by
            // type number.
            registerImageViewHolder(WidthHeightRatio.WIDTH_3_HEIGHT_4);
            registerImageViewHolder(WidthHeightRatio.WIDTH_9_HEIGHT_16);
            registerImageViewHolder(WidthHeightRatio.WIDTH_4_HEIGHT_3);
            registerImageViewHolder(WidthHeightRatio.WIDTH_16_HEIGHT_9);
            registerImageViewHolder(WidthHeightRatio.WIDTH_EQUALITY_HEIGHT);
            // Returning here keeps the dispatch below from running after a normal registration.
            return;
        }
        // When the hook is set, the patch replaces all registration, and the map stays empty
        // unless the patch fills it.
        ipChange.ipc$dispatch("7a3b3fb2", new Object[]{this});
    }

    /**
     * The ratio is captured by the anonymous creator, so each registered entry always builds an
     * ImageViewHolder for the ratio it was registered with.
     */
    private void registerImageViewHolder(final WidthHeightRatio ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The name is the literal "1" followed by the enum constant's name, so
            // WIDTH_3_HEIGHT_4 is stored as "1WIDTH_3_HEIGHT_4" and then given a key for each
            // side.
            registerNamedCreator("1" + ratio.name(), new UserViewHolderCreator() {
                public static transient volatile IpChange $ipChange;

                @Override
                public MessageViewHolder createViewHolder(View view, UserViewHolder.ViewDirection direction) {
                    IpChange ipChange = $ipChange;
                    return (ipChange == null || !(ipChange instanceof IpChange)) ? new ImageViewHolder(view, direction, ratio, ViewHolderFactory.getMessageSender(ViewHolderFactory.this)) : (MessageViewHolder) ipChange.ipc$dispatch("ec636760", new Object[]{this, view, direction});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("bab36ce0", new Object[]{this, ratio});
    }

    /**
     * Turns the int into its decimal string, so 52 becomes "52" and -1 becomes "-1". Both sides
     * are then registered through registerNamedCreator, so a type number and its digit string give
     * the same keys.
     */
    private void registerTypeCreator(int viewType, UserViewHolderCreator creator) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Concatenating with the empty string turns the number into its plain decimal text and
            // adds no prefix.
            registerNamedCreator("" + viewType, creator);
            return;
        }
        ipChange.ipc$dispatch("3b5b79ef", new Object[]{this, new Integer(viewType), creator});
    }

    // Registers the creator for both sides: own messages (right) and others' messages (left).
    private void registerNamedCreator(String name, UserViewHolderCreator creator) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Own side first, then the other side. The same creator object gets withDirection
            // called twice, once per direction, and each result is stored under its own key.
            registerDirectionalCreator(true, name, creator);
            registerDirectionalCreator(false, name, creator);
            return;
        }
        ipChange.ipc$dispatch("5f687178", new Object[]{this, name, creator});
    }

    /**
     * Turns the isMine flag into a direction: Right for own messages, Left for others. It passes
     * the same flag on to putCreator so the key matches the side.
     */
    private void registerDirectionalCreator(boolean isMine, String name, UserViewHolderCreator creator) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The map stores the value withDirection returns, cast to ViewHolderCreator, not the
            // UserViewHolderCreator passed in.
            ViewHolderCreator withDirection = (ViewHolderCreator) creator.withDirection(isMine ? UserViewHolder.ViewDirection.Right : UserViewHolder.ViewDirection.Left);
            putCreator(isMine, name, withDirection);
            return;
        }
        ipChange.ipc$dispatch("b24056f4", new Object[]{this, new Boolean(isMine), name, creator});
    }

    /**
     * Skips withDirection and registers for the given side only; used for creators that build
     * holders from the view alone.
     */
    private void putCreatorByIntKey(boolean isMine, int key, ViewHolderCreator creator) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The int key is turned into its decimal string so it goes through the same makeKey
            // step as named entries; 66 becomes "66".
            putCreator(isMine, "" + key, creator);
            return;
        }
        ipChange.ipc$dispatch("e1715608", new Object[]{this, new Boolean(isMine), new Integer(key), creator});
    }

    /**
     * Every registration path ends here. The side flag and the string together decide the int key
     * that getViewType and getCreator later look up.
     */
    private void putCreator(boolean isMine, String key, ViewHolderCreator creator) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // SparseArray.put replaces any earlier value for the same key, so if two registrations
            // produce the same key the later one wins.
            this.viewTypeMap.put(makeKey(isMine, key), creator);
            return;
        }
        ipChange.ipc$dispatch("2c375889", new Object[]{this, new Boolean(isMine), key, creator});
    }

    /**
     * Returns a key that getCreator can resolve. The key comes from MessageTypeHandler.getViewType
     * and is kept only if a creator is registered under it; otherwise the caller gets the UNKNOWN
     * key for the same side.
     */
    public int getViewType(boolean self, YWMessage message) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            int viewType = MessageTypeHandler.getViewType(self, message);
            // A key with no creator is replaced here rather than passed on, so the adapter never
            // gets a view type the map cannot serve.
            if (this.viewTypeMap.get(viewType) != null) {
                return viewType;
            }
            // Because UNKNOWN is registered for both sides, this key keeps the message's side. It
            // calls MessageTypeHandler.makeKey directly instead of the instance makeKey.
            return MessageTypeHandler.makeKey(self, "UNKNOWN");
        }
        return ((Number) ipChange.ipc$dispatch("28e1a03", new Object[]{this, new Boolean(self), message})).intValue();
    }

    /**
     * Looks the key up directly and falls back only when nothing is stored under it.
     */
    public ViewHolderCreator getCreator(int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ViewHolderCreator result = this.viewTypeMap.get(viewType);
            // The fallback always reads the other-side UNKNOWN creator, whichever side the
            // requested key came from.
            return result == null ? this.viewTypeMap.get(MessageTypeHandler.makeKey(false, "UNKNOWN")) : result;
        }
        return (ViewHolderCreator) ipChange.ipc$dispatch("4a1142b9", new Object[]{this, new Integer(viewType)});
    }

    /**
     * Instance wrapper over MessageTypeHandler.makeKey; putCreator builds every stored key through
     * it, so a patch here changes the keys used at registration.
     */
    public int makeKey(boolean isMine, String type) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? MessageTypeHandler.makeKey(isMine, type) : ((Number) ipChange.ipc$dispatch("7e1cf2f9", new Object[]{this, new Boolean(isMine), type})).intValue();
    }

    /**
     * Delegates to MessageTypeHandler.toViewType to turn a side flag and a numeric type into a
     * view type.
     */
    public int toViewType(boolean isMine, int type) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? MessageTypeHandler.toViewType(isMine, type) : ((Number) ipChange.ipc$dispatch("90ff484b", new Object[]{this, new Boolean(isMine), new Integer(type)})).intValue();
    }
}

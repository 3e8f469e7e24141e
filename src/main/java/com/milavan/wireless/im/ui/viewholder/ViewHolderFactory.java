/*
 * Builds and looks up the view-holder creators for chat messages. The constructor fills a
 * SparseArray that maps an int view type to a ViewHolderCreator. getViewType turns a Message into
 * one of those ints, and getCreator turns the int back into a creator that builds the holder for
 * an inflated View. Most keys are the hashCode of a side prefix ("right" or "left"), an underscore
 * and the type text, so getViewType and the registrations must build identical strings. The resend
 * proxy, read proxy, auto player and media-module supplier passed to the constructor sit in fields
 * and are handed to the holders when create runs. Every method, each anonymous create included,
 * first forwards to $ipChange.ipc$dispatch and returns its result when that static field holds an
 * IpChange, skipping its own body.
 */
package com.milavan.wireless.im.ui.viewholder;

import android.util.SparseArray;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.im.message.Message;
import com.milavan.wireless.im.message.MessageType;
import com.milavan.wireless.im.message.TemplateMsgType;
import com.milavan.wireless.im.message.creator.ImageMessageContent;
import com.milavan.wireless.im.message.creator.NavMessageContent;
import com.milavan.wireless.im.message.creator.TemplateMessageContent;
import com.milavan.wireless.im.module.media.IMediaPlayerModule;
import com.milavan.wireless.im.support.Supplier;
import com.milavan.wireless.im.ui.MessageReSendProxy;
import com.milavan.wireless.im.ui.MessageReadProxy;
import com.milavan.wireless.wangxin.message.viewholder.WidthHeightRatio;

public class ViewHolderFactory {

    /**
     * Each method reads this once into a local, so one call takes a single path even if the field
     * changes during the call.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Used as makeKey's messageSource: true gives the "right" prefix and right-aligned holders,
     * matching a message whose isMsgSender is true, and RECEIVER gives "left".
     */
    public static final boolean AUTHOR = true;
    public static final boolean RECEIVER = false;

    /**
     * Keyed by makeKey hashes. A put with a key that is already present replaces the earlier
     * creator, so two type strings with equal hashCode cannot both keep a creator.
     */
    private SparseArray<ViewHolderCreator> viewTypeMap = new SparseArray<>();
    /**
     * Only the audio creators pass this supplier and autoAudioPlayer on to their holders.
     */
    private Supplier<IMediaPlayerModule> audioMangerSupplier;
    private MessageReSendProxy reSender;
    private MessageReadProxy reader;
    private AutoAudioPlayer autoAudioPlayer;

    public ViewHolderFactory(MessageReSendProxy reSender, Supplier<IMediaPlayerModule> audioMangerSupplier, MessageReadProxy reader, AutoAudioPlayer autoAudioPlayer) {
        this.audioMangerSupplier = audioMangerSupplier;
        this.reSender = reSender;
        this.reader = reader;
        this.autoAudioPlayer = autoAudioPlayer;

        // Runs once per factory; putViewType can add or replace entries afterwards.
        registerVHInternal();
    }

    /**
     * Registers a right and a left creator for text, @-mention, audio, unknown, system, red
     * packet, call record and PA_TEXT_IMAGE. It then adds one creator per side for each of the
     * five image ratios, and finally the side-less template creators.
     */
    private void registerVHInternal() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("43f8ddf9", new Object[]{this});
            return;
        }

        viewTypeMap.put(makeKey(AUTHOR, MessageType.TEXT.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }

                return new TextViewHolder(view, UserViewHolder.ViewDirection.Right, reSender);
            }
        });
        viewTypeMap.put(makeKey(RECEIVER, MessageType.TEXT.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }

                return new TextViewHolder(view, UserViewHolder.ViewDirection.Left, reSender);
            }
        });


        // @-mention messages reuse TextViewHolder, so on each side they render the same way as
        // plain text.
        viewTypeMap.put(makeKey(AUTHOR, MessageType.AT.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }

                return new TextViewHolder(view, UserViewHolder.ViewDirection.Right, reSender);
            }
        });
        viewTypeMap.put(makeKey(RECEIVER, MessageType.AT.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }

                return new TextViewHolder(view, UserViewHolder.ViewDirection.Left, reSender);
            }
        });

        // Unlike the other holders here, audio holders also take the read proxy, the auto player
        // and the media-module supplier.
        viewTypeMap.put(makeKey(AUTHOR, MessageType.AUDIO.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }

                return new AudioViewHolder(view, UserViewHolder.ViewDirection.Right, reSender, reader, autoAudioPlayer, audioMangerSupplier);
            }
        });
        viewTypeMap.put(makeKey(RECEIVER, MessageType.AUDIO.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }

                return new AudioViewHolder(view, UserViewHolder.ViewDirection.Left, reSender, reader, autoAudioPlayer, audioMangerSupplier);
            }
        });

        // These unknown entries are the fallback targets of getViewType and getCreator. The left
        // one must stay registered, or getCreator can return null.
        viewTypeMap.put(makeKey(true, MessageType.UNKNOWN.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }

                return new UnknownViewHolder(view, UserViewHolder.ViewDirection.Right, reSender);
            }
        });

        viewTypeMap.put(makeKey(false, MessageType.UNKNOWN.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }

                return new UnknownViewHolder(view, UserViewHolder.ViewDirection.Left, reSender);
            }
        });
        //系统消息
        viewTypeMap.put(makeKey(false, MessageType.SYSTEM.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }

                return new SystemViewHolder(view);
            }
        });

        // System messages get the same direction-less SystemViewHolder on both sides, so both keys
        // build identical holders.
        viewTypeMap.put(makeKey(true, MessageType.SYSTEM.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }
                return new SystemViewHolder(view);
            }
        });
        // Red packet holders follow the text pattern: a direction taken from the side, plus the
        // resend proxy.
        viewTypeMap.put(makeKey(true, MessageType.RED_PACKET.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }
                return new RedPacketViewHolder(view, UserViewHolder.ViewDirection.Right, reSender);
            }
        });
        viewTypeMap.put(makeKey(false, MessageType.RED_PACKET.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }
                return new RedPacketViewHolder(view, UserViewHolder.ViewDirection.Left, reSender);
            }
        });

        // Call-record holders get a direction but no resend proxy.
        viewTypeMap.put(makeKey(true, MessageType.CALL_RECORD.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }
                return new CallRecordViewHolder(view, UserViewHolder.ViewDirection.Right);
            }
        });
        viewTypeMap.put(makeKey(false, MessageType.CALL_RECORD.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }
                return new CallRecordViewHolder(view, UserViewHolder.ViewDirection.Left);
            }
        });
        viewTypeMap.put(makeKey(true, MessageType.PA_TEXT_IMAGE.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }
                return new PaTextImageViewHolder(view, UserViewHolder.ViewDirection.Right, reSender);
            }
        });
        viewTypeMap.put(makeKey(false, MessageType.PA_TEXT_IMAGE.getText()), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }
                return new PaTextImageViewHolder(view, UserViewHolder.ViewDirection.Left, reSender);
            }
        });
        // Ten image keys result, one per ratio and side. They match what getViewType builds from
        // WidthHeightRatio.nearest.
        registerImageViewHolder(WidthHeightRatio.WIDTH_3_HEIGHT_4);
        registerImageViewHolder(WidthHeightRatio.WIDTH_9_HEIGHT_16);
        registerImageViewHolder(WidthHeightRatio.WIDTH_4_HEIGHT_3);
        registerImageViewHolder(WidthHeightRatio.WIDTH_16_HEIGHT_9);
        registerImageViewHolder(WidthHeightRatio.WIDTH_EQUALITY_HEIGHT);
        //模板消息
        registerTemplateViewHolders();
    }

    private void registerImageViewHolder(WidthHeightRatio ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5535b53b", new Object[]{this, ratio});
            return;
        }
        // true gives the right-side key and holder, false the left.
        registerImageViewHolder(true, ratio);
        registerImageViewHolder(false, ratio);

    }

    private void registerImageViewHolder(boolean differMy, final WidthHeightRatio ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8e212f6f", new Object[]{this, new Boolean(differMy), ratio});
            return;
        }

        // The key string is the side prefix, then the image type text followed directly by the
        // enum name with no separator, e.g. "right_" + image text + "WIDTH_3_HEIGHT_4".
        // getViewType appends the name the same way.
        int viewHolderKey = makeKey(differMy, MessageType.IMAGE.getText() + ratio.name());
        // ratio and direction are final so the anonymous creator can capture them.
        final UserViewHolder.ViewDirection direction = differMy ? UserViewHolder.ViewDirection.Right : UserViewHolder.ViewDirection.Left;

        viewTypeMap.put(viewHolderKey, new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {

                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }

                return new ImageViewHolder(view, direction, ratio, reSender);
            }
        });
    }

    private void registerTemplateViewHolders() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("edabbf6c", new Object[]{this});
            return;
        }

        // Only these two template ids get creators. Any other id reaches getCreator unregistered
        // and gets the fallback creator there.
        registerTemplateViewHolder(TemplateMsgType.TITLE_DESC);
        registerTemplateViewHolder(TemplateMsgType.TITLE_IMAGE_DESC);
    }

    private void registerTemplateViewHolder(final TemplateMsgType templateId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("571af376", new Object[]{this, templateId});
            return;
        }
        // The key has no side prefix and concatenates MessageType.TEMPLATE as an object, so it
        // uses toString rather than getText. getViewType builds its template key from getText, so
        // both must yield the same string for a lookup to find this creator.
        String type = MessageType.TEMPLATE + "_" + templateId;
        viewTypeMap.put(type.hashCode(), new ViewHolderCreator() {
            @Override
            public MessageViewHolder create(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (MessageViewHolder) ipChange.ipc$dispatch("475a0ace", new Object[]{this, view});
                }


                // templateId is captured per registration, so each creator only ever takes one
                // branch. Every template holder is left-aligned, whoever sent the message.
                if (TemplateMsgType.TITLE_DESC.equals(templateId)) {
                    return new TitleDescTplViewHolder(view, UserViewHolder.ViewDirection.Left, reSender);
                } else if (TemplateMsgType.TITLE_IMAGE_DESC.equals(templateId)) {
                    return new TitleImageDescTplViewHolder(view, UserViewHolder.ViewDirection.Left, reSender);
                }

                // Reached only if a registered templateId matches neither branch above.
                return new UnknownViewHolder(view, UserViewHolder.ViewDirection.Left, reSender);

            }
        });
    }

    /**
     * Adds or replaces a creator under any int. For getViewType to ever return that int, it must
     * equal one of the keys getViewType builds, such as a navigation key.
     */
    public void putViewType(int viewType, ViewHolderCreator creator) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c2db24be", new Object[]{this, new Integer(viewType), creator});
            return;
        }
        viewTypeMap.put(viewType, creator);
    }

    /**
     * Static, so code outside the factory can build the same keys, for example when calling
     * putViewType.
     */
    public static int makeKey(boolean messageSource, String messageType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("7e1cf2f9", new Object[]{new Boolean(messageSource), messageType})).intValue();
        }

        // Example: makeKey(true, t) hashes "right_" + t, while the same type from the other side
        // hashes "left_" + t, giving a different int.
        return ((messageSource ? "right" : "left") + "_" + messageType).hashCode();
    }

    public int getViewType(Message message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("589d045c", new Object[]{this, message})).intValue();
        }

        // A message without a type maps to the unknown key on its own side.
        MessageType msgTypeEnum = message.getMsgType();
        if (msgTypeEnum == null) {
            return makeKey(message.isMsgSender(), MessageType.UNKNOWN.getText());
        }
        String msgType = msgTypeEnum.getText();
        // template and navigation keys ignore the sender side
        if (MessageType.isEquals(msgTypeEnum, MessageType.TEMPLATE)) {
            // Template keys carry no side prefix and are returned without checking the map. An
            // unregistered template id is caught later by getCreator's fallback.
            return (msgType + "_" + message.getMessageContent(TemplateMessageContent.class).getTemplateId()).hashCode();
        } else if (MessageType.isEquals(msgTypeEnum, MessageType.NAVIGATION)) {
            // Navigation keys are built from the content's flag and, like template keys, skip the
            // map check.
            return (msgType + "_" + message.getMessageContent(NavMessageContent.class).getFlag()).hashCode();
        } else if (MessageType.isEquals(msgTypeEnum, MessageType.IMAGE)) {
            ImageMessageContent details = message.getMessageContent(ImageMessageContent.class);
            // Width over height as a float: a 1080x1920 portrait gives 0.5625, which nearest maps
            // to WIDTH_9_HEIGHT_16. A zero height with a positive width gives Infinity and
            // WIDTH_16_HEIGHT_9. Zero over zero gives NaN, which fails every test in nearest and
            // ends at WIDTH_9_HEIGHT_16.
            float ratio = ((float) details.getWidth()) / details.getHeight();
            msgType += WidthHeightRatio.nearest(ratio).name();
        }
        int viewHolderKey = makeKey(message.isMsgSender(), msgType);
        // Any text, audio or image key with no registered creator falls back to the unknown key
        // for the same side.
        if (this.viewTypeMap.get(viewHolderKey) == null) {
            return makeKey(message.isMsgSender(), MessageType.UNKNOWN.getText());
        }
        return viewHolderKey;
    }

    public ViewHolderCreator getCreator(int viewType) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ViewHolderCreator) ipChange.ipc$dispatch("8960b0c2", new Object[]{this, new Integer(viewType)});
        }

        ViewHolderCreator creator = this.viewTypeMap.get(viewType);
        // An unregistered view type, such as a template key that was never registered, gets the
        // left-side unknown creator whatever its side. The result is null only if that entry is
        // absent.
        return creator == null ? this.viewTypeMap.get(makeKey(RECEIVER, MessageType.UNKNOWN.getText())) : creator;
    }

}

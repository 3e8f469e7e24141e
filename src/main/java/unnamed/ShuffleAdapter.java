/*
 * Supplies cards to a Shuffle card stack from groups keyed by an integer card type. Callers
 * replace or drop whole groups with setCardsOfType and removeCardType. Each change rebuilds the
 * flat displayCards list that positions index into, then notifies the stack. Types 30 and 40 are
 * merged into one block sorted newest first, while other groups keep their own order. A card's
 * type is also its view type, picking layout, holder, background and binding branch. Close and tap
 * handlers record dismissed ids with HomeCardConverter and remove the card from displayCards and
 * its group without a rebuild.
 */
package unnamed;

import com.milavan.wireless.components.statistics.MilavanStatistics;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.anyimageview.AnyImageViewParam;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.widget.shuffle.CardDraggableView;
import com.milavan.wireless.widget.shuffle.Shuffle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShuffleAdapter extends Shuffle.Adapter<Shuffle.ViewHolder> {

    /**
     * Static accessor for mContext, used by the anonymous map initializer and click listeners to
     * reach the adapter's context.
     */
    public static Context contextOf(ShuffleAdapter adapter) { return adapter.mContext; }
    private final String TAG = ShuffleAdapter.class.getSimpleName();
    /**
     * A TreeMap, so rebuilding walks groups in ascending type order; e.g. keys 50, 0, 30 are
     * visited as 0, 30, 50. Lists are stored as passed, not copied, so removals here also show in
     * the caller's list.
     */
    private Map<Integer, List<? extends CardData>> cardGroups = new TreeMap<Integer, List<? extends CardData>>();//type, cards
    /**
     * Background per card type, used when customBackgrounds has no entry for that type.
     */
    private Map<Integer, Drawable> defaultBackgrounds;
    /**
     * Null until setCustomBackgrounds runs; then either the caller's map or defaultBackgrounds
     * itself.
     */
    private Map<Integer, Drawable> customBackgrounds;
    /**
     * Flat list shown by the stack; adapter positions index into it, and it is rebuilt from
     * cardGroups on every group change.
     */
    private List<CardData> displayCards = new ArrayList<CardData>();
    private Context mContext;

    public ShuffleAdapter(Context context) {
        mContext = context;
        // The initializer calls contextOf on this adapter, so mContext must already be assigned on
        // the line before; in the other order the context would be null.
        defaultBackgrounds = new HashMap<Integer, Drawable>() {{
            put(0, contextOf(ShuffleAdapter.this).getResources().getDrawable(R.drawable.homepage_shuffle_notify_background));
            put(10, contextOf(ShuffleAdapter.this).getResources().getDrawable(R.drawable.homepage_shuffle_pickup_package_background));
            put(20, contextOf(ShuffleAdapter.this).getResources().getDrawable(R.drawable.homepage_shuffle_notify_background));
            put(30, contextOf(ShuffleAdapter.this).getResources().getDrawable(R.drawable.homepage_shuffle_pickup_package_background));
            put(40, contextOf(ShuffleAdapter.this).getResources().getDrawable(R.drawable.homepage_shuffle_send_package_background));
            put(50, contextOf(ShuffleAdapter.this).getResources().getDrawable(R.drawable.homepage_shuffle_notify_background));
        }};
    }

    /**
     * Ignored unless the user is logged in. The parameter shadows the displayCards field, so here
     * the name means the incoming list. The list is passed to
     * HomeCardConverter.removeDeletedCards. It is then stored by reference under type, replacing
     * any earlier group of that type. Handlers later find a card's group by card.type, so type is
     * expected to match the cards' own type field.
     */
    public void setCardsOfType(List<? extends CardData> displayCards, int type) {
        if(RuntimeUtils.isLogin()) {
            HomeCardConverter.removeDeletedCards(displayCards);
            cardGroups.put(type, displayCards);
            rebuildDisplayList();
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when no groups exist. Type 100 clears every group and the display list at once;
     * any other type rebuilds and notifies only if that group was present.
     */
    public void removeCardType(int type) {
        if (cardGroups == null) {
            return;
        }

        if (cardGroups.size() == 0) {
            return;
        }

        if (type == 100) {
            cardGroups.clear();
            displayCards.clear();
            notifyDataSetChanged();
            return;
        }

        if(cardGroups.containsKey(type)) {
            cardGroups.remove(type);
            rebuildDisplayList();
            notifyDataSetChanged();
        }

    }

    /**
     * A null or empty map falls back to defaultBackgrounds. A non-empty map is kept by reference
     * and takes precedence per type in onBindDraggableView.
     */
    public void setCustomBackgrounds(Map<Integer, Drawable> customBackgrounds) {
        if(customBackgrounds != null && customBackgrounds.size() > 0) {
            this.customBackgrounds = customBackgrounds;
        }else{
            this.customBackgrounds = defaultBackgrounds;
        }
    }

    /**
     * Appends groups in ascending type order. The first of type 30 or 40 reached inserts the
     * merged block and sets isMerge. The other of the pair then falls to the last branch, which
     * excludes 30 and 40, so the pair appears once. Example: groups {0:[a], 30:[p], 40:[s],
     * 50:[d]} give [a, merge(p, s), d]. Returns the field itself.
     */
    private List<? extends CardData> rebuildDisplayList() {
        displayCards.clear();
        boolean isMerge = false;
        for (Map.Entry<Integer, List<? extends CardData>> entry : cardGroups.entrySet()) {
            if(!isMerge && 30 == entry.getKey()) {
                isMerge = true;
                displayCards.addAll(mergeSortedCards());
            }else if(!isMerge && 40 == entry.getKey()) {
                isMerge = true;
                displayCards.addAll(mergeSortedCards());
            }else{
                if(entry.getKey() != 40 && entry.getKey() !=  30) {
                    displayCards.addAll(entry.getValue());
                }
            }
        }
        return displayCards;
    }

    @NonNull
    private List<CardData> mergeSortedCards() {
        List<CardData> mergeSort = null;
        List<? extends CardData> pickupCardData = null;
        List<? extends CardData> sendCardData = null;
        if (cardGroups.containsKey(30)){
            pickupCardData = cardGroups.get(30);
        }
        if(cardGroups.containsKey(40)) {
            sendCardData = cardGroups.get(40);
        }

        if(pickupCardData != null && sendCardData != null) {
            List<CardData> mergerCardData = new ArrayList<CardData>();
            mergerCardData.addAll(pickupCardData);
            mergerCardData.addAll(sendCardData);
            if(mergerCardData.size() > 0) {
                // Collections.sort is stable, so cards with equal updateTime keep
                // group-30-before-group-40 order.
                Collections.sort(mergerCardData, new Comparator<CardData>() {
                    @Override
                    public int compare(CardData source, CardData dest) {

                        // Reverses natural order, so an older source returns 1 and sorts later.
                        // Example: a card at 5 and one at 9 sort as [9, 5]. Comparing the longs
                        // instead of subtracting them avoids int overflow.
                        if(source.updateTime <dest.updateTime) {
                            return 1;
                        }else if(source.updateTime == dest.updateTime) {
                            return 0;
                        }else{
                            return -1;
                        }
                    }
                });
            }
            mergeSort = mergerCardData;
        }else if(pickupCardData == null && sendCardData != null ) {
            mergeSort = (List<CardData>)sendCardData;
        }else if(pickupCardData != null && sendCardData == null ) {
            mergeSort = (List<CardData>)pickupCardData;
        }else{
            mergeSort = new ArrayList<CardData>();
        }
        return mergeSort;
    }

    @Override
    public Shuffle.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Shuffle.ViewHolder viewHolder;
        // card types: 0/20/50 notify style, 10/30 pickup, 40 send
        switch (viewType) {
            case 0:
            case 20:
            case 50:
                View notifyLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_shuffle_notify_layout, parent, false);
                // Each holder gets the parent's first child as its anchor; getChildAt returns null
                // while the parent has no children.
                viewHolder = new NotifyCardHolder(notifyLayoutView, parent.getChildAt(0));
                break;
            case 10:
            case 30:
                View pickupPackageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_shuffle_pickup_package_layout, parent, false);
                viewHolder = new PickupCardHolder(pickupPackageView, parent.getChildAt(0));
                break;
            case 40:
                View orderCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_shuffle_send_package_layout, parent, false);
                viewHolder = new OrderCardHolder(orderCardView, parent.getChildAt(0));
                break;
            default:
                // Unknown types get a blank view. Its EmptyCardHolder is not a BaseCardHolder, so
                // onBindViewHolder attaches nothing to it.
                View emptyView = new View(parent.getContext());
                emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                viewHolder = new EmptyCardHolder(emptyView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindDraggableView(CardDraggableView view, int position) {
        // Picks the content background by card type. A custom entry wins; otherwise the default
        // map is used, where an unlisted type yields null and clears the background. Any failure
        // is logged rather than thrown, so binding continues.
        int itemType = getItemViewType(position);
        try{
            if(customBackgrounds != null && customBackgrounds.containsKey(itemType)) {
                view.getContent().setBackground(customBackgrounds.get(itemType));
            }else if(defaultBackgrounds != null){
                view.getContent().setBackground(defaultBackgrounds.get(itemType));
            }
        }catch (Throwable tr) {
            LogProxy.e("SHUFFLE", "Set background error", tr);
        }
    }

    @Override
    public void onBindViewHolder(Shuffle.ViewHolder holder, int position) {
        final int itemType = getItemViewType(position);
        // Position must be within displayCards. The card and type are final so the listeners below
        // can capture them.
        final CardData card = displayCards.get(position);
        switch (itemType) {
            case 0:
                // Type 0 writes a flag keyed by the card id on every bind, then binds like a
                // notify card.
                SharedPreUtils.getInstance().saveStorage("homepage_free_config_card_toped_" + card.id, true);
                // falls through: shown like a notify card
            case 20:
                case 50: {
                    // A card whose class doesn't match its type throws ClassCastException here; it
                    // is logged, and the exposure event and listeners below still run.
                    try {
                        AdCardData data = (AdCardData) card;
                        NotifyCardHolder notifyCardHolder = (NotifyCardHolder)holder;

                        AnyImageViewParam picLogoParam = new AnyImageViewParam();
                        picLogoParam.setImageURI(Uri.parse(data.imgUrl));
                        ImageLoaderHelper.getInstance().loadImage(notifyCardHolder.picLogoView, picLogoParam);

                        notifyCardHolder.mainTitleView.setText(data.title);
                        notifyCardHolder.subTitleView.setText(data.subtitle);

                    } catch (Exception e) {
                        LogProxy.e(TAG,"transfer shulffer data exceptipn ---> ",e);
                    }
                    // Type 20 reports a tips-card exposure; types 0 and 50 both report an ads-card
                    // exposure.
                    if(itemType == 20){
                        MilavanStatistics.exposure("Page_CNHome", "login_TipsCard_display");
                    } else {
                        MilavanStatistics.exposure("Page_CNHome", "login_AdsCard_display");
                    }
                    break;
                }

            case 10:
                case 30: {
                    try {
                        PickupCardData data = (PickupCardData) card;
                        PickupCardHolder pickupCardHolder = (PickupCardHolder)holder;

                        AnyImageViewParam imgViewParam = new AnyImageViewParam();
                        // A placeholder resource takes precedence over picUrl; with neither, the
                        // loader gets a param with nothing set.
                        if(data.placeholderResId != 0) {
                            imgViewParam.setPlaceholderImage(data.placeholderResId);
                        } else if(!TextUtils.isEmpty(data.picUrl)) {
                            imgViewParam.setImageURI(Uri.parse(data.picUrl));
                        }
                        ImageLoaderHelper.getInstance().loadImage(pickupCardHolder.picLogoView, imgViewParam);

                        pickupCardHolder.siteNameView.setText(data.siteName);
                        // Both branches set all three views, because recycled holders keep
                        // visibility from earlier cards.
                        if(data.hasAuthCode()) {
                            pickupCardHolder.authCodeLayout.setVisibility(View.VISIBLE);
                            pickupCardHolder.pickUpView.setVisibility(View.GONE);
                            pickupCardHolder.authCodeView.setText(data.authCode);
                            pickupCardHolder.packageEnterView.setVisibility(View.VISIBLE);

                        } else {
                            pickupCardHolder.authCodeLayout.setVisibility(View.GONE);
                            pickupCardHolder.pickUpView.setVisibility(View.VISIBLE);
                            pickupCardHolder.packageEnterView.setVisibility(View.GONE);
                        }
                        // An empty address hides the row; the else branch restores visibility for
                        // recycled holders.
                        if(TextUtils.isEmpty(data.address)) {
                            pickupCardHolder.siteAddressView.setVisibility(View.GONE);
                        } else {
                            pickupCardHolder.siteAddressView.setVisibility(View.VISIBLE);
                            pickupCardHolder.siteAddressView.setText(data.address);
                        }

                        // Types 10 and 30 share this binding and differ only in the exposure
                        // event.
                        if(itemType == 10){
                            MilavanStatistics.exposure("Page_CNHome", "login_TakeCard_Newgift_display");
                        } else {
                            MilavanStatistics.exposure("Page_CNHome", "login_TakeCard_display");
                        }

                    } catch (Exception e) {
                        LogProxy.e(TAG,"transfer shulffer data exceptipn ---> ",e);
                    }
                    break;
                }

                case 40:
                    try {
                        OrderCardData data = (OrderCardData) card;
                        OrderCardHolder orderCardHolder = (OrderCardHolder)holder;

                        orderCardHolder.titleTextView.setText(data.title);
                        orderCardHolder.contentTextView.setText(data.desc);
                        orderCardHolder.numberDescView.setText(data.numberDescription);
                        orderCardHolder.numberView.setText(data.number);
                        orderCardHolder.dollarView.setVisibility(data.showDollar ? View.VISIBLE : View.GONE);
                        // The detail text is set even when hidden, so a recycled holder never
                        // keeps an older card's text.
                        orderCardHolder.typeDescView.setVisibility(TextUtils.isEmpty(data.sendDetail) ? View.GONE : View.VISIBLE);
                        orderCardHolder.typeDescView.setText(data.sendDetail);
                        // Numbers over six characters switch to 25sp; e.g. "1234567" has 7 and
                        // shrinks, while "123456" keeps the layout size. The else branch restores
                        // the size captured in the holder's constructor, in pixels, because
                        // holders are recycled.
                        if(!TextUtils.isEmpty(data.number) && data.number.length() > 6) {
                            orderCardHolder.numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);//手动设置了字号
                        } else {
                            orderCardHolder.numberView.setTextSize(TypedValue.COMPLEX_UNIT_PX, orderCardHolder.defaultNumberTextSize);
                        }
                        MilavanStatistics.exposure("Page_CNHome", "login_OrderCard_display");
                    } catch (Exception e) {
                        LogProxy.e(TAG,"transfer shulffer data exceptipn ---> ",e);
                    }
                    break;
            }
            // Only card holders have the close icon and page counter, so EmptyCardHolder stops
            // here. The counter below shows position plus one over the total; e.g. the first of
            // three cards shows "1/3".
            if (!(holder instanceof BaseCardHolder)) {
                return;
            }
            ((BaseCardHolder) holder).closeIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Closing the type-20 card also clears a flag stored under the current app
                    // version code.
                    if (itemType == 20) {
                        SharedPreUtils.getInstance().saveStorage("current_version_show_new_func_card_"
                                + AppUtils.getVerCode(contextOf(ShuffleAdapter.this)), false);
                    }
                    // The id is recorded with HomeCardConverter. The card is then removed from
                    // displayCards and from its group. No rebuild runs, so both removals are
                    // needed, or a later rebuild would bring the card back.
                    HomeCardConverter.addDeletedPackageId(card.id);

                    displayCards.remove(card);

                    // The group is found by card.type, and removing from it also changes the
                    // caller's list stored by reference. For merged 30/40 cards only the card's
                    // own group is touched.
                    List<? extends CardData> cardList = cardGroups.get(card.type);
                    if(cardList != null && cardList.size() > 0) {
                        cardList.remove(card);
                    }

                    notifyDataSetChanged();

                    // Close events differ per type; type 0 sends none.
                    if(itemType == 10){
                        MilavanStatistics.ctrlClick("Page_CNHome", "login_TakeCard_Newgift_close");
                    } else if (itemType == 30){
                        MilavanStatistics.ctrlClick("Page_CNHome", "login_TakeCard_close");
                    } else if (itemType == 40){
                        MilavanStatistics.ctrlClick("Page_CNHome", "login_OrderCard_close");
                    } else if (itemType == 20){
                        MilavanStatistics.ctrlClick("Page_CNHome", "login_TipsCard_close");
                    } else if (itemType == 50){
                        MilavanStatistics.ctrlClick("Page_CNHome", "login_AdsCard_close");
                    }
                }
            });

            ((BaseCardHolder) holder).currentPageText.setText(position + 1 + "/" + displayCards.size());

            ((BaseCardHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap routes to the card's jump URL; the logged cardId is the id after
                    // HomeCardConverter.stripTypePrefix.
                    Router.from(contextOf(ShuffleAdapter.this)).toUri(card.clickJumpUrl);
                    HashMap<String, String> spm = new HashMap<String, String>();
                    String cardId = HomeCardConverter.stripTypePrefix(card.type, card.id);
                    spm.put("cardId", cardId);
                    // Types 10, 30 and 40 only log the tap. Types 20, 50 and 0 are also dismissed
                    // as on close: the id is recorded and the card is removed from displayCards
                    // and its group. Type 20 also clears its version flag.
                    if(itemType == 10){
                        MilavanStatistics.ctrlClick("Page_CNHome", "login_TakeCard_Newgift", spm);
                    } else if (itemType == 30){
                        MilavanStatistics.ctrlClick("Page_CNHome", "login_TakeCard", spm);
                    } else if (itemType == 40){
                        MilavanStatistics.ctrlClick("Page_CNHome", "login_OrderCard", spm);
                    } else if (itemType == 20) {
                        SharedPreUtils.getInstance().saveStorage("current_version_show_new_func_card_"
                                + AppUtils.getVerCode(contextOf(ShuffleAdapter.this)), false);
                        HomeCardConverter.addDeletedPackageId(card.id);

                        displayCards.remove(card);
                        List<CardData>  cards = (List<CardData>)cardGroups.get(card.type);
                        cards.remove(card);
                        notifyDataSetChanged();
                        MilavanStatistics.ctrlClick("Page_CNHome", "login_TipsCard", spm);
                    } else if (itemType == 50 || itemType == 0 ) {
                        HomeCardConverter.addDeletedPackageId(card.id);

                        displayCards.remove(card);
                        List<CardData>  cards = (List<CardData>)cardGroups.get(card.type);
                        cards.remove(card);
                        notifyDataSetChanged();
                        MilavanStatistics.ctrlClick("Page_CNHome", "login_AdsCard", spm);
                    }
                }
            });
    }

    @Override
    public int getItemCount() {
        // Follows displayCards, so the count changes only after a rebuild or a dismissal.
        return displayCards.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the card's own type field, not its group key; it drives
        // onCreateViewHolder and the binding switch.
        return displayCards.get(position).type;
    }

    /**
     * Base holder for card layouts. It finds the close icon and page counter, which
     * onBindViewHolder wires for every card.
     */
    class BaseCardHolder extends Shuffle.ViewHolder {
        private ImageView closeIconView;
        private TextView currentPageText;
        protected View anchorView;

        private BaseCardHolder(View itemView) {
            super(itemView);
            closeIconView = (ImageView)itemView.findViewById(R.id.close_icon_imageview);
            currentPageText = (TextView)itemView.findViewById(R.id.current_page_textview);
        }
    }

    /**
     * Holds the pickup layout's views for types 10 and 30.
     */
    class PickupCardHolder extends BaseCardHolder {
        private ImageView picLogoView;
        private TextView siteNameView;
        private TextView authCodeView;
        private View authCodeLayout;
        private TextView siteAddressView;
        private TextView pickUpView;
        private ImageView packageEnterView;

        private PickupCardHolder(View itemView, View anchorView) {
            super(itemView);

            picLogoView = (ImageView)itemView.findViewById(R.id.pic_logo_imageview);
            siteNameView = (TextView)itemView.findViewById(R.id.site_name_textview);
            authCodeView = (TextView)itemView.findViewById(R.id.auth_code_textview);
            authCodeLayout = itemView.findViewById(R.id.cuth_code_layout);
            siteAddressView = (TextView)itemView.findViewById(R.id.site_address_textview);
            pickUpView = (TextView)itemView.findViewById(R.id.pick_up_textview);
            packageEnterView = (ImageView)itemView.findViewById(R.id.package_enter);

            this.anchorView = anchorView;
        }

    }

    /**
     * Holds the notify layout's views for types 0, 20 and 50.
     */
    class NotifyCardHolder extends BaseCardHolder {
        private ImageView picLogoView;
        private TextView mainTitleView;
        private TextView subTitleView;

        private NotifyCardHolder(View itemView, View anchorView) {
            super(itemView);

            picLogoView = (ImageView)itemView.findViewById(R.id.pic_logo_imageview);
            mainTitleView = (TextView)itemView.findViewById(R.id.main_title_textview);
            subTitleView = (TextView)itemView.findViewById(R.id.sub_title_textview);
            this.anchorView = anchorView;
        }

    }


    /**
     * Holds the send layout's views for type 40.
     */
    class OrderCardHolder extends BaseCardHolder {
        private TextView titleTextView;
        private TextView contentTextView;
        private TextView numberView;
        private TextView numberDescView;
        private View dollarView;
        private TextView typeDescView;
        private float defaultNumberTextSize;

        private OrderCardHolder(View itemView, View anchorView) {
            super(itemView);

            titleTextView = (TextView)itemView.findViewById(R.id.title_textview);
            contentTextView = (TextView)itemView.findViewById(R.id.content_textview);
            numberView = (TextView)itemView.findViewById(R.id.number_textview);
            numberDescView = (TextView)itemView.findViewById(R.id.number_desc_textview);
            dollarView = itemView.findViewById(R.id.dollar_textview);
            typeDescView = (TextView)itemView.findViewById(R.id.type_desc_textview);
            // Captured before any bind changes it, so short numbers can be restored to it.
            // getTextSize returns pixels, which matches COMPLEX_UNIT_PX in onBindViewHolder.
            defaultNumberTextSize = numberView.getTextSize();
            this.anchorView = anchorView;
        }

    }

    /**
     * Holder for unknown types. It is not a BaseCardHolder, so it gets no close, page counter or
     * tap handling.
     */
    class EmptyCardHolder extends Shuffle.ViewHolder {


        private EmptyCardHolder(View itemView) {
            super(itemView);
        }

    }

}

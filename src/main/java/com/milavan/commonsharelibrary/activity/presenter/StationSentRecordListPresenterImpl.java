/*
 * Loads a station's sent-package records page by page into one growing list for the view. reset()
 * or pureQueryRecords() ask StationSentRecordBusiness for the page held in currentPage, and
 * replies come back to onEvent as SendRecordListEvent or BaseErrorEvent once BaseImpl has
 * registered this object on the event bus. Each non-empty page is appended and advances
 * currentPage, while a refresh started by reset() makes the next reply replace the list.
 */
package com.milavan.commonsharelibrary.activity.presenter;

import android.content.Context;

import com.milavan.commonsharelibrary.base.BaseImpl;
import com.milavan.commonsharelibrary.event.BaseErrorEvent;
import com.milavan.commonsharelibrary.event.SendRecordListEvent;
import com.milavan.commonsharelibrary.net.callback.ISentRecordRequest;
import com.milavan.commonsharelibrary.net.callback.ISentRecordView;
import com.milavan.commonsharelibrary.net.domain.SendRecordListDTO;
import com.milavan.commonsharelibrary.net.request.StationSentRecordBusiness;

import java.util.ArrayList;
import java.util.List;

public class StationSentRecordListPresenterImpl extends BaseImpl implements ISentRecordRequest {

    private Context context;
    private StationSentRecordBusiness business;
    /**
     * Set by reset() so that the next reply, empty or not, clears the accumulated list first.
     */
    private boolean mIsPullToRefresh = false;
    //当前页数
    private int currentPage = 1;
    //每页20个
    public final static int PAGE_SIZE = 20;
    
    private List<SendRecordListDTO> list = new ArrayList<SendRecordListDTO>();
    
    /**
     * Static, so it is shared by all instances and replaced by each constructor call or setView.
     */
    private static ISentRecordView view;
    
    private static StationSentRecordListPresenterImpl sentRecordListPresenterImpl;
    
    public StationSentRecordListPresenterImpl(Context context, ISentRecordView view){
    	this.context = context;
    	this.view = view;
    	business = new StationSentRecordBusiness(context);
    }
    
	@Override
	public void responseType() {
	}

	@Override
	public StationSentRecordBusiness getBusiness() {
		return business;
	}

    /**
     * Creates the shared instance once; later calls return it and ignore their arguments, so
     * callers attach a new view with setView.
     */
    public static synchronized StationSentRecordListPresenterImpl getInstance(Context context, ISentRecordView view){
    	if (sentRecordListPresenterImpl == null) {
    		sentRecordListPresenterImpl =  new StationSentRecordListPresenterImpl(context, view);
		}
    	return sentRecordListPresenterImpl;
    	
    }
    public void setView(ISentRecordView view){
    	this.view = view;
    }
	@Override
	public void getSentRecordList(boolean isFirstPage, int currentPage, int count) {
		// Passes the caller's page and count straight through; the presenter's own currentPage is
		// neither read nor changed.
		business.getAuthorizedFriendList(isFirstPage, currentPage, count);
	}

	@Override
	public void queryRecords(int currentPage, int count) {
	}
	
	public void onEvent(SendRecordListEvent event){
		// Runs before the null check, so the pull-to-refresh spinner stops on every reply.
		view.pullRefreshComplete();
        if (event != null){
            List<SendRecordListDTO> sendRecordListDTO = event.getSendRecordListDTO();
            if (sendRecordListDTO != null && sendRecordListDTO.size() > 0){
                if (mIsPullToRefresh) {
                    mIsPullToRefresh = false;
                    list.clear();
                    view.setListEnd(false);
                }
                list.addAll(sendRecordListDTO);
                // Advances only after a non-empty page, e.g. once page 1 arrives currentPage
                // becomes 2 and the next pureQueryRecords asks for page 2.
                ++currentPage;
                view.swapData(list,false);
            }else {
                if (mIsPullToRefresh) {
                    mIsPullToRefresh = false;
                    list.clear();
                    view.swapData(list,false);
                }
                // An empty or missing page marks the list end; with a refresh pending, the view
                // first receives the emptied list.
                view.setListEnd(true);
                view.notifyDataChanged();
            }
        }
		
	}
	
	public void onEvent(BaseErrorEvent event){
		if (event != null){
			view.requestError(event);
            // A failure on page 1 with no rows to keep shows the full empty-error layout.
            // Otherwise only an error at the list end is flagged.
            if(currentPage == 1 && list.isEmpty()){
            	view.showEmptyErrorLayout();
            }else {
                view.setListError(true);
                view.notifyDataChanged();
            }
        }
	}

	@Override
	public void destoryView() {
		super.destoryView();
		view = null;
	}
	
	
	public void pureQueryRecords(){
		this.business.getAuthorizedFriendList(false, currentPage, PAGE_SIZE);
	}

    public void reset(){
    	// Set before the query is issued so the reply it triggers replaces rather than appends.
    	mIsPullToRefresh = true;
        this.currentPage = 1;
        this.pureQueryRecords();
    }
}
